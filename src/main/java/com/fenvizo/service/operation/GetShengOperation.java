/*
 * Loads the list from the huoqusheng action with no parameters and parses its "list" array into
 * mShengList as City objects. It then notifies mActivity if set, else mFragment; any exception
 * calls didFail on that same choice.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.City;
import com.fenvizo.service.tools.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShengOperation extends BaseOperation
{
	public List<City> mShengList;
	
	@Override
	protected void initParams()
	{
		mSubUrl="/App/order.ashx?action=huoqusheng";		
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try {
			JSONArray array=JsonUtils.jsonArray(result, "list");
			if (array!=null) {
				mShengList=City.fromJSONS(array.toString());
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
