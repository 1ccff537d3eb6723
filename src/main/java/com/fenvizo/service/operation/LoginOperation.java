/*
 * Sends the account type, phone and password to the login action and parses the reply into a User
 * kept in mUser. It then calls the activity if one is set, otherwise the fragment.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginOperation extends BaseOperation {
	private String mType = "";
	private String mPhone = "";
	/**
	 * Public, so a receiver can read back the password that was submitted.
	 */
	public String mPwd = "";
	public User mUser = null;

	public LoginOperation(String type, String phone, String pwd) {
		this.mType = type;
		this.mPhone = phone;
		this.mPwd = pwd;
	}

	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=login";
		mPostParams = new RequestParams();
		mPostParams.put("usertype",  mType);
		mPostParams.put("username", mPhone);
		mPostParams.put("userpwd", mPwd);
	}

	@Override
	protected void didSucceed(JSONObject object) {

		// Parsing here is not wrapped in try/catch, so didFail is never called from this method.
		// This method also does not call User.setCurrentUser; storing the logged-in user is left
		// to the receiver.
		mUser = JsonUtils.fromJson(object.toString(),User.class);
		if (mActivity != null) {
			mActivity.didSucceed(this);
		} else {
			mFragment.didSucceed(this);
		}

	}
}
