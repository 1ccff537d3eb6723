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
 * Home card 爱心: the total and remaining hearts.
 * Values are shown as received; a null value shows empty. No clicks and no requests.
 */
@SuppressLint("ValidFragment")
public class HomeAixinFragment extends BaseFragment {

	private Home mHome;

	/**
	 * Android recreates fragments through this constructor; the figures come back from the
	 * arguments.
	 */
	public HomeAixinFragment() {
	}

	public HomeAixinFragment(Home home) {
		this.mHome = home;
		Bundle arguments = new Bundle();
		arguments.putSerializable("home", home);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHome = (Home) getArguments().getSerializable("home");
		mRootView = inflater.inflate(R.layout.home_aixin, container, false);
		((TextView) mRootView.findViewById(R.id.tv_home_aixin_aixinzongshu)).setText(mHome.getAixinzongshu());
		((TextView) mRootView.findViewById(R.id.tv_home_aixin_shengyuaixin)).setText(mHome.getShengyuaixin());
		return mRootView;
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
