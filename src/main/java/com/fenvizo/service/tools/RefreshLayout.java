package com.fenvizo.service.tools;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout that also loads more. When load-more is open, a scroll of the child list to
 * its last row calls OnLoadListener.onLoad once; stopRefresh allows the next one.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private AbsListView mListView;
	private OnLoadListener mOnLoadListener;
	/**
	 * Starts off: a screen opens it once a response shows that further pages exist.
	 */
	private boolean mIsOpenDown = false;
	private boolean mIsLoading = false;

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The list is found once, after inflation has added it.
		if (mListView == null) {
			mListView = findListView(this);
			if (mListView != null) {
				mListView.setOnScrollListener(this);
			}
		}
	}

	private AbsListView findListView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
			if (child instanceof ViewGroup) {
				AbsListView found = findListView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	/**
	 * Switches load-more on or off.
	 */
	public void setIsOpenDown(boolean isOpenDown) {
		mIsOpenDown = isOpenDown;
	}

	/**
	 * Ends the refresh and the load, so the next load can fire. Safe when nothing runs.
	 */
	public void stopRefresh() {
		setRefreshing(false);
		mIsLoading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row is on screen, load-more is open, and nothing else is running.
		if (mIsOpenDown && !mIsLoading && !isRefreshing() && mOnLoadListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			mIsLoading = true;
			mOnLoadListener.onLoad();
		}
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
