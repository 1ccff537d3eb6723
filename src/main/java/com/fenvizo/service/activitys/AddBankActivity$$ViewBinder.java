/*
 * Wires the add-bank-card form for ButterKnife. Three ClearEditText inputs and the bank-name text
 * view are looked up and cast into the target's fields. Two views get debounced listeners that
 * pass the clicked view to bankName and login. castView throws if a view is not the field's widget
 * type, so layout changes to these ids must keep the same classes. unbind nulls the four fields
 * but leaves both listeners attached.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

public class AddBankActivity$$ViewBinder<T extends com.fenvizo.service.activitys.AddBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_bank_account_address, "field 'mEtAccountAddress'");
    target.mEtAccountAddress = finder.castView(view, R.id.et_add_bank_account_address, "field 'mEtAccountAddress'");
    view = finder.findRequiredView(source, R.id.et_add_bank_user_name, "field 'mEtUserName'");
    target.mEtUserName = finder.castView(view, R.id.et_add_bank_user_name, "field 'mEtUserName'");
    view = finder.findRequiredView(source, R.id.et_add_bank_num, "field 'mEtBankNum'");
    target.mEtBankNum = finder.castView(view, R.id.et_add_bank_num, "field 'mEtBankNum'");
    view = finder.findRequiredView(source, R.id.tv_add_bank_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_add_bank_name, "field 'mTvName'");
    // The bank-name row leads to the bank chooser, and the sure button submits the form. Both
    // handlers receive the tapped view as p0.
    view = finder.findRequiredView(source, R.id.llyt_add_bank_name, "method 'bankName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bankName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_bank_sure, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtAccountAddress = null;
    target.mEtUserName = null;
    target.mEtBankNum = null;
    target.mTvName = null;
  }
}
