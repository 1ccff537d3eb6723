/*
 * Shows a paged list of Record entries fetched by page number alone, under a fixed title and a
 * header total that each response fills in. onCreateView builds the view once and calls initView,
 * which relabels the header columns, sets up the adapter and refresh container and posts the first
 * request. getData sends a GetHuoZengListOperation for mPage, and the results come back through
 * the overridden didSucceed and onRequestFailed. onRefresh restarts at page 1, onLoad advances
 * mPage, and didSucceed replaces or appends rows and toggles pull-up loading.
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

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Record;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetHuoZengListOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyHuoZengListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {

    private View mHeadView;
    private TextView mTvZongShu;
    private TextView mTvAiXinTitle;
    /**
     * One-based page for each request: raised by onLoad, reset by onRefresh, stepped back by
     * onRequestFailed.
     */
    private int mPage = 1;

    @Bind(R.id.lv_comment) ListView mListView;
    @Bind(R.id.swipe_container) RefreshLayout mSwipeContainer;

    /**
     * Page total from the latest response; pull-up stays enabled only while mPage is below it.
     */
    private int mPageCount;
    private List<Record> mRecordList;
    /**
     * Shows mRecordList, which is changed in place and never reassigned, so notifyDataSetChanged
     * is enough.
     */
    private BaseAdapter mBaseAdapter;
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is built once and kept. Setup and the waiting dialog run only on first
        // creation.
        if (mRootView == null) {
            // Unlike the typed list fragments, nothing is read from the arguments here.
            mRootView = inflater.inflate(R.layout.common_list, container,false);
            ButterKnife.bind(this, mRootView);
            initView();
            EventBus.getDefault().register(this);
            waittingDialog();
        } else {
            // onDestroyView unbound the views and left EventBus: the kept root takes both back.
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
        }

        // The kept root may still hang in an earlier container; a view can have one parent only,
        // so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 获取获赠记录列表
     */
    private void getData() {
        // The request carries only the page number.
        GetHuoZengListOperation getHuoZengListOperation= new GetHuoZengListOperation(mPage);
        getHuoZengListOperation.startPostRequest(this);
    }

    private void initView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate( R.layout.my_heart_head, null);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);

        LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        llytTitle.setVisibility(View.GONE);

        TextView tvTitle1 = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        TextView tvTitle2 = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
        TextView tvTitle3 = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
        // The three header columns are relabelled to match the values that convert places in the
        // row below.
        tvTitle1.setText("获赠日期");
        tvTitle2.setText("转赠人");
        tvTitle3.setText("获赠天使豆");


        int width = OftenUseTools.getDeviceWidth(getActivity());
        // Header height is 26% of the device width, truncated: 1080 gives 280.
        int heigth = (int) (width*0.26);
        // 设置头部图片的高度
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));

        // Added before setAdapter, as older ListView versions require.
        mListView.addHeaderView(mHeadView,null,true);
        mRecordList = new ArrayList<>();

        // The base class gets the refresh container before the first request is posted.
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // 初始化状态下上拉加载更多不可用
        mSwipeContainer.setIsOpenDown(false);

        // post calls the Thread's run method on the UI thread, which runs the inner Runnable: the
        // spinner is shown and page 1 requested, with no new thread.
        mSwipeContainer.post(new Thread(
                new Runnable() {
                    public void run() {
                        mSwipeContainer.setRefreshing(true);
                        getData();
                    }
                }));


        mBaseAdapter = new CommonAdapter<Record>(getActivity(),mRecordList,R.layout.my_heart_item) {
            @Override
            public void convert(ViewHolder helper,Record item) {

                // The my_heart_item row is reused: its type, date and num views hold the time, the
                // giver and the amount, in the same order as the relabelled header columns.
                helper.setText(R.id.tv_my_heart_type,item.getTime());
                helper.setText(R.id.tv_my_heart_date,item.getZengsongren());
                helper.setText(R.id.tv_my_heart_num,item.getDou());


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

        mTvAiXinTitle.setText("累计获赠天使豆");
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // The dialog and spinner stop for any successful operation, before the class check.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetHuoZengListOperation.class)) {
            GetHuoZengListOperation getHuoZengListOperation = (GetHuoZengListOperation) operation;
            //获取累计获赠总数
            mTvZongShu.setText(getHuoZengListOperation.mZongshu);
            // 获取总页数
            mPageCount = Integer.valueOf(getHuoZengListOperation.mPageCount);
            // mPageCount, parsed above, must be an integer string. A null list leaves rows and
            // pull-up state unchanged.
            if(getHuoZengListOperation.mRecordList != null){
                // Page 1 means a first load or a refresh, so old rows are dropped; later pages
                // append.
                if(mRecordList != null && mPage == 1){
                    mRecordList.clear();
                }
                mRecordList.addAll(getHuoZengListOperation.mRecordList);
                mBaseAdapter.notifyDataSetChanged();
                // With mPageCount 2, page 1 keeps pull-up open and page 2 closes it; a count of 0
                // or 1 always closes it.
                if(mPageCount == 1 || mPage>=mPageCount){
                    mSwipeContainer.setIsOpenDown(false);// 表示不能再上拉加载了
                }else{
                    mSwipeContainer.setIsOpenDown(true);// 表示可以上拉加载
                }
            }
        }
    }

    @Override
    public void onLoad() {
        // Raised first so getData fetches the next page; onRequestFailed lowers it again on
        // failure.
        mPage ++;
        getData();
    }

    @Override
    protected void onRequestFailed() {
        // A failed page is asked for again by the next pull-up.
        if (mPage > 1) {
            // mPage stays at least 1: a failed page 3 leaves 2, so the next pull-up retries page
            // 3.
            mPage--;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes didSucceed replace the list; the returned page count decides
        // whether pull-up reopens.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);// 刷新时先关闭上拉加载更多
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding and EventBus registration from onCreateView; both are redone when the
        // kept root comes back.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);// unregister
    }

    //在ui线程执行
    public void onEventMainThread(String operType) {

    }
}
