/*
 * Loads one page of Money records for the logged-in user from the zengsongList action on
 * order.ashx, filtered by a date string sent as riqi. The constructor stores page and date, and
 * initParams sends them with the user id. didSucceed keeps the page count and list, then reports
 * to the first non-null receiver.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetZengSongListOperation extends BaseOperation {

	/**
	 * 我的赠送 列表
	 */
	public List<Money> mList;
	public int mPage;
	private String mDate = "";
	public String mPageCount;

	public GetZengSongListOperation(int page,String date) {
		this.mPage = page;
		this.mDate = date;
	}
	
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=zengsongList";
		mPostParams = new RequestParams();
		// userId, riqi and page are all sent only while a user is logged in. Otherwise the request
		// carries none of them.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("riqi", mDate);
			mPostParams.put("page", String.valueOf(mPage));
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// pageCount is stored as text. If the reply lacks a list array, mList keeps its old
			// value, yet didSucceed is still called.
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			JSONArray array = JsonUtils.jsonArray(result, "list");
			if (array != null) {
				mList = Money.fromJSONS(array.toString());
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
