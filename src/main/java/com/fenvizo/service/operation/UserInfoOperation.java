/*
 * Edits the logged-in user's profile. It sends sex, email, birthday, a picture file, sheng, shi,
 * industry, zhengjianleixng, zhengjianhaoma and password2 to the user_info_edit action. The reply
 * is parsed into a User kept in mUser, and then the activity is notified, or the fragment when
 * there is no activity. Unlike GetUserInfoOperation, it does not replace the global current user,
 * so a receiver that wants the new data app-wide must store mUser itself.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class UserInfoOperation extends BaseOperation {
	private String mSex = "";
	private String mBirth = "";
	private String mPicture = "";

	// 省份
	private String mSheng = "";
	// 城市
	private String mShi = "";
	// 行业
	private String mIndustry = "";
	// 证件类型
	private String mZhengjianleixng = "";
	// 证件号码
	private String mZhengjianhaoma = "";
	// 密码
	private String mPassword = "";
	// 邮箱
	private String mEmail = "";
	public User mUser = null;

	/**
	 * The constructor takes sex, email, birth, picture, sheng, shi, industry, zhengjianleixng,
	 * zhengjianhaoma, password. Here email is second, unlike the field and POST order, and
	 * swapping any two strings still compiles.
	 */
	public UserInfoOperation(String sex, String email, String birth,
			String picture, String sheng, String shi, String industry,
			String zhengjianleixng, String zhengjianhaoma, String password) {
		this.mSex = sex;
		this.mBirth = birth;
		this.mPicture = picture;
		this.mSheng = sheng;
		this.mShi = shi;
		this.mIndustry = industry;
		this.mZhengjianleixng = zhengjianleixng;
		this.mZhengjianhaoma = zhengjianhaoma;
		this.mPassword = password;
		this.mEmail = email;
	}

	protected void initParams() {
		mSubUrl = "/App/user.ashx?action=user_info_edit";
		mPostParams = new RequestParams();
		// Every field is sent only while a user is logged in. With no current user, the request
		// carries no parameters.
		if(User.getCurrentUser() != null){ 
			mPostParams.put("userId", User.getCurrentUser().getId());
			mPostParams.put("sex", mSex);
			try {
				// If the picture file cannot be found, the error is printed and the remaining
				// fields are still added. The edit is then sent without a picture.
				mPostParams.put("picture", new File(mPicture));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			mPostParams.put("email", mEmail);
			mPostParams.put("birthday", mBirth);
			mPostParams.put("sheng", mSheng);
			mPostParams.put("shi", mShi);
			mPostParams.put("industry", mIndustry);
			mPostParams.put("zhengjianleixng", mZhengjianleixng);
			mPostParams.put("zhengjianhaoma", mZhengjianhaoma);
			// The password argument is sent under the name password2.
			mPostParams.put("password2", mPassword);
		}
	}

	@Override
	protected void didSucceed(JSONObject object) {
		try { 
			// A parsing exception skips didSucceed and calls didFail on the same receiver instead.
			mUser =  JsonUtils.fromJson(object.toString(), User.class);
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
