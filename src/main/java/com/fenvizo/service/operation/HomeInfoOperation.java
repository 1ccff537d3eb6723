/*
 * Calls the shouyexinxi action and parses the whole reply into a Home object kept in mHome. It
 * then reports to the activity if one is set, otherwise to the fragment.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Home;
import com.fenvizo.service.tools.JsonUtils;

import org.json.JSONObject;

public class HomeInfoOperation extends BaseOperation {
	
	/**
	 *  首页信息
	 */
	public Home mHome = null;

	public HomeInfoOperation() {
	}
	
	protected void initParams() {
		// Only the sub-URL is set. This class adds no POST parameters of its own.
		mSubUrl = "/App/order.ashx?action=shouyexinxi";
	}

	

	@Override
	protected void didSucceed(JSONObject object) {
		try {
			mHome = JsonUtils.fromJson(object.toString(), Home.class);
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
