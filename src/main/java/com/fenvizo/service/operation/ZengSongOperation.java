package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Gives peas to another user: amount ("shuliang"), pay password, the recipient's id ("userId2") and
 * the SMS code ("code"), which the server checks.
 * The response body is not read.
 */
public class ZengSongOperation extends BaseOperation {
	private String mNum = "";
	private String mPwd = "";
	private String mUserId2 = "";
	private String mCode = "";

	public ZengSongOperation(String num, String pwd, String userId2, String code) {
		this.mNum = num;
		this.mPwd = pwd;
		this.mUserId2 = userId2;
		this.mCode = code;
	}

	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=zengsong";
		mPostParams = new RequestParams();
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
		mPostParams.put("shuliang", mNum);
		mPostParams.put("pwd", mPwd);
		mPostParams.put("userId2", mUserId2);
		mPostParams.put("code", mCode);
	}

	@Override
	protected void didSucceed(JSONObject object) {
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
