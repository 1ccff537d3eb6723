/*
 * Looks up each view this screen needs in the inflated layout, stores four of them in the
 * activity's fields, and wires five clickable areas to activity methods. bind must run after the
 * layout is set, because every lookup is required. When an id is absent, ButterKnife reports a
 * failure whose message names the field or method given in the string. unbind clears only the four
 * view fields.
 */
package com.fenvizo.service.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class FirstActivity$$ViewBinder<T extends FirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type, and the description string
    // appears only in error text.
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_first_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_first_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_first_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_first_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_announcement, "field 'mTvAnnounce'");
    target.mTvAnnounce = finder.castView(view, R.id.tv_announcement, "field 'mTvAnnounce'");
    view = finder.findRequiredView(source, R.id.llyt_first_announcement, "method 'announce'");
    // DebouncingOnClickListener drops a click that comes before the previous debounced click has
    // finished, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.announce();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_first_head, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.open();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_first_kqgy, "method 'kaiQi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.kaiQi();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_first_sjxy, "method 'chickShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickShop();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_first_xfxl, "method 'chickXiaoFei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickXiaoFei();
      }
    });
  }

  /**
   * The click listeners set in bind remain on their views; only these references are dropped.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvName = null;
    target.mIvHead = null;
    target.mTvAnnounce = null;
  }
}
