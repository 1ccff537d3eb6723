/*
 * Binds the web view with id wb_common into the activity's mWebView field and clears that field
 * again on unbind, so the activity can use the view only while bound.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ProgressWebView;

public class JDWebViewActivity$$ViewBinder<T extends JDWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_common, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wb_common, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
