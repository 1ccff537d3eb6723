package com.fenvizo.service.activitys;

import android.support.v4.app.Fragment;

import com.fenvizo.service.fragment.ShopAiXinListFragment;
import com.fenvizo.service.fragment.UserFragment;
import com.fenvizo.service.fragment.YingYeEListFragment;

/**
 * Main screen of a shop (group 2): turnover, the shop's hearts and the user tab.
 */
public class MainActivityShop extends MainActivity {

	@Override
	protected String[] tabLabels() {
		return new String[] { "营业额", "我的爱心", "我的" };
	}

	@Override
	protected Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new YingYeEListFragment();
		case 1:
			return new ShopAiXinListFragment();
		default:
			return new UserFragment();
		}
	}
}
