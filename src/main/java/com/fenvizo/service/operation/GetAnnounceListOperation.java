/*
 * Fetches one page of announcements, stores the page count and the parsed message list, and
 * notifies the activity, fragment or fragment activity, checked in that order.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Message;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAnnounceListOperation extends BaseOperation {

	public int mPage;
	public List<Message> mList;
	public String mPageCount;
	public String mZongshu = "";

	public GetAnnounceListOperation(int page) {
		this.mPage = page;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/news.ashx?action=gonggao";
		mPostParams = new RequestParams();
		// The page number is sent as a string, so page 3 becomes "3".
		mPostParams.put("page", String.valueOf(mPage));
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			JSONArray jsonArray = JsonUtils.jsonArray(result, "list"); 
			// If the reply has no "list" array, mList is left as it was and success is still
			// reported.
			if (jsonArray != null) {
				mList = Message.fromJSONS(jsonArray.toString());
			}
			// 回调通知
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// Any exception from parsing, or from the success callback itself, becomes a plain
			// didFail on the same caller.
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
