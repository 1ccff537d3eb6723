/*
 * Attaches debounced click listeners to the four rows of SettingActivity's layout, each calling a
 * no-argument method on target: account safety, about us, exit and update check. The target has no
 * bound fields, so unbind has nothing to clear and the listeners stay on the views. A missing id
 * makes findRequiredView fail with the quoted method description.
 */
package com.fenvizo.service.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

/**
 * 设置
 */

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_account_safe, "method 'chickAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_about_us, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_exit, "method 'chickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickExit();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_version_code, "method 'chickUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
