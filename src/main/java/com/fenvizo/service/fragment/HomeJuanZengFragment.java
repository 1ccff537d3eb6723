package com.fenvizo.service.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvizo.service.R;
import com.fenvizo.service.model.Home;
import com.fenvizo.service.operation.BaseOperation;

/**
 * Home card 捐赠: the donation total and yesterday's donation total.
 * Values are shown as received; a null value shows empty. No clicks and no requests.
 */
@SuppressLint("ValidFragment")
public class HomeJuanZengFragment extends BaseFragment {

	private Home mHome;

	/**
	 * Android recreates fragments through this constructor; the figures come back from the
	 * arguments.
	 */
	public HomeJuanZengFragment() {
	}

	public HomeJuanZengFragment(Home home) {
		this.mHome = home;
		Bundle arguments = new Bundle();
		arguments.putSerializable("home", home);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHome = (Home) getArguments().getSerializable("home");
		mRootView = inflater.inflate(R.layout.home_juanzeng, container, false);
		((TextView) mRootView.findViewById(R.id.tv_home_juanzeng_juanzengzonge)).setText(mHome.getJuanzengzonge());
		((TextView) mRootView.findViewById(R.id.tv_home_juanzeng_zuorijuanzengzonge)).setText(mHome.getZuorijuanzengzonge());
		return mRootView;
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
