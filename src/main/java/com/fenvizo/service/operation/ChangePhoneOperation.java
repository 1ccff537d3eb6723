/*
 * Confirms a phone-number change by posting the new number, the codes sent to the new and old
 * numbers, and the current user id. A status "1" reply goes to the activity if one is set,
 * otherwise to the fragment.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangePhoneOperation extends BaseOperation {

	/**
	 * Public, so the submitted number can be read back from the operation object in the success
	 * callback.
	 */
	public String mPhone = "";
	/**
	 * Hides BaseOperation's int mCode within this class.
	 */
	private String mCode = "";
	private String mOldCode = "";
	
	/**
	 *  手机认证确认修改
	 * @param phone 修改的手机号码
	 * @param code 新号码收到的验证码
	 * @param oldCode 原号码收到的验证码
	 */
	public ChangePhoneOperation(String phone, String code, String oldCode) {
		this.mPhone = phone;
		this.mCode = code;
		this.mOldCode = oldCode;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=user_mobile_edit";
		mPostParams = new RequestParams();
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("mobile", mPhone);
		mPostParams.put("code", mCode);
		mPostParams.put("oldCode", mOldCode);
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
