/*
 * Shows one day's consumption figures in three rows, each holding a money, a xin and a dou value
 * under the chosen date. onCreate binds the views, sets today's date in initView and starts a
 * ConsumeOperation for it. The header date picker and the pull-to-refresh gesture both repeat that
 * request with the current mDate. Results come back through didSucceed, which closes the waiting
 * dialog, stops the refresh spinner and fills the nine value views from the operation's Money.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.ConsumeOperation;
import com.fenvizo.service.tools.DateTimePickDialogUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 消费Activity
 * 
 * @Description 消费Activity 
 *
 */
@SuppressLint("ValidFragment") public class ConsumeActivity extends BaseActivity
{

	/**
	 * Date sent with every request, in yyyy-MM-dd form. It is empty only until initView sets it to
	 * today, and is then replaced by whatever the picker returns.
	 */
	private String                mDate                      = "";

	/**
	 * 下拉刷新
	 * 
	 */
	@Bind(R.id.sw_refresh_user) SwipeRefreshLayout mSwRefresh;

	@Bind(R.id.tv_consume_date) TextView           mTvDate;

	@Bind(R.id.tv_consume_date_two) TextView           mTvDateTwo;

	@Bind(R.id.tv_consume_date_three) TextView           mTvDateThree;
	
	/**
	 * 营业额
	 */
	@Bind(R.id.tv_consume_item_money_one) TextView           mTvMoneyOne;
	@Bind(R.id.tv_consume_item_aixin_one) TextView           mTvXinOne;
	@Bind(R.id.tv_consume_item_dou_one) TextView           mTvDouOne;
	
	
	@Bind(R.id.tv_consume_item_money_two) TextView           mTvMoneyTwo;
	@Bind(R.id.tv_consume_item_aixin_two) TextView           mTvXinTwo;
	@Bind(R.id.tv_consume_item_dou_two) TextView           mTvDouTwo;
	
	@Bind(R.id.tv_consume_item_money_three) TextView           mTvMoneyThree;
	@Bind(R.id.tv_consume_item_aixin_three) TextView           mTvXinThree;
	@Bind(R.id.tv_consume_item_dou_three) TextView           mTvDouThree;

	/** Runs the delayed reload of a pull; onDestroy drops what it still holds. */
	private Handler mHandler = new Handler();

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks the annotated
		// views up in it and fails on any missing id.
		setContentView(R.layout.consume_layout);
		ButterKnife.bind(this);// 注入事件
		super.initBaseView();
		mTvTitle.setText("消费系列");
		mTvRigthTitle.setText(getString(R.string.choose_date));
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageResource(R.drawable.down_white_arrow);

		initView();
		waittingDialog();
		getData();
	}

	@OnClick(R.id.llyt_commont_rigth) public void chickRigth(View v)
	{
		// The picker opens on the current mDate.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ConsumeActivity.this, mDate, false);
		dateTimePicKDialog.setDateTimeVal(new DateTimePickDialogUtil.DateTimeVal()
		{

			@Override public void getTime(String time)
			{
				// The picked time becomes both the request date and the label of all three rows
				// before the reload, so the shown date matches the figures being fetched.
				mDate = time;
				mTvDate.setText(time);
				mTvDateTwo.setText(time);
				mTvDateThree.setText(time);
				waittingDialog();
				getData();

			}
		});
		dateTimePicKDialog.dateTimePicKDialog();

	}

	private void getData()
	{
		// Each call builds a new ConsumeOperation for the current mDate, and the answer is
		// delivered to this activity's didSucceed.
		ConsumeOperation getOperation = new ConsumeOperation(mDate);
		getOperation.startPostRequest(this);

	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView()
	{
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Adding zero days leaves the date unchanged, so the first request is for the current day.
		calendar.add(Calendar.DATE, 0);
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		mDate = formatter.format(date);
		mTvDate.setText(mDate);
		mTvDateTwo.setText(mDate);
		mTvDateThree.setText(mDate);
		setSwipeRefreshLayout(mSwRefresh);
		// 设置刷新进度条动画颜色序列
		mSwRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override public void onRefresh()
			{
				// The reload starts 3000 ms after the pull, and the spinner stays on until
				// didSucceed turns it off.
				mHandler.postDelayed(new Runnable()
					{
						public void run()
						{
							mSwRefresh.setRefreshing(true);
							getData();
						}
					}, 3000);
			}
		});
	}

	private void setView(Money money)
	{
	
		// Rows one, two and three take the getters with suffix 1, 2 and 3, and the same holds for
		// each of the three value kinds.
		mTvMoneyOne.setText(money.getYingyee1());
		mTvMoneyTwo.setText(money.getYingyee2());
		mTvMoneyThree.setText(money.getYingyee3());
		
		mTvXinOne.setText(money.getXin1());
		mTvXinTwo.setText(money.getXin2());
		mTvXinThree.setText(money.getXin3());
		
		mTvDouOne.setText(money.getDou1());
		mTvDouTwo.setText(money.getDou2());
		mTvDouThree.setText(money.getDou3());
		

	}

	@Override public void didSucceed(BaseOperation operation)
	{
		stopCusDialog();
		// The spinner is turned off for every result, whether or not the operation is a
		// ConsumeOperation.
		mSwRefresh.setRefreshing(false);
		// This is an exact class comparison, so only a ConsumeOperation itself, not a subclass of
		// it, updates the rows.
		if (operation.getClass().equals(ConsumeOperation.class))
		{
			ConsumeOperation consumeOperation = (ConsumeOperation) operation;
			setView(consumeOperation.mMoney);

		}

	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * By EventBus naming, this receives String events on the main thread. The body ignores them.
	 */
	public void onEventMainThread(String operType)
	{

	}

	
}
