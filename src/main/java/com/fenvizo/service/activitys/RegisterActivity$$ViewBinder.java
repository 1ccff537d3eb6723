/*
 * Connects RegisterActivity's layout to its fields and click handlers. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on target. It then attaches
 * click listeners that forward to target's login, registerUser and code methods. findRequiredView
 * fails with the quoted description when an id is missing from the layout, so every id here must
 * exist in the inflated layout. unbind clears only the eight fields and leaves the listeners on
 * the views.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

/**
 * 注册界面
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_tuijian_scan, "field 'etTuijian'");
    // castView casts to whatever type the target field declares, so a ClearEditText field needs an
    // id whose view really is that class, or the cast fails at bind time.
    target.etTuijian = finder.castView(view, R.id.et_register_tuijian_scan, "field 'etTuijian'");
    view = finder.findRequiredView(source, R.id.et_register_username, "field 'mCEName'");
    target.mCEName = finder.castView(view, R.id.et_register_username, "field 'mCEName'");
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
    view = finder.findRequiredView(source, R.id.cb_register, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.cb_register, "field 'mCheckBox'");
    // Each listener extends ButterKnife's DebouncingOnClickListener, which drops a further click
    // that arrives before the previous one has been handled, so a quick double tap does not call
    // the target method twice.
    view = finder.findRequiredView(source, R.id.btn_register_next, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_protocal, "method 'registerUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tuijian_scan, "method 'code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.code(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etTuijian = null;
    target.mCEName = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mPassWordAgain = null;
    target.mTvCode = null;
    target.mCode = null;
    target.mCheckBox = null;
  }
}
