/*
 * Fetches one page of Record entries for the current user from the huozengList action. The reply's
 * pageCount and "zongshu" strings go to mPageCount and mZongshu, and its "list" array goes to
 * mRecordList. The operation then passes itself through didSucceed to mActivity if set, else
 * mFragment if set, else mFragmentAcitvity. Any exception while parsing or notifying results in
 * didFail on that receiver instead.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.Record;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHuoZengListOperation extends BaseOperation {
    public String mPageCount;
    public List<Record> mRecordList;
    public int mPage;
    public String mZongshu = "";

    public GetHuoZengListOperation(int page) {
        mPage = page;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/App/order.ashx?action=huozengList";
        mPostParams = new RequestParams();
        // Without a current user, neither userId nor page is sent.
        if (User.getCurrentUser() != null) {
            mPostParams.put("userId", User.getCurrentUser().getId());
            mPostParams.put("page", String.valueOf(mPage));
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            mPageCount = JsonUtils.stringObject(result, "pageCount");
            mZongshu = JsonUtils.stringObject(result, "zongshu");
            JSONArray array = JsonUtils.jsonArray(result, "list");
            // When no array comes back, mRecordList keeps its previous value, which is null on a
            // fresh instance, and success is still reported.
            if (array != null) {
                mRecordList = Record.fromJSONS(array.toString());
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
