/*
 * Binds HHRListFragment's list and refresh-layout fields to views found by id in the given root.
 * It also sends clicks on the right-hand header area to chickRigth through a debouncing listener.
 * unbind clears only those two fields.
 */
package com.fenvizo.service.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HHRListFragment$$ViewBinder<T extends HHRListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // This view is looked up only to attach the listener and no field keeps it, so unbind leaves
    // the listener in place.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chickRigth(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
