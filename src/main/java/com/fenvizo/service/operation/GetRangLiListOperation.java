/*
 * Fetches one page of Money records from the turnover action for the user id passed in, with
 * optional riqi and payment_status filters. Besides pageCount and the "list" array, it reads three
 * summary strings, yingyee, daijiaorangli and yijiaorangli, into public fields. It then notifies
 * mActivity if set, else mFragment if set, else mFragmentAcitvity. Any exception while parsing or
 * notifying turns into didFail on that receiver.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Money;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRangLiListOperation extends BaseOperation
{
	public List<Money> mList;
	public int mPage;
	public String mPageCount;
	public String mYingyee = "";
	public String mDaijiaorangli = "";
	public String mYijiaorangli = "";
	private String mDate = "";
	private String mStatus = "";
	private String mUserId = "";

	public GetRangLiListOperation(String userid, int page, String date, String status)
	{
		mPage = page;
		mDate = date;
		mStatus = status;
		mUserId = userid;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/user.ashx?action=turnover";
		mPostParams = new RequestParams();
		// The user id comes from the constructor rather than the current user, so these fields are
		// posted even when User.getCurrentUser() is null.
		mPostParams.put("userId", mUserId);
		mPostParams.put("page", String.valueOf(mPage));
		if (!mDate.equals(""))
		{
			mPostParams.put("riqi", mDate);
		}
		// An empty status omits payment_status, so "" means no status filter is sent.
		if (!mStatus.equals(""))
		{
			mPostParams.put("payment_status", mStatus);
		}
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			mYingyee = JsonUtils.stringObject(result, "yingyee");
			mDaijiaorangli = JsonUtils.stringObject(result, "daijiaorangli");
			mYijiaorangli = JsonUtils.stringObject(result, "yijiaorangli");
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
