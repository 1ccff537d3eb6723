/*
 * Stores the view with id sc_view in the target's mRV field when bound, failing if the layout
 * lacks it, and clears that field on unbind.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.Rote3DView;

public class ScrollActivity$$ViewBinder<T extends ScrollActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_view, "field 'mRV'");
    target.mRV = finder.castView(view, R.id.sc_view, "field 'mRV'");
  }

  @Override public void unbind(T target) {
    target.mRV = null;
  }
}
