/*
 * Shows a paged, pull-to-refresh list of shops for the user's city, with a header of category
 * shortcuts. The first time the view is built, it asks for a single location fix and posts a first
 * list request. Each request uses mCity, the coordinates held in MyApplication, mPage and mType.
 * didSucceed replaces the list on page 1, appends on later pages, and allows pull-up loading only
 * while pages remain. A refresh, a location fix or a SHOPLIST event starts again at page 1, and
 * the first result after each fix is kept apart for the map screen.
 */
package com.fenvizo.service.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvizo.service.R;
import com.fenvizo.service.activitys.BasicMapActivity;
import com.fenvizo.service.activitys.ShopDetailActivity;
import com.fenvizo.service.activitys.ShopTypeListActivity;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetShopListOperation;
import com.fenvizo.service.pinnedheaderlistview.SelectCityActivity;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    private View mHeadView;
    private BaseAdapter mBaseAdapter;
    @Bind(R.id.lv_comment)
    ListView mListView;
    private List<Shop> mShopList;
    private TextView mTvZongShu;
    private TextView mTvAiXinTitle;
    /**
     * Page last requested, never below 1: onLoad raises it, onRequestFailed lowers it only from
     * above 1, and a refresh, a fix result or the SHOPLIST event uses 1.
     */
    private int mPage = 1;
    /**
     * Page total from the last successful response; it decides whether pull-up loading stays on.
     */
    private int mPageCount;
    @Bind(R.id.tv_shop_list_city_name)
    TextView mTvCityName;
    /**
     * Passed as the last argument of every list request.
     */
    private String mType = "";
    /**
     * City sent with each request, taken from the cached application city, a location fix or the
     * current user's city name.
     */
    private String mCity = "";
    private double mLat;
    private double mLng;
    /**
     * Created only on the first view creation and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * While true, the next non-null result also replaces mShopListFirst, which is what the
     * map screen receives. A location fix sets it back to true.
     */
    private boolean isFister = true;
    /**
     * Kept apart from mShopList, so pages and refreshes added to the shown list do not change what
     * the map screen receives.
     */
    private List<Shop> mShopListFirst = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached, so location and list setup run only the first time the view
        // is built.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_shop, container, false);
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
            waittingDialog();
            // A previously known city is used so the first request, posted before any fix arrives,
            // already has a city. The location listener updates the label, MyApplication.mCity
            // and mCity.
            if (!MyApplication.mCity.equals("")) {
                mTvCityName.setText(MyApplication.mCity);
                mCity = MyApplication.mCity;
            }
            // The fix arrives later, while initView posts a request at once, so two page-1
            // requests can go out: one with the cached city and one after the fix.
            location();
            initView();
        } else {
            // onDestroyView unbound the views and left EventBus: the kept root takes both back.
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
        }
        // A cached root can still be attached to the previous container, and a view may have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 地图定位
     */
    private void location() {
        // The client is built on the application context, not the activity.
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        // One fix only; the listener also calls stopLocation after a successful fix.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * 数据
     */
    private void getData() {
        // Coordinates come from MyApplication, which the location listener updates, not from this
        // fragment. The response comes back through didSucceed, since this fragment is passed in.
        GetShopListOperation getShopListOperation = new GetShopListOperation("", mCity, MyApplication.mLat, MyApplication.mLon, mPage, mType);
        getShopListOperation.startPostRequest(this);
    }

    @OnClick(R.id.linear_shop_view_map)
    public void getMap() {
        Intent intent = new Intent(getActivity(), BasicMapActivity.class);
        // The map gets the first result list after the latest fix, not what the list shows now.
        // The cast holds because this field is always an ArrayList.
        intent.putExtra("list", (Serializable) mShopListFirst);
        startActivity(intent);
    }

    @OnClick(R.id.rlyt_shop_fragment)
    public void getSearch() {
        // The category screen is reused with the type "search".
        initent("search");
    }

    @OnClick(R.id.linear_shop_view_back)
    public void getlocation() {
        openActivity(SelectCityActivity.class);
    }

    private void initView() {
        // The header has no parent; its eight category items send their clicks to this fragment's
        // onClick.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_head, null);
        LinearLayout llytShopFood = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_food);
        llytShopFood.setOnClickListener(this);
        LinearLayout llytShopHotel = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_hotel);
        llytShopHotel.setOnClickListener(this);
        LinearLayout llytShopTravl = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_travl);
        llytShopTravl.setOnClickListener(this);
        LinearLayout llytShopShoping = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_shopping);
        llytShopShoping.setOnClickListener(this);
        LinearLayout llytShopCar = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_car);
        llytShopCar.setOnClickListener(this);
        LinearLayout llytShopShuma = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_shuma);
        llytShopShuma.setOnClickListener(this);
        LinearLayout llytShopXiuxian = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_xiuxian);
        llytShopXiuxian.setOnClickListener(this);
        LinearLayout llytShopLife = (LinearLayout) mHeadView.findViewById(R.id.llyt_shop_life);
        llytShopLife.setOnClickListener(this);
        // The header shifts every list position by one, which onItemClick corrects.
        mListView.addHeaderView(mHeadView, null, true);
        mShopList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading starts off; didSucceed turns it on when more pages remain.
        mSwipeContainer.setIsOpenDown(false);
        // Posting delays the first refresh until the layout is attached. Only the Thread's run()
        // is used, and it runs on the UI thread; no thread is started.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        mBaseAdapter = new CommonAdapter<Shop>(getActivity(), mShopList,
                R.layout.shop_item) {
            @Override
            public void convert(ViewHolder helper, final Shop item) {
                ImageView imageView = helper.getView(R.id.iv_shop_item_pic);
                // Avatar paths are relative to BaseOperation.URL; a null or empty path shows the
                // default image.
                if (item.getAvatar() != null && !item.getAvatar().equals("")) {
                    setImagePic(BaseOperation.URL + item.getAvatar(), imageView);
                } else {
                    imageView.setImageResource(R.drawable.moren);
                }
                // The distance is cut, not rounded, to at most two decimals: "3.14159" splits into
                // "3" and "14159" and shows "3.14km", while "2.5" shows "2.5km". Without a dot the
                // distance view is not set.
                if (!item.getJuli().equals("") && item.getJuli().contains(".")) {
                    String juli = item.getJuli();
                    String[] mResultArrray = juli.split("\\.");
                    juli = mResultArrray[1];
                    if (mResultArrray[1].length() > 2) {
                        juli = mResultArrray[1].substring(0, 2);
                    }
                    helper.setText(R.id.tv_shop_item_distance, mResultArrray[0] + "." + juli + "km");
                }
                helper.setText(R.id.tv_shop_item_name, item.getNick_name());
                helper.setText(R.id.tv_shop_item_address, item.getAddress());
            }
        };
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // Subtracting one maps the list position back to mShopList, past the header.
                intent.putExtra("shopId", mShopList.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs for every click. Each header item then opens the category screen
        // with its own label as the type.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llyt_shop_food:
                initent("美食");
                break;
            case R.id.llyt_shop_hotel:
                initent("酒店");
                break;
            case R.id.llyt_shop_travl:
                initent("旅游");
                break;
            case R.id.llyt_shop_shopping:
                initent("超市");
                break;
            case R.id.llyt_shop_car:
                initent("汽车");
                break;
            case R.id.llyt_shop_shuma:
                initent("数码产品");
                break;
            case R.id.llyt_shop_xiuxian:
                initent("休闲娱乐");
                break;
            case R.id.llyt_shop_life:
                initent("生活服务");
                break;
        }
    }

    private void initent(String type) {
        Intent intent = new Intent(getActivity(), ShopTypeListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void didSucceed(final BaseOperation operation) {
        // The dialog and refresh indicator stop on every success, before the operation type is
        // checked.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetShopListOperation.class)) {
            GetShopListOperation getShopListOperation = (GetShopListOperation) operation;
            // The page count arrives as text and is parsed before mList is checked, so it updates
            // even when no list comes back.
            mPageCount = Integer.valueOf(getShopListOperation.mPageCount);
            if (getShopListOperation.mList != null) {
                // Page 1 replaces the list and later pages append. For example, mPage 2 of 3
                // appends and keeps pull-up on; at mPage 3 it turns off.
                if(mShopList != null && mPage == 1){
                    mShopList.clear();
                }
                mShopList.addAll(getShopListOperation.mList);
                if (isFister) {
                    mShopListFirst.clear();
                    mShopListFirst.addAll(getShopListOperation.mList);
                }
                isFister = false;
                mBaseAdapter.notifyDataSetChanged();
                // Loading is also off for a count of 0 or less, because mPage is at least 1 and so
                // reaches the count.
                if (mPageCount == 1) {
                    mSwipeContainer.setIsOpenDown(false);
                } else {
                    if (mPage >= mPageCount) {
                        mSwipeContainer.setIsOpenDown(false);
                    } else {
                        mSwipeContainer.setIsOpenDown(true);
                    }
                }
            } else {
                // A null list on page 1 empties the view; on later pages the items shown stay.
                if (mShopList != null && mPage == 1) {
                    mShopList.clear();
                }
                mBaseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoad() {
        // The page goes up before the request is sent. The RefreshLayout calls onLoad on pull-up,
        // which didSucceed allows only while pages remain.
        mPage++;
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
        // Pull-up stays off until the page-1 response reports more pages.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register in onCreateView. In between, the bound fields are null
        // and no events are delivered, so onEventMainThread cannot reach a missing view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client and its listener would outlive the fragment.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 地图监听后获得的经纬度
     **/
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @SuppressWarnings("static-access")
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {

                // Error code 0 means success in the AMap SDK. Other codes are only logged, and the
                // cached city and coordinates are kept.
                if (aMapLocation.getErrorCode() == 0) {
                    // getData reads these coordinates from MyApplication. The city also goes into
                    // mCity and the label.
                    MyApplication.mLat = aMapLocation.getLatitude();
                    MyApplication.mLon = aMapLocation.getLongitude();
                    MyApplication.mCity = aMapLocation.getCity();
                    mTvCityName.setText(MyApplication.mCity);
                    mCity = MyApplication.mCity;
                    mLocationClient.stopLocation();
                    // The result of this request replaces mShopListFirst.
                    isFister = true;
                    getData();

                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * EventBus calls this on the main thread for each String posted while the fragment is
     * registered, and only the SHOPLIST value reloads. The city comes from the current user, not
     * the fix, and page 1 replaces the list in didSucceed.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(Type.SHOPLIST.getValue())) {
            mPage = 1;
            mSwipeContainer.setIsOpenDown(false);
            mCity = User.getCurrentUser().getCityName();
            mTvCityName.setText(mCity);
            getData();
        }
    }
}
