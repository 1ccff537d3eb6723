/*
 * Fetches one page of Shop records for the current user from the my_turnover action, with optional
 * riqi and bili filters. The reply's "zongshu" and "pageCount" values land in mZongShu and
 * mPageCount, and the "list" array lands in mList. After that, mActivity if set, else mFragment if
 * set, else mFragmentAcitvity is notified.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Shop;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHHRShopListOperation extends BaseOperation
{
	public List<Shop> mList;
	public String mPageCount;
	public String mZongShu = "";
	public int mPage;
	private String mDate;
	private String mBiLi;

	public GetHHRShopListOperation(int page, String date, String bili)
	{
		mPage = page;
		mDate = date;
		mBiLi = bili;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/user.ashx?action=my_turnover";
		mPostParams = new RequestParams();
		// No current user means no fields at all, not even page.
		if (User.getCurrentUser() != null)
		{
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
			// Each filter is sent only when non-empty. With date "" and bili "1", the request
			// carries userId, page and bili but no riqi.
			if (!mDate.equals(""))
			{
				mPostParams.put("riqi", mDate);
			}
			if (!mBiLi.equals(""))
			{
				mPostParams.put("bili", mBiLi);
			}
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
				mList = Shop.fromJSONS(array.toString());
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
