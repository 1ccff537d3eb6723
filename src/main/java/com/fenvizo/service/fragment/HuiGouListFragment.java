/*
 * Shows a paged list of buyback records for one status, fetched by a server operation and filtered
 * by a date value. Paging state lives in fields (mPage, mPageCount, mDate, mStatus) that getData
 * reads when it builds each request. Pull-down refresh, pull-up loading and refashUI each set
 * mPage and then call getData. The reply arrives in didSucceed, which replaces the rows on page 1,
 * appends them on later pages, and decides whether pull-up loading stays open. The root view is
 * cached across view recreation, so onCreateView binds the views and the EventBus registration and
 * onDestroyView releases them.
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
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetHuiGouListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The status is passed through the constructor, which keeps it in the arguments Bundle, and this
 * annotation silences the lint check on fragments with such a constructor.
 */
@SuppressLint("ValidFragment")
public class HuiGouListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , RefreshLayout.OnLoadListener{

    /**
     * ButterKnife.bind in onCreateView fills these two fields, and ButterKnife.unbind in
     * onDestroyView sets them to null.
     */
    @Bind(R.id.lv_comment)
    ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    private BaseAdapter mBaseAdapter;
    private List<Money> mMoneyList;
    /**
     * Total page count from the last reply; didSucceed compares it with mPage to open or close
     * pull-up loading.
     */
    private int mPageCount;
    /**
     * Sent with every request; refashUI replaces it.
     */
    private String mDate = "1"; // 日期
    private String mStatus; // 回购状态
    /**
     * 1-based page for the next request: refresh and refashUI reset it to 1, onLoad raises it and
     * onRequestFailed lowers it.
     */
    private int mPage = 1;

    /**
     * Android recreates fragments through this constructor; the status comes back from the
     * arguments.
     */
    public HuiGouListFragment() {
    }

    public HuiGouListFragment(String status) {
        this.mStatus = status;
        Bundle arguments = new Bundle();
        arguments.putString("status", status);
        setArguments(arguments);
    }

    /**
     * 刷新当前的Ui
     */
    public void refashUI(String date) {
        waittingDialog();
        // Page 1 makes didSucceed clear the old rows instead of appending to them.
        this.mPage = 1;
        this.mDate = date;
        // This can run before onCreateView has bound the views, when the container is still null;
        // didSucceed reopens loading if more pages exist.
        if (mSwipeContainer != null) {
            mSwipeContainer.setIsOpenDown(false);
        }
        this.getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first inflation builds the list. Later calls reuse the cached root view.
        if (mRootView == null) {
            // Assumes the arguments were set, as the status constructor does.
            mStatus = getArguments().getString("status");
            mRootView = inflater.inflate(R.layout.common_list, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            EventBus.getDefault().register(this);
            // didSucceed closes this dialog with stopCusDialog.
            waittingDialog();
        } else {
            // onDestroyView unbound the views and left EventBus: the kept root takes both back.
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void getData(){
        GetHuiGouListOperation operation = new GetHuiGouListOperation(mDate, mStatus, mPage);
        operation.startPostRequest(this);
    }

    private void initView() {
        mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        // 添加加载时的Listener
        mSwipeContainer.setOnLoadListener(this);
        // 添加刷新时的Listener
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading stays closed until a reply shows there are more pages.
        mSwipeContainer.setIsOpenDown(false);

        // The Thread serves only as a Runnable: post runs its run() on the UI thread, so no thread
        // starts, and setRefreshing acts on a view that is already queued for layout.
        mSwipeContainer.post(new Thread(new Runnable() {
            public void run() {
                // 显示刷新
                mSwipeContainer.setRefreshing(true);
                // 进行网络访问
                getData();
            }
        }));

        // The adapter shares mMoneyList, so didSucceed changes that same list and then notifies
        // the adapter.
        mBaseAdapter = new CommonAdapter<Money>(getActivity(), mMoneyList, R.layout.huigou_item) {
            @Override
            public void convert(com.fenvizo.service.adapter.ViewHolder helper, Money item) {
                helper.setText(R.id.tv_huigou_item_date, item.getTime());
                String status = item.getStatus();
                // For example, "1" shows 申请中, "2" shows 已打款, and "3" or any other text shows 已退回.
                if (status.equals("1")){ // 1申请中 2已打款 其余已退回
                    helper.setText(R.id.tv_huigou_item_status, "申请中");
                }else if (status.equals("2")){
                    helper.setText(R.id.tv_huigou_item_status, "已打款");
                }else {
                    helper.setText(R.id.tv_huigou_item_status, "已退回");
                }
                helper.setText(R.id.tv_huigou_item_tianshidou, item.getAmount());
                helper.setText(R.id.tv_huigou_item_shouxufei, item.getShouxufei());
                helper.setText(R.id.tv_huigou_item_koushui, item.getShui());
                helper.setText(R.id.tv_huigou_item_shijidou, item.getShijijine());
            }
        };

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey))); // 使用颜色作为分割线
        // The divider height is in pixels.
        mListView.setDividerHeight(20); // 分割线高度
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
        // The exact class comparison means only GetHuiGouListOperation replies are handled here.
        if (operation.getClass().equals(GetHuiGouListOperation.class)){
            GetHuiGouListOperation getHuiGouListOperation = (GetHuiGouListOperation)operation;
            // The page count arrives as text; Integer.valueOf throws NumberFormatException if it
            // is not a number.
            mPageCount = Integer.valueOf(getHuiGouListOperation.mPageCount);
            // A null list on a later page leaves the rows and the load state unchanged.
            if (getHuiGouListOperation.mList != null){
                if (mMoneyList != null && mPage == 1){
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getHuiGouListOperation.mList);
                mBaseAdapter.notifyDataSetChanged();

                // Example: with 3 pages, page 2 keeps pull-up open and page 3 closes it.
                if (mPageCount == 1 || mPage >= mPageCount){
                    mSwipeContainer.setIsOpenDown(false);
                }else {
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
        // The page is raised before the request, so onRequestFailed can step it back.
        mPage++;
        getData();
    }

    @Override
    protected void onRequestFailed() {
        // A failed page is asked for again by the next pull-up.
        if (mPage > 1) {
            // Example: loading page 3 fails, mPage returns to 2, and the next pull-up asks for
            // page 3 again.
            mPage--;
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Pull-up stays closed until the page 1 reply opens it again.
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This sets mListView and mSwipeContainer to null, while mRootView stays cached for the
        // next onCreateView.
        ButterKnife.unbind(this);
        // This pairs with the register calls in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    //UI可以不更新
    public void onEventMainThread(String operType) {
    }
}
