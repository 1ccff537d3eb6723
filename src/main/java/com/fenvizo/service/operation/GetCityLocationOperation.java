/*
 * Loads a city list from the order endpoint with no parameters and stores the parsed "list" array
 * in mCityList before notifying the caller.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.City;
import com.fenvizo.service.tools.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityLocationOperation extends BaseOperation
{
	public List<City> mCityList;
	
	@Override
	protected void initParams()
	{
		mSubUrl="/App/order.ashx?action=huoqushi2";		
	}

	@Override
	protected void didSucceed(JSONObject result) 
	{

		try {
			JSONArray array=JsonUtils.jsonArray(result, "list");
			if (array!=null) {
				mCityList=City.fromJSONS(array.toString());
			}
	
			// Only two receivers are checked here, mActivity and then mFragment. A failure inside
			// the success callback also lands in the catch and calls didFail.
			if (mActivity!=null) {
				mActivity.didSucceed(this);
			}else {
				mFragment.didSucceed(this);
			}
				
		} catch (Exception e) {
			if (mActivity!=null) {
				mActivity.didFail();
			}else
			{
				mFragment.didFail();
			}
		}
		
		
	
	}
	
	
}
