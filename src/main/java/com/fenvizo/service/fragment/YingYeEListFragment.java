/*
 * Shows a paged list of orders for the current user, each with a time, an order number and an
 * amount, under a header that carries a total sent by the server. Every load goes through getData,
 * which sets the title from mDate and posts a GetRangLiListOperation for mPage. didSucceed then
 * replaces or extends mMoneyList and decides whether pull-up loading stays open. Pull-down refresh
 * and the date popup restart at page 1, pull-up moves one page on, and onRequestFailed steps mPage
 * back. These paths share mPage, mDate and mPageCount, so each request reads whatever they hold
 * when it is sent.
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
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetRangLiListOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:营业额列表
 */
@SuppressLint("ValidFragment")
public class YingYeEListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.lv_comment)
    ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    private BaseAdapter mBaseAdapter;
    private List<Money> mMoneyList;
    private View mHeadView;

    private TextView mTvAiXinTitle;
    private TextView mTvZongShu;
    /**
     * Total number of pages reported by the last response; compared with mPage to open or close
     * pull-up loading.
     */
    private int mPageCount;

    /**
     * 1-based page to request next. It never drops below 1, since onRequestFailed only steps back
     * from pages above 1.
     */
    private int mPage = 1;
    /**
     * Date-range code sent with each request: "1", "2" or "3". The popup callbacks one, two and
     * three set it.
     */
    private String mDate = "1";
    private String mType;
    private String[] mChooseItems = {"全部", "一月内", "三月内"};
    private ChooseDateWindows mChooseDateWindows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflating and showing the dialog
        // happen only on the first call.
        if (null == mRootView) {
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
        // A kept root may still sit in the container it was attached to before. A view that
        // already has a parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View view) {
        // A new popup is built on each tap, anchored to the right-hand arrow image, with
        // mChooseItems as its entries.
        mChooseDateWindows = new ChooseDateWindows(getActivity(), mImgRight, mChooseItems);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
            @Override
            public void one() {
                // Each choice restarts at page 1, so didSucceed replaces the rows instead of
                // appending to them.
                mPage = 1;
                mDate = "1";
                waittingDialog();
                getData();
            }

            @Override
            public void two() {
                mPage = 1;
                mDate = "2";
                waittingDialog();
                getData();
            }

            @Override
            public void three() {
                mPage = 1;
                mDate = "3";
                waittingDialog();
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Any code other than "1" or "2" falls to the last branch and gets the three-month title.
        if (mDate.equals("1")) {
            mTvTitle.setText("营业额");
        } else if (mDate.equals("2")) {
            mTvTitle.setText("营业额(一月内)");
        } else {
            mTvTitle.setText("营业额(三月内)");
        }
        // The request carries the current user id, mPage and mDate, with an empty string as the
        // last argument. This fragment is passed to startPostRequest as the receiver whose
        // didSucceed handles the reply.
        GetRangLiListOperation getListOperation = new GetRangLiListOperation(User.getCurrentUser().getId(), mPage, mDate, "");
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
        mTvAiXinTitle.setText("营业总额");
        LinearLayout llytTitle = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        llytTitle.setVisibility(View.GONE);
        TextView textViewOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        TextView textViewTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
        TextView textViewThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
        textViewOne.setText("日期");
        textViewTwo.setText("订单编号");
        textViewThree.setText("营业金额");

        // The header background height is 26% of the device width, truncated to an int. For
        // example, a 1080-pixel-wide screen gives 280, from 280.8.
        int width = OftenUseTools.getDeviceWidth(getActivity());
        int heigth = (int) (width * 0.26);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));
        // The header is added before setAdapter, which older ListView versions require. It takes
        // position 0, so adapter rows start at position 1 in item callbacks.
        mListView.addHeaderView(mHeadView, null, true);
        mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading stays off until a response shows more pages than the one loaded.
        mSwipeContainer.setIsOpenDown(false);
        // Posting delays the first load until the container is attached, so the spinner can show.
        // The Thread serves only as a Runnable: its run executes on the UI thread and no thread is
        // started.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        // The adapter works on mMoneyList itself, so didSucceed changes that list in place and
        // only has to call notifyDataSetChanged.
        mBaseAdapter = new CommonAdapter<Money>(getActivity(), mMoneyList, R.layout.my_heart_item) {

            @Override
            public void convert(ViewHolder helper, Money item) {
                // The order time goes into the tv_my_heart_type view and the prefixed order number
                // into tv_my_heart_date, in grey. The amount fills tv_my_heart_num.
                TextView textView = helper.getView(R.id.tv_my_heart_date);
                helper.setText(R.id.tv_my_heart_type, item.getXiadanshijian());
                textView.setText("订单编号:" + item.getOrder_no());
                textView.setTextColor(getResources().getColor(R.color.defualt_gray));
                helper.setText(R.id.tv_my_heart_num, item.getOrder_amount());
            }
        };
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        // The divider height is given in pixels.
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // The dialog and the refresh spinner are stopped first, for any operation type, before the
        // result is examined.
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetRangLiListOperation.class)) {
            GetRangLiListOperation getOperation = (GetRangLiListOperation) operation;
            // Integer.valueOf throws NumberFormatException if mPageCount is null or is not a
            // decimal integer.
            mPageCount = Integer.valueOf(getOperation.mPageCount);
            mTvZongShu.setText(getOperation.mYingyee);
            // A null list on a page after the first changes nothing: the rows and the pull-up
            // state stay as they were.
            if (null != getOperation.mList) {
                // Page 1 replaces the rows; later pages append to them.
                if (null != mMoneyList && mPage == 1) {
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getOperation.mList);
                mBaseAdapter.notifyDataSetChanged();

                // With mPageCount 3, after page 1 the check 1 < 3 keeps pull-up open, and after
                // page 3 the check 3 >= 3 closes it.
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

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // mPage is advanced before getData reads it, so the request asks for the following page.
        mPage += 1;
        getData();
    }

    @Override
    protected void onRequestFailed() {
        // A failed page is asked for again by the next pull-up.
        if (mPage > 1) {
            mPage--;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        // Pull-up is closed while the first page reloads; didSucceed reopens it if more pages
        // exist.
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mListView and mSwipeContainer through the generated binder. onCreateView binds
        // them again when the view is recreated.
        ButterKnife.unbind(this);
        // This balances the registrations made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's register throws for a class with no onEvent methods, so this String handler keeps
     * the registration in onCreateView valid. It does nothing with the events it receives.
     */
    public void onEventMainThread(String operType) {

    }
}
