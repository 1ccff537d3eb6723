/*
 * Fetches one page of Shop records for the current user from the bus_turnover action, with the
 * same optional riqi and bili filters as the my_turnover request. The parsed "list" goes to mList
 * and pageCount to mPageCount. Then mActivity if set, else mFragment if set, else
 * mFragmentAcitvity is notified, or told of failure if anything throws.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Shop;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHHRShopYYEListOperation extends BaseOperation
{
	public List<Shop> mList;
	public String mPageCount;
	public String mZongShu = "";
	public int mPage;
	private String mDate;
	private String mBiLi;

	public GetHHRShopYYEListOperation(int page, String date, String bili)
	{
		mPage = page;
		mDate = date;
		mBiLi = bili;
	}

	@Override
	protected void initParams()
	{
		mSubUrl = "/App/user.ashx?action=bus_turnover";
		mPostParams = new RequestParams();
		if (User.getCurrentUser() != null)
		{
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
			if (!mDate.equals(""))
			{
				mPostParams.put("riqi", mDate);
			}
			// Filters are omitted when empty, so passing "" for both sends only userId and page.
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
			// The total is read from the "zonge" key here, not "zongshu", yet it is stored in the
			// same-named mZongShu field.
			mZongShu = JsonUtils.stringObject(result, "zonge");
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
