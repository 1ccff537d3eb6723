/*
 * Loads one page of Money records for the logged-in user from the zengsongList action, sending
 * only the user id and page number. didSucceed stores the parsed list and page count, then reports
 * to the first non-null receiver among activity, fragment and fragment-activity. A parsing
 * exception turns into didFail on that same receiver.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetZhiJuanListOperation extends BaseOperation {

	/**
	 * 支持我们的卷列表
	 */
	public List<Money> mList;
	public int mPage;
	public String mPageCount;
	public String mZongshu = "";

	public GetZhiJuanListOperation(int page) {
		this.mPage = page;
	}
	
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=zengsongList";
		mPostParams = new RequestParams();
		// Both userId and page are added only while a user is logged in.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// The page count stays a string. A missing list array leaves mList as it was, and
			// success is still reported.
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
