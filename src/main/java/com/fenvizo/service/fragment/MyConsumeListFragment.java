/*
 * Shows a paged list of Money records for one type under a header whose title depends on that
 * type. onCreateView builds the view once and calls initView, which sets up the adapter and
 * refresh container and posts the first request. getData sends a GetConsumeListOperation for mPage
 * and mType, and the results come back through the overridden didSucceed and onRequestFailed.
 * Pull-down (onRefresh) resets mPage to 1 and pull-up (onLoad) advances it. didSucceed replaces
 * the rows on page 1, appends them on later pages and decides whether pull-up stays enabled.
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

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetConsumeListOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags fragments that have a constructor with arguments; recreation uses the no-argument
 * constructor, and the type survives in the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class MyConsumeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {

    private View mHeadView;
    private TextView mTvZongShu;
    private TextView mTvAiXinTitle;
    /**
     * One-based page sent with each request: onLoad raises it, onRefresh resets it to 1 and
     * onRequestFailed steps it back.
     */
    private int mPage = 1;

    @Bind(R.id.lv_comment) ListView mListView;
    @Bind(R.id.swipe_container) RefreshLayout mSwipeContainer;

    /**
     * Total page count from the latest response; compared with mPage to decide whether pull-up
     * loading stays enabled.
     */
    private int mPageCount;
    private List<Money> mMoneyList;// 消费记录
    /**
     * Reads mMoneyList, which is changed in place and never reassigned after initView, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private BaseAdapter mBaseAdapter;
    private List<PhotoInfo> mResultList;
    private String mType;

    /**
     * Android recreates fragments through this constructor; the type comes back from the
     * arguments.
     */
    public MyConsumeListFragment() {
    }

    /**
     * Writes the type to the field and to the arguments, so an instance rebuilt through the
     * no-argument constructor gets it back in onCreateView.
     */
    public MyConsumeListFragment(String type) {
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
            // A recreated instance only has the bundle, so the type is read from there; a fragment
            // with no arguments fails here.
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

        // The kept root may still be attached to an earlier container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 获取服务器的消费数据
     */
    private void getData() {
        // Each call sends a new operation carrying the current page and type; didSucceed matches
        // the reply by its class.
        GetConsumeListOperation getListOperation = new GetConsumeListOperation(mPage,mType);
        getListOperation.startPostRequest(this);
    }

    private void initView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate( R.layout.my_heart_head, null);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);


        mTvZongShu.setVisibility(View.GONE);// 在消耗列表页面总数不显示

        LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        llytTitle.setVisibility(View.GONE);

        LinearLayout llytTitleTwo = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile_two);
        llytTitleTwo.setVisibility(View.GONE);

        int width = OftenUseTools.getDeviceWidth(getActivity());
        // Header height is 26% of the device width, truncated: a screen 1080 pixels wide gives
        // 280.
        int heigth = (int) (width*0.26);
        // 设置头部图片的高度
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));
        // The header is added before setAdapter below, as ListView on older Android versions
        // requires.
        mListView.addHeaderView(mHeadView,null,true);
        mMoneyList = new ArrayList<>();
        // Gives the base class the refresh container before the first request is posted below.
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // 初始化状态下上拉加载更多不可用

        mSwipeContainer.post(new Thread(
                new Runnable() {
                    public void run() {
                        mSwipeContainer.setRefreshing(true);
                        getData();
                    }
                }));

        mBaseAdapter = new CommonAdapter<Money>(getActivity(),mMoneyList,R.layout.my_consumes_item) {
            @Override
            public void convert(ViewHolder helper,Money item) {
                ImageView imageView = helper.getView(R.id.iv_cousumes_item_pic);

                // A null or empty avatar shows the default drawable; otherwise the avatar value is
                // appended to BaseOperation.URL and passed to setCircleBaskground.
                if(item.getAvatar() != null && !item.getAvatar().equals("")){
                    setCircleBaskground(BaseOperation.URL + item.getAvatar(),imageView);
                }else{
                    imageView.setImageResource(R.drawable.moren);
                }

                helper.setText(R.id.tv_cousumes_item_name,item.getModelName());
                helper.setText(R.id.tv_cousumes_item_money,item.getOrder_amount()+"元");
                helper.setText(R.id.tv_cousumes_item_order_num,"订单编号:"+item.getOrder_no());
                helper.setText(R.id.tv_cousumes_item_time,"-"+item.getTime());
            }
        };

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        // A ColorDrawable has no height of its own, so the divider height is set to two pixels
        // here.
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Types "1" and "2" each get their own title; any other non-null type gets the third.
        if(mType.equals("1")){
            mTvAiXinTitle.setText("6%系列消费");
        }else if(mType.equals("2")){
            mTvAiXinTitle.setText("12%系列消费");
        }else{
            mTvAiXinTitle.setText("24%系列消费");
        }
    }
    @Override
    public void didSucceed(BaseOperation operation) {
        // The dialog and spinner are stopped for every successful operation, before its class is
        // checked.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetConsumeListOperation.class)) {
            GetConsumeListOperation getOperation = (GetConsumeListOperation) operation;
            // 获取总页数
            mPageCount = Integer.valueOf(getOperation.mPageCount);
            // A null list leaves the rows and the pull-up state unchanged.
            if(getOperation.mList != null){
                // Page 1 comes from the first load or a refresh, so the old rows are dropped;
                // later pages are appended.
                if(mMoneyList != null && mPage == 1){
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getOperation.mList);
                mBaseAdapter.notifyDataSetChanged();

                // Pull-up stays open only while pages remain. With mPageCount 3, page 2 enables it
                // and page 3 disables it; a count of 0 or 1 always disables it.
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
        // Advanced before the request, so getData asks for the next page; a failure steps it back.
        mPage ++;
        getData();
    }

    @Override
    protected void onRequestFailed() {
        // A failed page is asked for again by the next pull-up.
        if (mPage > 1) {
            // mPage never goes below 1: a failed page 3 leaves mPage at 2, and the next pull-up
            // asks for 3 again.
            mPage--;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes didSucceed replace the list; the page count in the response
        // reopens pull-up if more pages exist.
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);// 刷新时先关闭上拉加载更多
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the EventBus registrations made in onCreateView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);// unregister
    }

    //在ui线程执行
    public void onEventMainThread(String operType) {

    }
}
