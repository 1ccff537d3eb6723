/*
 * Posts a paged shop search, filtered by keyword, city, coordinates and type, to the
 * shaixuanshangjia action. It keeps the parsed shops in mList and the page count in mPageCount.
 * The constructor stores the filters, and initParams turns them into POST fields. didSucceed fills
 * the results before reporting to the first non-null receiver among activity, fragment and
 * fragment-activity.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Shop;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShopListOperation extends BaseOperation {

	/**
	 * 商家列表
	 */
	public List<Shop> mList;
	public int mPage;
	private double mLat;
	private double mLng;
	private String mType;
	public String mPageCount;

	public GetShopListOperation(String key, String city, double lat, double lng, int page,
			String type) {
		this.mLat = lat;
		this.mLng = lng;
		this.mPage = page;
		this.mType = type;
		this.mKey= key;
		this.mCity= city;
	}

	public String mKey;
	public String mCity;
	
	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=shaixuanshangjia";
		mPostParams = new RequestParams();
		// The page goes as text, so page 2 is sent as "2". Lat and Lng are handed to RequestParams
		// as doubles.
		mPostParams.put("page", String.valueOf(mPage));
		mPostParams.put("Lat", mLat);
		mPostParams.put("Lng", mLng);
		// No logged-in user is checked here, so the search is built the same way whether or not
		// anyone is signed in.
		mPostParams.put("shi", mCity);
		mPostParams.put("keywords", mKey);
		mPostParams.put("type", mType);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// pageCount stays a String as returned by the helper. Callers must parse it before
			// comparing it with mPage.
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			JSONArray array = JsonUtils.jsonArray(result, "list");
			// When the reply has no list array, mList keeps its previous value (null on a new
			// instance), and success is still reported.
			if (array != null) {
				mList = Shop.fromJSONS(array.toString());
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
