/*
 * Shows a paged list of orders for the id passed in the "Id" extra, under a header holding the
 * total and three column captions. getData sends a list request built from mUserId, mPage and
 * mDate. didSucceed then sets the total, replaces or extends mMoneyList and decides whether
 * pull-up loading stays open. Pull-down, a date choice and the first post after layout restart at
 * page 1, onLoad advances one page, and onRequestFailed steps back after a failed page. The screen
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fenvizo.service.operation.GetRangLiListOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HHRShopYYEDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.lv_comment)
    ListView mListView;
    private View mHeadView;
    /**
     * 下拉刷新
     */
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    /**
     * mTvZongShu shows the total from each successful response.
     */
    private TextView mTvAiXinTitle, mTvZongShu;

    private BaseAdapter mBaseAdapter;

    /**
     * 所有集合
     */
    private List<Money> mMoneyList;

    /**
     * Taken from the "Id" extra in onCreate and sent with every list request.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("Id");
        }
        initView();
        // Registering needs a public event method such as onEventMainThread at the end of the
        // class; onDestroy undoes this.
        EventBus.getDefault().register(this);
        waittingDialog();
    }

    /**
     * 接口对应类型
     */
    private String mType = "";

    /**
     * 分页数 及 更新对应条目
     */
    private int mPage = 1;
    /**
     * Total page count from the last response; together with mPage it decides whether pull-up
     * loading is allowed.
     */
    private int mPageCount;


    /***
     * 筛选日期
     */
    private String mDate = "1";
    /***
     * 筛选时间文字
     */
    private String dateOptions[] = {"全部", "一个月", "三个月"};
    private ChooseDateWindows mChooseDateWindows;

    private void getData() {
        // Page and date come from the fields, so callers set mPage and mDate before calling; the
        // last argument is always empty here.
        GetRangLiListOperation getListOperation = new GetRangLiListOperation(mUserId, mPage, mDate, "");
        getListOperation.startPostRequest(this);
    }

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View mView) {
        // Each option sets the matching date key and title text, then reloads from page 1.
        mChooseDateWindows = new ChooseDateWindows(this, mImgRight, dateOptions);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
            @Override
            public void one() {
                mDate = "1";
                setRush("全部");
            }

            @Override
            public void two() {
                mDate = "2";
                setRush("一个月");
            }

            @Override
            public void three() {
                mDate = "3";
                setRush("三个月");
            }
        });
    }

    /**
     * Resetting to page 1 first makes didSucceed replace the list rather than append the new
     * range's rows to the old ones.
     */
    private void setRush(String mMark) {
        mPage = 1;
        mTvTitle.setText(mMark);
        waittingDialog();
        getData();
    }

    private void initView() {
        initBaseView();
        mTvTitle.setText("商家营业额");
        mTvRigthTitle.setText(getString(R.string.choose_date));
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.down_white_arrow);
        mHeadView = LayoutInflater.from(this).inflate(R.layout.my_heart_head, null);
        RelativeLayout mRlytBg = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
        LinearLayout tvThreeTile = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        TextView mTvTitleTileOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        TextView mTvTitleTileTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
        TextView mTvTitleTileThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);

        tvThreeTile.setVisibility(View.GONE);
        mTvTitleTileOne.setText("日期");
        mTvTitleTileTwo.setText("订单编号");
        mTvTitleTileThree.setText("营业金额");

        int widthPixels = OftenUseTools.getDeviceWidth(this);
        // The header background is 26% of the screen width tall, e.g. 1080 * 0.26 = 280.8, cast
        // down to 280 pixels.
        int height = (int) (widthPixels * 0.26);
        mRlytBg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , height));
        // Added before setAdapter; the header takes list position 0, so a row's data index is its
        // position minus one.
        mListView.addHeaderView(mHeadView, null, true);
        mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading is off until a response shows more than one page.
        mSwipeContainer.setIsOpenDown(false);
        // The Thread is used only as a Runnable: post runs its run method on the main thread after
        // the layout is attached, showing the spinner and starting the first request.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        // Each row shows the order time, order number and amount, in the same order as the three
        // header captions.
        mBaseAdapter = new CommonAdapter<Money>(this, mMoneyList, R.layout.my_heart_item) {
            @Override
            public void convert(ViewHolder helper, Money item) {
                TextView mTvDesc = helper.getView(R.id.tv_my_heart_type);
                TextView mTvTime = helper.getView(R.id.tv_my_heart_date);
                TextView mTvValue = helper.getView(R.id.tv_my_heart_num);
                mTvDesc.setTextColor(getResources().getColor(R.color.default_black_color));
                mTvTime.setTextColor(getResources().getColor(R.color.defualt_gray));
                mTvValue.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvDesc.setText(item.getXiadanshijian());
                mTvTime.setText(item.getOrder_no());
                mTvValue.setText(item.getOrder_amount());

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
        mTvAiXinTitle.setText("营业总额");
    }

    /**
     * 请求数据成功返回
     */
    @Override
    public void didSucceed(BaseOperation operation) {
        // Runs for every finished operation: the dialog and refresh spinner stop before the class
        // check.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetRangLiListOperation.class)) {
            GetRangLiListOperation getOperation = (GetRangLiListOperation) operation;
            // The page count is parsed from the response on every success, including pages after
            // the first.
            mPageCount = Integer.valueOf(getOperation.mPageCount);
            mTvZongShu.setText(getOperation.mYingyee);
            if (getOperation.mList != null) {
                // Page 1 replaces the rows and later pages append to them.
                if (mMoneyList != null && mPage == 1) {
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
                // Pull-up stays open only while more pages remain. With mPageCount 3, pages 1 and
                // 2 open it and page 3 closes it.
                if (mPageCount == 1 || mPage >= mPageCount) {
                    mSwipeContainer.setIsOpenDown(false);
                } else {
                    mSwipeContainer.setIsOpenDown(true);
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
        // The page is advanced before the request so getData asks for the next one;
        // onRequestFailed steps it back if it fails.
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
        // Closing pull-up while page 1 reloads keeps onLoad from advancing mPage before the fresh
        // count arrives.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class's own teardown.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers posted String events here on the main thread; the body ignores them.
     */
    public void onEventMainThread(String operType) {

    }
}
