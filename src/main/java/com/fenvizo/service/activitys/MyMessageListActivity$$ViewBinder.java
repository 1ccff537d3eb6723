/*
 * Copies the views that MyMessageListActivity declares with @Bind into its fields, and clears them
 * again later. bind runs when the activity calls ButterKnife.bind(this) after setContentView. It
 * looks up each id in source and casts the view to the field's type. unbind runs from
 * ButterKnife.unbind(this) in onDestroy and sets every field that bind filled back to null.
 */
package com.fenvizo.service.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;

public class MyMessageListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.MyMessageListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here instead of
   * leaving a null field, and the quoted text names the field in that error. vHint is assigned
   * without a cast because its field is a plain View.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_item_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_item_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_item_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_item_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_item_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.tv_item_four, "field 'tvFour'");
    target.tvFour = finder.castView(view, R.id.tv_item_four, "field 'tvFour'");
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    target.vHint = view;
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    target.vOrderPager = finder.castView(view, R.id.v_msg, "field 'vOrderPager'");
    view = finder.findRequiredView(source, R.id.rlyt_item_one, "field 'rlytOne'");
    target.rlytOne = finder.castView(view, R.id.rlyt_item_one, "field 'rlytOne'");
    view = finder.findRequiredView(source, R.id.rlyt_item_two, "field 'rlytTwo'");
    target.rlytTwo = finder.castView(view, R.id.rlyt_item_two, "field 'rlytTwo'");
    view = finder.findRequiredView(source, R.id.rlyt_item_three, "field 'ryltThree'");
    target.ryltThree = finder.castView(view, R.id.rlyt_item_three, "field 'ryltThree'");
    view = finder.findRequiredView(source, R.id.rlyt_item_four, "field 'ryltFour'");
    target.ryltFour = finder.castView(view, R.id.rlyt_item_four, "field 'ryltFour'");
    view = finder.findRequiredView(source, R.id.llyt_my_list_bottom_line, "field 'llytLine'");
    target.llytLine = finder.castView(view, R.id.llyt_my_list_bottom_line, "field 'llytLine'");
  }

  /**
   * Nulls the same eleven fields that bind assigns, so the activity keeps no view references once
   * it is destroyed.
   */
  @Override public void unbind(T target) {
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.vHint = null;
    target.vOrderPager = null;
    target.rlytOne = null;
    target.rlytTwo = null;
    target.ryltThree = null;
    target.ryltFour = null;
    target.llytLine = null;
  }
}
