/*
 * Loads one page of Money entries from the myheartList action for the logged-in user. The request
 * is filtered by isadd and by the user's group id, sent as leixing. didSucceed stores the list,
 * the page count and zongshu, then tells the first non-null receiver, or calls didFail there if
 * parsing throws.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHeartListOperation extends BaseOperation {

	/**
	 * 心意积分列表
	 */
	public List<Money> mList;
	public int mPage;
	public String mPageCount; 
	public String mZongshu = "";
	/**
	 * Passed to the server as isadd unchanged.
	 */
	private String mIsAdd;

	public ShopHeartListOperation(int page,String isadd) {
		this.mPage = page;
		this.mIsAdd = isadd;
	}
	
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=myheartList";
		mPostParams = new RequestParams();
		// All four fields require a logged-in user. Without one, the request has no parameters.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
			mPostParams.put("isadd", mIsAdd);
			// leixing comes from the current user at the time the request is built, not from the
			// constructor. It therefore follows whoever is logged in then.
			mPostParams.put("leixing", User.getCurrentUser().getGroup_id());
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// pageCount and zongshu stay as text. If the list array is absent, mList is not
			// replaced.
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			mZongshu = JsonUtils.stringObject(result, "zongshu");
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
