/*
 * Binds PayXianXiaActivity's money label, its two input fields and its voucher image. It also
 * wires the image and the submit button to the activity's chickHead and chickSubmit methods. Both
 * click handlers use DebouncingOnClickListener, which ignores a tap that arrives before the
 * previous tap has been handled, so a quick double tap starts only one action.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

public class PayXianXiaActivity$$ViewBinder<T extends com.fenvizo.service.activitys.PayXianXiaActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_xianxia_rangli_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_xianxia_rangli_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.et_xianxia_password, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_xianxia_password, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_pay_xianxia_lsdh, "field 'etLSDH'");
    target.etLSDH = finder.castView(view, R.id.et_pay_xianxia_lsdh, "field 'etLSDH'");
    view = finder.findRequiredView(source, R.id.iv_xianxia_pay_pic, "field 'etUserHead' and method 'chickHead'");
    target.etUserHead = finder.castView(view, R.id.iv_xianxia_pay_pic, "field 'etUserHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chickHead();
      }
    });
    // The submit button is looked up only to attach its listener, so it has no field and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_xianxi_next, "method 'chickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chickSubmit();
      }
    });
  }

  /**
   * Clears the four view fields; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvMoney = null;
    target.etPwd = null;
    target.etLSDH = null;
    target.etUserHead = null;
  }
}
