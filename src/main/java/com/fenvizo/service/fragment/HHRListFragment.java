/*
 * Shows a paged list of users with a total-count header, filtered by a type picked from a popup
 * window. getData sends one GetHHRListOperation for the current mPage and mType, with this
 * fragment as the callback, and didSucceed folds the result into mUserList. On page 1 it replaces
 * the rows, and on later pages it appends them. Pull-down refresh and each filter choice reset
 * mPage to 1, pull-up loading advances it, and onRequestFailed steps it back. The root view is
 * inflated once and reused, so the loaded rows survive view recreation.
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
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetHHRListOperation;
import com.fenvizo.service.tools.ChooseHHRWindows;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HHRListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener
{

	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;

	/** ListView */
	@Bind(R.id.lv_comment)
	ListView mListView;

	/**
	 * Page count from the last successful response; it decides whether pull-up loading stays on.
	 */
	private int mPageCount;
	/**
	 * 1-based page for the next request. Refresh and filter choices set it to 1, onLoad adds one,
	 * and a failure takes one back.
	 */
	private int mPage = 1;
	/**
	 * Type filter sent with every request; it stays empty until a choice is made in the window.
	 */
	private String mType = "";
	private TextView mTvZongShu, mTvAiXinTitle;
	private BaseAdapter mBaseAdapter;
	private View mHeadView;
	/**
	 * Backing list the adapter is built over. It is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<User> mUserList;

	/** 合伙人类型选择窗口 */
	private ChooseHHRWindows mChooseHHRWindows;
	/**
	 * Five labels shown in the filter window; the callbacks one() to five() below each set one
	 * type.
	 */
	private String[] mHHRTypeNames = {"合伙人","银牌","金牌","市级","省级"};

	/**
	 * Inflation and setup run only while mRootView is null, so the header, adapter and rows are
	 * built once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// 第一次初始化
		if (mRootView == null)
		{
			mRootView = inflater.inflate(R.layout.common_list3, container,
					false);
			ButterKnife.bind(this, mRootView);
			initView();
			// 注册eventbus
			EventBus.getDefault().register(this);
			// 弹出等待提示框
			waittingDialog();
		}
		else
		{
			// onDestroyView unbound the views and left EventBus: the kept root takes both back.
			ButterKnife.bind(this, mRootView);
			// Registration finds onEventMainThread(String) as the handler for String events.
			EventBus.getDefault().register(this);
		}
		// 将视图缓存，减少频繁的视图装载和销毁
		ViewGroup p = (ViewGroup) mRootView.getParent();
		// A view can have only one parent, so the cached root must leave its old container before
		// the new one adds it.
		if (p != null)
		{
			p.removeView(mRootView);
		}
		return mRootView;
	}

	/**
	 * Called from refresh, load, filter choice and the initial post. The result arrives in
	 * didSucceed, or in onRequestFailed.
	 */
	private void getData()
	{
		GetHHRListOperation getListOperation = new GetHHRListOperation(mPage,mType);
		// 调用父类startPostRequest
		getListOperation.startPostRequest(this);
	}

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View view)
	{
		// A new window is built on each click, anchored at the right header image.
		mChooseHHRWindows = new ChooseHHRWindows(getActivity(), mImgRight,mHHRTypeNames);
		mChooseHHRWindows
				.setOperationInterface(new ChooseHHRWindows.OperationInterface()
				{
					@Override
					public void one()
					{
						// Each choice stores the request code in mType, shows the matching label
						// as the title, then reloads from page 1.
						mType = Type.HEHR.getValue();
						setRush(Type.SHEHR.getValue());
					}

					@Override
					public void two()
					{
						mType = Type.SLIHHR.getValue();
						setRush(Type.SSLIHHR.getValue());
					}

					@Override
					public void three()
					{
						mType = Type.GOLGHHR.getValue();
						setRush(Type.SGOLGHHR.getValue());
					}

					@Override
					public void four()
					{
						mType = Type.CITYHHR.getValue();
						setRush(Type.SCITYHHR.getValue());
					}

					@Override
					public void five()
					{
						mType = Type.SHENGHHR.getValue();
						setRush(Type.SSHENGHHR.getValue());
					}

				});
	}

	/**
	 * 设置刷新
	 */
	private void setRush(String title)
	{
		// Page 1 makes didSucceed replace the current rows instead of appending to them.
		mPage = 1;
		mTvTitle.setText(title);
		waittingDialog();
		getData();
	}

	private void initView()
	{
		initBaseView();
		mTvTitle.setText(R.string.hhr);
		mImgBack.setVisibility(View.GONE);
		mTvRigthTitle.setText(getString(R.string.choose_date));
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageResource(R.drawable.down_white_arrow);

		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_heart_head, null);
		RelativeLayout relativeLayout = (RelativeLayout) mHeadView
				.findViewById(R.id.rlyt_herat_head_bg);
		mTvAiXinTitle = (TextView) mHeadView
				.findViewById(R.id.tv_my_heart_list_tilte);
		mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);

		// 隐藏掉三骑六爱
		LinearLayout llytTitle = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_my_list_three_tile);
		llytTitle.setVisibility(View.GONE);
		LinearLayout llytTitleTwo = (LinearLayout) mHeadView
				.findViewById(R.id.llyt_my_list_three_tile_two);
		llytTitleTwo.setVisibility(View.GONE);

		int width = OftenUseTools.getDeviceWidth(getActivity());
		// The header image is 26% of the screen width; for example, 1080 px wide gives (int) 280.8
		// = 280 px tall.
		int heigth = (int) (width * (0.26));
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,heigth));

		// The header takes list position 0, so the positions of data rows are offset by one.
		mListView.addHeaderView(mHeadView, null, true);

		mUserList = new ArrayList<User>();

		// Hands the layout to the base class, whose mRefreshLayout didSucceed stops.
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		// Pull-up loading stays off until a response shows that more pages exist.
		mSwipeContainer.setIsOpenDown(false);
		// post runs the Runnable on the UI thread after layout, and no separate thread starts. The
		// spinner shows, and the first page is requested.
		mSwipeContainer.post(new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				mSwipeContainer.setRefreshing(true);
				getData();
			}
		}));

		mBaseAdapter = new CommonAdapter<User>(getActivity(), mUserList,R.layout.hhr_item)
		{
			@Override
			public void convert(final ViewHolder helper, final User item)
			{
				ImageView imageView = helper.getView(R.id.iv_hhr_item_head);
				// With a non-empty avatar path, the image is loaded from BaseOperation.URL plus
				// that path; otherwise the default image is shown.
				if ((item.getAvatar() != null) && !item.getAvatar().equals(""))
				{
					setCircleBaskground(BaseOperation.URL + item.getAvatar(),imageView);
				} else
				{
					imageView.setImageResource(R.drawable.avator_default_2x);
				}
				helper.setText(R.id.tv_hhr_item_name, item.getNick_name());
				final TextView textView = helper.getView(R.id.tv_hhr_item_type);

				// group_id must be non-null. If no type matches, the label stays empty.
				textView.setText("");
				if (item.getGroup_id().equals(Type.ANGLE.getValue()))
				{
					textView.setText(Type.SANGLE.getValue());
				} else if (item.getGroup_id().equals(Type.SHOP.getValue()))
				{
					textView.setText(Type.SSHOP.getValue());
				}else if (item.getGroup_id().equals(Type.HEHR.getValue()))
				{
					textView.setText(Type.SHEHR.getValue());
				}else if (item.getGroup_id().equals(Type.SLIHHR.getValue()))
				{
					textView.setText(Type.SSLIHHR.getValue());
				}else if (item.getGroup_id().equals(Type.GOLGHHR.getValue()))
				{
					textView.setText(Type.SGOLGHHR.getValue());
				}else if (item.getGroup_id().equals(Type.CITYHHR.getValue()))
				{
					textView.setText(Type.SCITYHHR.getValue());
				}else if (item.getGroup_id().equals(Type.SHENGHHR.getValue())){
					textView.setText(Type.SSHENGHHR.getValue());
				}
			}
		};

		// 分割线
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.lightgrey)));
		// Divider height is in pixels.
		mListView.setDividerHeight(2);

		mListView.setAdapter(mBaseAdapter);

		// Row clicks are accepted but do nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
			}
		});
		mTvAiXinTitle.setText("合伙人数量");
	}

	@Override
	public void didSucceed(BaseOperation operation)
	{

		// 如果等待提示框存在，取消
		stopCusDialog();

		// This runs for every successful operation, before the type check.
		mRefreshLayout.stopRefresh();

		// 获取合伙人列表
		if (operation.getClass().equals(GetHHRListOperation.class))
		{
			GetHHRListOperation getOperation = (GetHHRListOperation) operation;

			// mPageCount must be a decimal string; anything else throws NumberFormatException.
			mPageCount = Integer.valueOf(getOperation.mPageCount);
			mTvZongShu.setText(getOperation.mZongShu);

			if (getOperation.mList != null)
			{
				// Page 1 replaces the list and later pages append.
				if ((mUserList != null) && (mPage == 1))
					mUserList.clear();

				mUserList.addAll(getOperation.mList);
				mBaseAdapter.notifyDataSetChanged();

				// Example: with 3 pages, mPage 2 keeps pull-up on, and mPage 3 turns it off.
				if ((mPageCount == 1) || (mPage >= mPageCount))
				{
					mSwipeContainer.setIsOpenDown(false);
				} else
				{
					mSwipeContainer.setIsOpenDown(true);
				}
			}
			else if (mPage == 1)
			{
				// Nothing matches the new filter: the old rows go, and there is nothing to load.
				mUserList.clear();
				mBaseAdapter.notifyDataSetChanged();
				mSwipeContainer.setIsOpenDown(false);
			}
		}

	}

	/**
	 * 用户上拉加载时调用
	 */
	@Override
	public void onLoad()
	{
		// Asks for the next page; a failure rolls this step back.
		mPage += 1;
		getData();
	}

	@Override
	protected void onRequestFailed()
	{
		// A failed page is asked for again by the next pull-up.
		if (mPage > 1)
		{
			mPage--;
		}
	}

	/**
	 * 用户下拉刷新时调用
	 */
	@Override
	public void onRefresh()
	{
		mPage = 1;

		// Loading stays off during the refresh, and didSucceed turns it back on when pages remain.
		mSwipeContainer.setIsOpenDown(false);

		getData();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The bound fields are nulled but mRootView is kept, and onCreateView binds again.
		ButterKnife.unbind(this);
		// 解除注册
		EventBus.getDefault().unregister(this);
	}

	/**
	 * @param operType
	 *            接受事件、线程
	 * */
	public void onEventMainThread(String operType)
	{
	}
}
