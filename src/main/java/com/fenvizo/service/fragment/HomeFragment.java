/*
 * Runs the home screen: an ad banner on top and a list of the latest announcements below. On first
 * creation the banner starts from image addresses cached on disk, then both lists are requested. A
 * pull-down repeats both requests after a delay. didSucceed tells the replies apart by operation
 * class. Ad replies replace the banner images and rewrite the cache. Announcement replies replace
 * the list rows and then resize the list.
 */
package com.fenvizo.service.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Advertisement;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetAdvertisementOperation;
import com.fenvizo.service.operation.GetAnnouncementOperation;
import com.fenvizo.service.tools.ACache;
import com.fenvizo.service.tools.BannerUtils;
import com.fenvizo.service.tools.ListViewHeight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的Fragment
 * 
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener {
	@Bind(R.id.convenientBanner)
	ConvenientBanner convenientBanner;// 顶部广告

	@Bind(R.id.lv_list)
	ListView mLvList;
	@Bind(R.id.sw_refresh)
	SwipeRefreshLayout mSwRefresh;
	/** Runs the delayed reload of a pull; onDestroy drops what it still holds. */
	private Handler mHandler = new Handler();
	/**
	 * Holds announcement rows, despite its name; it is filled from GetAnnouncementOperation.
	 */
	private List<Advertisement> mAdvertisementList;
	/**
	 * Banner image addresses. BannerUtils gets this same list, so clearing it, adding to it and
	 * notifying updates the banner.
	 */
	private List<String> mImgList;

	private BaseAdapter mBaseAdapter;

	private ACache mAcache;
	/**
	 * Disk-cache key for the banner addresses, so the last known images show before the network
	 * replies.
	 */
	private String homeAdKey = "adKey";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root and its bindings are created once; later calls return the same root.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_home, container, false);
			ButterKnife.bind(this, mRootView);
			super.initBaseView();
			mImgBack.setVisibility(View.GONE);
			mTvTitle.setText(R.string.app_name);
			initView();
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@OnClick(R.id.tv_more)
	public void openAnnouncementList() {
	}

	private void initView() {
		mAcache = ACache.get(getActivity());
		mAdvertisementList = new ArrayList<>();
		mImgList = new ArrayList<>();
		if (mAcache.getAsObject(homeAdKey) != null) {
			// The cached value is the list stored in didSucceed; the raw cast restores it as
			// addresses.
			mImgList.addAll((List)mAcache.getAsObject(homeAdKey));
		}
		BannerUtils bannerUtils = new BannerUtils(getActivity(), convenientBanner, null, mImgList, this, 1);
		bannerUtils.init();
		// The banner advances every 2000 ms.
		convenientBanner.startTurning(2000);

		mBaseAdapter = new CommonAdapter<Advertisement>(getActivity(), mAdvertisementList, R.layout.announcement_item) {
			@Override
			public void convert(ViewHolder helper, Advertisement item) {
			}
		};
		mLvList.setAdapter(mBaseAdapter);

		setSwipeRefreshLayout(mSwRefresh);
		mSwRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each pull schedules a reload 3000 ms later, which forces the spinner on and
				// sends both requests again.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwRefresh.setRefreshing(true);
						getAdList();
						getAnnouncement();
					}
				}, 3000);
			}
		});
		waittingDialog();
		getAdList();
		getAnnouncement();
	}

	/** 获取广告 */
	private void getAdList() {
		GetAdvertisementOperation getAdvertisementOperation = new GetAdvertisementOperation();
		getAdvertisementOperation.startPostRequest(this);
	}

	/** 获取公告 */
	private void getAnnouncement() {
		// Asks only for the latest announcements.
		GetAnnouncementOperation getAnnouncementOperation = new GetAnnouncementOperation(GetAnnouncementOperation.LimitType.Latest.getValue());
		getAnnouncementOperation.startPostRequest(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(int position) {
		// The toast shows the tapped banner index.
		showShortToast("" + position);
	}


	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		// Either reply stops the spinner, even if the other request is still pending.
		mSwRefresh.setRefreshing(false);
		if (operation.getClass().equals(GetAdvertisementOperation.class)) {
			GetAdvertisementOperation getAdvertisementOperation = (GetAdvertisementOperation) operation;
			// The images are cleared even when the reply has no list, which empties the banner and
			// leaves the cache unchanged.
			mImgList.clear();
			if (getAdvertisementOperation.advertisementList != null) {
				for (Advertisement advertisement : getAdvertisementOperation.advertisementList) {
					mImgList.add(advertisement.getCover());
				}
				// The cast holds because the list is an ArrayList, which is Serializable.
				mAcache.put(homeAdKey, (Serializable) mImgList);
			}
			convenientBanner.notifyDataSetChanged();

		} else if (operation.getClass().equals(GetAnnouncementOperation.class)) {
			// Replaced on each reply; a null list leaves the announcement list empty.
			mAdvertisementList.clear();
			GetAnnouncementOperation getAnnouncementOperation = (GetAnnouncementOperation) operation;
			if (getAnnouncementOperation.advertisementList != null) {
				mAdvertisementList.addAll(getAnnouncementOperation.advertisementList);
			}
			ListViewHeight.setListViewHeightBasedOnChildren(mLvList);
			mBaseAdapter.notifyDataSetChanged();
		}
	}
}
