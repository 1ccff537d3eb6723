/*
 * Fetches one page of the current user's order records from the user endpoint, filtered by the
 * type given to the constructor and sent as "bili". The reply's pageCount and "list" array fill
 * mPageCount and mList, which the notified receiver reads from this operation. Any exception while
 * parsing or notifying routes to didFail on the same receiver.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConsumeListOperation extends BaseOperation
{
	public List<Money> mList;
	public int mPage;
	public String mPageCount;
	private String mType = "";

	public GetConsumeListOperation(int page, String type)
	{
		mPage = page;
		mType = type;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/user.ashx?action=myorder";
		mPostParams = new RequestParams();
		if (User.getCurrentUser() != null)
		{
			mPostParams.put("userId", User.getCurrentUser().getId());
			// The page number is sent as text, so page 3 becomes "3". All three fields are skipped
			// when there is no current user.
			mPostParams.put("page", String.valueOf(mPage));
			mPostParams.put("bili", mType);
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
				mList = Money.fromJSONS(array.toString());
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
