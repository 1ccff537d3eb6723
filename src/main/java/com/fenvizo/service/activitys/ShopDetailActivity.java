/*
 * Shows one shop's details and routes the user to it. onCreate reads the shop id from the intent,
 * then starts both the detail request and a one-time location fix. didSucceed stores the returned
 * User and fills the views, which gives the photo, phone and address actions the data they read
 * from mUser, mPhone and mStrList. The location listener writes the fix into MyApplication's
 * static fields. address later sends that fix and the shop coordinates to Baidu's conversion
 * service, caches the two converted points in mResults, and opens a Baidu web navigation page
 * built from them in CommonWebActivity.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvizo.service.R;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.model.Record;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetShopDetailOperation;
import com.fenvizo.service.tools.JsonUtils;
import com.fenvizo.service.uimagedemo.ImagePagerActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详细信息
 */
@SuppressLint("ValidFragment")
public class ShopDetailActivity extends BaseActivity {
	/**
	 * 照片
	 */
	@Bind(R.id.iv_shop_detail_pic)
	ImageView mIvPhoto;
	/**
	 * 名称
	 */
	@Bind(R.id.tv_shop_detail_name)
	TextView mTvName;
	/**
	 * 地址
	 */
	@Bind(R.id.tv_shop_detail_address)
	TextView mTvAddress;
	/**
	 * 电话
	 */
	@Bind(R.id.tv_shop_detail_phone)
	TextView mTvPhone;
	/**
	 * 内容
	 */
	@Bind(R.id.tv_shop_detail_content)
	TextView mTvContent;
	/**
	 * 营业时间
	 */
	@Bind(R.id.tv_shop_detail_time)
	TextView mTvTime;
	/**
	 * 业务
	 */
	@Bind(R.id.tv_shop_detail_yewu)
	TextView mTvYeWu;
	/**
	 * 简介
	 */
	@Bind(R.id.tv_shop_detail_jianjie)
	TextView mTvJianJie;

	/**
	 * 评分
	 */
	@Bind(R.id.llyt_shop_detail_star)
	LinearLayout mLlytStar;
	/**
	 * 地址
	 */
	@Bind(R.id.llyt_shop_detail_addres)
	LinearLayout mLlytAddress;

	/**
	 * Holds the avatar URL for the image viewer. Only setView sets it, and only when the user has
	 * a non-empty avatar.
	 */
	private ArrayList<String> mStrList;

