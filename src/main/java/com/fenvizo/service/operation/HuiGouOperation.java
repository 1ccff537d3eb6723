/*
 * Submits a tixian request carrying an amount, a password and a bank id for the logged-in user. On
 * success it only notifies the receiver; the reply body is not read.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class HuiGouOperation extends BaseOperation {
	private String mNum = "";
	private String mPwd = "";
	private String mBankId = "";

	public HuiGouOperation(String num, String pwd, String id) {
		this.mNum = num;
		this.mPwd = pwd;
		this.mBankId = id;
	}

	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=tixian";
		mPostParams = new RequestParams();
		// Only userId depends on a logged-in user. shuliang, pwd and bankId are always added.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("shuliang", mNum);
		mPostParams.put("pwd", mPwd);
		mPostParams.put("bankId", mBankId);
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
			// The JSON reply is ignored. The catch handles only exceptions thrown by the
			// receiver's own didSucceed.
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else {
				mFragment.didSucceed(this);
			}
		} catch (Exception e) {
			if (mActivity != null) {
				mActivity.didFail();
			} else {
				mFragment.didFail();
			}
		}

	}
}
