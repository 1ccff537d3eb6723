/*
 * Looks up the top text view, the list view and the refresh container by id and assigns them to
 * the matching fields of ShopCreditListActivity. Binding fails with the quoted field name if any
 * id is missing. `unbind` nulls the same three fields.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class ShopCreditListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.ShopCreditListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_list_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.mTvTop = null;
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
