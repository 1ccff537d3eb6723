/*
 * Shows a paged list of shops for one type, with a header giving the total count. Each request
 * sends the current page, date filter and type through GetHHRShopListOperation. Results are
 * handled in didSucceed, or in BaseFragment's failure handlers. Pull-down and refashUI restart at
 * page 1, pull-up moves to the next page, and a failure moves back one page. When a page arrives,
 * the reported page count decides whether pull-up stays enabled.
 */
package com.fenvizo.service.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class HHRAiXinListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	@Bind(R.id.lv_comment)
	ListView mListView;
	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;

	private BaseAdapter mBaseAdapter;
	private List<Shop> mShopList;
	private View mHeadView;
	/**
	 * 1-based page of the latest request; onLoad raises it before asking and onRequestFailed
	 * lowers it again.
	 */
	private int mPage = 1;
	private String mDate = "1";
	private TextView mTvAiXinTitle;
	private TextView mTvZongShu;
	private int mPageCount;
	private String mType;

	/**
	 * Android recreates fragments through this constructor; the type comes back from the
	 * arguments.
	 */
	public HHRAiXinListFragment() {
	}

	/**
	 * Also saves the type in the arguments, so a fragment rebuilt with the empty constructor reads
	 * it back in onCreateView.
	 */
	public HHRAiXinListFragment(String type) {
		this.mType = type;
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		setArguments(arguments);
	}

	/**
	 * Restarts the list at page 1 for the date in now, with pull-up off until a response shows
	 * more pages. Before the view exists mSwipeContainer is null, and the request is still sent.
	 */
	public void refashUI(String now) {
		waittingDialog();
		mPage = 1;
		mDate = now;
		if (mSwipeContainer != null) {
			mSwipeContainer.setIsOpenDown(false);
		}
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is created once per instance and kept across view recreation.
		if (mRootView == null) {
			// Requires arguments holding type, which only the one-argument constructor sets.
			mType = getArguments().getString("type");
			mRootView = inflater.inflate(R.layout.common_list3, container,
					false);
			ButterKnife.bind(this, mRootView);
			initView();
			EventBus.getDefault().register(this);
			waittingDialog();
		} else {
			// onDestroyView unbound the views and left EventBus: the kept root takes both back.
			ButterKnife.bind(this, mRootView);
			EventBus.getDefault().register(this);
		}
		// A kept root can still belong to the previous container; detaching it lets the new
		// container add it without an already-has-a-parent error.
		ViewGroup p = (ViewGroup) mRootView.getParent();
		if (p != null) {
			p.removeView(mRootView);
		}
		return mRootView;
	}

	private void getData() {
		GetHHRShopListOperation getListOperation = new GetHHRShopListOperation(
				mPage, mDate, mType);
		getListOperation.startPostRequest(this);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_heart_head, null);
		RelativeLayout relativeLayout = (RelativeLayout) mHeadView
				.findViewById(R.id.rlyt_herat_head_bg);
		mTvAiXinTitle = (TextView) mHeadView
				.findViewById(R.id.tv_my_heart_list_tilte);
		mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
		LinearLayout llytTitle = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_my_list_three_tile);
		llytTitle.setVisibility(View.GONE);
		LinearLayout llytTitleTwo = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_my_list_three_tile_two);
		llytTitleTwo.setVisibility(View.GONE);
		int width = OftenUseTools.getDeviceWidth(getActivity());
		// The header height is 26% of the screen width, truncated: a screen 1080 px wide gives
		// 280.
		int heigth = (int) (width * 0.26);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, heigth));
		// The header takes list position 0, so a row's list position is one more than its index in
		// mShopList.
		mListView.addHeaderView(mHeadView, null, true);
		mShopList = new ArrayList<>();
		// Registering the container with the base lets didFail stop its spinner.
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setIsOpenDown(false);
		// post queues the Thread's run on the UI thread without starting it as a thread; this
		// shows the spinner and sends the first request.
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
			public void convert(ViewHolder helper, Shop item) {
				ImageView mImg = helper.getView(R.id.iv_shop_item_pic);
				mImg.setVisibility(View.GONE);
				ImageView imageView = helper.getView(R.id.iv_shop_item_pic);
				// Avatars are paths appended to BaseOperation.URL; null or empty ones show the
				// default drawable.
				if (item.getAvatar() != null && !item.getAvatar().equals("")) {
					String purl = BaseOperation.URL + item.getAvatar();
					setImagePic(purl, imageView);
				} else {
					imageView.setImageResource(R.drawable.moren);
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
			}
		});
		mTvAiXinTitle.setText("商家总数");
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		if (operation.getClass().equals(GetHHRShopListOperation.class)) {
			GetHHRShopListOperation getOperation = (GetHHRShopListOperation) operation;
			// The page count arrives as a string; Integer.valueOf throws NumberFormatException on
			// null or non-numeric text.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			mTvZongShu.setText(getOperation.mZongShu);
			if (getOperation.mList != null) {
				if (mShopList != null) {
					// Page 1 replaces the rows; later pages append.
					if (mPage == 1) {
						mShopList.clear();
					}
				}
				mShopList.addAll(getOperation.mList);
				mBaseAdapter.notifyDataSetChanged();
				// Example: with 3 pages, page 2 leaves pull-up on and page 3 turns it off; a count
				// of 0 also turns it off.
				if (mPageCount == 1 || mPage >= mPageCount) {
					mSwipeContainer.setIsOpenDown(false);
				} else {
					mSwipeContainer.setIsOpenDown(true);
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
		mPage++;
		getData();
	}

	@Override
	protected void onRequestFailed() {
		// A failed page is asked for again by the next pull-up.
		if (mPage > 1) {
			// Example: a pull-up from page 2 asks for page 3; if that fails, mPage returns to 2.
			mPage--;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads from page 1 and disables pull-up until a response shows more pages.
		mPage = 1;
		mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	/**
	 * Subscribes to String events on the main thread through EventBus; the body does nothing.
	 */
	public void onEventMainThread(String type) {
	}

	@Override
	public void onDestroyView() {
		// Unbinding and leaving EventBus here pairs with the bind and register in onCreateView, so
		// a recreated view keeps no stale views and is not registered twice.
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}
}
