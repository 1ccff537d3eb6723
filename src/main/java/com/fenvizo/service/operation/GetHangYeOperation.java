/*
 * Loads a list from the huoquhangye action with no parameters and parses its "list" array with
 * City.fromJSONS into mHangYeList. It then notifies mActivity if set, otherwise mFragment.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.City;
import com.fenvizo.service.tools.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHangYeOperation extends BaseOperation {
    public List<City> mHangYeList;

    @Override
    protected void initParams() {
        mSubUrl = "/App/order.ashx?action=huoquhangye";
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            JSONArray array = JsonUtils.jsonArray(result, "list");
            if (array != null) {
                // Entries are parsed with the City model, so a change to City.fromJSONS changes
                // this list as well.
                mHangYeList = City.fromJSONS(array.toString());
            }
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else {
                mFragment.didSucceed(this);
            }
        } catch (Exception e) {
            if (mActivity != null) {
                mActivity.didFail();
            } else {
                mFragment.didFail();
            }
        }
    }
}
