/*
 * Shows a paged, pull-to-refresh list of shops, either as a keyword search screen or as the list
 * for the type passed in the "type" extra. In type mode onCreate asks for a one-shot location fix;
 * its callback stores latitude, longitude and city in MyApplication and calls getData, which posts
 * GetShopListOperation with the key, location, page and type. didSucceed replaces or extends
 * mShopList and turns pull-up loading on while pages remain. onLoad, onRefresh and search set
 * mPage before asking again, and onRequestFailed steps it back.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetShopListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopTypeListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;
	@Bind(R.id.lv_comment)
	ListView mListView;

	private BaseAdapter mBaseAdapter;
	private List<Shop> mShopList;

	@Bind(R.id.tv_search_shop)
	TextView mTvSearch;

	@Bind(R.id.tv_search_title)
	TextView mTvSearchTitle;

	@Bind(R.id.rlyt_search_title)
	RelativeLayout mRltySearchTitle;
	@Bind(R.id.et_search_shop)
	EditText etKey;

	private TextView mTvAiXinTitle, mTvZongShu;
	private View mHeadView;

	private double mLat;
	private double mLng;

	/**
	 * mPageCount is the page total from the last reply and mPage the 1-based page of the latest
	 * request; mKey and mType go out with every request.
	 */
	private int mPageCount;
	private int mPage = 1;
	private String mType = "";
	private String mKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop);

		ButterKnife.bind(this);

		if (getIntent() != null) {
			mType = getIntent().getStringExtra("type");
			// initView runs while mType is still "search", which keeps it from loading on open;
			// only afterwards is the type cleared, so later requests send an empty type with the
			// typed key.
			if (mType.equals("search")) {// 搜索页面
				mTvSearchTitle.setVisibility(View.GONE);
				mRltySearchTitle.setVisibility(View.VISIBLE);
				mTvSearch.setVisibility(View.VISIBLE);
				initView();
				mType = "";
			} else {
				// Here the type string is both the title and the filter. initView also posts a
				// refresh that calls getData with whatever location MyApplication already holds,
				// and the location callback calls getData again once a fix arrives.
				waittingDialog();
				mTvSearchTitle.setVisibility(View.VISIBLE);
				mTvSearch.setVisibility(View.GONE);
				mRltySearchTitle.setVisibility(View.GONE);
				mTvSearchTitle.setText(mType);
				location();
				initView();
			}
		}

	}

	/**
	 * 定位
	 */
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * Asks for a single high-accuracy fix; the result arrives in mLocationListener.
	 */
	private void location() {
		mLocationClient = new AMapLocationClient(getApplicationContext());

		// 初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setOnceLocation(true);
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		// 设置定位参数
		mLocationClient.setLocationOption(mLocationOption);

		// 设置定位回调
		mLocationClient.setLocationListener(mLocationListener);
		mLocationClient.startLocation();

	}

	/**
	 * 定位回调函数
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Only error code 0 counts as a fix. It is stored app-wide because getData reads the
			// location from MyApplication. A failed fix is only logged and sends no request.
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息，设置相关消息
					MyApplication.mLat = amapLocation.getLatitude();// 获取纬度
					MyApplication.mLon = amapLocation.getLongitude();// 获取经度
					MyApplication.mCity = amapLocation.getCity();// 城市信息
					mLocationClient.stopLocation();

					getData();

				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
					Log.e("AmapError",
							"location Error, ErrCode:" + amapLocation.getErrorCode()
									+ ", errInfo:" + amapLocation.getErrorInfo());
				}
			}
		}
	};

	/**
	 * Each call sends the current key, location, page and type as one POST; the list changes only
	 * when didSucceed handles the reply.
	 */
	private void getData() {

		GetShopListOperation getShopListOperation = new GetShopListOperation(
				mKey, MyApplication.mCity, MyApplication.mLat,
				MyApplication.mLon, mPage, mType);
		getShopListOperation.startPostRequest(this);

	}

	// 返回
	@OnClick(R.id.img_search_back)
	public void back() {
		finish();
	}

	// 搜索
	@OnClick(R.id.tv_search_shop)
	public void search() {
		hideKey();
		mKey = etKey.getText().toString();
		if (TextUtils.isEmpty(etKey.getText())) {
			showShortToast(R.string.input_search_shop);
			return;
		} else {
			// A new search restarts at page 1 and keeps pull-up off until didSucceed learns
			// whether more pages exist.
			mPage = 1;
			mSwipeContainer.setIsOpenDown(false);
			waittingDialog();
			getData();
		}

	}

	private void initView() {
		mShopList = new ArrayList<Shop>();

		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		// Pull-up loading starts off; didSucceed is the only place that turns it on.
		mSwipeContainer.setIsOpenDown(false);

		// 刷新进入
		if (!mType.equals("search")) {
			// Posting defers setRefreshing until the layout's queued work runs. The Thread is used
			// only as a Runnable; its run is called on the UI thread and no thread is started.
			mSwipeContainer.post(new Thread(new Runnable() {
				@Override
				public void run() {
					mSwipeContainer.setRefreshing(true);
					getData();
				}
			}));
		}

		mBaseAdapter = new CommonAdapter<Shop>(this, mShopList,
				R.layout.shop_item) {

			@Override
			public void convert(ViewHolder helper, Shop item) {

				ImageView imageView = helper.getView(R.id.iv_shop_item_pic);
				// A null or empty avatar falls back to the bundled default image; otherwise the
				// path is appended to BaseOperation.URL.
				if (item.getAvatar() != null && !item.getAvatar().equals("")) {
					setImage(BaseOperation.URL + item.getAvatar(), imageView);
				} else {
					imageView.setImageResource(R.drawable.moren);
				}
				// The value is cut, not rounded, to at most two decimals by splitting on the dot.
				// "3.14159" becomes "3.14km" and "2.5" becomes "2.5km", while a value with no dot
				// shows an empty text.
				if (!item.getJuli().equals("") && item.getJuli().contains(".")) {
					String juli = item.getJuli();
					String mResultArrray[] = juli.split("\\.");
					juli = mResultArrray[1];
					if (juli.length() > 2) {
						juli = juli.substring(0, 2);
					}
					// 只取小数点后两位
					helper.setText(R.id.tv_shop_item_distance, mResultArrray[0] + "." + juli + "km");
				} else {
					helper.setText(R.id.tv_shop_item_distance, "");
				}
				helper.setText(R.id.tv_shop_item_name, item.getNick_name());
				helper.setText(R.id.tv_shop_item_address, item.getAddress());
			}
		};
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.lightgrey)));
		mListView.setDividerHeight(2);

		mListView.setAdapter(mBaseAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(ShopTypeListActivity.this,
						ShopDetailActivity.class);
				// The position indexes mShopList directly, since no header view is added to this
				// list.
				intent.putExtra("shopId", mShopList.get(position).getId());
				startActivity(intent);

			}
		});

		etKey.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {

				// Enter does the same as the search button, after hiding the keyboard. Its key up
				// comes here too and starts nothing.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ShopTypeListActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					
					// Unlike search, this path replaces mKey only when the input is non-empty.
					if (TextUtils.isEmpty(etKey.getText())) {
						showShortToast(R.string.input_search_shop);
						return false;
					} else {
						mKey = etKey.getText().toString();
						mPage = 1;
						mSwipeContainer.setIsOpenDown(false);
						waittingDialog();
						getData();
					}
				}

				return false;
			}
		});

	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		if (mRefreshLayout != null) {// 隐藏刷新
			mRefreshLayout.stopRefresh();
		}
		if (operation.getClass().equals(GetShopListOperation.class)) {
			GetShopListOperation getShopListOperation = (GetShopListOperation) operation;
			mPageCount = Integer.valueOf(getShopListOperation.mPageCount);
			if (getShopListOperation.mList != null) {
				if (mShopList != null && mPage == 1) {// 清空list
					mShopList.clear();
				}
				mShopList.addAll(getShopListOperation.mList);
				mBaseAdapter.notifyDataSetChanged();
				if (mPageCount != 1 && mPage < mPageCount) {// 判断是否为最后一页
					mSwipeContainer.setIsOpenDown(true);
				} else {
					mSwipeContainer.setIsOpenDown(false);
				}
			} else {
				// With no list in the reply, a page-1 request empties the screen, while a later
				// page leaves the list and the pull-up state as they were.
				if (mShopList != null && mPage == 1) {// 清空list
					mShopList.clear();
				}
				mBaseAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onLoad() {
		// Advances to the next page, which didSucceed appends because mPage is now above 1.
		mPage = mPage + 1;
		getData();

	}

	@Override
	protected void onRequestFailed() {
		// A failed page is asked for again by the next pull-up.
		if (mPage > 1) {
			mPage--;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 with the current key and type, with pull-up off until the reply
		// decides.
		mPage = 1;
		mSwipeContainer.setIsOpenDown(false);
		getData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client exists only in type mode, hence the null check.
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}

		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

}
