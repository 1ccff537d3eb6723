/*
 * Shows a paged list of notices and announcements that refreshes on pull-down and loads the next
 * page on pull-up. mPage holds the page to request. onRefresh resets it to 1 and onLoad increments
 * it, and both call getData, whose GetAnnounceListOperation reply arrives in didSucceed. There,
 * page 1 replaces the list and later pages are appended, and the reply's page count decides
 * whether loading more stays enabled. The adapter renders each Message's title, content and time
 * from the shared mMessageList.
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
import com.fenvizo.service.model.Message;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetAnnounceListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title AnnounceListActivity.java
 * @Package com.fenvizo.service.activitys
 * @Description 通知/公告列表
 */

@SuppressLint("ValidFragment")
public class AnnounceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Backs the adapter. It is only cleared and appended to, never replaced, so the adapter keeps
     * seeing the same list.
     */
    private List<Message> mMessageList;
    private BaseAdapter mBaseAdapter;
    @Bind(R.id.lv_comment)
    ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * One-based page number sent with every request.
     */
    private int mPage = 1;
    private int mPageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(R.style.MyAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("通知.公告");
        initView();
        // Together with the runnable posted in initView, page 1 is requested twice at startup.
        // Each reply replaces the list because mPage is still 1.
        waittingDialog();
        getData();
    }

    private void getData() {
        GetAnnounceListOperation getOperation = new GetAnnounceListOperation(mPage);
        getOperation.startPostRequest(this);
    }

    private void initView() {
        mMessageList = new ArrayList<Message>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Load-more stays off until a reply shows that more pages exist.
        mSwipeContainer.setIsOpenDown(false);
        // The Thread is used only as a Runnable. post calls its run on the UI thread, which
        // delegates to the inner runnable, so no new thread starts.
        mSwipeContainer.post(new Thread(new Runnable() {

            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        mBaseAdapter = new CommonAdapter<Message>(this, mMessageList, R.layout.announcement_item) {
            @Override
            public void convert(ViewHolder helper, Message item) {
                helper.setText(R.id.tv_announce_item_title, item.getTitle());
                helper.setText(R.id.tv_announce_item_content, item.getContent());
                helper.setText(R.id.tv_announce_item_time, item.getTime());
            }
        };

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetAnnounceListOperation.class)) {
            GetAnnounceListOperation getAnnounceListOperation = (GetAnnounceListOperation) operation;
            mPageCount = Integer.valueOf(getAnnounceListOperation.mPageCount);

            // A null list leaves both the items and the load-more state unchanged.
            if (getAnnounceListOperation.mList != null) {
                if (mMessageList != null) {
                    // Only page 1 clears the list first, so a refresh replaces the items while
                    // load-more appends to them.
                    if (mPage == 1) {

                        mMessageList.clear();
                    }
                }
                mMessageList.addAll(getAnnounceListOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
                // For example, with 3 pages, load-more stays on after page 2 and turns off after
                // page 3. A page count of 1 also turns it off.
                if (mPageCount == 1 || mPage >= mPageCount)
                    mSwipeContainer.setIsOpenDown(false);
                else
                    mSwipeContainer.setIsOpenDown(true);

            }

        }
    }

    @Override
    public void onLoad() {
        // The page advances before the request, so the reply is appended because mPage is no
        // longer 1.
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off until the page-1 reply recomputes it from the page count.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs the generated binder, which sets mListView and mSwipeContainer back to
        // null.
        ButterKnife.unbind(this);
    }
}
