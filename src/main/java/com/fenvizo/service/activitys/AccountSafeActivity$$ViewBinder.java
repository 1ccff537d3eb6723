/*
 * Binds the account-safety screen's views for ButterKnife. Two text views are looked up and cast
 * into the target's fields, and three row views get debounced click listeners that call the
 * target's navigation methods. bind must run after the layout is set, because findRequiredView
 * throws when an id is missing. unbind clears only the two text fields and leaves the listeners
 * attached.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class AccountSafeActivity$$ViewBinder<T extends com.fenvizo.service.activitys.AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_acoount_safe_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_acoount_safe_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_acoount_safe_id, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.tv_acoount_safe_id, "field 'mTvId'");
    // The three rows are not kept in fields. Each one only gets a listener that forwards a tap to
    // a no-argument method on the target, and the clicked view is ignored.
    view = finder.findRequiredView(source, R.id.llyt_account_safe_login_pwd, "method 'chickLoginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickLoginPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_account_safe_pay_pwd, "method 'chickPayPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickPayPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_account_safe_bind_phone, "method 'chickBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickBindPhone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvId = null;
  }
}
