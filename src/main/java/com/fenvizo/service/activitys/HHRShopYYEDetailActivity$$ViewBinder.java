/*
 * Binds the detail screen's list view and refresh layout from their resource ids into the target's
 * fields. It sends clicks on the header's right-hand area to chickRigth through a debouncing
 * listener. unbind clears both fields but leaves that listener in place.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HHRShopYYEDetailActivity$$ViewBinder<T extends com.fenvizo.service.activitys.HHRShopYYEDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    // The lv_comment view must be a ListView and swipe_container a RefreshLayout to match the
    // field types, or the cast fails.
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chickRigth(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
