/*
 * Connects UserInfoActivity's view fields and click handlers to the inflated layout through
 * ButterKnife. bind looks up each view by id in source and casts it into the matching field of
 * target. For clickable ids, bind also attaches a debouncing listener that calls the target's
 * handler method. unbind clears the same twelve fields afterward. Views used only for clicks, such
 * as the llyt_ containers and the submit button, get a listener but no field.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source. A
    // layout that drops any of these ids therefore breaks binding at startup instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.et_user_info_username, "field 'etUserName'");
    // castView assigns the view with the field's declared type, here ClearEditText. If the layout
    // has a view of another type under this id, this step fails and the message names the field.
    target.etUserName = finder.castView(view, R.id.et_user_info_username, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_info_user_head, "field 'etUserHead'");
    target.etUserHead = finder.castView(view, R.id.iv_user_info_user_head, "field 'etUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_info_birth, "field 'mTvBirth'");
    target.mTvBirth = finder.castView(view, R.id.tv_user_info_birth, "field 'mTvBirth'");
    view = finder.findRequiredView(source, R.id.tv_user_info_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.tv_user_info_sex, "field 'mTvSex'");
    // One lookup serves both the field and the click method, so the description names both. The
    // listener goes on the same view instance that is stored in mTvSheng.
    view = finder.findRequiredView(source, R.id.tv_user_info_sheng, "field 'mTvSheng' and method 'chickSheng'");
    target.mTvSheng = finder.castView(view, R.id.tv_user_info_sheng, "field 'mTvSheng'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // start two requests or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickSheng();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_shi, "field 'mTvShi' and method 'chickShi'");
    target.mTvShi = finder.castView(view, R.id.tv_user_info_shi, "field 'mTvShi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickShi();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_hangye, "field 'mTvHangYe' and method 'chickHangYe'");
    target.mTvHangYe = finder.castView(view, R.id.tv_user_info_hangye, "field 'mTvHangYe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickHangYe();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_zhengjian, "field 'mTvZhenJian'");
    target.mTvZhenJian = finder.castView(view, R.id.tv_user_info_zhengjian, "field 'mTvZhenJian'");
    view = finder.findRequiredView(source, R.id.et_user_info_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_user_info_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_user_info_idcard, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_user_info_idcard, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.et_user_info_password, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_user_info_password, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_user_info_passord_again, "field 'etPwdAgain'");
    target.etPwdAgain = finder.castView(view, R.id.et_user_info_passord_again, "field 'etPwdAgain'");
    // This view is bound for clicks only and the activity keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llyt_user_info_user_head, "method 'chickHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickHead();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_info_birth, "method 'chickBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_user_info_submit, "method 'chickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_info_sex, "method 'chickSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickSex();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_info_zhengjian, "method 'chickZhengjian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickZhengjian();
      }
    });
  }

  /**
   * Nulls only the twelve fields that bind set. The click listeners attached in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.etUserName = null;
    target.etUserHead = null;
    target.mTvBirth = null;
    target.mTvSex = null;
    target.mTvSheng = null;
    target.mTvShi = null;
    target.mTvHangYe = null;
    target.mTvZhenJian = null;
    target.etEmail = null;
    target.etIdCard = null;
    target.etPwd = null;
    target.etPwdAgain = null;
  }
}
