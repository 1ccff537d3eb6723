/*
 * Requests the full bank list from the order endpoint with no post parameters and turns the "list"
 * array into Bank objects held in mList. It then reports success or failure to mActivity if set,
 * else mFragment if set, else mFragmentAcitvity.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Bank;
import com.fenvizo.service.tools.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBankNameListOperation extends BaseOperation
{
	public List<Bank> mList;
	@Override
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=BankAll";
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			JSONArray array = JsonUtils.jsonArray(result, "list");
			// When no array comes back, mList keeps its earlier value and success is still
			// reported.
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
