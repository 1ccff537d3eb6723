/*
 * Shows a paged, pull-to-refresh list of Money records under a header whose total comes from the
 * server. `getData` sends a ShopHeartListOperation built from the current page and filter. The
 * result arrives in `didSucceed`, which replaces the rows on page 1 and appends them on later
 * pages, then turns pull-up loading on only while more pages remain. `onRefresh` and every filter
 * choice reset the page to 1, while `onLoad` advances it.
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
import com.fenvizo.service.operation.ShopHeartListOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopAiXinListActivity extends BaseFragmentAcitvity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener
{

    @Bind(R.id.lv_comment)
    ListView mListView;
    private BaseAdapter mBaseAdapter;
 
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    private List<Money> mMoneyList;
    /**
     * One-based page number sent with each request. It also decides whether `didSucceed` clears
     * the list or appends to it.
     */
    private int mPage=1;
    /**
     * Total page count from the last response, used only to decide whether pull-up loading stays
     * enabled.
     */
    private int mPageCount;
    private String mType;
    /**
     * Filter sent with the request: empty for all records, "1" or "2" for the two filtered views,
     * matching the titles set in `getData`.
     */
    private String mDate="";
    private String[] mDateOptions={"全部", "增加", "减少"};
    private ChooseDateWindows mChooseDateWindows;
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
		ButterKnife.bind(this);
		super.initBaseView();
        initView();
		// The loading dialog covers the first request, which `initView` posts onto the refresh
		// container; `didSucceed` closes it.
		waittingDialog();
	}

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View v)
    {
        // A new popup is built on every tap, anchored to the arrow image. Each callback resets to
        // page 1 so the filtered result replaces the current rows instead of being appended.
        mChooseDateWindows=new ChooseDateWindows(this,mImgRight,mDateOptions);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
            @Override
            public void one() {

                mPage=1;
                mDate="";
                waittingDialog();
                getData();
            }

            @Override
            public void two() {

                mPage=1;
                mDate="1";
                waittingDialog();
                getData();
            }

            @Override
            public void three() {

                mPage=1;
                mDate="2";
                waittingDialog();
                getData();
            }
        });
    }
    private void getData()
    {
        // The title is updated before the request goes out, so it shows the filter even if the
        // request fails.
        if (mDate.equals("1"))
            mTvTitle.setText("我的爱心(增加)");
        else if (mDate.equals("2"))
            mTvTitle.setText("我的爱心(减少)");

        else
            mTvTitle.setText("我的爱心");
    ShopHeartListOperation getListOperation=new ShopHeartListOperation(mPage,mDate);
    // Passing this activity makes it the receiver of the response, which comes back through
    // `didSucceed`.
    getListOperation.startPostRequest(this);
    }

    private TextView mTvAiXinTitle,mTvZongShu;
    private  View mHeadView;
	private void initView()
	{
        mTvRigthTitle.setText(getString(R.string.choose_date));
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.down_white_arrow);

        // The header is inflated without a parent, so its background height is set explicitly
        // below.
        mHeadView= LayoutInflater.from(this).inflate(R.layout.my_heart_head,null);
        RelativeLayout relativeLayout= (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvAiXinTitle= (TextView) mHeadView.findViewById(R.id.tv_my_heart_list_tilte);
        mTvZongShu= (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
        mTvAiXinTitle.setText("系列爱心总计");
        mHeadView.findViewById(R.id.llyt_my_list_three_tile).setVisibility(View.GONE);
        TextView textViewOne= (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        TextView textViewTwo= (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_two);
        TextView textViewThree= (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_three);

        textViewOne.setText("类型");
        textViewTwo.setText("日期");
        textViewThree.setText("爱心");
        double scale=0.26;
        int w= OftenUseTools.getDeviceWidth(this);
        // Header height is 26% of the screen width, truncated to whole pixels; for example, 1080
        // wide gives 280.8, stored as 280.
        int h= (int) (w*scale);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h));
        // The header takes list position 0, so row positions in click callbacks are offset by one
        // from indexes in `mMoneyList`.
        mListView.addHeaderView(mHeadView, null, true);

		mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading stays off until a response shows that more pages exist.
        mSwipeContainer.setIsOpenDown(false);
            // The Thread is only used as a Runnable: `post` calls its `run` on the UI thread after
            // layout, so no new thread starts. Posting lets the refresh indicator show before the
            // first page is requested.
            mSwipeContainer.post(new Thread(new Runnable() {
                @Override
                public void run() {
                    mSwipeContainer.setRefreshing(true);
                    getData();
                }
            }));
                    mBaseAdapter =new CommonAdapter<Money>(this,mMoneyList,R.layout.my_heart_item){
           @Override
            public void convert(ViewHolder helper, Money item)
           {
            TextView tvType= helper.getView(R.id.tv_my_heart_type);
            tvType.setTextColor(getResources().getColor(R.color.defualt_gray));
            tvType.setText("消费");
            TextView tvDate= helper.getView(R.id.tv_my_heart_date);
            tvDate.setText(item.getJilushijian());
            tvDate.setTextColor(getResources().getColor(R.color.defualt_gray));
            // The sign comes from the isadd flag: "1" gives a plus, anything else a minus; for
            // example, xin 5 with isadd "1" shows "+5".
            if (item.getIsadd().equals("1"))
                helper.setText(R.id.tv_my_heart_num, "+"+item.getXin());
            else helper.setText(R.id.tv_my_heart_num, "-"+item.getXin());

           }
       };
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mListView.setDividerHeight(2);
		mListView.setAdapter(mBaseAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

			}
		});
	}

	@Override
	public void didSucceed(BaseOperation operation)
	{
		// The dialog and refresh indicator are stopped before the type check, so they close for
		// every successful operation.
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		if(operation.getClass().equals(ShopHeartListOperation.class))
		{
            ShopHeartListOperation getOperation= (ShopHeartListOperation) operation;
            mPageCount= Integer.valueOf(getOperation.mPageCount);
            mTvZongShu.setText(getOperation.mZongshu);
            if(getOperation.mList!=null)
            {
                // Page 1 replaces the rows (after refresh, filter change or startup), while later
                // pages append to them.
                if(mMoneyList!=null&&mPage==1)
                {
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
                // For example, page 2 of 3 enables pull-up, and page 3 of 3 or a single-page
                // result disables it.
                if (mPageCount!=1&&mPage<mPageCount)
                {
                    mSwipeContainer.setIsOpenDown(true);
                }else
                {
                    mSwipeContainer.setIsOpenDown(false);
                }
            }
		}
	}

    @Override
    public void onLoad() {
        // The page is advanced before the request, so `didSucceed` sees the new page number and
        // appends.
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        mPage=1;
        // Pull-up is disabled during a refresh so a load cannot start for a stale page;
        // `didSucceed` turns it back on if needed.
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding after `super.onDestroy` clears the view fields set by the generated binder.
        ButterKnife.unbind(this);
    }
}
