/*
 * Submits an order for the given id and amount on behalf of the signed-in user, then notifies the
 * calling activity or fragment once the server replies with status "1".
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class BaodanOperation extends BaseOperation {

	private String mNum = "";
	private String mUserId = "";
	/**
	 * 
	 * @param id 新视id
	 * @param num 消费金额
	 */
	public BaodanOperation(String id, String num) {
		this.mNum = num;
		this.mUserId = id;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=submit";
		mPostParams = new RequestParams();
		// Every field, including both constructor values, is added only when a user is signed in;
		// otherwise the form is sent empty.
		if (User.getCurrentUser() != null) {
			mPostParams.put("maijiaId", User.getCurrentUser().getId());
			// Commas are stripped from the getBili value, so "1,000" is sent as "1000".
			String bili = User.getCurrentUser().getBili().replaceAll(",", "");
			mPostParams.put("bili", bili);
			mPostParams.put("xinshiid", mUserId);
			mPostParams.put("xiaofeijine", mNum);
			
		}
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
