/*
 * Posts the logged-in user's id to the zuorijili action and parses the whole response object into
 * a Money, which the host reads from mMoney once notified. The host is chosen in a fixed order:
 * activity first, then fragment, and the fragment activity only when both are null.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Yesterday's pea rewards of the logged-in user: dou (total) and dou1..dou3 (per series).
 */
public class YesterDayJiLiOperation extends BaseOperation {

	public Money mMoney = null;

	public YesterDayJiLiOperation() {
	}

	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=zuorijili";
		mPostParams = new RequestParams();
		// With nobody logged in, no userId is sent.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
			// Filled before any host is notified.
			mMoney = JsonUtils.fromJson(object.toString(), Money.class);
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
