/*
 * Looks up the list view, the refresh container and the right-hand title area in the inflated
 * layout and assigns them to ShopAiXinListActivity. It also wires clicks on that area to
 * chickRigth. `unbind` clears only the two view fields, so the click listener set in `bind` stays
 * on its view.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class ShopAiXinListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.ShopAiXinListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with an error naming the quoted field or method when the id is
    // absent, so a layout without one of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens one filter popup
    // rather than several.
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
