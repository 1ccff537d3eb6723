/*
 * Uploads payment proof for an order: a picture file, a password, a reference number sent as
 * danhao, and the order id, all tied to the logged-in user. initParams builds the multipart
 * fields. didSucceed only notifies the activity, or the fragment when there is no activity; the
 * reply is not read.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class PayXianXiaOperation extends BaseOperation {
	private String mPicture = "";
	private String mPassword = "";
	private String mLszh = "";

	public User mUser = null;
	private String mOrder = "";


	/**
	 * The argument order is order, password, lszh, picture, which differs from the field
	 * declaration order. Swapping two strings here still compiles.
	 */
	public PayXianXiaOperation(String order,String password,String lszh,String picture) {
		super();
		this.mOrder = order;
		this.mPicture = picture;
		this.mPassword = password;
		this.mLszh = lszh;
	}

	protected void initParams() {
		mSubUrl = "/App/order.ashx?action=shangchuanpingzheng";
		mPostParams = new RequestParams();
		// Every field, the picture included, is sent only while a user is logged in.
		if(User.getCurrentUser() != null){ 
			mPostParams.put("userId", User.getCurrentUser().getId());
			try {
				// If the file cannot be found, the stack trace is printed and the remaining fields
				// are still added. The request then goes out without a picture.
				mPostParams.put("picture", new File(mPicture)); 
			} catch (FileNotFoundException e) { 
				e.printStackTrace();
			}
			mPostParams.put("pwd", mPassword);
			mPostParams.put("danhao", mLszh);
			mPostParams.put("orderId", mOrder);
		}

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
