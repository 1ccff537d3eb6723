/*
 * Looks up the announcement list view and its RefreshLayout container for ButterKnife and stores
 * them in the target's fields. unbind sets both back to null. No listeners are attached, so both
 * ids only need to exist in the layout with matching widget types.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class AnnounceListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.AnnounceListActivity> implements ButterKnife.ViewBinder<T> {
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
