/*
 * Connects HHRAiXinListFragment's mListView and mSwipeContainer fields to views in the given
 * source by id. findRequiredView fails, naming the quoted field in its message, when an id is
 * absent.
 */
package com.fenvizo.service.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.RefreshLayout;

@SuppressWarnings("ALL")
public class HHRAiXinListFragment$$ViewBinder<T extends HHRAiXinListFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv_comment, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.lv_comment, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
		target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
	}

	/**
	 * Nulls both fields so the fragment keeps no views after its view is destroyed.
	 */
	@Override public void unbind(T target) {
		target.mListView = null;
		target.mSwipeContainer = null;
	}
}
