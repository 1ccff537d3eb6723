/*
 * Binds the fragment's list and refresh-container fields to the views with ids lv_comment and
 * swipe_container in the given root. Each view is looked up as required and cast to its field's
 * type.
 */
package com.fenvizo.service.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class MyConsumeListFragment$$ViewBinder<T extends com.fenvizo.service.fragment.MyConsumeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  /**
   * Clears both fields; the fragment's onDestroyView calls this, and onCreateView binds the kept
   * root again.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
