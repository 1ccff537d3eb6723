/*
 * Reloads the logged-in user's own profile from the userInfo action. On success it replaces the
 * global current User with the parsed one, then notifies the first non-null receiver among
 * activity, fragment and fragment-activity.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetUserInfoOperation extends BaseOperation {
	
	public User mUser = null;

	public GetUserInfoOperation() {
	}
	
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=userInfo";
		mPostParams = new RequestParams();
		// Without a current user, no userId is sent.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
			mUser = JsonUtils.fromJson(object.toString(), User.class);
			// The global user is replaced before any receiver runs, so a receiver's didSucceed
			// already sees the new data through User.getCurrentUser().
			User.setCurrentUser(mUser);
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
