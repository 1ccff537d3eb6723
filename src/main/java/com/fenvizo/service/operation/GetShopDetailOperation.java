/*
 * Fetches the profile for a caller-chosen id from the userInfo action and parses the reply into a
 * User held in mUser. initParams fills the inherited mSubUrl and mPostParams. didSucceed parses
 * the reply, then reports to exactly one receiver, checking mActivity, then mFragment, then
 * mFragmentAcitvity.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetShopDetailOperation extends BaseOperation {
	
	public User mUser = null;
	/**
	 * Sent as userId. The empty default is always replaced by whatever the constructor receives.
	 */
	private String mId = "";

	public GetShopDetailOperation(String id) {
		this.mId = id;
	}
	
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=userInfo";
		mPostParams = new RequestParams();
		// The id is added only while someone is logged in. With no current user the request
		// carries no userId at all.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", mId);
		}
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
			// Any exception thrown while parsing goes to the catch, which calls didFail on the
			// same receiver order instead of didSucceed.
			mUser = JsonUtils.fromJson(object.toString(), User.class);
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
