/*
 * Shows a paged, pull-to-refresh list of shops, with a top line giving the total reported by the
 * server. `getData` sends a ShopCreditListOperation for the current page. `didSucceed` replaces
 * the rows on page 1, appends on later pages, and enables pull-up loading only while more pages
 * remain. `onLoad` advances the page, `onRequestFailed` steps it back, and `onRefresh` returns to
 * page 1.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.ShopCreditListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopCreditListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener
{

    @Bind(R.id.lv_comment)
    ListView mListView;
    private BaseAdapter mBaseAdapter;
    private List<Shop> mShopList;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    @Bind(R.id.tv_list_top)
    TextView mTvTop;
    /**
     * One-based page number; it also decides whether a response replaces or extends `mShopList`.
     */
    private int mPage=1;
    private int mPageCount;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list_top);
		ButterKnife.bind(this);
		super.initBaseView();
        mTvTitle.setText("商家信用");
        initView();
		waittingDialog();
		// `initView` also posts a page-1 request; because each page-1 response clears the list
		// first, the rows do not pile up.
		getData();
	}

    private void getData()
    {
        ShopCreditListOperation getListOperation=new ShopCreditListOperation(mPage);
        getListOperation.startPostRequest(this);
    }


	private void initView()
	{
        mShopList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // The Thread serves only as a Runnable: `post` runs it on the UI thread after layout,
        // showing the refresh indicator and then requesting data.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
                    mBaseAdapter =new CommonAdapter<Shop>(this,mShopList,R.layout.shop_credit_item){
           @Override
            public void convert(ViewHolder helper, Shop item)
           {
               ImageView imageView = helper.getView(R.id.iv_shop_credit_item_pic);
               // A null or empty avatar shows the default image. Otherwise the full address is
               // `BaseOperation.URL` followed by the avatar path, loaded as a circular image.
               if(item.getAvatar()==null||item.getAvatar().equals(""))
               {

                   imageView.setImageResource(R.drawable.moren);
               }else {
                   setCircleBaskground(BaseOperation.URL+item.getAvatar(),imageView);
               }
               helper.setText(R.id.tv_shop_credit_item_name, item.getUser_name());
               helper.setText(R.id.tv_shop_credit_item_city, item.getShengshi());
               helper.setText(R.id.tv_shop_credit_item_address, item.getAddress());
               helper.setText(R.id.tv_shop_credit_item_id,"ID"+item.getId());
               helper.setText(R.id.tv_shop_credit_item_weigui,item.getShengshi());

           }
       };

		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
		// The 15-pixel divider separates the shop rows.
		mListView.setDividerHeight(15);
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
		stopCusDialog();
        // The dialog and refresh indicator stop for every successful operation, before the type
        // check.
        mRefreshLayout.stopRefresh();
        if(operation.getClass().equals(ShopCreditListOperation.class)) {
            ShopCreditListOperation shopCreditListOperation = (ShopCreditListOperation) operation;
            mTvTop.setText("不良信用商家合计:"+shopCreditListOperation.mZongshu);
            // The page count arrives as a string and is parsed here, then used only for the
            // pull-up decision below.
            mPageCount= Integer.valueOf(shopCreditListOperation.mPageCount);
            if (shopCreditListOperation.mList != null) {
                if (mShopList != null && mPage == 1) {
                    mShopList.clear();
                }
                mShopList.addAll(shopCreditListOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
                // For example, page 1 of 4 enables pull-up, and page 4 of 4 or a single page
                // disables it.
                if (mPageCount != 1 && mPage < mPageCount) {
                    mSwipeContainer.setIsOpenDown(true);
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
            // The page never drops below 1, so a failed first page is simply requested again as
            // page 1.
            mPage--;
        }
    }

    @Override
    public void onRefresh() {
        mPage=1;
        // Pull-up is disabled while refreshing; `didSucceed` decides again once the response
        // arrives.
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus calls this on the main thread for String events posted while this activity is
     * registered; the body ignores them.
     */
    public void onEventMainThread(String operType)
    {

    }


}
