/*
 * Binds the five view fields of YesterDayJiLiActivity from its inflated layout and clears them
 * again on unbind. ButterKnife calls bind from ButterKnife.bind(this), which the activity issues
 * after setContentView, so every lookup searches content that is already inflated.
 */
package com.fenvizo.service.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;

public class YesterDayJiLiActivity$$ViewBinder<T extends com.fenvizo.service.activitys.YesterDayJiLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, using the quoted field description in its
    // message. castView then fails on a type mismatch, so a layout change shows up at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.sw_refresh_jili, "field 'mSwRefresh'");
    target.mSwRefresh = finder.<SwipeRefreshLayout>castView(view, R.id.sw_refresh_jili, "field 'mSwRefresh'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_total_dou, "field 'mTvTotalDou'");
    target.mTvTotalDou = finder.<TextView>castView(view, R.id.tv_yesterday_total_dou, "field 'mTvTotalDou'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_dou_one, "field 'mTvDouOne'");
    target.mTvDouOne = finder.<TextView>castView(view, R.id.tv_yesterday_dou_one, "field 'mTvDouOne'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_dou_two, "field 'mTvDouTwo'");
    target.mTvDouTwo = finder.<TextView>castView(view, R.id.tv_yesterday_dou_two, "field 'mTvDouTwo'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_dou_three, "field 'mTvDouThree'");
    target.mTvDouThree = finder.<TextView>castView(view, R.id.tv_yesterday_dou_three, "field 'mTvDouThree'");
  }

  @Override public void unbind(T target) {
    target.mSwRefresh = null;
    target.mTvTotalDou = null;
    target.mTvDouOne = null;
    target.mTvDouTwo = null;
    target.mTvDouThree = null;
  }
}
