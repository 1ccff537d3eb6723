/*
 * Posts a new bank-card record for the signed-in user and reports the result to whichever screen
 * started the request. initParams builds the form from the four constructor values and the current
 * user's id. didSucceed runs only after BaseOperation has seen a status of "1" in the reply.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class AddBankOperation extends BaseOperation {

	private String mBankName = "";
	private String mBankNum = "";
	private String mUserName = "";
	private String mAddress = "";
	
	
 
	public AddBankOperation(String bankName,String bankNum,String userName,String address) {
		this.mBankName = bankName;
		this.mBankNum = bankNum;
		this.mUserName = userName;
		this.mAddress = address;
	}



	@Override
	protected void initParams() {
		// The action is carried in the query string, and BaseOperation appends this path to its
		// base address unchanged.
		mSubUrl = "/App/order.ashx?action=addBank";
		mPostParams = new RequestParams();
		// With no current user the request is still sent, just without a userId field.
		if (User.getCurrentUser() != null) {
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("kaihuhang", mBankName);
		mPostParams.put("kaihuming", mUserName);
		mPostParams.put("kahao", mBankNum);
		mPostParams.put("kaihudizhi", mAddress);
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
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
