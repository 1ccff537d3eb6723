/*
 * Binds HuiGouListActivity's nine view fields by id through ButterKnife's Finder and attaches a
 * debounced click handler to the right title area. unbind nulls the same nine fields.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HuiGouListActivity$$ViewBinder<T extends HuiGouListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_item_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_item_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_item_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_item_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_item_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_item_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    // The field is a plain View, so the found view is assigned without castView.
    target.vHint = view;
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    target.vOrderPager = finder.castView(view, R.id.v_msg, "field 'vOrderPager'");
    view = finder.findRequiredView(source, R.id.rlyt_item_one, "field 'rlytOne'");
    target.rlytOne = finder.castView(view, R.id.rlyt_item_one, "field 'rlytOne'");
    view = finder.findRequiredView(source, R.id.rlyt_item_two, "field 'rlytTwo'");
    target.rlytTwo = finder.castView(view, R.id.rlyt_item_two, "field 'rlytTwo'");
    view = finder.findRequiredView(source, R.id.rlyt_item_three, "field 'ryltThree'");
    target.ryltThree = finder.castView(view, R.id.rlyt_item_three, "field 'ryltThree'");
    view = finder.findRequiredView(source, R.id.llyt_my_list_bottom_line, "field 'llytLine'");
    target.llytLine = finder.castView(view, R.id.llyt_my_list_bottom_line, "field 'llytLine'");
    // This id has a click handler only; no field receives the view.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickRigth(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listener on the right title area stays attached.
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
    target.llytLine = null;
  }
}
