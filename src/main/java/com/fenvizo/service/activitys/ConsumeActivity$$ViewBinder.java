/*
 * Connects ConsumeActivity's annotated fields and its click handler to the views of the activity's
 * layout. bind looks up each view by id, casts it to the field's declared type and stores it on
 * the target. It then attaches a click listener to the right-hand header area that forwards each
 * tap to chickRigth. unbind sets the same thirteen view fields back to null.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class ConsumeActivity$$ViewBinder<T extends com.fenvizo.service.activitys.ConsumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ConsumeActivity runs this through ButterKnife.bind(this) after setContentView, so source
   * already holds the inflated layout. findRequiredView fails with an error naming the quoted
   * field or method when an id is absent, so every id listed here must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sw_refresh_user, "field 'mSwRefresh'");
    // castView converts the found view to the field's type, here the SwipeRefreshLayout that
    // initView configures for pull-to-refresh.
    target.mSwRefresh = finder.castView(view, R.id.sw_refresh_user, "field 'mSwRefresh'");
    view = finder.findRequiredView(source, R.id.tv_consume_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_consume_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_consume_date_two, "field 'mTvDateTwo'");
    target.mTvDateTwo = finder.castView(view, R.id.tv_consume_date_two, "field 'mTvDateTwo'");
    view = finder.findRequiredView(source, R.id.tv_consume_date_three, "field 'mTvDateThree'");
    target.mTvDateThree = finder.castView(view, R.id.tv_consume_date_three, "field 'mTvDateThree'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_money_one, "field 'mTvMoneyOne'");
    target.mTvMoneyOne = finder.castView(view, R.id.tv_consume_item_money_one, "field 'mTvMoneyOne'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_aixin_one, "field 'mTvXinOne'");
    target.mTvXinOne = finder.castView(view, R.id.tv_consume_item_aixin_one, "field 'mTvXinOne'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_dou_one, "field 'mTvDouOne'");
    target.mTvDouOne = finder.castView(view, R.id.tv_consume_item_dou_one, "field 'mTvDouOne'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_money_two, "field 'mTvMoneyTwo'");
    target.mTvMoneyTwo = finder.castView(view, R.id.tv_consume_item_money_two, "field 'mTvMoneyTwo'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_aixin_two, "field 'mTvXinTwo'");
    target.mTvXinTwo = finder.castView(view, R.id.tv_consume_item_aixin_two, "field 'mTvXinTwo'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_dou_two, "field 'mTvDouTwo'");
    target.mTvDouTwo = finder.castView(view, R.id.tv_consume_item_dou_two, "field 'mTvDouTwo'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_money_three, "field 'mTvMoneyThree'");
    target.mTvMoneyThree = finder.castView(view, R.id.tv_consume_item_money_three, "field 'mTvMoneyThree'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_aixin_three, "field 'mTvXinThree'");
    target.mTvXinThree = finder.castView(view, R.id.tv_consume_item_aixin_three, "field 'mTvXinThree'");
    view = finder.findRequiredView(source, R.id.tv_consume_item_dou_three, "field 'mTvDouThree'");
    target.mTvDouThree = finder.castView(view, R.id.tv_consume_item_dou_three, "field 'mTvDouThree'");
    // This view is looked up only for its click, and no field keeps it.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap opens one date picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chickRigth(p0);
      }
    });
  }

  /**
   * ConsumeActivity calls this through ButterKnife.unbind in onDestroy, after which these fields
   * must not be touched.
   */
  @Override public void unbind(T target) {
    target.mSwRefresh = null;
    target.mTvDate = null;
    target.mTvDateTwo = null;
    target.mTvDateThree = null;
    target.mTvMoneyOne = null;
    target.mTvXinOne = null;
    target.mTvDouOne = null;
    target.mTvMoneyTwo = null;
    target.mTvXinTwo = null;
    target.mTvDouTwo = null;
    target.mTvMoneyThree = null;
    target.mTvXinThree = null;
    target.mTvDouThree = null;
  }
}
