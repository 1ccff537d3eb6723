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
 * Home card 昨日: hearts exchanged yesterday and the price per series.
 * Values are shown as received; a null value shows empty. No clicks and no requests.
 */
@SuppressLint("ValidFragment")
public class HomeYesterDayFragment extends BaseFragment {

	private Home mHome;

	/**
	 * Android recreates fragments through this constructor; the figures come back from the
	 * arguments.
	 */
	public HomeYesterDayFragment() {
	}

	public HomeYesterDayFragment(Home home) {
		this.mHome = home;
		Bundle arguments = new Bundle();
		arguments.putSerializable("home", home);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHome = (Home) getArguments().getSerializable("home");
		mRootView = inflater.inflate(R.layout.home_yesterday, container, false);
		((TextView) mRootView.findViewById(R.id.tv_home_yesterday_zuoriduihuanaixin)).setText(mHome.getZuoriduihuanaixin());
		((TextView) mRootView.findViewById(R.id.tv_home_yesterday_jiage1)).setText(mHome.getJiage1());
		((TextView) mRootView.findViewById(R.id.tv_home_yesterday_jiage2)).setText(mHome.getJiage2());
		((TextView) mRootView.findViewById(R.id.tv_home_yesterday_jiage3)).setText(mHome.getJiage3());
		return mRootView;
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
