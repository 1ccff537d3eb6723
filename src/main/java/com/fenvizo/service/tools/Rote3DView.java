package com.fenvizo.service.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows one full-size child at a time. A horizontal fling turns to the next (leftward) or the
 * previous (rightward) child with a rotation around the Y axis. The first and last children stay
 * put at the ends.
 */
public class Rote3DView extends ViewGroup {
	private static final long HALF_TURN_MS = 200;
	private int mCurrent;
	private boolean mTurning;
	private GestureDetector mGestureDetector;

	public Rote3DView(Context context) {
		super(context);
		init(context);
	}

	public Rote3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				if (velocityX < 0) {
					turnTo(mCurrent + 1, true);
				} else {
					turnTo(mCurrent - 1, false);
				}
				return true;
			}
		});
	}

	/**
	 * Adds the views as full-size children. The first one shows.
	 */
	public void initScreens(List<View> views) {
		removeAllViews();
		mCurrent = 0;
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			view.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	private void turnTo(final int next, final boolean forward) {
		if (mTurning || next < 0 || next >= getChildCount()) {
			return;
		}
		mTurning = true;
		final View out = getChildAt(mCurrent);
		final View in = getChildAt(next);
		float distance = 8000 * getResources().getDisplayMetrics().density;
		out.setCameraDistance(distance);
		in.setCameraDistance(distance);
		// The current child turns edge-on, then the next one turns in from the other side.
		out.animate().rotationY(forward ? -90 : 90).setDuration(HALF_TURN_MS)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						out.animate().setListener(null);
						out.setVisibility(View.GONE);
						out.setRotationY(0);
						in.setRotationY(forward ? 90 : -90);
						in.setVisibility(View.VISIBLE);
						in.animate().rotationY(0).setDuration(HALF_TURN_MS)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										in.animate().setListener(null);
										mCurrent = next;
										mTurning = false;
									}
								});
					}
				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector watches every touch, so a fling is seen even over a child that handles it.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}
}
