/*
 * Shows a paged list of transfer records filtered by a date range, with pull-to-refresh and
 * pull-up loading. getData sets the title from mDate and sends a GetZengSongListOperation for
 * mPage and mDate. didSucceed replaces or extends mMoneyList and decides whether pull-up stays
 * open. onRefresh, onLoad and the date popup each change mPage or mDate before calling getData,
 * which reads both when it builds the request.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetZengSongListOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 转赠记录
 *
 */
@SuppressLint("ValidFragment")
public class ZengSongListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	@Bind(R.id.lv_comment)
	ListView mListView;
	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list3);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("转赠记录");
		mTvRigthTitle.setText(getString(R.string.choose_date));
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageResource(R.drawable.down_white_arrow);
		initView();
		waittingDialog();
		getData();
	}

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View view) {
		// A new popup is built on every click, anchored to mImgRight and listing mDateOptions. Its
		// callbacks one, two and three set the codes "1", "2" and "3", which getData labels with
		// the first, second and third option.
		mChooseDateWindows = new ChooseDateWindows(ZengSongListActivity.this,
				mImgRight, mDateOptions);
		mChooseDateWindows
				.setOperationInterface(new ChooseDateWindows.OperationInterface() {

					@Override
					public void two() {
						// Changing the range restarts at page 1, so didSucceed clears the old rows
						// instead of appending to them.
						mPage = 1;
						mDate = "2";
						waittingDialog();
						getData();
					}

					@Override
					public void three() {
						mPage = 1;
						mDate = "3";
						waittingDialog();
						getData();
					}

					@Override
					public void one() {
						mPage = 1;
						mDate = "1";
						waittingDialog();
						getData();
					}
				});
	}

	/**
	 * mPage is the page most recently requested; it starts at 1, and each pull-up bumps it before
	 * the request is sent.
	 */
	private int mPage = 1;
	private String mDate = "1";
	private BaseAdapter mBaseAdapter;
	private List<Money> mMoneyList;
	private ChooseDateWindows mChooseDateWindows;
	private String[] mDateOptions = new String[] { "全部", "一月内", "三月内" };

	private void getData() {
		if (mDate.equals("1")) {
			mTvTitle.setText("转赠记录(全部)");
		} else if (mDate.equals("2")) {
			mTvTitle.setText("转赠记录(一月内)");
		} else {
			mTvTitle.setText("转赠记录(三月内)");
		}
		GetZengSongListOperation getZengSongListOperation = new GetZengSongListOperation(
				mPage, mDate);
		getZengSongListOperation.startPostRequest(this);
	}

	private int mPageCount;

	private void initView() {
		mMoneyList = new ArrayList<>();
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(ZengSongListActivity.this);
		mSwipeContainer.setOnRefreshListener(ZengSongListActivity.this);
		mSwipeContainer.setIsOpenDown(false);
		// Posting defers the call until the container is attached. The Thread wrapper is never
		// started: post only invokes its run on the UI thread, which shows the spinner and
		// requests the current page.
		mSwipeContainer.post(new Thread(new Runnable() {

			@Override
			public void run() {
				mSwipeContainer.setRefreshing(true);
				getData();
			}
		}));
		mBaseAdapter = new CommonAdapter<Money>(this, mMoneyList,
				R.layout.my_zengsong_item) {

			@Override
			public void convert(ViewHolder helper, Money item) {
				ImageView imageView = helper
						.getView(R.id.iv_zengsong_item_head);
				// A null or empty avatar path shows the bundled default image; otherwise the path
				// is appended to BaseOperation.URL and loaded as a circular image.
				if (item.getAvatar() == null || item.getAvatar().equals("")) {
					imageView.setImageResource(R.drawable.avator_default_2x);
				} else {
					setCircleBaskground(BaseOperation.URL + item.getAvatar(),
							imageView);
				}
				helper.setText(R.id.tv_zengsong_item_id,
						"ID:" + item.getUserId2());
				helper.setText(R.id.tv_zengsong_item_acount,
						"账号" + item.getNick_name());
				helper.setText(R.id.tv_zengsong_item_dou, item.getDou()
						+ "天使豆");
				helper.setText(R.id.tv_zengsong_item_time, item.getTime());
			}
		};
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.lightgrey)));
		mListView.setDividerHeight(2);
		mListView.setAdapter(mBaseAdapter);
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
	}

	public void onEventMainThread(String operType) {

	};

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		// Only the list operation updates the rows; any other successful operation just ends the
		// dialog and the refresh above.
		if (operation.getClass().equals(GetZengSongListOperation.class)) {
			GetZengSongListOperation getZengSongListOperation = (GetZengSongListOperation) operation;
			mPageCount = Integer
					.valueOf(getZengSongListOperation.mPageCount);
			if (getZengSongListOperation.mList != null) {
				// Page 1 replaces the rows and later pages append to them. A null list leaves both
				// the rows and the pull-up state untouched.
				if (mMoneyList != null && mPage == 1) {
					mMoneyList.clear();
				}
				mMoneyList.addAll(getZengSongListOperation.mList);
				mBaseAdapter.notifyDataSetChanged();
				// Pull-up stays open only while pages remain. With 3 pages, page 2 enables it and
				// page 3 disables it; a single page always disables it.
				if (mPageCount == 1) {
					mSwipeContainer.setIsOpenDown(false);
				} else if (mPage < mPageCount) {
					mSwipeContainer.setIsOpenDown(true);
				} else {
					mSwipeContainer.setIsOpenDown(false);
				}
			}
		}
	}

	@Override
	public void onLoad() {
		mPage++;
		getData();
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		// Pull-up is closed during the refresh and reopened by didSucceed only if mPage is below
		// the reported page count.
		mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

}
