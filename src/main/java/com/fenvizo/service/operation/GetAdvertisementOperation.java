/*
 * Loads the advertisement list and hands it to the fragment that started the request; only
 * mFragment is ever notified, on success or on a parsing exception.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Advertisement;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAdvertisementOperation extends BaseOperation {

	public List<Advertisement> advertisementList;

	@Override
	protected void initParams() {
		mSubUrl = "/advertisement/index" ;
		mPostParams = new RequestParams();
	}

	@Override
	protected void didSucceed(JSONObject result) {
		// 解析广告列表
		try{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");

			// When "items" is missing, advertisementList keeps its previous value (null on a new
			// object) and success is still reported.
			if(jsonArray!=null){
				advertisementList = Advertisement.fromJSONS(jsonArray.toString());
			}
			mFragment.didSucceed(this);
		}catch(Exception e){
			mFragment.didFail();
		}
	}
}
