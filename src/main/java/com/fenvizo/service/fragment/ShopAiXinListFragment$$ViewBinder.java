/*
 * Binds ShopAiXinListFragment's list and refresh container by id, and routes clicks on the
 * llyt_commont_rigth view to its chickRigth method. unbind clears the two view fields, while the
 * click listener stays on the view.
 */
package com.fenvizo.service.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class ShopAiXinListFragment$$ViewBinder<T extends com.fenvizo.service.fragment.ShopAiXinListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    // The debouncing listener ignores repeat clicks until its reset runs on a later main-thread
    // pass, so a double tap calls chickRigth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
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
