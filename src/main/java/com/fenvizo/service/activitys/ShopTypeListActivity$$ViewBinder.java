/*
 * Binds the views of a ShopTypeListActivity to its fields and its clicks to its methods through
 * ButterKnife. bind finds each required view in the source, casts it to the field's type, and
 * attaches debounced click listeners that call search and back on the target. unbind sets the six
 * view fields back to null.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class ShopTypeListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.ShopTypeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so each of these ids must exist in the
    // layout the activity sets.
    view = finder.findRequiredView(source, R.id.et_search_shop, "field 'etKey'");
    target.etKey = finder.castView(view, R.id.et_search_shop, "field 'etKey'");
    view = finder.findRequiredView(source, R.id.tv_search_shop, "field 'mTvSearch' and method 'search'");
    target.mTvSearch = finder.castView(view, R.id.tv_search_shop, "field 'mTvSearch'");
    // The debouncing listener ignores a click that follows too closely after one it has just
    // handled, so a quick double tap starts one search.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'mTvSearchTitle'");
    target.mTvSearchTitle = finder.castView(view, R.id.tv_search_title, "field 'mTvSearchTitle'");
    view = finder.findRequiredView(source, R.id.rlyt_search_title, "field 'mRltySearchTitle'");
    target.mRltySearchTitle = finder.castView(view, R.id.rlyt_search_title, "field 'mRltySearchTitle'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // The back image gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.img_search_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etKey = null;
    target.mTvSearch = null;
    target.mTvSearchTitle = null;
    target.mRltySearchTitle = null;
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