	/**
	 * The shop record from the detail request. It stays null until didSucceed, so address does
	 * nothing before then.
	 */
	private User mUser;
	private String mId = "";
	/**
	 * Empty until setView copies the mobile number, and phone shows no dialog while it is empty.
	 */
	private String mPhone = "";
	/**
	 * LocationClient类,定位
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * 定位参数设置
	 */
	public AMapLocationClientOption mLocationOption = null;
	private String mShopX = "";
	private String mShopY = "";
	/**
	 * Converted coordinate pairs: entry 0 is used as the route start and entry 1 as the shop.
	 */
	private ArrayList<Record> mResults = new ArrayList<Record>();
	/** 百度坐标转换服务地址 */
	public static String GEOCONVURL = "http://api.map.baidu.com/geoconv/v1/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		// Binding must follow setContentView, because the views are looked up in the layout set
		// just above.
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("商家");
		if (getIntent() != null) {
			mId = getIntent().getStringExtra("shopId");
		}
		initView();
		// The waiting dialog opened here is closed in didSucceed.
		waittingDialog();
		getData();
		// 开始定位
		location();
	}

	// 点击地址
	@OnClick(R.id.llyt_shop_detail_addres)
	public void address(View view) {
		// Routing needs the shop's X coordinate. While it is empty, a tap has no effect.
		if (mUser != null && !mUser.getXzuobiao().equals("")) {
			// The converted coordinates are cached in mResults, so the conversion request is sent
			// until a tap gets the pair. Later taps reuse the cached pair.
			if (mResults.size() > 1) {
				initWebAddress();
			} else {
				// Each point is written as longitude,latitude, with the user's fix first and the
				// shop second, which is the order initWebAddress relies on.
				getAddressLon(MyApplication.mLon + "," + MyApplication.mLat,
						mUser.getXzuobiao() + "," + mUser.getYzuobiao());
			}
		}
	}

	/**
	 * 初始化百度地址
	 */
	private void initWebAddress() {
		// 百度地图web版
		String url = "http://map.baidu.com/mobile/webapp/search/search"
				+ "/qt=nav&sn=1$$$$" + mResults.get(0).getX() + ","
				+ mResults.get(0).getY() + "$$我的位置$$$$$$&en=1$$$$"
				+ mResults.get(1).getX() + "," + mResults.get(1).getY()
				+ "$$" + mUser.getNick_name()
				+ "$$$$$$&sc=1&ec=1/vt=map/?third_party=uri_api";
		// The URL puts entry 0 as the start, labelled as the user's own position, and entry 1 as
		// the destination, labelled with the shop's nick name.
		Intent aboutUs = new Intent(ShopDetailActivity.this, CommonWebActivity.class);
		aboutUs.putExtra("url", url);
		aboutUs.putExtra("title", "商铺位置");
		startActivity(aboutUs);
	}

	/**
	 * @param address1
	 * @param address2
	 *            百度地图转化用户坐标
	 */
	private void getAddressLon(String address1, String address2) {
		waittingDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so the request waits up to 50 seconds.
		client.setTimeout(50000);
		// Both points go in one request separated by a semicolon, for example
		// "116.3,39.9;116.4,39.8".
		String web = GEOCONVURL + "?coords=" + address1 + ";" + address2
				+ "&from=5&to=6&ak=YOUR_BAIDU_AK";
		client.get(web, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int httpStatusCode, Header[] headers, byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Closes the dialog opened at the start of getAddressLon before the answer is
				// parsed.
				stopCusDialog();
				JSONObject obj = JsonUtils.jsonObject(json);
				JSONArray jsonarry = JsonUtils.jsonArray(obj, "result");
				// The pattern keeps exactly seven decimals and at least one integer digit, so
				// 116.39 becomes "116.3900000".
				DecimalFormat decfmt = new DecimalFormat("##0.0000000");
				// An error answer has no result array; each answer starts the pair afresh.
				mResults.clear();
				// A null array ends the loop at once and leaves mResults empty. An element that
				// fails to parse is skipped, so fewer than two entries can remain.
				for (int i = 0; jsonarry != null && i < jsonarry.length(); i++) {
					try {
						JSONObject josnObj = (JSONObject) jsonarry.get(i);
						String x = decfmt.format(josnObj.getDouble("x"));
						String y = decfmt.format(josnObj.getDouble("y"));
						Record result = new Record();
						result.setX(x);
						result.setY(y);
						mResults.add(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Fewer than two points cannot form a route, so the user gets the network error
				// toast instead.
				if (mResults.size() > 1) {
					initWebAddress();
				} else {
					showShortToast("网络异常，请稍后重试");
				}
			}

			@Override
			public void onFailure(int httpStatusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				stopCusDialog();
				showShortToast("网络异常，请稍后重试");
			}
		});
	}

	/**
	 * 开始定位
	 */
	private void location() {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		// 设置只定位一次
		mLocationOption.setOnceLocation(true);
		// 设置高精度定位模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 给定位客户端对象设置定位监听
		mLocationClient.setLocationListener(mLocationListener);
		// 开始定位
		mLocationClient.startLocation();
	}

	/**
	 * 定位监听
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		// Only a fix with error code 0 is stored. The client is stopped after the first successful
		// fix, and failures are just logged.
		@Override
		public void onLocationChanged(AMapLocation loc) {
			if (null != loc) {
				if (loc.getErrorCode() == 0) {
					MyApplication.mLat = loc.getLatitude();
					MyApplication.mLon = loc.getLongitude();
					MyApplication.mCity = loc.getCity();
					mLocationClient.stopLocation();
				} else {
					// 定位失败
					Log.e("AmapError", "location Error, ErrCode:"
							+ loc.getErrorCode() + ", errInfo:"
							+ loc.getErrorInfo());
				}
			}
		}
	};
	
	/**
	 * 点击照片
	 */
	@OnClick(R.id.iv_shop_detail_pic)
	public void photo(View view) {
		// The viewer opens at index 0 of mStrList, which holds at most the avatar URL.
		imageBrower(0, mStrList);
	}

	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * @param view
	 *            拨打电话
	 */
	@OnClick(R.id.llyt_shop_detail_phone)
	public void phone(View view) {
		if (!mPhone.equals("")) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("拨打电话：");
			dialog.setMessage(mPhone);
			dialog.setPositiveButton("拨打",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL places the call directly instead of opening the dialer,
							// which is why the dialog asks first. It requires the CALL_PHONE
							// permission.
							Intent phoneIntent = new Intent(
									"android.intent.action.CALL", Uri
											.parse("tel:" + mPhone));
							startActivity(phoneIntent);
						}
					});
			dialog.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * 请求网络
	 */
	private void getData() {
		// The request is started with this activity, whose didSucceed handles the finished
		// GetShopDetailOperation.
		GetShopDetailOperation getOperation = new GetShopDetailOperation(mId);
		getOperation.startPostRequest(this);
	}

	private void initView() {

	}

	/**
	 * mTvContent and mTvYeWu both show the safe question, and mTvJianJie shows the safe answer.
	 * Opening hours appear as the two times joined by "--", for example "9:00--18:00". Without an
	 * avatar, the default drawable is shown and mStrList is left unchanged.
	 */
	private void setView(User user) {
		if (user.getAvatar() != null && !user.getAvatar().equals("")) {
			mStrList = new ArrayList<String>();
			mStrList.add(BaseOperation.URL + user.getAvatar());
			setImage(BaseOperation.URL + user.getAvatar(), mIvPhoto);
		} else {
			mIvPhoto.setImageResource(R.drawable.moren);
		}
		mPhone = user.getMobile();
		mTvName.setText(user.getNick_name());
		mTvAddress.setText(user.getAddress());
		mTvPhone.setText(user.getMobile());
		mTvContent.setText(user.getSafe_question());
		mTvTime.setText(user.getYingyeshijian() + "--"
				+ user.getYingyeshijian2());
		mTvYeWu.setText(user.getSafe_question());
		mTvJianJie.setText(user.getSafe_answer());
		mLlytStar.setVisibility(View.VISIBLE);
		// The address row becomes clickable only once shop data is present.
		mLlytAddress.setClickable(true);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		// The check compares exact classes rather than using instanceof, so a subclass of
		// GetShopDetailOperation is not handled here.
		if (operation.getClass().equals(GetShopDetailOperation.class)) {
			GetShopDetailOperation getOperation = (GetShopDetailOperation) operation;
			mUser = getOperation.mUser;
			setView(getOperation.mUser);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// location() always runs in onCreate, so mLocationClient is set by this point, and its
		// onDestroy releases the location client.
		mLocationClient.onDestroy();
		ButterKnife.unbind(this);
	}
}
