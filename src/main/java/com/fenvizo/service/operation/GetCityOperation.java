/*
 * Loads the cities for the id given to the constructor, posting it as "sheng". It parses the
 * "list" array into mCityList and notifies mActivity if set, else mFragment.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.City;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityOperation extends BaseOperation
{
	public List<City> mCityList;
	/**
	 * Defaults to an empty string, but the constructor always overwrites it with the caller's id.
	 */
	private String mId="";
	
	public GetCityOperation(String id){mId=id;}
	
	@Override
	protected void initParams()
	{
		mSubUrl="/App/order.ashx?action=huoqushi";
		mPostParams=new RequestParams();
		mPostParams.put("sheng", mId);
		
	}

	@Override
	protected void didSucceed(JSONObject result) 
	{
		try {
			JSONArray array=JsonUtils.jsonArray(result, "list");
			if (array!=null) {
				mCityList=City.fromJSONS(array.toString());
			}
			if (mActivity!=null) {
				mActivity.didSucceed(this);
			}else {
				mFragment.didSucceed(this);
			}
			
		} catch (Exception e) {
			if (mActivity!=null) {
				mActivity.didFail();
			}else {
				mFragment.didFail();
			}
		}

	}
	
	
}
