/*
 * Wires LoginActivity's views: it fills mTvType and mIvType from their ids and attaches click
 * listeners that call chickTvType on the user-type row and chickType on the saved-user row.
 * findRequiredView fails when a view id is absent from the layout. unbind clears only the two
 * fields, while the click listeners stay on their views.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_login_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_choose_login_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.iv_choose_login_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_choose_login_type, "field 'mIvType'");
    view = finder.findRequiredView(source, R.id.llyt_choose_login_user_type, "method 'chickTvType'");
    // The debouncing listener ignores a second tap that comes in quick succession, so one tap
    // opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickTvType();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_choose_login_user, "method 'chickType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickType();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvType = null;
    target.mIvType = null;
  }
}
