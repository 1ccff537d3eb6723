/*
 * Lists shops with their sales amount for a type and date filter, one page at a time, under a
 * header that shows a total. getData sends a request built from mPage, mDate and mType, and
 * didSucceed either replaces the rows (page 1) or appends them. Pull-down and refashUI restart at
 * page 1, and pull-up asks for the next page. onRequestFailed steps the page back after a failure.
 * Each row's detail link opens that shop's sales detail screen.
 */
package com.fenvizo.service.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.activitys.HHRShopYYEDetailActivity;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetHHRShopYYEListOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人的系列营业额列表
 * 
 */
@SuppressLint("ValidFragment")
public class HHRShopYYEListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener {

	/**
	 * ButterKnife sets these two fields in onCreateView and clears them in onDestroyView.
	 */
	@Bind(R.id.lv_comment)
	ListView mListView;
	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;
	private View mHeadView;
	private BaseAdapter mBaseAdapter;
	/**
	 * Header texts: the title is fixed in initView, and the total is set on each successful reply.
	 */
	private TextView mTvAiXinTitle, mTvZongShu;

	private List<Shop> mShopList;
	/**
	 * Replaced from the arguments on first view creation, and by refashUI.
	 */
	private String mType = "1";
	/**
	 * 1-based page of the last request; page 1 means the rows are replaced.
	 */
	private int mPage = 1;
	private String mDate = "1";
	/**
	 * Total pages from the last reply. Pull-up is allowed only while mPage is below it.
	 */
	private int mPageCount;

	/**
	 * Android recreates fragments through this constructor; the type comes back from the
	 * arguments.
	 */
	public HHRShopYYEListFragment() {
	}

	/**
	 * Type is sent with every request, and kept in the arguments for a recreated fragment.
	 */
	public HHRShopYYEListFragment(String type) {
		this.mType = type;
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		setArguments(arguments);
	}

	/**
	 * Restarts the list with a new date and type. Both are kept for later pages and refreshes.
	 */
	public void refashUI(String date, String type) {
		waittingDialog();
		this.mType = type;
		mPage = 1;
		this.mDate = date;
		// The container is null before the view is bound; in that case only the request is sent.
		if (mSwipeContainer != null)
			mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating and initView happen only on first creation; later calls reuse the root.
		if (mRootView == null) {
			// Restores the type stored by the one-argument constructor, so a recreated fragment
			// asks for the same type.
			mType = getArguments().getString("type");
			mRootView = inflater.inflate(R.layout.common_list, container, false);
			ButterKnife.bind(this, mRootView);
			initView();
			// Registers for the String events handled by onEventMainThread.
			EventBus.getDefault().register(this);
			waittingDialog();
		} else {
			// onDestroyView unbound the views and left EventBus: the kept root takes both back.
			ButterKnife.bind(this, mRootView);
			EventBus.getDefault().register(this);
		}
		// A reused root may still be attached to the old container. Returning it attached would
		// make the new parent throw when it adds the view.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private void getData() {
		// Captures the current page, date and type at send time. The reply is handled in
		// didSucceed.
		GetHHRShopYYEListOperation getListOperation = new GetHHRShopYYEListOperation(mPage, mDate, mType);
		getListOperation.startPostRequest(this);
	}

