/*
 * Fetches one page of Money records for the current user from the tixianList action, filtered by
 * status and riqi. The reply's pageCount fills mPageCount and its "list" array fills mList. Then
 * mActivity if set, else mFragment if set, else mFragmentAcitvity gets didSucceed, or didFail if
 * parsing or the callback throws.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHuiGouListOperation extends BaseOperation
{
	public List<Money> mList;
	public int mPage;
	public String mPageCount;
	private String mStatus = "";
	private String mDate = "";

	/**
	 * The argument order is date, status, page, unlike GetConsumeListOperation and
	 * GetHeartListOperation, which take page first.
	 */
	public GetHuiGouListOperation(String date, String status, int page)
	{
		mPage = page;
		mDate = date;
		mStatus = status;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/order.ashx?action=tixianList";
		mPostParams = new RequestParams();
		if (User.getCurrentUser() != null)
		{
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
			// status and riqi are posted even when empty, so an empty value reaches the server
			// rather than being left out.
			mPostParams.put("status", mStatus);
			mPostParams.put("riqi", mDate);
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
