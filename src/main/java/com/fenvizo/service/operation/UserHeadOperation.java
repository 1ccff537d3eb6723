/*
 * Uploads a new avatar image for the logged-in user to the user_touxiang action. On success
 * mPicture is overwritten with the touxiang value from the reply, so the same field holds the
 * local path before the call and the server's value after it.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class UserHeadOperation extends BaseOperation {
	public String mPicture = "";
	 
	public User mUser = null;

	public UserHeadOperation(String picture) {
		this.mPicture = picture;
	}

	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=user_touxiang";
		mPostParams = new RequestParams();
		// Neither the userId nor the picture is sent unless a user is logged in.
		if(User.getCurrentUser() != null){ 
			mPostParams.put("userId", User.getCurrentUser().getId());
			try {
				// A missing file only prints a stack trace, and the request is sent with the
				// userId alone.
				mPostParams.put("picture", new File(mPicture));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}		
		}
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try { 
			// mPicture now holds the touxiang string read from the reply.
			mPicture =  JsonUtils.stringObject(object,"touxiang");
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
