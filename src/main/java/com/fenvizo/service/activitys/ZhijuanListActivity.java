/*
 * Shows a paged list of the user's direct donations with pull-to-refresh and pull-up loading.
 * getData sends a GetZhiJuanListOperation for mPage, and didSucceed replaces or extends mMoneyList
 * and sets whether pull-up stays open. onRefresh restarts at page 1, onLoad advances the page, and
 * onRequestFailed steps it back. Each handler changes mPage before calling getData, which reads it
 * when building the request.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetZhiJuanListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直捐记录
 *
 */
@SuppressLint("ValidFragment")
public class ZhijuanListActivity extends BaseActivity implements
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
        mTvTitle.setText("直捐记录");
        // initView must run before getData, since it creates mMoneyList and the adapter that
        // didSucceed fills.
        initView();
        waittingDialog();
        getData();
    }

    /**
     * The page most recently requested, starting at 1.
     */
    private int mPage = 1;
    private BaseAdapter mBaseAdapter;
    private List<Money> mMoneyList;

    private void getData() {
        GetZhiJuanListOperation getZhiJuanListOperation = new GetZhiJuanListOperation(
                mPage);
        getZhiJuanListOperation.startPostRequest(this);
    }

    /**
     * Total pages from the last successful response, compared with mPage to decide whether pull-up
     * stays open.
     */
    private int mPageCount;

    private void initView() {
        mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(ZhijuanListActivity.this);
        mSwipeContainer.setOnRefreshListener(ZhijuanListActivity.this);
        mSwipeContainer.setIsOpenDown(false);
        // post runs the wrapped Thread's run on the UI thread once the container is attached; the
        // Thread itself is never started. The run shows the spinner and requests the current page.
        mSwipeContainer.post(new Thread(new Runnable() {

            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        mBaseAdapter = new CommonAdapter<Money>(this, mMoneyList,
                R.layout.my_zhijuan_item) {

            @Override
            public void convert(ViewHolder helper, Money item) {
                helper.setText(R.id.tv_my_zhijuan_item_date, item.getTime());
                // Each row shows the record time and the amount from getDou with a currency
                // suffix.
                helper.setText(R.id.tv_my_zhijuan_item_num, item.getDou() + "元");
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

    }

    ;

    @Override
    public void didSucceed(BaseOperation operation) {
        // The dialog and the refresh indicator are stopped for any successful operation, before
        // its type is checked.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetZhiJuanListOperation.class)) {
            GetZhiJuanListOperation getZhiJuanListOperation = (GetZhiJuanListOperation) operation;
            mPageCount = Integer
                    .valueOf(getZhiJuanListOperation.mPageCount);
            if (getZhiJuanListOperation.mList != null) {
                // Page 1 replaces the rows and later pages append to them. A null list changes
                // neither the rows nor the pull-up state.
                if (mMoneyList != null && mPage == 1) {
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getZhiJuanListOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
                // Pull-up stays open only while mPage is below mPageCount. With 4 pages, pages 1
                // to 3 enable it and page 4 closes it; a single page closes it.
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
        // The page is advanced before the request, so didSucceed compares the page just requested
        // with the page count. A failure steps it back, so the next pull asks for it again.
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
        mPage = 1;
        // Pull-up stays closed until the response for page 1 shows that more pages remain.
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
