/*
 * Requests announcements with the class id fixed at "0", an optional kindergarten id and a limit
 * string, and parses the "items" array with the Advertisement model. Results go to the activity if
 * it is set, otherwise to the fragment; a fragment-activity caller gets no callback.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Advertisement;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAnnouncementOperation extends BaseOperation {

	public List<Advertisement> advertisementList;
	private String mClassId = "0", mKindergartenId;

	/**
	 * The constructor takes a plain String, so a LimitType has to be converted with getValue();
	 * for example LimitType.Latest gives "latest".
	 */
	public enum LimitType {
		Latest("latest"), All("all");

		private final String value;

		private LimitType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	private String mLimit;

	public GetAnnouncementOperation(String mLimit) {
		this.mLimit = mLimit;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/announcement/index";
		mPostParams = new RequestParams();
		mPostParams.put("classId", mClassId);
		if (mKindergartenId != null) {
			mPostParams.put("kindergartenId", mKindergartenId);
		}
		mPostParams.put("limit", mLimit);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		// 解析广告列表
		try {

			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");

			if (jsonArray != null) {
				advertisementList = Advertisement.fromJSONS(jsonArray.toString());
			}
			// 回调通知
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			}
		} catch (Exception e) {

			if (mActivity != null) {
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			}
		}
	}
}
