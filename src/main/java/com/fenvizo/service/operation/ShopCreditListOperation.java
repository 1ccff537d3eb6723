/*
 * Loads one page of the BlackList action and parses its list into Shop objects. It also records
 * the page count and the zongshu value. didSucceed reports to the first non-null receiver among
 * activity, fragment and fragment-activity, or calls didFail there if parsing throws.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Shop;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCreditListOperation extends BaseOperation {

	/**
	 * 黑名单列表
	 */
	public List<Shop> mList;
	public int mPage;
	public String mPageCount;
	public String mZongshu = "";

	public ShopCreditListOperation(int page) {
		this.mPage = page;
	}
	
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=BlackList";
		mPostParams = new RequestParams();
		// Only the page number is sent. The request needs no logged-in user and carries no userId.
		mPostParams.put("page", String.valueOf(mPage));
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			// Both pageCount and zongshu are kept as strings. A missing list array leaves mList as
			// it was, and success is still reported.
			mZongshu = JsonUtils.stringObject(result, "zongshu");
			JSONArray array = JsonUtils.jsonArray(result, "list");
			if (array != null) {
				mList = Shop.fromJSONS(array.toString());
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
