/*
 * Finds the list view and the refresh container by id in the inflated root, throwing if either is
 * missing, and assigns them to the fragment. unbind clears both fields so nothing refers to the
 * destroyed view.
 */
package com.fenvizo.service.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class MyAnglePeasListFragment$$ViewBinder<T extends MyAnglePeasListFragment> implements ButterKnife.ViewBinder<T> {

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
