package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenvizo.service.R;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.fragment.ServiceConsumeFragment;
import com.fenvizo.service.fragment.ShopFragment;
import com.fenvizo.service.fragment.UserFragment;
import com.fenvizo.service.operation.BaseOperation;

import de.greenrobot.event.EventBus;

/**
 * Main screen of an angel (group 1): shops, public-welfare consumption and the user tab.
 * A tab's fragment is added on its first selection and only shown or hidden after that, so its
 * cached view stays alive. Finishes on the "main" event (logout).
 */
public class MainActivity extends BaseFragmentAcitvity {

	private TextView[] mTvTabs = new TextView[3];
	private Fragment[] mFragments = new Fragment[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabs);
		EventBus.getDefault().register(this);
		mTvTabs[0] = (TextView) findViewById(R.id.tv_main_tab_one);
		mTvTabs[1] = (TextView) findViewById(R.id.tv_main_tab_two);
		mTvTabs[2] = (TextView) findViewById(R.id.tv_main_tab_three);
		String[] labels = tabLabels();
		for (int i = 0; i < mTvTabs.length; i++) {
			mTvTabs[i].setText(labels[i]);
			mTvTabs[i].setOnClickListener(this);
			// A recreated screen gets its tabs back from the manager.
			mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
		}
		selectTab(0);
	}

	/** The labels of the three tabs; MainActivityShop and MainActivityHHR give their own. */
	protected String[] tabLabels() {
		return new String[] { "商家", "公益消费", "我的" };
	}

	protected Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new ShopFragment();
		case 1:
			return new ServiceConsumeFragment();
		default:
			return new UserFragment();
		}
	}

	private void selectTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (i == index) {
				if (mFragments[i] == null) {
					mFragments[i] = newTab(i);
					ft.add(R.id.flyt_main_content, mFragments[i], "tab" + i);
				} else {
					ft.show(mFragments[i]);
				}
				mTvTabs[i].setTextColor(getResources().getColor(R.color.colorPrimary));
			} else {
				if (mFragments[i] != null) {
					ft.hide(mFragments[i]);
				}
				mTvTabs[i].setTextColor(getResources().getColor(R.color.black1));
			}
		}
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_main_tab_one:
			selectTab(0);
			break;
		case R.id.tv_main_tab_two:
			selectTab(1);
			break;
		case R.id.tv_main_tab_three:
			selectTab(2);
			break;
		}
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}

	public void onEventMainThread(String t) {
		if (Type.MAIN.getValue().equals(t)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
