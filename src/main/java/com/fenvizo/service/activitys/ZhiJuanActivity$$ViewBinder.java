/*
 * Connects ZhiJuanActivity to its layout. bind fills the amount field, the password field and the
 * balance label by id, routes clicks on the title-bar right area to chickRigth and clicks on the
 * confirm button to login; unbind clears only the three view fields.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class ZhiJuanActivity$$ViewBinder<T extends ZhiJuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_juanzeng_num, "field 'mEtNum'");
    target.mEtNum = finder.castView(view, R.id.et_juanzeng_num, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.et_juanzeng_pay_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_juanzeng_pay_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.tv_juanzeng_dou_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_juanzeng_dou_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chickRigth(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zhijuan_sure, "method 'login'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
  }
}
