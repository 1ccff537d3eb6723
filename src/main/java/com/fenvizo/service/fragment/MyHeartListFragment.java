/*
 * Shows a paged list of Record entries for one type, with a header title chosen by type and a
 * total that each response fills in. onCreateView builds the view once and calls initView, which
 * sets up the adapter and refresh container and posts the first request. getData sends a
 * GetHeartListOperation for mPage and mType, and the results come back through the overridden
 * didSucceed and onRequestFailed. onRefresh restarts at page 1 and onLoad advances mPage.
 * didSucceed replaces or appends rows and switches pull-up loading on or off.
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

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Record;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetHeartListOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: (我的爱心succeed爱心系列内容显示页面)
 */
@SuppressLint("ValidFragment")
public class MyHeartListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {

    private View mHeadView;
    private TextView mTvZongShu;
    private TextView mTvAiXinTitle;
    /**
     * One-based page sent with each request: raised by onLoad, reset by onRefresh, stepped back by
     * onRequestFailed.
     */
    private int mPage = 1;

    @Bind(R.id.lv_comment) ListView mListView;
    @Bind(R.id.swipe_container) RefreshLayout mSwipeContainer;

    /**
     * Page total from the latest response; pull-up stays enabled only while mPage is below it.
     */
    private int mPageCount;
    private List<Record> mRecordList;//爱心记录
    /**
     * Shows mRecordList, which is changed in place and never reassigned after initView, so
     * notifyDataSetChanged refreshes the rows.
     */
    private BaseAdapter mBaseAdapter;
    private List<PhotoInfo> mResultList;
    private String mType;

    /**
     * Android recreates fragments through this constructor; the type comes back from the
     * arguments.
     */
    public MyHeartListFragment() {
    }

    /**
     * Type selects the series title and is sent with every request. It is kept in the arguments
     * for a recreated fragment.
     */
    public MyHeartListFragment(String type) {
        super();
        mType = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is built once and kept. Setup and the waiting dialog run only on first
        // creation.
        if (mRootView == null) {
            // The type is taken from the arguments so a recreated instance has it; a fragment
            // without arguments fails here.
            mType = getArguments().getString("type");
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

        // A view can have only one parent, so the kept root is detached from any earlier container
        // before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 获取爱心记录列表
     */
    private void getData() {
        // A new operation per call, carrying the current page and type; didSucceed recognises the
        // reply by its class.
        GetHeartListOperation getHeartListOperation = new GetHeartListOperation(mPage,mType);
        getHeartListOperation.startPostRequest(this);
    }

    private void initView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate( R.layout.my_heart_head, null);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);

        LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        llytTitle.setVisibility(View.GONE);

        int width = OftenUseTools.getDeviceWidth(getActivity());
        // Header height is 26% of the device width, truncated: a width of 720 gives 187.
        int heigth = (int) (width*0.26);
        // 设置头部图片的高度
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));

        // The header goes in before setAdapter below, which older ListView versions require.
        mListView.addHeaderView(mHeadView,null,true);
        mRecordList = new ArrayList<>();

        // The base class gets the refresh container before the first request is posted.
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // 初始化状态下上拉加载更多不可用
        mSwipeContainer.setIsOpenDown(false);

        // post runs the Thread's run method on the UI thread, which delegates to the inner
        // Runnable; this shows the spinner and requests page 1 without starting a thread.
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
                // Leixing values "1" to "4" each map to a fixed label; any other value leaves the
                // label empty.
                String type = item.getLeixing();
                String mtype = "";
                if(type.equals("1")){
                    mtype = "消费";
                }else if(type.equals("2")){
                    mtype = "商家";
                }else if(type.equals("3")){
                    mtype = "合伙人";
                }else if(type.equals("4")){
                    mtype = "推荐";
                }

                helper.setText(R.id.tv_my_heart_type,mtype);
                helper.setText(R.id.tv_my_heart_date,item.getJilushijian());
                // Isadd "1" prefixes the amount with a plus sign and any other value with a minus,
                // so xin "5" shows as "+5" or "-5".
                if(item.getIsadd().equals("1")){
                    helper.setText(R.id.tv_my_heart_num,"+"+item.getXin());
                }else{
                    helper.setText(R.id.tv_my_heart_num,"-"+item.getXin());
                }


            }
        };

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        // A ColorDrawable has no height of its own, so the two-pixel divider height is set
        // explicitly.
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Types "1" and "2" choose their own titles; every other non-null type falls to the third.
        if(mType.equals("1")){
            mTvAiXinTitle.setText("6%系列爱心总计");
        }else if(mType.equals("2")){
            mTvAiXinTitle.setText("12%系列爱心总计");
        }else{
            mTvAiXinTitle.setText("24%系列爱心总计");
        }

    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // The dialog and spinner stop on any successful operation, whatever its class.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetHeartListOperation.class)) {
            GetHeartListOperation getHeartListOperation = (GetHeartListOperation) operation;
            //获取总爱心
            mTvZongShu.setText(getHeartListOperation.mZongshu);
            // 获取总页数
            mPageCount = Integer.valueOf(getHeartListOperation.mPageCount);
            // mPageCount is parsed above and must be an integer string. A null list then leaves
            // the rows and pull-up state unchanged.
            if(getHeartListOperation.mRecordList != null){
                // Page 1 comes from a first load or a refresh and replaces the rows; later pages
                // are appended.
                if(mRecordList != null && mPage == 1){
                    mRecordList.clear();
                }
                mRecordList.addAll(getHeartListOperation.mRecordList);
                mBaseAdapter.notifyDataSetChanged();
                // With mPageCount 4, pages 1 to 3 leave pull-up open and page 4 closes it; a count
                // of 0 or 1 always closes it.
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
        // The page goes up before the request, so getData fetches the next one; onRequestFailed
        // undoes this on failure.
        mPage ++;
        getData();
    }

    @Override
    protected void onRequestFailed() {
        // A failed page is asked for again by the next pull-up.
        if (mPage > 1) {
            // Never below 1: a failed page 2 returns mPage to 1, and the next pull-up asks for
            // page 2 again.
            mPage--;
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so didSucceed replaces the list; the new page count decides whether
        // pull-up reopens.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);// 刷新时先关闭上拉加载更多
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding and the EventBus registration made in onCreateView; both are redone
        // when the kept root is returned again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);// unregister
    }

    //在ui线程执行
    public void onEventMainThread(String operType) {

    }
}
