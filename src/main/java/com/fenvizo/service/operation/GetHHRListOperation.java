/*
 * Fetches one page of users from the hehuorenList action, optionally limited to a group id. It
 * stores the parsed "list" in mList, along with the "zongshu" and "pageCount" strings from the
 * reply. It posts no user id. Then mActivity if set, else mFragment if set, else mFragmentAcitvity
 * is told of success or failure.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHHRListOperation extends BaseOperation
{
	public List<User> mList;
	public String mPageCount;
	public String mZongShu = "";
	public int mPage;
	private String mGroupId;

	public GetHHRListOperation(int page, String groupId)
	{
		mPage = page;
		mGroupId = groupId;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/user.ashx?action=hehuorenList";
		mPostParams = new RequestParams();
		mPostParams.put("page", String.valueOf(mPage));
		// An empty group id leaves group_id out of the request entirely; page is always sent.
		if (!mGroupId.equals(""))
		{
			mPostParams.put("group_id", mGroupId);
		}
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			mZongShu = JsonUtils.stringObject(result, "zongshu");
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			JSONArray array = JsonUtils.jsonArray(result, "list");
			if (array != null)
			{
				mList = User.fromJSONS(array.toString());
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
