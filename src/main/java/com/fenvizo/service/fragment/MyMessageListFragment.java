/*
 * Shows a paged list of Message items of one type in a pull-to-refresh container that can also
 * load more on pull-up. initView builds the adapter over mMessageList and posts the first request.
 * getData sends a GetMessageListOperation for mPage and mType, and didSucceed merges the response
 * into that list and opens pull-up loading only while pages remain. onRefresh restarts at page 1,
 * onLoad moves to the next page, and onRequestFailed steps back after a failed later page.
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
import com.fenvizo.service.model.Message;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetMessageListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表
 */
@SuppressLint("ValidFragment")
public class MyMessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Package-visible so the binder can assign these fields; they are null from onDestroyView
     * until the next onCreateView binds them again.
     */
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    @Bind(R.id.lv_comment)
    ListView mListView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page being requested, starting at 1; didSucceed replaces the rows for page 1 and appends
     * them for any later page.
     */
    private int mPage = 1;
    private int mPageCount;
    private List<Message> mMessageList;
    private String mType;

    /**
     * Android recreates fragments through this constructor; the type comes back from the
     * arguments.
     */
    public MyMessageListFragment() {
    }

    /**
     * The type is stored here and sent with every page request, and kept in the arguments for a
     * recreated fragment.
     */
    public MyMessageListFragment(String type) {
        this.mType = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the waiting dialog run only while mRootView is null. Later calls return
        // the cached view.
        if (mRootView == null) {
            mType = getArguments().getString("type");
            mRootView = inflater.inflate(R.layout.common_list, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            EventBus.getDefault().register(this);
            waittingDialog();
        } else {
            // onDestroyView unbound the views and left EventBus: the kept root takes both back.
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
        }
        // The cached root can still sit in the container of the previous view, so it is detached
        // before being returned to be attached again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void getData() {
        // A new operation is built on each call and carries the current page and type; its result
        // comes back to this fragment through didSucceed or onRequestFailed.
        GetMessageListOperation getMessageListOperation = new GetMessageListOperation(mPage, mType);
        getMessageListOperation.startPostRequest(this);
    }

    private void initView() {
        mMessageList = new ArrayList<Message>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // Posted, so the spinner and first request run on a later main-thread pass rather than
        // inside onCreateView; the Thread object only serves as a Runnable.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));

        mBaseAdapter = new CommonAdapter<Message>(getActivity(), mMessageList, R.layout.my_message_item) {
            @Override
            public void convert(ViewHolder helper, Message item) {
                helper.setText(R.id.tv_my_message_context, item.getContent());
                helper.setText(R.id.tv_my_message_time, item.getFasongshijian());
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

        if (operation.getClass().equals(GetMessageListOperation.class)) {
            GetMessageListOperation getMessageListOperation = (GetMessageListOperation) operation;
            mPageCount = Integer.valueOf(getMessageListOperation.mPageCount);
            if (getMessageListOperation.mMessageList != null) {
                if (mMessageList != null) {
                    // Page 1, from the first load or a refresh, replaces the rows; later pages are
                    // appended.
                    if (mPage == 1) {
                        mMessageList.clear();
                    }
                }
                mMessageList.addAll(getMessageListOperation.mMessageList);
                mBaseAdapter.notifyDataSetChanged();
                // Example with 3 pages: after page 1 or 2 pull-up stays open, after page 3 it
                // closes; a count of 1 closes it at once.
                if (mPageCount != 1) {
                    if (mPage < mPageCount) {
                        mSwipeContainer.setIsOpenDown(true);
                    } else {
                        mSwipeContainer.setIsOpenDown(false);
                    }
                } else {
                    mSwipeContainer.setIsOpenDown(false);
                }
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
        // Back to page 1 so didSucceed replaces the rows; pull-up stays closed until the response
        // reports more pages.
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
