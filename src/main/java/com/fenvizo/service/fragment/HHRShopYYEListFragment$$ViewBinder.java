/*
 * Binds the fragment's list view and swipe container from the layout by id, failing if either is
 * missing. unbind nulls both fields so the fragment holds no detached views.
 */
package com.fenvizo.service.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvizo.service.R;

public class HHRShopYYEListFragment$$ViewBinder<T extends com.fenvizo.service.fragment.HHRShopYYEListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  /**
   * Both fields stay null until the next bind, so no code may touch them in between.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
