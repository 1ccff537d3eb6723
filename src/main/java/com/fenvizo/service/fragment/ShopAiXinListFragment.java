/*
 * Shows a paged list of heart records with a header carrying their total, in a pull-to-refresh
 * container that loads more on pull-up. A picker opened from the title bar's right item sets the
 * filter mDate to "", "1" or "2" and restarts at page 1. getData retitles the screen for that
 * filter and sends a ShopHeartListOperation for mPage and mDate. didSucceed writes the total,
 * replaces or appends rows by page, and opens pull-up loading only while pages remain; onLoad,
 * onRefresh and onRequestFailed move the page forward, back to 1, or back one step.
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
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.ShopHeartListOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心列表
 */
@SuppressLint("ValidFragment")
public class ShopAiXinListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    @Bind(R.id.lv_comment)
    ListView mListView;
    private List<Money> mMoneyList;
    private BaseAdapter mBaseAdapter;
    private ChooseDateWindows mChooseDateWindows;
    /**
     * Page being requested, starting at 1; page 1 replaces the rows in didSucceed, later pages
     * append.
     */
    private int mPage = 1;
    private int mPageCount;
    private View mHeadView;
    private String mType;
    /**
     * Filter sent with each request and used for the title: empty for all records, "1" or "2" from
     * the picker. It starts empty and each picker branch sets a literal, so it is never null.
     */
    private String mDate = "";
    private String[] mChooseItems = new String[]{"全部", "增加", "减少"};
    private TextView mTvAiXinTitle;
    private TextView mTvZongShu;

    public ShopAiXinListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.common_list3, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            EventBus.getDefault().register(this);
            waittingDialog();
        } else {
            // onDestroyView unbound the views and left EventBus: the kept root takes both back.
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View v) {
        // A new picker is built on each click, anchored on mImgRight and offered the three labels
        // in mChooseItems.
        mChooseDateWindows = new ChooseDateWindows(getActivity(), mImgRight, mChooseItems);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
            @Override
            public void one() {
                // Page 1 makes didSucceed replace the rows of the previous filter instead of
                // appending to them.
                mPage = 1;
                mDate = "";
                waittingDialog();
                getData();
            }

            @Override
            public void two() {
                mPage = 1;
                mDate = "1";
                waittingDialog();
                getData();
            }

            @Override
            public void three() {
                mPage = 1;
                mDate = "2";
                waittingDialog();
                getData();
            }
        });
    }

    private void getData() {
        // Runs on every request, so the title set in initView gives way to the filter title as
        // soon as the posted first load runs.
        if (mDate.equals("1")) {
            mTvTitle.setText("我的爱心(增加)");
        } else if (mDate.equals("2")) {
            mTvTitle.setText("我的爱心(减少)");
        } else {
            mTvTitle.setText("我的爱心");
        }

        ShopHeartListOperation getListOperation = new ShopHeartListOperation(mPage, mDate);
        getListOperation.startPostRequest(this);
    }

    private void initView() {
        initBaseView();
        mTvTitle.setText(R.string.yingyee);
        mImgBack.setVisibility(View.GONE);
        mTvRigthTitle.setText(getString(R.string.choose_date));
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.down_white_arrow);

        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.my_heart_head, null);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
        mTvAiXinTitle.setText("系列爱心总计");
        LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        llytTitle.setVisibility(View.GONE);
        TextView textViewOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        TextView textViewTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
        TextView textViewThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
        textViewOne.setText("类型");
        textViewTwo.setText("日期");
        textViewThree.setText("爱心");

        // Banner height is 26% of the screen width: 1080 px wide gives 1080 × 0.26 = 280.8, cut to
        // 280 by the cast.
        int width = OftenUseTools.getDeviceWidth(getActivity());
        int heigth = (int) (width * 0.26);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));

        // Added before setAdapter below; the header takes list position 0, so row positions in
        // item clicks are one higher than list indexes.
        mListView.addHeaderView(mHeadView, null, true);
        mMoneyList = new ArrayList<Money>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // Posted, so the spinner and the first request run on a later main-thread pass; the Thread
        // object only serves as a Runnable.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));

        mBaseAdapter = new CommonAdapter<Money>(getActivity(), mMoneyList, R.layout.my_heart_item) {
            @Override
            public void convert(ViewHolder helper, Money item) {

                TextView tvType = helper.getView(R.id.tv_my_heart_type);
                tvType.setTextColor(getResources().getColor(R.color.defualt_gray));
                tvType.setText("消费");
                TextView tvDate = helper.getView(R.id.tv_my_heart_date);
                tvDate.setText(item.getJilushijian());
                tvDate.setTextColor(getResources().getColor(R.color.defualt_gray));
                // isadd "1" prints "+" before xin, so xin "5" shows "+5"; any other value shows
                // "-5".
                if (item.getIsadd().equals("1")) {
                    helper.setText(R.id.tv_my_heart_num, "+" + item.getXin());
                } else {
                    helper.setText(R.id.tv_my_heart_num, "-" + item.getXin());
                }
            }
        };

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 条目点击
            }
        });
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mRefreshLayout.stopRefresh();

        if (operation.getClass().equals(ShopHeartListOperation.class)) {
            ShopHeartListOperation getOperation = (ShopHeartListOperation) operation;
            mPageCount = Integer.valueOf(getOperation.mPageCount);
            // The total is written on every success, before the list check, so it follows the
            // current filter even when no rows come back.
            mTvZongShu.setText(getOperation.mZongshu);
            // A null list on a later page leaves the rows and the pull-up state as they were.
            if (getOperation.mList != null) {
                if (mMoneyList != null) {
                    // Page 1, from a refresh or a new filter, replaces the rows; later pages
                    // append.
                    if (mPage == 1) {
                        mMoneyList.clear();
                    }
                }
                mMoneyList.addAll(getOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
                // Example with 4 pages: pages 1 to 3 leave pull-up open, page 4 closes it; a count
                // of 1 closes it at once.
                if (mPageCount != 1) {
                    if (mPage < mPageCount) {
                        mSwipeContainer.setIsOpenDown(true);
                    } else {
                        mSwipeContainer.setIsOpenDown(false);
                    }
                } else {
                    mSwipeContainer.setIsOpenDown(false);
                }
            } else if (mPage == 1) {
                // Nothing matches the new filter: the old rows go, and there is nothing to load.
                mMoneyList.clear();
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
            mPage--;
        }
    }

    @Override
    public void onRefresh() {

        // Refresh keeps the current filter and reloads it from page 1.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The bound fields are cleared and the EventBus subscription ends here; onCreateView
        // restores both when it reuses the cached root.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events posted to EventBus on the main thread while registered; the body does
     * nothing with them.
     */
    public void onEventMainThread(String operType) {

    }
}
