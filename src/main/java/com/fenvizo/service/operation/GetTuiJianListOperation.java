/*
 * Loads one page of Money records for the logged-in user from the recommend action, filtered by a
 * date string sent as riqi. initParams builds the request from the current user. didSucceed stores
 * the page count and list, then tells the first non-null receiver. If parsing throws, didFail is
 * called on that same receiver order.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTuiJianListOperation extends BaseOperation {

	/**
	 * 推荐明细列表
	 */
	public List<Money> mList;
	public int mPage;
	private String mDate = "";
	public String mPageCount;

	public GetTuiJianListOperation(int page,String date) {
		this.mPage = page;
		this.mDate = date;
	}
	
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=recommend";
		mPostParams = new RequestParams();
		// All three fields depend on a logged-in user. Without one, none of userId, riqi or page
		// is sent.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("riqi", mDate);
			mPostParams.put("page", String.valueOf(mPage));
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// The page count is kept as raw text. A reply without a list array leaves mList
			// unchanged but still counts as success.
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
