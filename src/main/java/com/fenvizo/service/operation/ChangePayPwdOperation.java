/*
 * Changes the payment password by posting the old and new values, the SMS code from the
 * constructor and the current user's id. A status "1" reply is reported to the starting activity,
 * or otherwise the fragment.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangePayPwdOperation extends BaseOperation {

	private String Old = "";
	private String mNew = "";
	/**
	 * Hides BaseOperation's public int mCode, so inside this class mCode refers to this String and
	 * not to the inherited status code.
	 */
	private String mCode = "";
	
	/**
	 * 修改支付密码
	 * @param old 旧密码 
	 * @param news 新密码
	 * @param code 短信验证码
	 */
	public ChangePayPwdOperation(String old, String news, String code) {
		this.Old = old;
		this.mNew = news;
		this.mCode = code;
	}
	
	@Override
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=user_password_edit2";
		mPostParams = new RequestParams();
		// 判断是否存在用户
		if (User.getCurrentUser() != null) {
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("oldpassword", Old);
		mPostParams.put("password", mNew);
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
