/*
 * Connects BaodanActivity's amount and id fields to their layout views by id, and wires two click
 * targets: the scan icon to scan and the next button to login. bind looks up and casts each
 * required view; unbind nulls the two fields but leaves both click listeners on their views.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class BaodanActivity$$ViewBinder<T extends BaodanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_baodan_money, "field 'mEtNum'");
    target.mEtNum = finder.castView(view, R.id.et_baodan_money, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.et_bandan_tuijian_scan, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_bandan_tuijian_scan, "field 'mEtName'");
    // The same local view variable is reused, so each listener is attached before the next lookup
    // overwrites it.
    view = finder.findRequiredView(source, R.id.iv_baodan_tuijian_scan, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.scan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_baodan_next, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.login(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtNum = null;
    target.mEtName = null;
  }
}
