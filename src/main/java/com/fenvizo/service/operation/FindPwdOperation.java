/*
 * Resets a forgotten password. It posts the type, phone number, new password and code given to the
 * constructor, and reports a status "1" reply to the starting activity or else the fragment.
 */
package com.fenvizo.service.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FindPwdOperation extends BaseOperation {
	
	private String mType = "";
	private String mPhone = "";
	private String mPwd = "";
	private String mCode = "";

	
	
	public FindPwdOperation(String type, String phone, String pwd, String code) {
		this.mType = type;
		this.mPhone = phone;
		this.mPwd = pwd;
		this.mCode = code;
	}

	@Override
	protected void initParams() {
		// No userId is sent and User.getCurrentUser() is never consulted, so this request does not
		// depend on a signed-in user.
		mSubUrl = "/App/user.ashx?action=user_password_forget" ;                                       
		mPostParams = new RequestParams();                                                    
		mPostParams.put("type", mType);                                                  
		mPostParams.put("mobile", mPhone); 
		mPostParams.put("newpwd", mPwd); 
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
