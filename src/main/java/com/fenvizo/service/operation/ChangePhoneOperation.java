package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangePhoneOperation extends BaseOperation {

	public String mPhone = "";
	
	/**
	 *  手机认证确认修改
	 * @param phone 修改的手机号码
	 */
	public ChangePhoneOperation(String phone) {
		this.mPhone = phone;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=user_mobile_edit";
		mPostParams = new RequestParams();
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("mobile", mPhone);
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
