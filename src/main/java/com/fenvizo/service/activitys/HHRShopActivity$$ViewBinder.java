/*
 * Binds the three-tab screen's views to its fields and wires the title bar's right-hand area to
 * chickRigth, which receives the clicked view. Each lookup is required, so an id missing from the
 * layout fails binding with a message that names the field. unbind clears all eight view fields.
 */
package com.fenvizo.service.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvizo.service.R;

public class HHRShopActivity$$ViewBinder<T extends HHRShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_item_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_item_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_item_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_item_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_item_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    // vHint is declared as a plain View, so it is stored without a cast.
    target.vHint = view;
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    // The id v_msg holds the ViewPager that the activity uses as its page container.
    target.vOrderPager = finder.castView(view, R.id.v_msg, "field 'vOrderPager'");
    view = finder.findRequiredView(source, R.id.rlyt_item_one, "field 'rlytOne'");
    target.rlytOne = finder.castView(view, R.id.rlyt_item_one, "field 'rlytOne'");
    view = finder.findRequiredView(source, R.id.rlyt_item_two, "field 'rlytTwo'");
    target.rlytTwo = finder.castView(view, R.id.rlyt_item_two, "field 'rlytTwo'");
    view = finder.findRequiredView(source, R.id.rlyt_item_three, "field 'ryltThree'");
    target.ryltThree = finder.castView(view, R.id.rlyt_item_three, "field 'ryltThree'");
    view = finder.findRequiredView(source, R.id.llyt_commont_rigth, "method 'chickRigth'");
    // Drops a click that arrives before the previous debounced click has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chickRigth(p0);
      }
    });
  }

  /**
   * The right-hand click listener stays on its view; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.vHint = null;
    target.vOrderPager = null;
    target.rlytOne = null;
    target.rlytTwo = null;
    target.ryltThree = null;
  }
}
