/*
 * Looks up every view the user page needs in the inflated layout, stores sixteen of them in the
 * target fragment's fields, and routes taps on fifteen views to the fragment's handler methods.
 * ButterKnife.bind in UserFragment.onCreateView calls bind once, with the fragment's root view as
 * the source. unbind later clears the same sixteen fields. Each lookup goes through the Finder, so
 * a missing id or an unexpected view type fails during bind rather than later on first use.
 */
package com.fenvizo.service.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvizo.service.R;

/**
 * The type parameter accepts UserFragment or any subclass of it. ButterKnife locates this class by
 * the $$ViewBinder suffix on the target's class name.
 */
public class UserFragment$$ViewBinder<T extends com.fenvizo.service.fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView throws if the view is absent and castView throws if the view is
   * not of the field's type. The quoted description names the field or method that needed the
   * view, which tells a maintainer which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_head_jibie, "field 'mIvHead_JiBie'");
    target.mIvHead_JiBie = finder.castView(view, R.id.iv_my_head_jibie, "field 'mIvHead_JiBie'");
    view = finder.findRequiredView(source, R.id.iv_my_total_heart, "field 'mIvTotalHeartTitle'");
    target.mIvTotalHeartTitle = finder.castView(view, R.id.iv_my_total_heart, "field 'mIvTotalHeartTitle'");
    view = finder.findRequiredView(source, R.id.iv_my_my_heart, "field 'mIvMyHeartTitle'");
    target.mIvMyHeartTitle = finder.castView(view, R.id.iv_my_my_heart, "field 'mIvMyHeartTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_dsgold_title, "field 'mTvDJSPeasTitle'");
    target.mTvDJSPeasTitle = finder.castView(view, R.id.tv_my_dsgold_title, "field 'mTvDJSPeasTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_total_heart_title, "field 'mTvTotalAiXinTitle'");
    target.mTvTotalAiXinTitle = finder.castView(view, R.id.tv_my_total_heart_title, "field 'mTvTotalAiXinTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_my_heart, "field 'mTvMyHeartTitle'");
    target.mTvMyHeartTitle = finder.castView(view, R.id.tv_my_my_heart, "field 'mTvMyHeartTitle'");
    view = finder.findRequiredView(source, R.id.iv_my_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_my_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_my_id, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.tv_my_id, "field 'mTvId'");
    view = finder.findRequiredView(source, R.id.tv_my_accout, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_my_accout, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.tv_my_dsgold, "field 'mTvDJSPeas'");
    target.mTvDJSPeas = finder.castView(view, R.id.tv_my_dsgold, "field 'mTvDJSPeas'");
    view = finder.findRequiredView(source, R.id.tv_my_sgjlr, "field 'mTvYesterDay'");
    target.mTvYesterDay = finder.castView(view, R.id.tv_my_sgjlr, "field 'mTvYesterDay'");
    view = finder.findRequiredView(source, R.id.tv_my_getgold, "field 'mTvGetPeas'");
    target.mTvGetPeas = finder.castView(view, R.id.tv_my_getgold, "field 'mTvGetPeas'");
    // This id differs from iv_my_total_heart above. The text view and the image view both show the
    // total heart figure, so each one needs its own binding.
    view = finder.findRequiredView(source, R.id.tv_my_total_heart, "field 'mTvTotalAiXin'");
    target.mTvTotalAiXin = finder.castView(view, R.id.tv_my_total_heart, "field 'mTvTotalAiXin'");
    view = finder.findRequiredView(source, R.id.tv_my_total_use_dou, "field 'mTvDou'");
    target.mTvDou = finder.castView(view, R.id.tv_my_total_use_dou, "field 'mTvDou'");
    view = finder.findRequiredView(source, R.id.sw_refresh_user, "field 'mSwRefresh'");
    target.mSwRefresh = finder.castView(view, R.id.sw_refresh_user, "field 'mSwRefresh'");
    // This view is both a field and a click target. Its description names both, so a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.llyt_my_shangjia_baodan, "field 'mLlytBaodan' and method 'baodan'");
    target.mLlytBaodan = finder.castView(view, R.id.llyt_my_shangjia_baodan, "field 'mLlytBaodan'");
    // A DebouncingOnClickListener ignores rapid repeat taps. It forwards the tapped view to the
    // fragment method, so each listener keeps a reference to the target.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.baodan(p0);
      }
    });
    // From here on, each view is bound only for its click. The lookup still makes the view
    // required, but no field keeps it.
    view = finder.findRequiredView(source, R.id.llyt_user_my_shaop, "method 'myShop'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myShop(p0);
      }
    });
    // This entry and llyt_my_my_angle_peas further down call different methods, but both methods
    // open the same activity.
    view = finder.findRequiredView(source, R.id.llyt_user_used_pean, "method 'usedPean'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.usedPean(p0);
      }
    });
    // This handler is bound to the header container rather than the avatar image view, so a tap
    // anywhere in the header opens the user code screen.
    view = finder.findRequiredView(source, R.id.rlyt_user_info_user_head, "method 'userHead'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.userHead(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_info_yesterday_li, "method 'jili'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jili(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_my_huigou, "method 'huigou'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.huigou(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_my_tuijian, "method 'myTuiJian'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myTuiJian(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_my_zhuangzeng, "method 'zengSong'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.zengSong(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_zhijuan, "method 'zhijuan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.zhijuan(p0);
      }
    });
    // The message and setting entries follow the same pattern: a required lookup, then a listener
    // that forwards the tap.
    view = finder.findRequiredView(source, R.id.llyt_my_message, "method 'message'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.message(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_setting, "method 'setting'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setting(p0);
      }
    });
    // The fragment handles this entry by user group, so one tap can open one of three screens.
    view = finder.findRequiredView(source, R.id.llyt_my_my_heart, "method 'myHeart'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myHeart(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_my_angle_peas, "method 'myPeas'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myPeas(p0);
      }
    });
  }

  /**
   * Only the sixteen stored fields are reset to null. Click listeners set in bind stay attached to
   * their views, and each still references the target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.mIvHead_JiBie = null;
    target.mIvTotalHeartTitle = null;
    target.mIvMyHeartTitle = null;
    target.mTvDJSPeasTitle = null;
    target.mTvTotalAiXinTitle = null;
    target.mTvMyHeartTitle = null;
    target.mIvHead = null;
    target.mTvId = null;
    target.mTvAccount = null;
    target.mTvDJSPeas = null;
    target.mTvYesterDay = null;
    target.mTvGetPeas = null;
    target.mTvTotalAiXin = null;
    target.mTvDou = null;
    target.mSwRefresh = null;
    target.mLlytBaodan = null;
  }
}
