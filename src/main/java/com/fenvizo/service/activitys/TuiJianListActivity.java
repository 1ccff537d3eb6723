/*
 * Lists Money records in pages with pull-to-refresh and pull-up loading, filtered by a date range
 * chosen from a popup. mDate holds "1", "2" or "3" for the three options. getData sets the title
 * to match and posts GetTuiJianListOperation with mPage and mDate, and didSucceed replaces or
 * extends mMoneyList and decides whether more pages can load. The popup callbacks, onRefresh and
 * onLoad only change mPage or mDate before calling getData.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetTuiJianListOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//推荐记录
@SuppressLint("ValidFragment")
public class TuiJianListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;

	@Bind(R.id.lv_comment)
	ListView mListView;

	private BaseAdapter mBaseAdapter;
	private List<Money> mMoneyList;

	private int mPageCount;
	private int mPage = 1;

	/**
	 * "1" matches the first option, which one() sets and which getData titles as the full range.
	 */
	private String mDate = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list3);
		ButterKnife.bind(this);
		super.initBaseView();
		// mTvTitle, mTvRigthTitle and mImgRight are inherited from BaseActivity and are not
		// declared in this class.
		mTvTitle.setText("推荐记录");
		mTvRigthTitle.setText(getString(R.string.choose_date));
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageResource(R.drawable.down_white_arrow);
		initView();
		waittingDialog();
		// initView has already posted a refresh that also calls getData, so page 1 is requested
		// here and again when that post runs.
		getData();

	}

	private ChooseDateWindows mChooseDateWindows;
	private String[] dateOptions = { "全部", "一月内", "三月内" };

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View v) {
		// Builds a new popup, anchored to mImgRight, on every click. Each choice resets to page 1
		// and reloads with its own mDate.
		mChooseDateWindows = new ChooseDateWindows(this, mImgRight, dateOptions);
		mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {

			@Override
			public void three() {
				mPage = 1;
				mDate = "3";
				waittingDialog();
				getData();

			}

			@Override
			public void two() {
				mPage = 1;
				mDate = "2";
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

	private void getData() {
        // Any mDate other than "1" or "2" gets the three-month title, so the title always names
        // one of the three options.
        if(mDate.equals("1")){
    		mTvTitle.setText("推荐记录(全部)");
    	}else if(mDate.equals("2")){
    		mTvTitle.setText("推荐记录(一月内)");
    	}else{
    		mTvTitle.setText("推荐记录(三月内)");
    	}

		GetTuiJianListOperation getTuiJianListOperation = new GetTuiJianListOperation(mPage, mDate);
		getTuiJianListOperation.startPostRequest(this);
	}

	private void initView() {
		mMoneyList = new ArrayList<Money>();

		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setIsOpenDown(false);
		// Posting defers setRefreshing until the layout's queued work runs; the Thread only serves
		// as a Runnable and is never started.
		mSwipeContainer.post(new Thread(new Runnable() {
			@Override
			public void run() {
				mSwipeContainer.setRefreshing(true);
				getData();
			}
		}));

		mBaseAdapter = new CommonAdapter<Money>(this, mMoneyList, R.layout.my_tuijian_item) {

			@Override
			public void convert(ViewHolder helper, Money item) {

				ImageView imageView = helper.getView(R.id.iv_tuijian_item_head);
				TextView textView = helper.getView(R.id.tv_tuijian_item_type);
				if (item.getAvatar() != null && !item.getAvatar().equals("")) {
					setCircleBaskground(BaseOperation.URL + item.getAvatar(), imageView);
				} else {
					imageView.setImageResource(R.drawable.avator_default_2x);
				}

				// Maps the group id to its label through pairs of Type values; an id matching none
				// leaves the text view as it was.
				String id = item.getGroup_id();
				if (id.equals(Type.ANGLE.getValue())) {
					textView.setText(Type.SANGLE.getValue());
				} else if (id.equals(Type.SHOP.getValue())) {
					textView.setText(Type.SSHOP.getValue());
				} else if (id.equals(Type.HEHR.getValue())) {
					textView.setText(Type.SHEHR.getValue());
				} else if (id.equals(Type.SLIHHR.getValue())) {
					textView.setText(Type.SSLIHHR.getValue());
				} else if (id.equals(Type.GOLGHHR.getValue())) {
					textView.setText(Type.SGOLGHHR.getValue());
				} else if (id.equals(Type.CITYHHR.getValue())) {
					textView.setText(Type.SCITYHHR.getValue());
				} else if (id.equals(Type.SHENGHHR.getValue())) {
					textView.setText(Type.SSHENGHHR.getValue());
				}

				helper.setText(R.id.tv_tuijian_item_date, item.getZhuceshijian());
				helper.setText(R.id.tv_tuijian_item_name, item.getNick_name());
			}
		};
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
		mListView.setDividerHeight(2);

		mListView.setAdapter(mBaseAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		if (operation.getClass().equals(GetTuiJianListOperation.class)) {
			GetTuiJianListOperation getTuiJianListOperation = (GetTuiJianListOperation) operation;
			mPageCount = Integer.valueOf(getTuiJianListOperation.mPageCount);
			if (getTuiJianListOperation.mList != null) {
				if (mMoneyList != null && mPage == 1) {// 清空list
					mMoneyList.clear();
				}
				mMoneyList.addAll(getTuiJianListOperation.mList);
				mBaseAdapter.notifyDataSetChanged();
				if (mPageCount != 1 && mPage < mPageCount) {// 判断是否为最后一页
					mSwipeContainer.setIsOpenDown(true);
				} else {
					mSwipeContainer.setIsOpenDown(false);
				}
			}
		}

	}

	@Override
	public void onLoad() {
		// Advances to the next page, which didSucceed appends since mPage is now above 1.
		mPage = mPage + 1;
		getData();

	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 with the current date range, with pull-up off until the reply
		// decides.
		mPage = 1;
		mSwipeContainer.setIsOpenDown(false);
		getData();

	}

	public void onEventMainThread(String operType) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

}
