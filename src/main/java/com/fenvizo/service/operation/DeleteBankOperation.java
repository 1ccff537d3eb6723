/*
 * Deletes one bank record by its id with no user id attached. A status "1" reply is passed to the
 * starting activity or, if there is none, to the fragment.
 */
package com.fenvizo.service.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DeleteBankOperation extends BaseOperation {

	private String mBankId = "";
	
	public DeleteBankOperation(String mBankId) {
		this.mBankId = mBankId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=delBank";
		mPostParams = new RequestParams();
		mPostParams.put("bankId", mBankId); 
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try {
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
