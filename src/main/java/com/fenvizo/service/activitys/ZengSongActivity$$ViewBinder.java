/*
 * Wires ZengSongActivity's seven input and label fields and three click handlers to views in its
 * layout. bind looks each view up by id and either assigns it to the target's field or attaches a
 * debounced listener that forwards to the named activity method. unbind only nulls the fields and
 * leaves the listeners on the views.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

public class ZengSongActivity$$ViewBinder<T extends com.fenvizo.service.activitys.ZengSongActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted description if the id is missing, and castView
    // throws if the view is not of the field's type, so layout and field must stay in step.
    view = finder.findRequiredView(source, R.id.et_zengsong_num, "field 'mEtNum'");
    target.mEtNum = finder.<ClearEditText>castView(view, R.id.et_zengsong_num, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.et_zengsong_pay_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.<ClearEditText>castView(view, R.id.et_zengsong_pay_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.tv_zengsong_dou_num, "field 'mTvNum'");
    target.mTvNum = finder.<TextView>castView(view, R.id.tv_zengsong_dou_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_zengsong_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.<TextView>castView(view, R.id.tv_zengsong_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.et_zengsong_user_name, "field 'mEtName'");
    target.mEtName = finder.<ClearEditText>castView(view, R.id.et_zengsong_user_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_zengsong_code, "field 'mTvCode'");
    target.mTvCode = finder.<TextView>castView(view, R.id.tv_zengsong_code, "field 'mTvCode'");
    view = finder.findRequiredView(source, R.id.et_zengsong_code, "field 'mCode'");
    target.mCode = finder.<ClearEditText>castView(view, R.id.et_zengsong_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one. This keeps a double tap on the confirm button from starting the transfer request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chickRigth(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zengsong_scan, "method 'scan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.scan(p0);
        }
      });
    // The confirm button maps to login, which validates the form and posts the transfer.
    view = finder.findRequiredView(source, R.id.btn_zengsong_sure, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.login(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEtNum = null;
    target.mEtPwd = null;
    target.mTvNum = null;
    target.mTvPhone = null;
    target.mEtName = null;
    target.mTvCode = null;
    target.mCode = null;
  }
}
