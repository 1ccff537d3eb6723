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
 * Home card 联盟: turnover per series, total turnover and registrations.
 * Values are shown as received; a null value shows empty. No clicks and no requests.
 */
@SuppressLint("ValidFragment")
public class HomeLMAixinFragment extends BaseFragment {

	private Home mHome;

	/**
	 * Android recreates fragments through this constructor; the figures come back from the
	 * arguments.
	 */
	public HomeLMAixinFragment() {
	}

	public HomeLMAixinFragment(Home home) {
		this.mHome = home;
		Bundle arguments = new Bundle();
		arguments.putSerializable("home", home);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHome = (Home) getArguments().getSerializable("home");
		mRootView = inflater.inflate(R.layout.home_lm_aixin, container, false);
		((TextView) mRootView.findViewById(R.id.tv_home_lm_aixin_yingyee1)).setText(mHome.getYingyee1());
		((TextView) mRootView.findViewById(R.id.tv_home_lm_aixin_yingyee2)).setText(mHome.getYingyee2());
		((TextView) mRootView.findViewById(R.id.tv_home_lm_aixin_yingyee3)).setText(mHome.getYingyee3());
		((TextView) mRootView.findViewById(R.id.tv_home_lm_aixin_yingyeezong)).setText(mHome.getYingyeezong());
		((TextView) mRootView.findViewById(R.id.tv_home_lm_aixin_zhucexinshi)).setText(mHome.getZhucexinshi());
		((TextView) mRootView.findViewById(R.id.tv_home_lm_aixin_zhuceshangjia)).setText(mHome.getZhuceshangjia());
		return mRootView;
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
