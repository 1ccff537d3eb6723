/*
 * Fetches the bank list for the current user from the order endpoint and parses the reply's "list"
 * array into Bank objects held in mList. It then calls didSucceed with this operation on mActivity
 * if set, else mFragment if set, else mFragmentAcitvity, so the receiver can read mList. Any
 * exception while parsing or notifying calls didFail on that same receiver.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Bank;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBankListOperation extends BaseOperation
{
	public List<Bank> mList;
	@Override
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=BankList";
		mPostParams=new RequestParams();
		// With no current user the params stay empty, so no userId is sent.
		if (User.getCurrentUser()!=null) {
			mPostParams.put("userId", User.getCurrentUser().getId());
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			JSONArray array = JsonUtils.jsonArray(result, "list");
			if (array != null) {
				mList = Bank.fromJSONS(array.toString());
			}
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
