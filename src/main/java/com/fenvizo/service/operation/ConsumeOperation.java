/*
 * Fetches one day's money summary for the given date, sending no user id. The whole reply is
 * mapped into a Money object before the caller is notified.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ConsumeOperation extends BaseOperation {

	
	private String mDate = "";

	public Money mMoney = null;
	
	/**
	 * 获取某一天的交易记录
	 * 
	 * @param date 日期
	 */
	public ConsumeOperation(String date) {
		this.mDate = date;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=jirijilu";
		mPostParams = new RequestParams();
		mPostParams.put("riqi", mDate);
	}

	@Override
	protected void didSucceed(JSONObject object) {
		
		// The full reply object, including status and msg, goes to the mapper, not just a nested
		// field.
		mMoney = JsonUtils.fromJson(object.toString(), Money.class);
		if (mActivity != null) {
			mActivity.didSucceed(this);
		} else {
			mFragment.didSucceed(this);
		}
	}

}
