/*
 * Connects the turnover tab screen's views to its fields. bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it on the target. It also
 * hooks the header's right-hand area to chickRigth through a debouncing click listener. unbind
 * clears the same eight fields.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HHRShopYYEActivity$$ViewBinder<T extends com.fenvizo.service.activitys.HHRShopYYEActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.tv_item_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_item_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_item_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_item_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_item_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_item_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    // vHint is a plain View, so it is stored without a cast.
    target.vHint = view;
    // The v_msg view is stored in the pager field vOrderPager.
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    target.vOrderPager = finder.castView(view, R.id.v_msg, "field 'vOrderPager'");
    view = finder.findRequiredView(source, R.id.rlyt_item_one, "field 'rlytOne'");
    target.rlytOne = finder.castView(view, R.id.rlyt_item_one, "field 'rlytOne'");
    view = finder.findRequiredView(source, R.id.rlyt_item_two, "field 'rlytTwo'");
    target.rlytTwo = finder.castView(view, R.id.rlyt_item_two, "field 'rlytTwo'");
    view = finder.findRequiredView(source, R.id.rlyt_item_three, "field 'ryltThree'");
    target.ryltThree = finder.castView(view, R.id.rlyt_item_three, "field 'ryltThree'");
    // This view is not kept in a field; only its click listener ties it to the target.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    // The debouncing listener ignores repeat taps that arrive before the main loop's next pass, so
    // a fast double tap calls chickRigth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickRigth(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on its view; only the fields are cleared.
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.vHint = null;
    target.vOrderPager = null;
    target.rlytOne = null;
    target.rlytTwo = null;
    target.ryltThree = null;
  }
}
