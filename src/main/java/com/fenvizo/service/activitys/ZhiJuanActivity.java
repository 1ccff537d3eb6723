/*
 * Lets the user donate part of their bean balance. onCreate shows the current balance and caches
 * it in mDou, and login checks the entered amount and pay password against it before sending a
 * ZhijuanOperation. didSucceed then clears the form and refetches user info, so the label and mDou
 * follow the new balance.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetUserInfoOperation;
import com.fenvizo.service.operation.ZhijuanOperation;
import com.fenvizo.service.tools.ClearEditText;
import com.fenvizo.service.tools.RegexUtils;

/**
 * 直捐
 * 
 */
public class ZhiJuanActivity extends BaseActivity {
	@Bind(R.id.et_juanzeng_num)
	ClearEditText mEtNum;
	@Bind(R.id.et_juanzeng_pay_pwd)
	ClearEditText mEtPwd;
	@Bind(R.id.tv_juanzeng_dou_num)
	TextView mTvNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhijuan);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("我要直捐");
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mTvRigthTitle.setText("直捐记录");
		mTvNum.setText(User.getCurrentUser().getDou() + "个");
		// mDou is the balance that login compares amounts against; it is refreshed only here and
		// after user info returns.
		mDou = Float.valueOf(User.getCurrentUser().getDou());
	}

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View view) {
		openActivity(ZhijuanListActivity.class);
	}

	private float mDou;

	@OnClick(R.id.btn_zhijuan_sure)
	public void login(View view) {
		hideKey();
		// Checks run in order and stop at the first failure. The format check comes before both
		// Float.valueOf calls, so parsing only sees text that RegexUtils.isMoney accepted. With a
		// balance of 10, entering 12.5 is rejected as over the limit.
		if (TextUtils.isEmpty(mEtNum.getText())) {
			mEtNum.setShakeAnimation();
			showShortToast(R.string.input_juanzeng_peas);
		} else if (!RegexUtils.isMoney(mEtNum.getText().toString())) {
			mEtNum.setShakeAnimation();
			showShortToast("输入天使豆数量有误,请重输入。");
		} else if (Float.valueOf(mEtNum.getText().toString()) == 0) {
			mEtNum.setShakeAnimation();
			showShortToast("数量不能为0");
		} else if (mDou <= 0) {
			showShortToast("天使豆数量不足");
		} else if (Float.valueOf(mEtNum.getText().toString()) > mDou) {
			mEtNum.setShakeAnimation();
			showShortToast("数量超额,请重新输入");
		} else if (TextUtils.isEmpty(mEtPwd.getText())) {
			mEtPwd.setShakeAnimation();
			showShortToast(R.string.input_pay_pwd);
		} else {
			waittingDialog();
			// The raw text of both fields is sent, not the parsed float.
			ZhijuanOperation operation = new ZhijuanOperation(mEtNum.getText()
					.toString(), mEtPwd.getText().toString());
			operation.startPostRequest(this);
		}
	}

	private void getUserInfo() {
		GetUserInfoOperation getMyPeasOperation = new GetUserInfoOperation();
		getMyPeasOperation.startPostRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		if (operation.getClass().equals(ZhijuanOperation.class)) {
			stopCusDialog();
			showShortToast("直捐成功");
			mEtNum.setText("");
			mEtPwd.setText("");
			getUserInfo();
		} else if (operation.getClass().equals(GetUserInfoOperation.class)) {
			mTvNum.setText(User.getCurrentUser().getDou() + "个");
			mDou = Float.valueOf(User.getCurrentUser().getDou());
		}
	}
}
