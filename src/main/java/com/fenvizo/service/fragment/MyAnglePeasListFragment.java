/*
 * Shows a paged list of records under a header that carries a running total and three mode tabs,
 * fetching each page by page number, type and mode. The type is read once from the arguments and
 * chooses the header title, while the mode (mMoShi) changes when a tab is tapped. Tab taps,
 * pull-down refresh and pull-up loading each set mPage and call getData. didSucceed fills in the
 * total, replaces the rows on page 1 or appends them later, and opens or closes pull-up loading.
 * The root view and the header are built once and reused when the view is recreated.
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
import com.fenvizo.service.operation.GetAnglePeasListOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The type is passed through the constructor, which keeps it in the arguments Bundle, and this
 * annotation silences the lint check on fragments with such a constructor.
 */
@SuppressLint("ValidFragment")
public class MyAnglePeasListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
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
    private List<Record> mRecordList;
    /**
     * Total page count from the last reply; didSucceed compares it with mPage to decide on pull-up
     * loading.
     */
    private int mPageCount;
    /**
     * Inflated once in initView and added to the list as its header.
     */
    private View mHeadView;
    private String mType; // 类型，1表示查询的是激励天使豆，其余为推荐的
    /**
     * 1-based page for the next request: tab taps and refresh reset it to 1, onLoad raises it and
     * onRequestFailed lowers it.
     */
    private int mPage = 1;
    private TextView mTvAiXinTitle;
    private TextView mTvZongShu;
    private TextView mTilteOne;
    private TextView mTitlteTwo;
    private TextView mTitlteThree;
    /**
     * Mode sent with every request; each tab sets it to "1", "2" or "3", and it starts at "1".
     */
    private String mMoShi = "1";

    /**
     * Android recreates fragments through this constructor; the type comes back from the
     * arguments.
     */
    public MyAnglePeasListFragment() {
    }

    public MyAnglePeasListFragment(String type) {
        this.mType = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first inflation builds the header and adapter. Later calls reuse the cached
        // root view.
        if (mRootView == null) {
            // Assumes the arguments were set, as the type constructor does.
            mType = getArguments().getString("type");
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
        // The arguments go in the order page, type, mode.
        GetAnglePeasListOperation getAnglePeasListOperation = new GetAnglePeasListOperation(mPage,mType, mMoShi);
        getAnglePeasListOperation.startPostRequest(this);
    }

    private void initView() {
        //============头
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.my_heart_head, null);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle = (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
        mTilteOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_one);
        mTitlteTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_two);
        mTitlteThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_three);
        // The fragment itself receives these taps; onClick tells the tabs apart by their ids.
        mTilteOne.setOnClickListener(this);
        mTitlteTwo.setOnClickListener(this);
        mTitlteThree.setOnClickListener(this);
        LinearLayout llytThreeTile = (LinearLayout) mHeadView.findViewById(R.id.llyt_my_list_three_tile);
        TextView tvOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        TextView tvThree = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);
        // Only the third bottom label gets text; the first label and its divider are hidden just
        // below.
        tvThree.setText("天使豆");
        View vleft = mHeadView.findViewById(R.id.v_my_list_tile_bottom_one);
        tvOne.setVisibility(View.GONE);
        vleft.setVisibility(View.GONE);

        int width = OftenUseTools.getDeviceWidth(getActivity());
        // The header background is 26% of the screen width tall; for example, a 1080-pixel width
        // gives (int) 280.8 = 280 pixels.
        int heigth = (int) (width*0.26);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigth));
        // The header is added before setAdapter, which older ListView versions require; null means
        // it carries no data item.
        mListView.addHeaderView(mHeadView, null, true);
        //============

        mRecordList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        // 添加加载时的Listener
        mSwipeContainer.setOnLoadListener(this);
        // 添加刷新时的Listener
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading stays closed until a reply shows there are more pages.
        mSwipeContainer.setIsOpenDown(false);

        // The Thread serves only as a Runnable: post runs its run() on the UI thread, so no thread
        // is started.
        mSwipeContainer.post(new Thread(new Runnable() {
            public void run() {
                // 显示刷新
                mSwipeContainer.setRefreshing(true);
                // 进行网络访问
                getData();
            }
        }));

        // The adapter shares mRecordList, so didSucceed changes that list in place and then
        // notifies the adapter.
        mBaseAdapter = new CommonAdapter<Record>(getActivity(), mRecordList, R.layout.my_heart_item) {
            @Override
            public void convert(com.fenvizo.service.adapter.ViewHolder helper, Record item) {
                TextView tv_my_heart_type = helper.getView(R.id.tv_my_heart_type);
                View view_my_heart_type = helper.getView(R.id.view_my_heart_type);
                // Every row hides the type label and its divider each time it is bound.
                tv_my_heart_type.setVisibility(View.GONE); // 隐藏
                view_my_heart_type.setVisibility(View.GONE);

                helper.setText(R.id.tv_my_heart_date, item.getAdd_time());
                // For example, a quantity of "5" shows as "+5".
                helper.setText(R.id.tv_my_heart_num, "+" + item.getShuliang());
            }
        };

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey))); // 使用颜色作为分割线
        // The divider height is in pixels, thinner than the buyback list's.
        mListView.setDividerHeight(2); // 分割线高度
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Type "1" selects the first title, and any other type selects the second.
        if (mType.equals("1")){
            mTvAiXinTitle.setText("累计获得激励天使豆");
        }else {
            mTvAiXinTitle.setText("累计获得推荐天使豆");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three tabs are reset first, so only the tapped tab ends up highlighted.
        settingTextColor();
        switch (v.getId()){
            case R.id.tv_my_list_tile_one:
                mTilteOne.setBackgroundResource(R.color.colorPrimary);
                mTilteOne.setTextColor(getResources().getColor(R.color.white));
                // Page 1 under the new mode makes didSucceed replace the rows instead of
                // appending.
                mPage = 1;
                mMoShi = "1";
                waittingDialog();
                getData();
                break;
            case R.id.tv_my_list_tile_two:
                mTitlteTwo.setBackgroundResource(R.color.colorPrimary);
                mTitlteTwo.setTextColor(getResources().getColor(R.color.white));
                mPage = 1;
                mMoShi = "2";
                waittingDialog();
                getData();
                break;
            case R.id.tv_my_list_tile_three:
                mTitlteThree.setBackgroundResource(R.color.colorPrimary);
                mTitlteThree.setTextColor(getResources().getColor(R.color.white));
                mPage = 1;
                mMoShi = "3";
                waittingDialog();
                getData();
                break;
        }

    }

    /**
     * Puts all three tabs back to a transparent background and grey text; onClick then highlights
     * one of them.
     */
    private void settingTextColor() {
        mTilteOne.setBackgroundResource(R.color.touming);
        mTitlteTwo.setBackgroundResource(R.color.touming);
        mTitlteThree.setBackgroundResource(R.color.touming);

        mTilteOne.setTextColor(getResources().getColor(R.color.defualt_gray));
        mTitlteTwo.setTextColor(getResources().getColor(R.color.defualt_gray));
        mTitlteThree.setTextColor(getResources().getColor(R.color.defualt_gray));
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        // The exact class comparison means only GetAnglePeasListOperation replies are handled
        // here.
        if (operation.getClass().equals(GetAnglePeasListOperation.class)){
            GetAnglePeasListOperation getAnglePeasListOperation = (GetAnglePeasListOperation)operation;
            // The total is shown as the reply's text, unchanged.
            mTvZongShu.setText(getAnglePeasListOperation.mZongshu);
            // The page count arrives as text; Integer.valueOf throws NumberFormatException if it
            // is not a number.
            mPageCount = Integer.valueOf(getAnglePeasListOperation.mPageCount);

            // The clearing runs before the null check, so a page 1 reply without records empties
            // the list.
            if (mRecordList != null && mPage == 1){
                mRecordList.clear();
            }
            // A null list leaves pull-up loading as it was.
            if (getAnglePeasListOperation.mRecordList !=  null){
                mRecordList.addAll(getAnglePeasListOperation.mRecordList);
                // Example: with 4 pages, page 3 keeps pull-up open and page 4 closes it.
                if (mPageCount == 1 || mPage >= mPageCount){
                    mSwipeContainer.setIsOpenDown(false);
                }else {
                    mSwipeContainer.setIsOpenDown(true);
                }
            }

            // The adapter is notified whether or not any records arrived, so a cleared list is
            // redrawn empty.
            mBaseAdapter.notifyDataSetChanged();
            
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
            // Example: loading page 2 fails, mPage returns to 1, and the next pull-up asks for
            // page 2 again.
            mPage--;
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Pull-up stays closed until the page 1 reply opens it again; the current mode is kept.
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // This pairs with the register calls in onCreateView, so a reused root does not register
        // twice.
        EventBus.getDefault().unregister(this);
    }

    //UI可以不更新
    public void onEventMainThread(String operType) {
    }
}
