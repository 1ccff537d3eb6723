/*
 * Binds ChangePhoneTwoActivity's new-number field, code label and code field, and routes clicks on
 * its confirm button to login through a debouncing listener. unbind clears the three fields.
 */
package com.fenvizo.service.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ClearEditText;

public class ChangePhoneTwoActivity$$ViewBinder<T extends ChangePhoneTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.et_change_phone_two, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_change_phone_two, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.tv_change_phone_two_code, "field 'mTvCode'");
    target.mTvCode = finder.castView(view, R.id.tv_change_phone_two_code, "field 'mTvCode'");
    view = finder.findRequiredView(source, R.id.et_change_phone_two_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_change_phone_two_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.btn_change_phone_two_sure, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mTvCode = null;
    target.mCode = null;
  }
}
