package com.fenvizo.service.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Registers a user. The response body is not read; success means only that the request returned.
 */
public class RegisterOperation extends BaseOperation {
	private String mReferrer = "";
	private String mType = "";
	private String mPhone = "";
	private String mUserName = "";
	private String mPwd = "";
	private String mCode = "";

	/**
	 * The parameter order is referrer, type, phone, name, password, SMS code. Swapping two strings
	 * here still compiles.
	 */
	public RegisterOperation(String referrer, String type, String phone,
			String usename, String pwd, String code) {
		this.mReferrer = referrer;
		this.mType = type;
		this.mPhone = phone;
		this.mUserName = usename;
		this.mPwd = pwd;
		this.mCode = code;
	}

	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=regist";
		mPostParams = new RequestParams();
		mPostParams.put("type", mType);
		mPostParams.put("referrer", mReferrer);
		mPostParams.put("mobile", mPhone);
		mPostParams.put("userName", mUserName);
		mPostParams.put("password", mPwd);
		// The server checks the SMS code it sent to this phone.
		mPostParams.put("code", mCode);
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
