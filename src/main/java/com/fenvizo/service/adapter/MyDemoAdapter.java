/*
 * Feeds a view pager with fragments from the given list: page i shows the fragment at index i, and
 * the page count follows the list's size.
 */
package com.fenvizo.service.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvizo.service.fragment.BaseFragment;

import java.util.List;

public class MyDemoAdapter extends FragmentPagerAdapter {
	List<BaseFragment> mList;

	public MyDemoAdapter(FragmentManager fm, List<BaseFragment> list) {
		super(fm);
		this.mList = list;
	}

	@Override
	public BaseFragment getItem(int location) {
		return mList.get(location);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
