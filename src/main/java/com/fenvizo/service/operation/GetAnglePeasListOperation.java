/*
 * Requests one page of records for the signed-in user. The status code is chosen from the type
 * argument and the user's group, and the reply is parsed for page count, total and record list.
 * Results go to the activity, the fragment or the fragment activity, whichever is non-null first
 * in that order.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.Record;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAnglePeasListOperation extends BaseOperation {

	public int mPage;
	private String mType;
	private String mMoshi = "";
	public List<Record> mRecordList;
	public String mPageCount;
	public String mZongshu = "";
	
	public GetAnglePeasListOperation(int page, String type, String moshi) {
		this.mPage = page;
		this.mType = type;
		this.mMoshi = moshi;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=fafangjilu";
		mPostParams = new RequestParams();
		// With no signed-in user no parameters are added at all, so the request is sent with an
		// empty form.
		if(User.getCurrentUser() != null){
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("page", String.valueOf(mPage));
			mPostParams.put("moshi", mMoshi);
			
			// mType must be non-null. Type "1" maps the group: Type.ANGLE gives "1", Type.SHOP
			// gives "2", and any other group gives "3". Every other type sends "4", so type "2"
			// sends "4" whatever the group.
			if (mType.equals("1")) {
				if(User.getCurrentUser().getGroup_id().equals(Type.ANGLE.getValue())){
					mPostParams.put("status", "1");
				}else if(User.getCurrentUser().getGroup_id().equals(Type.SHOP.getValue())){
					mPostParams.put("status", "2");
				}else{
					mPostParams.put("status", "3");
				}
				
			} else {
				mPostParams.put("status", "4");
			}
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mPageCount = JsonUtils.stringObject(result, "pageCount");
			mZongshu = JsonUtils.stringObject(result, "zongshu");
			JSONArray jsonArray = JsonUtils.jsonArray(result, "list");
			// Without a "list" array, mRecordList keeps its earlier value while mPageCount and
			// mZongshu are still updated.
			if(jsonArray != null){
				mRecordList = Record.fromJSONS(jsonArray.toString());
			}
			// 回调通知
			if (mActivity != null) {
				mActivity.didSucceed(this);
			}else if(mFragment != null){
				mFragment.didSucceed(this);
			}else{
				mFragmentAcitvity.didSucceed(this);
			}
		} catch(Exception e) {
			if (mActivity != null) {
				mActivity.didFail();
			}else if(mFragment != null){
				mFragment.didFail();
			}else{
				mFragmentAcitvity.didFail();
			}
		}
	}
}
