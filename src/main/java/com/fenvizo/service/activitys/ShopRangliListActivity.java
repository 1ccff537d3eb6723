/*
 * Shows the current user's paged list of Money rows, filtered by a date code (mDate) and a status
 * tab (mStstus), and lets rows be ticked under status "1" for payment. Every reload path (the
 * first post, pull-down, pull-up, the date popup, a tab click and the EventBus event) sets mPage
 * and the filters and then calls getData, which sends a GetRangLiListOperation. didSucceed then
 * replaces or appends rows, fills the header totals and the bottom bar, and decides whether
 * pull-up loading stays on. payway sums the ticked rows into mMoney and a comma-joined mOrderId,
 * and the payment dialog passes these on.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.fenvizo.service.enums.Type;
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
 * 这是让利捐赠的界面
 */
@SuppressLint("ValidFragment")
public class ShopRangliListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Header inflated in initView and added to the list; it holds the two totals and the two
     * status tabs.
     */
    private View mHeadView;
    @Bind(R.id.lv_comment)
    ListView mListView;
    /**
     * 1-based page to request next. Every filter change resets it to 1 so that didSucceed clears
     * the list instead of appending to it.
     */
    private int mPage = 1;
    /**
     * Total page count parsed from the last response, compared with mPage to switch pull-up
     * loading on or off.
     */
    private int mPageCount;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    /**
     * Filled from mDaijiaorangli of each list response.
     */
    private TextView mTvDJRLZongShu;
    /**
     * Filled from mYijiaorangli of each list response.
     */
    private TextView mTvYRLZongShu;
    private TextView mTilteOne;
    private TextView mTitlteTwo;
    private TextView mTvItemOneTitle;


    @Bind(R.id.llyt_rangli_bootom)
    LinearLayout mLlytBootom;
    @Bind(R.id.tv_rangli_choose_num)
    TextView mTvChooseNum;
    @Bind(R.id.btn_rangli_baodan_next)
    Button mBtnNext;

    private BaseAdapter mBaseAdapter;
    private ChooseDateWindows mChooseDateWindows;
    private String mDate = "1";//过滤时间：1全部 2一个月内 3三个月
    private String[] mDateOptions = {"全部", "一月内", "三月内"};

    private String mStstus = "1";//让利列表状态查询指标,1代捐赠，2已捐赠
    /**
     * The adapter holds this same instance, so it is only cleared and refilled in place and never
     * reassigned after initView.
     */
    private List<Money> mMoneyList;
    /**
     * mMoney and mOrderId are rebuilt by each payway call and read later by the dialog listeners,
     * so they reflect the ticks as of the last button tap.
     */
    private float mMoney;
    private String mOrderId = "";

    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rangli_list);
        ButterKnife.bind(this);
        initView();
        waittingDialog();
    }

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View view) {
        // A new popup is built on every tap, anchored to mImgRight. Each option resets to page 1,
        // stores its date code and reloads.
        mChooseDateWindows = new ChooseDateWindows(ShopRangliListActivity.this, mImgRight, mDateOptions);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
            @Override
            public void one() {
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
     * Sums the ticked rows. For example, ticked rows with rangli "1.5" and "2" and ids 7 and 9
     * give mMoney 3.5 and mOrderId "7,9,". A rangli that is not numeric makes Float.valueOf throw.
     * If nothing is ticked, it returns without opening the dialog.
     */
    @OnClick(R.id.btn_rangli_baodan_next)
    public void payway(View view) {
        mMoney = 0.0f;
        mOrderId = "";
        int count = mMoneyList.size();
        for (int i = 0; i < count; i++) {
            if (mMoneyList.get(i).isCheck()) {
                mMoney += Float.valueOf(mMoneyList.get(i).getRangli());
                mOrderId += mMoneyList.get(i).getId() + ",";
            }
        }
        if (mOrderId.isEmpty()) {
            return;
        }
        // mOrderId is non-empty here, so this only drops the trailing comma, turning "7,9," into
        // "7,9".
        mOrderId = mOrderId.substring(0, mOrderId.length() - 1);
        showPayWaytDialog();
    }

    /**
     * The title follows mDate, and any code other than "1" or "2" gets the three-month title. The
     * request carries the user id and the current mPage, mDate and mStstus, and its result comes
     * back through didSucceed.
     */
    private void getData() {
        if (mDate.equals("1")) {
            mTvTitle.setText("让利捐赠");
        } else if (mDate.equals("2")) {
            mTvTitle.setText("让利捐赠(一个月)");
        } else {
            mTvTitle.setText("让利捐赠(三个月)");
        }

        GetRangLiListOperation getListOperation = new GetRangLiListOperation(User.getCurrentUser().getId(), mPage, mDate, mStstus);
        getListOperation.startPostRequest(ShopRangliListActivity.this);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound fields. initBaseView comes first
     * because mTvTitle, mTvRigthTitle and mImgRight are used right after it.
     */
    private void initView() {
        initBaseView();

        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);

        mTvTitle.setText("让利捐赠");
        mTvRigthTitle.setText(getString(R.string.choose_date));
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.down_white_arrow);

        mHeadView = LayoutInflater.from(this).inflate(R.layout.shop_rangli_head, null);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_herat_head_bg);
        mTvDJRLZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num);
        mTvYRLZongShu = (TextView) mHeadView.findViewById(R.id.tv_my_heart_num_two);

        mTilteOne = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_one);
        mTitlteTwo = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_two);
        // Both header tabs share the activity's onClick.
        mTilteOne.setOnClickListener(this);
        mTitlteTwo.setOnClickListener(this);

        mTvItemOneTitle = (TextView) mHeadView.findViewById(R.id.tv_my_list_tile_bottom_one);
        mTvItemOneTitle.setText("选择");
        //设置头背景 范围
        int width = OftenUseTools.getDeviceWidth(this);
        // The header height is 26% of the device width; for example, 1080 px wide gives (int)
        // 280.8 = 280.
        int heigth = (int) (width * 0.26);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth));

        mListView.addHeaderView(mHeadView, null, true);
        mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading starts off. didSucceed turns it on only while more pages remain.
        mSwipeContainer.setIsOpenDown(false);
        // View.post runs this Runnable on the main thread after the view is queued, showing the
        // spinner and fetching page 1. The Thread object is only used as a Runnable and is never
        // started.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        // Each bind sets colors and visibility in every branch, so settings from an earlier item
        // bound to the same views do not carry over.
        mBaseAdapter = new CommonAdapter<Money>(this, mMoneyList, R.layout.my_rangli_item) {
            @Override
            public void convert(final ViewHolder helper, final Money item) {
                final LinearLayout llytChoose = helper.getView(R.id.llyt_my_rangli_item_choose);
                final ImageView ivChoose = helper.getView(R.id.iv_my_rangli_item_choose);
                TextView textViewOne = helper.getView(R.id.tv_my_heart_type);
                TextView textViewTwo = helper.getView(R.id.tv_my_heart_date);
                TextView textViewThree = helper.getView(R.id.tv_my_heart_num);
                View viewFour = helper.getView(R.id.view_my_heart_item_four);
                TextView textViewFour = helper.getView(R.id.tv_my_heart_item_four);
                viewFour.setVisibility(View.VISIBLE);
                textViewFour.setVisibility(View.VISIBLE);
                textViewOne.setTextColor(getResources().getColor(R.color.defualt_gray));
                textViewTwo.setTextColor(getResources().getColor(R.color.defualt_gray));
                textViewThree.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewFour.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewOne.setText(item.getOrder_no());
                textViewTwo.setText(item.getXiadanshijian());
                textViewThree.setText(item.getOrder_amount());
                textViewFour.setText(item.getRangli());

                // Under status "1", rows with pingzheng "1" are shown in grey and cannot be ticked
                // (see the click listener), the order number is hidden and the tick box is shown.
                // Under any other status, the order number is shown and the tick box is hidden.
                if (mStstus.equals("1")) {
                    if (item.getPingzheng().equals("1")) {

                        textViewThree.setTextColor(getResources().getColor(R.color.defualt_gray));
                        textViewFour.setTextColor(getResources().getColor(R.color.defualt_gray));

                    } else {
                        textViewThree.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textViewFour.setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                    textViewOne.setVisibility(View.GONE);
                    llytChoose.setVisibility(View.VISIBLE);
                    if (item.isCheck()) {
                        ivChoose.setImageResource(R.drawable.consumer_list_voucher_on);
                    } else {
                        ivChoose.setImageResource(R.drawable.consumer_list_voucher_off);
                    }
                } else {
                    textViewOne.setVisibility(View.VISIBLE);
                    llytChoose.setVisibility(View.GONE);
                }

                // Rebuilt on every bind, so it captures the current item. It flips the check flag
                // on the mMoneyList entry at helper.getPosition(), then notifyDataSetChanged
                // redraws the icons and showChooseNum updates the count and the button.
                llytChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPingzheng().equals("1")) {
                            showShortToast("此订单已上传凭证");
                            return;
                        }


                        if (item.isCheck()) {
                            mMoneyList.get(helper.getPosition()).setCheck(false);
                            ivChoose.setImageResource(R.drawable.consumer_list_voucher_off);
                            mBaseAdapter.notifyDataSetChanged();
                            showChooseNum();
                        } else {
                            mMoneyList.get(helper.getPosition()).setCheck(true);
                            ivChoose.setImageResource(R.drawable.consumer_list_voucher_on);
                            mBaseAdapter.notifyDataSetChanged();
                            showChooseNum();
                        }

                    }
                });
            }
        };
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);

    }

    /**
     * settingTextColor runs first so that only the tapped tab ends up highlighted. Each tab resets
     * to page 1 with its status code; any other id is handled only by super.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        settingTextColor();
        switch (v.getId()) {
            case R.id.tv_my_list_tile_one:
                mTilteOne.setBackgroundResource(R.color.colorPrimary);
                mTilteOne.setTextColor(getResources().getColor(R.color.white));
                mPage = 1;
                mStstus = "1";
                waittingDialog();
                getData();
                break;
            case R.id.tv_my_list_tile_two:
                mTitlteTwo.setBackgroundResource(R.color.colorPrimary);
                mTitlteTwo.setTextColor(getResources().getColor(R.color.white));
                mPage = 1;
                mStstus = "2";
                waittingDialog();
                getData();
                break;
        }
    }

    /**
     * Removes the highlight from both tabs; callers then highlight one of them.
     */
    private void settingTextColor() {
        mTilteOne.setBackgroundResource(R.color.touming);
        mTitlteTwo.setBackgroundResource(R.color.touming);
        mTilteOne.setTextColor(getResources().getColor(R.color.defualt_gray));
        mTitlteTwo.setTextColor(getResources().getColor(R.color.defualt_gray));
    }


    /**
     * Counts ticked rows across all loaded pages. For example, 2 ticked rows show "2" and color
     * the button and make it clickable; 0 shows "0" and greys the button and disables it.
     */
    private void showChooseNum() {
        int count = 0;
        for (int i = 0; i < mMoneyList.size(); i++) {
            if (mMoneyList.get(i).isCheck()) {
                count++;
            }
        }
        mTvChooseNum.setText("" + count);
        if (count == 0) {
            mBtnNext.setBackgroundResource(R.color.defualt_gray);
            mBtnNext.setClickable(false);
        } else {
            mBtnNext.setBackgroundResource(R.color.colorPrimary);
            mBtnNext.setClickable(true);
        }
    }

    /**
     * Indicators are stopped for any operation, but only list results change the screen. Under
     * status "1" the bottom bar is reset to "0" with a disabled button before the rows are counted
     * again below.
     */
    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetRangLiListOperation.class)) {

            if (mStstus.equals("1")) {
                mTvChooseNum.setText("0");
                mLlytBootom.setVisibility(View.VISIBLE);
                mTvItemOneTitle.setText("选择");
                mBtnNext.setBackgroundResource(R.color.defualt_gray);
                mBtnNext.setClickable(false);
            } else {
                mLlytBootom.setVisibility(View.GONE);
                mTvItemOneTitle.setText("订单编号");
            }

            GetRangLiListOperation getOperation = (GetRangLiListOperation) operation;
            // A page count that is not numeric makes Integer.valueOf throw.
            mPageCount = Integer.valueOf(getOperation.mPageCount);

            mTvDJRLZongShu.setText(getOperation.mDaijiaorangli);
            mTvYRLZongShu.setText(getOperation.mYijiaorangli);
            // Page 1 replaces the rows; later pages append to them.
            if (mMoneyList != null && mPage == 1) {
                mMoneyList.clear();
            }
            List<Money> myHeartList = getOperation.mList;
            if (myHeartList != null) {
                mMoneyList.addAll(myHeartList);
                // With mPageCount 3, pull-up stays on after pages 1 and 2 and turns off after page
                // 3. A null list leaves the flag unchanged.
                if (mPageCount == 1) {
                    mSwipeContainer.setIsOpenDown(false);
                } else {
                    if (mPage < mPageCount) {
                        mSwipeContainer.setIsOpenDown(true);
                    } else {
                        mSwipeContainer.setIsOpenDown(false);
                    }
                }
            }
            mBaseAdapter.notifyDataSetChanged();
            // An appended page keeps the rows ticked before it: count them again.
            showChooseNum();
        }
    }

    /**
     * The page is advanced before the request, and onRequestFailed steps it back.
     */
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

    /**
     * Pull-up is turned off during a refresh; didSucceed decides it again once page 1 returns.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }


    /**
     * 显示选择支付对话框
     */
    private void showPayWaytDialog() {
        // A new dialog is made on each call. tvCancel opens JDWebViewActivity and tvDialogSure
        // opens PayXianXiaActivity, both with the selection from the last payway.
        mDialog = new Dialog(ShopRangliListActivity.this, R.style.dialog_toast);
        mDialog.setContentView(R.layout.pay_way_dialog);
        mDialog.show();

        TextView tvXianjinPay = (TextView) mDialog.findViewById(R.id.tv_dialog_content);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogSure = (TextView) mDialog.findViewById(R.id.tv_dialog_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去支付
                Intent pay = new Intent(ShopRangliListActivity.this, JDWebViewActivity.class);
                // The ids are appended directly, for example JDPAYURL followed by "7,9".
                pay.putExtra("URL", BaseOperation.JDPAYURL + mOrderId);
                pay.putExtra("Lable", Type.JDRANGLI.getValue());
                startActivity(pay);
                mDialog.dismiss();
            }
        });

        tvDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pay = new Intent(ShopRangliListActivity.this, PayXianXiaActivity.class);
                // The float becomes text, so 3.5f is passed as "3.5".
                pay.putExtra("Money", mMoney + "");
                pay.putExtra("order", mOrderId);
                startActivity(pay);
                mDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 京东支付跳转注册监听
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(Type.JDRANGLI.getValue())) {
            settingTextColor();
            mTilteOne.setBackgroundResource(R.color.colorPrimary);
            mTilteOne.setTextColor(getResources().getColor(R.color.white));
            mPage = 1;
            mStstus = "1";
            waittingDialog();
            getData();
        }
    }
}
