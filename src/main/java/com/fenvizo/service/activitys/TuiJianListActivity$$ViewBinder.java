/*
 * Binds TuiJianListActivity's list and refresh layout fields, and routes debounced clicks on the
 * right-hand title area to chickRigth with the clicked view; unbind clears both fields.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class TuiJianListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.TuiJianListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // This area has only a listener and no field, so unbind leaves nothing for it to clear.
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
