/*
 * Binds the views and click handlers of ShopRangliListActivity. bind looks up each required view
 * in source by id, casts it into the matching field of target, and attaches debouncing click
 * listeners that forward to payway and chickRigth. unbind clears the same five fields, so the
 * target keeps no view references once it is unbound.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

public class ShopRangliListActivity$$ViewBinder<T extends com.fenvizo.service.activitys.ShopRangliListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id, so
    // a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.llyt_rangli_bootom, "field 'mLlytBootom'");
    target.mLlytBootom = finder.castView(view, R.id.llyt_rangli_bootom, "field 'mLlytBootom'");
    view = finder.findRequiredView(source, R.id.tv_rangli_choose_num, "field 'mTvChooseNum'");
    target.mTvChooseNum = finder.castView(view, R.id.tv_rangli_choose_num, "field 'mTvChooseNum'");
    // This view both fills mBtnNext and sends clicks to payway, which is why the description names
    // a field and a method.
    view = finder.findRequiredView(source, R.id.btn_rangli_baodan_next, "field 'mBtnNext' and method 'payway'");
    target.mBtnNext = finder.castView(view, R.id.btn_rangli_baodan_next, "field 'mBtnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.payway(p0);
        }
      });
    // This view is only used for its click, so no field is set and unbind has nothing to clear for
    // it.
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

  /**
   * Only the fields set in bind are cleared here. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
    target.mLlytBootom = null;
    target.mTvChooseNum = null;
    target.mBtnNext = null;
  }
}
