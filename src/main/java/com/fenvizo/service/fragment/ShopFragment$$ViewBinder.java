/*
 * Binds the shop list fragment's views and click handlers, using a Finder over the source. bind
 * looks up three views and casts them into the target's fields. It then puts debounced click
 * listeners on three more views, which call the fragment's getMap, getSearch and getlocation.
 * unbind clears only the three fields; the listeners stay on their views.
 */
package com.fenvizo.service.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class ShopFragment$$ViewBinder<T extends com.fenvizo.service.fragment.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field or method in that failure.
    view = finder.findRequiredView(source, R.id.tv_shop_list_city_name, "field 'mTvCityName'");
    target.mTvCityName = finder.castView(view, R.id.tv_shop_list_city_name, "field 'mTvCityName'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.linear_shop_view_map, "method 'getMap'");
    // A DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getMap();
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_shop_fragment, "method 'getSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_shop_view_back, "method 'getlocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getlocation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvCityName = null;
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
