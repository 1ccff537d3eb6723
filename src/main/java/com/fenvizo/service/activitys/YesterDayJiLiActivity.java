/*
 * Displays four values from a Money result on a pull-to-refresh screen. onCreate inflates and
 * binds the views, shows a waiting dialog and starts a YesterDayJiLiOperation post request. The
 * result arrives in didSucceed, which closes the dialog and the spinner and copies the operation's
 * Money fields into the text views. A pull schedules the same request three seconds later through
 * mHandler, and onDestroy cancels that pending reload before unbinding the views.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.YesterDayJiLiOperation;

import de.greenrobot.event.EventBus;

@SuppressLint("ValidFragment")
public class YesterDayJiLiActivity extends BaseActivity {

    @Bind(R.id.sw_refresh_jili)
    SwipeRefreshLayout mSwRefresh;

    @Bind(R.id.tv_yesterday_total_dou)
    TextView mTvTotalDou;

    @Bind(R.id.tv_yesterday_dou_one)
    TextView mTvDouOne;

    @Bind(R.id.tv_yesterday_dou_two)
    TextView mTvDouTwo;

    @Bind(R.id.tv_yesterday_dou_three)
    TextView mTvDouThree;

    /** Runs the delayed reload of a pull; onDestroy drops what it still holds. */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yesterday_jili_layout);

        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("昨日激励");

        initView();
        // The dialog opened here is closed in didSucceed. Later pulls go through the same getData
        // call without reopening it.
        waittingDialog();
        getData();
    }

    private void getData() {
        YesterDayJiLiOperation getOperation = new YesterDayJiLiOperation();
        getOperation.startPostRequest(this);
    }

    private void initView() {
        setSwipeRefreshLayout(mSwRefresh);
        // 设置刷新时动画的颜色，可以设置4个
        mSwRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 3000 ms after the pull, and the spinner is switched on again
                // just before the request. didSucceed is what turns it off.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwRefresh.setRefreshing(true);
                        // 加载数据操作
                        getData();
                    }
                }, 3000);
            }
        });
    }

    private void setView(Money money) {

        mTvTotalDou.setText(money.getDou());
        mTvDouOne.setText(money.getDou1());
        mTvDouTwo.setText(money.getDou2());
        mTvDouThree.setText(money.getDou3());
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mSwRefresh.setRefreshing(false);

        // The comparison is on the exact class, so only a YesterDayJiLiOperation itself, not a
        // subclass, reaches setView. The dialog and spinner are stopped for any operation that
        // succeeds.
        if (operation.getClass().equals(YesterDayJiLiOperation.class)) {
            YesterDayJiLiOperation getOperation = (YesterDayJiLiOperation) operation;
            setView(getOperation.mMoney);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String operType) {

    }

}
