package com.fenvizo.service.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FindPwdOperation extends BaseOperation {
	
	private String mType = "";
	private String mPhone = "";
	private String mPwd = "";

	
	
	public FindPwdOperation(String type, String phone, String pwd) {
		this.mType = type;
		this.mPhone = phone;
		this.mPwd = pwd;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=user_password_forget" ;                                       
		mPostParams = new RequestParams();                                                    
		mPostParams.put("type", mType);                                                  
		mPostParams.put("mobile", mPhone); 
		mPostParams.put("newpwd", mPwd); 
		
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
