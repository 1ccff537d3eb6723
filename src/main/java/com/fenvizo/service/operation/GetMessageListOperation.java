/*
 * Fetches one page of messages for the current user from the news endpoint's geren action,
 * filtered by the constructor's type. The reply's pageCount goes to mPageCount and the parsed
 * "list" array to mMessageList. After that, mActivity if set, else mFragment if set, else
 * mFragmentAcitvity receives didSucceed, or didFail on any exception.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Message;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMessageListOperation extends BaseOperation
{
	public List<Message> mMessageList;
	public String mPageCount;
	private String mMoshi = "";
	public int mPage;
	private String mType;

	public GetMessageListOperation(int page, String type)
	{
		mPage = page;
		mType = type;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/news.ashx?action=geren";
		mPostParams = new RequestParams();
		if (User.getCurrentUser() != null)
		{
			// Unlike the other user-scoped requests, this one identifies the user by user name,
			// not id.
			mPostParams.put("userName", User.getCurrentUser().getUser_name());
			// Page 2 is posted as "2"; type is sent as given, even when empty.
			mPostParams.put("page", String.valueOf(mPage));
			mPostParams.put("type", mType);
		}
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			JSONArray array = JsonUtils.jsonArray(result, "list");
			if (array != null)
			{
				mMessageList = Message.fromJSONS(array.toString());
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
