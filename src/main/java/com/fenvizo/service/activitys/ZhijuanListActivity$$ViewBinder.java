/*
 * Connects ZhijuanListActivity to its layout. bind looks up the list and the refresh container by
 * id and fails with the quoted description if either is absent; unbind clears both fields. No
 * click handlers are wired.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvizo.service.R;

public class ZhijuanListActivity$$ViewBinder<T extends ZhijuanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
