/*
 * Binds ChangePayPwdActivity's three password fields, code field, code and phone labels, and its
 * confirm button to the activity's fields. bind fills each field from the layout and routes
 * confirm-button clicks to login. unbind clears the fields afterwards.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

/**
 * Each field is looked up with findRequiredView, which throws when the id is absent from the
 * layout. The quoted string names the field in that error message.
 */
public class ChangePayPwdActivity$$ViewBinder<T extends ChangePayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pay_pwd, "field 'mEtOldPwd'");
    target.mEtOldPwd = finder.castView(view, R.id.et_old_pay_pwd, "field 'mEtOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pay_pwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_new_pay_pwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_sure_pay_pwd, "field 'mPassWordAgain'");
    target.mPassWordAgain = finder.castView(view, R.id.et_sure_pay_pwd, "field 'mPassWordAgain'");
    view = finder.findRequiredView(source, R.id.tv_change_pay_pwd_code, "field 'mTvCode'");
    target.mTvCode = finder.castView(view, R.id.tv_change_pay_pwd_code, "field 'mTvCode'");
    view = finder.findRequiredView(source, R.id.tv_change_pay_pwd_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_change_pay_pwd_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.et_change_pay_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_change_pay_code, "field 'mCode'");
    // DebouncingOnClickListener drops a click that arrives straight after another, so a double tap
    // calls login once.
    view = finder.findRequiredView(source, R.id.btn_change_sure_pay_pwd, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listener stays on the button, which keeps a
   * reference to target until the view itself goes away.
   */
  @Override public void unbind(T target) {
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mPassWordAgain = null;
    target.mTvCode = null;
    target.mTvPhone = null;
    target.mCode = null;
  }
}
