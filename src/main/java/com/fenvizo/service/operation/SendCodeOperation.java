/*
 * Asks the message service to send a code to a phone, using an action name the caller supplies as
 * mark. On success it stores the reply's msg field in mCode for the receiver to read.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SendCodeOperation extends BaseOperation {
	private String mMark = "";
	private String mType = "";
	private String mPhone = "";
	public String mCode = "";

	public SendCodeOperation(String mark, String phone, String type) {
		this.mMark = mark;
		this.mType = type;
		this.mPhone = phone;
	}

	protected void initParams() {
		// mark is appended as given, so a mark of "reg" yields "/App/message.ashx?action=reg".
		mSubUrl = "/App/message.ashx?action=" + mMark;
		mPostParams = new RequestParams();
		mPostParams.put("mobile", mPhone);
		// type must not be null, because equals is called on it. An empty string leaves the type
		// field out of the request.
		if (!mType.equals("")) {
			mPostParams.put("type", mType);
		}
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
			// mCode holds whatever the msg field contains. A receiver can compare it against the
			// code the user types.
			mCode = JsonUtils.stringObject(object, "msg");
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
