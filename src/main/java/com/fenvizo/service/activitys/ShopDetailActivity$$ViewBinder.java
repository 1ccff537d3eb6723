/*
 * Connects ShopDetailActivity to its layout. bind looks up each required view by resource id in
 * the source, casts it into the matching field of the target, and attaches click listeners that
 * forward to the target's photo, address and phone methods. unbind clears the same ten fields so
 * the activity no longer holds the views. bind must run before any of those fields or handlers are
 * used.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method that need this view. findRequiredView puts it in
    // the error it raises when the id is absent, so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_shop_detail_pic, "field 'mIvPhoto' and method 'photo'");
    target.mIvPhoto = finder.castView(view, R.id.iv_shop_detail_pic, "field 'mIvPhoto'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap opens the
    // photo viewer once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.photo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shop_detail_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_shop_detail_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_shop_detail_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_shop_detail_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_shop_detail_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_shop_detail_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_shop_detail_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_shop_detail_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_shop_detail_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_shop_detail_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_shop_detail_yewu, "field 'mTvYeWu'");
    target.mTvYeWu = finder.castView(view, R.id.tv_shop_detail_yewu, "field 'mTvYeWu'");
    view = finder.findRequiredView(source, R.id.tv_shop_detail_jianjie, "field 'mTvJianJie'");
    target.mTvJianJie = finder.castView(view, R.id.tv_shop_detail_jianjie, "field 'mTvJianJie'");
    view = finder.findRequiredView(source, R.id.llyt_shop_detail_star, "field 'mLlytStar'");
    target.mLlytStar = finder.castView(view, R.id.llyt_shop_detail_star, "field 'mLlytStar'");
    // The id is spelled "addres" here and must stay identical to the layout id and to the
    // activity's Bind and OnClick annotations.
    view = finder.findRequiredView(source, R.id.llyt_shop_detail_addres, "field 'mLlytAddress' and method 'address'");
    target.mLlytAddress = finder.castView(view, R.id.llyt_shop_detail_addres, "field 'mLlytAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.address(p0);
        }
      });
    // This row is bound only for its click handler, so no field is assigned and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.llyt_shop_detail_phone, "method 'phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.phone(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvPhone = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvYeWu = null;
    target.mTvJianJie = null;
    target.mLlytStar = null;
    target.mLlytAddress = null;
  }
}