	private void initView() {
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.my_heart_head, null);
		RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
		mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
		mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
		LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
		llytTitle.setVisibility(View.GONE);
		// These three labels name the row columns: shop, total sales and details.
		TextView textViewOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
		TextView textViewTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
		TextView textViewThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
		textViewOne.setText("商家");
		textViewTwo.setText("营业总额");
		textViewThree.setText("营业明细");
		int width = OftenUseTools.getDeviceWidth(getActivity());
		// The header height is 26% of the device width, truncated: 720 px gives 187.
		int heigth = (int) (width * 0.26);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));
		mListView.addHeaderView(mHeadView, null, true);
		mShopList = new ArrayList<>();
		// Hands the container to the base class. didSucceed stops the spinner through the base's
		// mRefreshLayout.
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setIsOpenDown(false);
		// Posting waits until the container is laid out so the spinner can show. View.post only
		// calls run, so the Thread is never started.
		mSwipeContainer.post(new Thread(new Runnable() {
			@Override
			public void run() {
				mSwipeContainer.setRefreshing(true);
				getData();
			}
		}));

		// The adapter wraps mShopList itself, so changing the list and then calling
		// notifyDataSetChanged updates the rows.
		mBaseAdapter = new CommonAdapter<Shop>(getActivity(), mShopList, R.layout.my_heart_item) {
			@Override
			public void convert(ViewHolder helper, final Shop item) {
				TextView tvShopName = helper.getView(R.id.tv_my_heart_type);
				tvShopName.setTextColor(getResources().getColor(R.color.defualt_gray));
				tvShopName.setText(item.getNick_name()); // 商家名
				TextView tvYingyee = helper.getView(R.id.tv_my_heart_date);
				tvYingyee.setText(item.getYingyee()); // 营业额
				tvYingyee.setTextColor(getResources().getColor(R.color.colorPrimary));
				TextView tvDetail = helper.getView(R.id.tv_my_heart_num);
				tvDetail.setText("查看明细");
				tvDetail.setTextColor(getResources().getColor(R.color.default_black_color));
				// The row itself has no click handler; only this link opens the detail screen,
				// keyed by the shop id under "Id". The item is final so the listener can capture
				// it.
				tvDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), HHRShopYYEDetailActivity.class);
						intent.putExtra("Id", item.getId());
						startActivity(intent);
					}
				});
			}
		};
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
		mListView.setDividerHeight(2);
		mListView.setAdapter(mBaseAdapter);
		mTvAiXinTitle.setText("系列营业总额");
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		// The exact-class check means replies from any other operation are ignored here.
		if (operation.getClass().equals(GetHHRShopYYEListOperation.class)) {
			GetHHRShopYYEListOperation getOperation = (GetHHRShopYYEListOperation) operation;
			// A non-numeric page count throws NumberFormatException here, before any row changes.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			mTvZongShu.setText(getOperation.mZongShu);
			if (getOperation.mList != null) {
				// Page 1 replaces the rows; any later page appends to them.
				if (mShopList != null && mPage == 1) {
					mShopList.clear();
				}
				mShopList.addAll(getOperation.mList);
				mBaseAdapter.notifyDataSetChanged();
				// Examples with mPageCount 4: pages 1 to 3 leave load-more open, and page 4 closes
				// it.
				if (mPageCount == 1) { // 返回的总页数为1时，不可以加载更多。
					mSwipeContainer.setIsOpenDown(false);
				} else {
					if (mPage < mPageCount) {
						mSwipeContainer.setIsOpenDown(true);
					} else {
						mSwipeContainer.setIsOpenDown(false);
					}
				}
			} else if (mPage == 1) {
				// Nothing matches the new filter: the old rows go, and there is nothing to load.
				mShopList.clear();
				mBaseAdapter.notifyDataSetChanged();
				mSwipeContainer.setIsOpenDown(false);
			}
		}
	}

	@Override
	public void onLoad() {
		// Pull-up asks for the next page; didSucceed appends its rows.
		mPage = mPage + 1;
		getData();
	}

	@Override
	protected void onRequestFailed() {
		// A failed page is asked for again by the next pull-up.
		if (mPage > 1) {
			// For example, if page 2 fails, mPage returns to 1, and the next pull-up requests 2
			// again.
			mPage--;
		}
	}

	@Override
	public void onRefresh() {
		// Load-more stays closed until the page-1 reply reports how many pages exist.
		mPage = 1;
		mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mRootView is kept, so onCreateView binds these views again and re-registers with
		// EventBus.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * greenrobot EventBus refuses to register a subscriber that has no onEvent method. This method
	 * gives register one.
	 */
	public void onEventMainThread(String operType) {

	}

}
