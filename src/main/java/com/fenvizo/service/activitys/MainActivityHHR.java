package com.fenvizo.service.activitys;

import android.support.v4.app.Fragment;

import com.fenvizo.service.fragment.HHRListFragment;
import com.fenvizo.service.fragment.HHRShopFragment;
import com.fenvizo.service.fragment.UserFragment;

/**
 * Main screen of a partner (groups 3 to 7): shops, partners and the user tab.
 */
public class MainActivityHHR extends MainActivity {

	@Override
	protected String[] tabLabels() {
		return new String[] { "商家", "合伙人", "我的" };
	}

	@Override
	protected Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new HHRShopFragment();
		case 1:
			return new HHRListFragment();
		default:
			return new UserFragment();
		}
	}
}
