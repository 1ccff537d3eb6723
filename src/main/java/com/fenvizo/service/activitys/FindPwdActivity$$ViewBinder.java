/*
 * Connects FindPwdActivity's six fields and two click handlers to its views. bind finds each
 * required view by id, casts it to the field's type and stores it. It then makes the type-choice
 * row call chickType and the next button call login. unbind sets the six fields back to null.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class FindPwdActivity$$ViewBinder<T extends com.fenvizo.service.activitys.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs through ButterKnife.bind(this) after setContentView. Any listed id that is absent
   * from the layout makes binding fail, with the quoted field or method in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_login_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_choose_login_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_register_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.et_register_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.et_register_sure_password, "field 'mPassWordAgain'");
    target.mPassWordAgain = finder.castView(view, R.id.et_register_sure_password, "field 'mPassWordAgain'");
    view = finder.findRequiredView(source, R.id.tv_register_code, "field 'mTvCode'");
    target.mTvCode = finder.castView(view, R.id.tv_register_code, "field 'mTvCode'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_register_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.llyt_find_pwd_type, "method 'chickType'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so one quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // chickType takes no argument, so the clicked view is dropped here, while login below
        // receives it.
        target.chickType();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_next, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvType = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mPassWordAgain = null;
    target.mTvCode = null;
    target.mCode = null;
  }
}
