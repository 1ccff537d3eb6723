/*
 * Sends the logged-in user's id, the amount and the pay password to the zhijuan action. The amount
 * is passed on as the caller's string without checks.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Donates peas: amount ("shuliang") and pay password. The response body is not read.
 */
public class ZhijuanOperation extends BaseOperation {
	private String mNum = "";
	private String mPwd = "";

	public ZhijuanOperation(String num, String pwd) {
		this.mNum = num;
		this.mPwd = pwd;
	}

	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=zhijuan";
		mPostParams = new RequestParams();
		// userId is left out when nobody is logged in.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("shuliang", mNum);
		mPostParams.put("pwd", mPwd);
	}

	@Override
	protected void didSucceed(JSONObject object) {
		// Every response that reaches this method counts as success. An exception thrown by the
		// host's didSucceed is caught and turned into didFail on the same host, chosen in the same
		// activity, fragment, fragment-activity order.
		try {
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			if (mActivity != null) {
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}

	}
}
