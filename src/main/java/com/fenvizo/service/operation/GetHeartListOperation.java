/*
 * Fetches one page of Record entries for the current user from the myheartList action, with the
 * constructor's type sent as "bili". The reply's pageCount and "zongshu" strings fill mPageCount
 * and mZongshu, and the "list" array fills mRecordList. Then mActivity if set, else mFragment if
 * set, else mFragmentAcitvity is told of success; any exception reports failure instead.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Record;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHeartListOperation extends BaseOperation
{

	public List<Record> mRecordList;
	public String mPageCount;
	public String mZongshu = "";
	public int mPage;
	private String mType;

	public GetHeartListOperation(int page, String type)
	{
		mPage = page;
		mType = type;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/user.ashx?action=myheartList";
		mPostParams = new RequestParams();
		if (User.getCurrentUser() != null)
		{
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
			// bili is sent even when the type is empty, unlike the turnover requests, which skip
			// empty filters.
			mPostParams.put("bili", mType);
		}
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			mZongshu = JsonUtils.stringObject(result, "zongshu");
			JSONArray array = JsonUtils.jsonArray(result, "list");
			if (array != null)
			{
				mRecordList = Record.fromJSONS(array.toString());
			}
			if (mActivity != null)
			{
				mActivity.didSucceed(this);
			} else if (mFragment != null)
			{
				mFragment.didSucceed(this);
			} else
			{
				mFragmentAcitvity.didSucceed(this);
			}

		} catch (Exception e)
		{
			if (mActivity != null)
			{
				mActivity.didFail();
			} else if (mFragment != null)
			{
				mFragment.didFail();
			} else
			{
				mFragmentAcitvity.didFail();
			}
		}
	}
}
