/*
 * Binds HHRShopFragment's three tab labels, tab containers, indicator view and pager to views
 * found by id in the root. Clicks on the right-hand header area go to chickRigth through a
 * debouncing listener that ignores rapid repeat clicks. unbind nulls the eight fields and leaves
 * the listener on its view.
 */
package com.fenvizo.service.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HHRShopFragment$$ViewBinder<T extends HHRShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is missing from the layout, and the quoted text names the
    // field in the error.
    view = finder.findRequiredView(source, R.id.tv_item_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_item_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_item_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_item_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_item_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_item_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    // vHint is a plain View, so it is stored without castView.
    target.vHint = view;
    // The field vOrderPager is bound to the view with id v_msg.
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    target.vOrderPager = finder.castView(view, R.id.v_msg, "field 'vOrderPager'");
    view = finder.findRequiredView(source, R.id.rlyt_item_one, "field 'rlytOne'");
    target.rlytOne = finder.castView(view, R.id.rlyt_item_one, "field 'rlytOne'");
    view = finder.findRequiredView(source, R.id.rlyt_item_two, "field 'rlytTwo'");
    target.rlytTwo = finder.castView(view, R.id.rlyt_item_two, "field 'rlytTwo'");
    view = finder.findRequiredView(source, R.id.rlyt_item_three, "field 'ryltThree'");
    target.ryltThree = finder.castView(view, R.id.rlyt_item_three, "field 'ryltThree'");
    // Only a listener is attached here; no field holds this view.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chickRigth(p0);
      }
    });
  }

  /**
   * Cleared fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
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
