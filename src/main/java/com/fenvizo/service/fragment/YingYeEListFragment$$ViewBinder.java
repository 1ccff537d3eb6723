/*
 * Wires a YingYeEListFragment to its inflated layout. bind looks up the list and the refresh
 * container by id, casts them into the target's fields, and routes a debounced click on the
 * right-hand header area to chickRigth. unbind clears the two fields again.
 */
package com.fenvizo.service.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class YingYeEListFragment$$ViewBinder<T extends YingYeEListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks any of these three ids, findRequiredView throws instead of leaving a
    // field null.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chickRigth(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
