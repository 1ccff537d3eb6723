/*
 * Shows four separately inflated layouts as screens of a Rote3DView by passing them to
 * mRV.initScreens in the order login, register, user info, home. The inflated copies get no fields
 * or listeners attached. Network results go unused: didFail only toasts a non-null message and
 * didSucceed does nothing.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.Rote3DView;

import java.util.ArrayList;
import java.util.List;

public class ScrollActivity extends BaseActivity {

	@Bind(R.id.sc_view)
	Rote3DView mRV;

	private View login;
	private List<View> mViews;
	private View register;
	private View mInfo;
	private View mHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
		ButterKnife.bind(this);
		super.initBaseView();
		// Each layout is inflated without a parent, so the layout_ attributes on its root are not
		// applied at inflation.
		login = LayoutInflater.from(this).inflate(R.layout.login, null);
		register = LayoutInflater.from(this).inflate(R.layout.register, null);
		mInfo = LayoutInflater.from(this).inflate(R.layout.user_info, null);
		mHome = LayoutInflater.from(this).inflate(R.layout.fragment_home,null);
		mViews = new ArrayList<View>();
		mViews.add(login);
		mViews.add(register);
		mViews.add(mInfo);
		mViews.add(mHome);
		mRV.initScreens(mViews);
	}

	@Override
	public void didFail(String failMessage) {
		if(failMessage!=null){
			Toast.makeText(this, failMessage, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void didSucceed(BaseOperation operation) {
	}

}
