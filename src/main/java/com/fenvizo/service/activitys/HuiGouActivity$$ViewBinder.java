/*
 * Binds HuiGouActivity's annotated fields and click methods to views found by id through
 * ButterKnife's Finder. bind looks up each required view, casts it to the field's type, and
 * attaches a DebouncingOnClickListener that forwards to the activity method. Two ids, the right
 * title area and the confirm button, only get a click handler and fill no field. unbind clears the
 * same eight fields that bind assigns.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HuiGouActivity$$ViewBinder<T extends HuiGouActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and findRequiredView uses it in its error
    // if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.llyt_huigou_bank, "field 'mLlytChooseBank' and method 'chooseBank'");
    target.mLlytChooseBank = finder.castView(view, R.id.llyt_huigou_bank, "field 'mLlytChooseBank'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // fast double tap opens the bank list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseBank(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_huigou_bank_iv, "field 'mLlytChooseBankIv' and method 'chooseBankTwo'");
    target.mLlytChooseBankIv = finder.castView(view, R.id.llyt_huigou_bank_iv, "field 'mLlytChooseBankIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseBankTwo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_huigou_bank_logo, "field 'mIvbank'");
    target.mIvbank = finder.castView(view, R.id.iv_huigou_bank_logo, "field 'mIvbank'");
    view = finder.findRequiredView(source, R.id.tv_huigou_bank_name, "field 'mTvBankName'");
    target.mTvBankName = finder.castView(view, R.id.tv_huigou_bank_name, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.tv_huigou_bank_num, "field 'mTvBankNum'");
    target.mTvBankNum = finder.castView(view, R.id.tv_huigou_bank_num, "field 'mTvBankNum'");
    view = finder.findRequiredView(source, R.id.et_huigou_num, "field 'mEtNum'");
    target.mEtNum = finder.castView(view, R.id.et_huigou_num, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.et_huigou_pay_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_huigou_pay_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.tv_huigou_dou_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_huigou_dou_num, "field 'mTvNum'");
    // The bound view is reused for its listener only, because the activity has no field for this
    // id.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickRigth(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_huigou_sure, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  /**
   * Only the eight fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLlytChooseBank = null;
    target.mLlytChooseBankIv = null;
    target.mIvbank = null;
    target.mTvBankName = null;
    target.mTvBankNum = null;
    target.mEtNum = null;
    target.mEtPwd = null;
    target.mTvNum = null;
  }
}
