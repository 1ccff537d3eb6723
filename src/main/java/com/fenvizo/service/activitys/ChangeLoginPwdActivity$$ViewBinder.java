/*
 * Connects ChangeLoginPwdActivity's old, new and repeated password fields to their layout views by
 * id, and sends clicks on the confirm button to login. bind looks up and casts each required view;
 * unbind nulls the three fields but leaves the button's click listener in place.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class ChangeLoginPwdActivity$$ViewBinder<T extends ChangeLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_login_pwd, "field 'mEtOldPwd'");
    target.mEtOldPwd = finder.castView(view, R.id.et_old_login_pwd, "field 'mEtOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_login_pwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_new_login_pwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_sure_login_pwd, "field 'mPassWordAgain'");
    target.mPassWordAgain = finder.castView(view, R.id.et_sure_login_pwd, "field 'mPassWordAgain'");
    // The confirm button has no field of its own; it is only looked up to attach a debounced
    // listener, so quick repeated taps do not send twice.
    view = finder.findRequiredView(source, R.id.btn_change_sure_login_pwd, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.login(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mPassWordAgain = null;
  }
}
