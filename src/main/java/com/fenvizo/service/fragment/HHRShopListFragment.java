/*
 * Shows a paged list of shops for one type and one date filter, with a header row that shows the
 * total count. Each fetch goes through getData, which sends a request built from mPage, mDate and
 * mType. Results come back in didSucceed: page 1 replaces the rows and later pages are appended.
 * Pull-down and refashUI reset mPage to 1, and pull-up raises it by one. The load-more gesture is
 * enabled only while pages remain, and onRequestFailed steps mPage back after a failure. Tapping a
 * row opens that shop's detail screen.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.activitys.ShopDetailActivity;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetHHRShopListOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人的商家列表
 * 
 */
@SuppressLint("ValidFragment")
public class HHRShopListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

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
	 * Header texts: the title is set once in initView, and the total is set on each successful
	 * reply.
	 */
	private TextView mTvAiXinTitle, mTvZongShu;

	private List<Shop> mShopList;
	/**
	 * Sent with each request; it is replaced from the arguments when the view is first created.
	 */
	private String mType = "1";
	/**
	 * 1-based page of the last request. It only ever holds page 1 or the next page to append.
	 */
	private int mPage = 1;
	private String mDate = "1";
	/**
	 * Total pages from the last reply, used to decide whether pull-up may load more.
	 */
	private int mPageCount;

	/**
	 * Android recreates fragments through this constructor; the type comes back from the
	 * arguments.
	 */
	public HHRShopListFragment() {
	}

	/**
	 * Type is fixed for this instance and sent with every list request. It is kept in the
	 * arguments for a recreated fragment.
	 */
	public HHRShopListFragment(String type) {
		this.mType = type;
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		setArguments(arguments);
	}

	/**
	 * Restarts the list for a new date. The reply to page 1 replaces all rows.
	 */
	public void refashUI(String date) {
		waittingDialog();
		mPage = 1;
		this.mDate = date;
		// The container is null before the view is bound, so only the request goes out then.
		if (mSwipeContainer != null)
			mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated only on first creation, then reused each time the view is
		// recreated.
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
		GetHHRShopListOperation getListOperation = new GetHHRShopListOperation(mPage, mDate, mType);
		getListOperation.startPostRequest(this);
	}

	private void initView() {
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.my_heart_head, null);
		RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
		mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
		mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
		LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
		llytTitle.setVisibility(View.GONE);
		LinearLayout llytTitleTwo = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile_two);
		llytTitleTwo.setVisibility(View.GONE);

		int width = OftenUseTools.getDeviceWidth(getActivity());
		// The header height is 26% of the device width, truncated: 1080 px gives 280.
		int heigth = (int) (width * 0.26);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));
		// The header takes list position 0, so every shop row sits one position lower.
		mListView.addHeaderView(mHeadView, null, true);
		mShopList = new ArrayList<>();

		// Hands the container to the base class. didSucceed stops the spinner through the base's
		// mRefreshLayout.
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setIsOpenDown(false);
		// Posting waits until the container is laid out so the spinner can show. View.post calls
		// run on the UI thread, so the Thread is never started.
		mSwipeContainer.post(new Thread(new Runnable() {
			@Override
			public void run() {
				mSwipeContainer.setRefreshing(true);
				getData();
			}
		}));

		// The adapter wraps mShopList itself, so changing the list and then calling
		// notifyDataSetChanged updates the rows.
		mBaseAdapter = new CommonAdapter<Shop>(getActivity(), mShopList, R.layout.shop_item) {
			@Override
			public void convert(ViewHolder helper, Shop item) {
				ImageView imageView = helper.getView(R.id.iv_shop_item_distance);
				imageView.setVisibility(View.GONE);
				ImageView imageViewPic = helper.getView(R.id.iv_shop_item_pic);
				// A null or empty avatar shows the default picture. Otherwise the avatar path is
				// appended to the server base URL.
				if (item.getAvatar() != null && !item.getAvatar().equals("")) {
					setImagePic(BaseOperation.URL + item.getAvatar(), imageViewPic);
				} else {
					imageViewPic.setImageResource(R.drawable.moren);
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
				// Position 3 maps to mShopList index 2.
				intent.putExtra("shopId", mShopList.get(position - 1).getId());
				startActivity(intent);
			}
		});
		mTvAiXinTitle.setText("商家总数");
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		// The exact-class check means replies from any other operation, subclasses included, are
		// ignored here.
		if (operation.getClass().equals(GetHHRShopListOperation.class)) {
			GetHHRShopListOperation getOperation = (GetHHRShopListOperation) operation;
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
				// Examples with mPageCount 3: pages 1 and 2 leave load-more open, and page 3
				// closes it. A count of 0 also closes it.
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
			// For example, if page 3 fails, mPage drops to 2 and the next pull-up requests 3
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
