/*
 * Builds an album-list request in which createdAt and name are optional; each is added to the form
 * only when it is non-null, so passing null leaves that filter out.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetAlbumListOperation extends BaseOperation {

	private String mName;

	private String mCreatedAt;

	public GetAlbumListOperation(String createdAt, String name) {
		this.mCreatedAt = createdAt;
		this.mName = name;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/album/index";
		mPostParams = new RequestParams();
		User.getCurrentUser();
		if (mCreatedAt != null) {
			mPostParams.put("createdAt", mCreatedAt);
		}
		if (mName != null) {
			mPostParams.put("name", mName);
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {

	}

}
