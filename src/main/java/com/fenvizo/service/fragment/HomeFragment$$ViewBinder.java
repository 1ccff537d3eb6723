/*
 * Binds the home screen's banner, announcement list and refresh layout by id, and routes taps on
 * the "more" view to openAnnouncementList. The debouncing listener drops repeat taps until the
 * main thread has handled the first one. unbind nulls the three view fields.
 */
package com.fenvizo.service.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HomeFragment$$ViewBinder<T extends com.fenvizo.service.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.sw_refresh, "field 'mSwRefresh'");
    target.mSwRefresh = finder.castView(view, R.id.sw_refresh, "field 'mSwRefresh'");
    // The description names the method, so a missing view is reported as a missing binding for
    // openAnnouncementList.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'openAnnouncementList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAnnouncementList();
      }
    });
  }

  /**
   * The click listener stays on the view; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.mLvList = null;
    target.mSwRefresh = null;
  }
}
