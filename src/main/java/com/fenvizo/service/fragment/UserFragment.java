/*
 * Shows the current user's account page: avatar, group badge, ID, account, balances and
 * yesterday's date. Each entry on the page opens a detail screen. onCreateView inflates and binds
 * the layout once, registers on EventBus and fills the page from User.getCurrentUser() through
 * setUser. Later reloads run GetUserInfoOperation in two ways: after a pull-to-refresh with a
 * three second wait, or when the EventBus String event equals Type.USERFRAGMENT's value. The
 * operation reports back through didSucceed, which re-renders from User.getCurrentUser() again.
 * The user's group value decides labels, icons and badge in setUser, and it also picks the target
 * screens in myShop and myHeart.
 */
package com.fenvizo.service.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvizo.service.R;
import com.fenvizo.service.activitys.BaodanActivity;
import com.fenvizo.service.activitys.HHRShopActivity;
import com.fenvizo.service.activitys.HHRShopYYEActivity;
import com.fenvizo.service.activitys.HuiGouActivity;
import com.fenvizo.service.activitys.MyAnglePeastListActivity;
import com.fenvizo.service.activitys.MyHeartListActivity;
import com.fenvizo.service.activitys.MyMessageListActivity;
import com.fenvizo.service.activitys.SettingActivity;
import com.fenvizo.service.activitys.ShopAiXinListActivity;
import com.fenvizo.service.activitys.ShopRangliListActivity;
import com.fenvizo.service.activitys.TuiJianActivity;
import com.fenvizo.service.activitys.UserCodeInfoActivity;
import com.fenvizo.service.activitys.YesterDayJiLiActivity;
import com.fenvizo.service.activitys.ZengSongActivity;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetUserInfoOperation;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UserFragment extends BaseFragment implements OnItemClickListener {
	@Bind(R.id.iv_my_head_jibie)
	ImageView mIvHead_JiBie;
	@Bind(R.id.iv_my_total_heart)
	ImageView mIvTotalHeartTitle;
	@Bind(R.id.iv_my_my_heart)
	ImageView mIvMyHeartTitle;

	@Bind(R.id.tv_my_dsgold_title)
	TextView mTvDJSPeasTitle;
	@Bind(R.id.tv_my_total_heart_title)
	TextView mTvTotalAiXinTitle;
	@Bind(R.id.tv_my_my_heart)
	TextView mTvMyHeartTitle;

	@Bind(R.id.iv_my_head)
	ImageView mIvHead;// 头像
	@Bind(R.id.tv_my_id)
	TextView mTvId;// id
	@Bind(R.id.tv_my_accout)
	TextView mTvAccount;// 账号
	@Bind(R.id.tv_my_dsgold)
	TextView mTvDJSPeas;// 代缴水熙豆
	@Bind(R.id.tv_my_sgjlr)
	TextView mTvYesterDay;// 昨日奖励
	@Bind(R.id.tv_my_getgold)
	TextView mTvGetPeas;// 获赠豆
	@Bind(R.id.tv_my_total_heart)
	TextView mTvTotalAiXin;// 爱心总数
	@Bind(R.id.tv_my_total_use_dou)
	TextView mTvDou;// 豆

	@Bind(R.id.sw_refresh_user)
	SwipeRefreshLayout mSwRefresh;

	/** Runs the delayed reload of a pull; onDestroy drops what it still holds. */
	private Handler mHandler = new Handler();

	@Bind(R.id.llyt_my_shangjia_baodan)
	LinearLayout mLlytBaodan;// 报单入口，仅商家显示
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is cached, so inflating, binding and EventBus registration run only on the
		// first call. Later calls return the same view with its current content.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_user, container,
					false);
			EventBus.getDefault().register(this);
			ButterKnife.bind(this, mRootView);
			initView();
			// Without a current user the views keep their layout values until a reload succeeds.
			if (User.getCurrentUser() != null) {
				setUser(User.getCurrentUser());
			}

		}

		// A cached root may still be attached to the previous container. Android throws when a
		// view that still has a parent is added again, so the view is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	/**
	 * The group id is compared with equals, so it must be non-null. Fields written before the
	 * group branches are defaults. The angel branch overwrites mTvDJSPeas and mTvTotalAiXin, the
	 * shop branch overwrites mTvTotalAiXin, and the partner groups change only the badge.
	 */
	private void setUser(User user) {

		if (user.getAvatar() != null && !user.getAvatar().equals("")) {
			setCircleBaskground(BaseOperation.URL + user.getAvatar(), mIvHead);
		} else {
			mIvHead.setImageResource(R.drawable.avator_default_2x);
		}
		mTvDJSPeas.setText(user.getDaijiaoshuixinshidou());
		mTvTotalAiXin.setText(user.getWodeshangjia());
		if (user.getGroup_id().equals(Type.ANGLE.getValue())) {
			mTvDJSPeas.setText(user.getDaijiaorangli());
			mTvTotalAiXinTitle.setText("爱心总数");
			mIvTotalHeartTitle.setImageResource(R.drawable.heart);
			mTvDJSPeasTitle.setText("代缴费天使豆");
			mIvHead_JiBie.setImageResource(R.drawable.jibie_angle);
			mIvMyHeartTitle.setImageResource(R.drawable.my_heart);
			mTvMyHeartTitle.setText("我的爱心");
			mTvTotalAiXin.setText(user.getWodeaixin());
		} else if (user.getGroup_id().equals(Type.SHOP.getValue())) {
			// Only the shop branch makes the declaration entry visible. For every other group it
			// keeps whatever visibility it already has.
			mLlytBaodan.setVisibility(View.VISIBLE);
			mLlytBaodan.setClickable(true);
			mTvTotalAiXinTitle.setText("我的爱心");
			mIvTotalHeartTitle.setImageResource(R.drawable.heart);
			mIvHead_JiBie.setImageResource(R.drawable.jibie_shop);
			mIvMyHeartTitle.setImageResource(R.drawable.rangli);
			mTvMyHeartTitle.setText("让利捐赠");
			mTvTotalAiXin.setText(user.getWodeaixin());
		}else if (user.getGroup_id().equals(Type.HEHR.getValue())) {
			mIvHead_JiBie.setImageResource(R.drawable.jibie_hhr);
		}else if (user.getGroup_id().equals(Type.SLIHHR.getValue())) {
			mIvHead_JiBie.setImageResource(R.drawable.jibie_yin);
		}else if (user.getGroup_id().equals(Type.GOLGHHR.getValue())) {
			mIvHead_JiBie.setImageResource(R.drawable.jibie_gold);
		}else if (user.getGroup_id().equals(Type.CITYHHR.getValue())) {
			mIvHead_JiBie.setImageResource(R.drawable.jibie_shi);
		}else if (user.getGroup_id().equals(Type.SHENGHHR.getValue())) {
			mIvHead_JiBie.setImageResource(R.drawable.jibie_sheng);
		}

		// For an empty or null user name the account text keeps its earlier value.
		if (user.getUser_name() != null && !user.getUser_name().equals("")) {
			mTvAccount.setText("账号:" + user.getUser_name());
		}
		mTvId.setText("ID:" + user.getId());
		// Calendar.add rolls across month and year boundaries, so on the first day of a month the
		// label shows the previous month's last day. The date is formatted as yyyy-MM-dd in the
		// default time zone.
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(calendar.DATE, -1);// 日期往前移动一天
		date = calendar.getTime(); // 昨天的日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(date);
		mTvYesterDay.setText(dateString);
		mTvGetPeas.setText(user.getHuozengxinshidou());
		mTvDou.setText(user.getDou());

	}

	@OnClick(R.id.llyt_user_my_shaop)
	public void myShop(View v) {
		// Without a current user the tap does nothing. Angels open MyHeartListActivity, shops open
		// ShopAiXinListActivity and every other group opens HHRShopActivity.
		if (User.getCurrentUser() != null) {
			if (User.getCurrentUser().getGroup_id()
					.equals(Type.ANGLE.getValue())) {
				openActivity(MyHeartListActivity.class);
			}else if (User.getCurrentUser().getGroup_id()
					.equals(Type.SHOP.getValue())){
				openActivity(ShopAiXinListActivity.class);
			} else {
				openActivity(HHRShopActivity.class);
			}
		}

	}

	@OnClick(R.id.llyt_user_used_pean)
	public void usedPean(View v) {
		openActivity(MyAnglePeastListActivity.class);
	}

	@OnClick(R.id.rlyt_user_info_user_head)
	public void userHead(View v) {
		openActivity(UserCodeInfoActivity.class);
	}

	@OnClick(R.id.llyt_user_info_yesterday_li)
	public void jili(View v) {
		openActivity(YesterDayJiLiActivity.class);

	}

	@OnClick(R.id.llyt_my_my_huigou)
	public void huigou(View v) {
		openActivity(HuiGouActivity.class);
	}

	@OnClick(R.id.llyt_my_my_tuijian)
	public void myTuiJian(View v) {
		openActivity(TuiJianActivity.class);
	}

	@OnClick(R.id.llyt_my_my_zhuangzeng)
	public void zengSong(View v) {
		openActivity(ZengSongActivity.class);
	}

	@OnClick(R.id.llyt_my_zhijuan)
	public void zhijuan(View v) {
		// No screen opens here. The tap only shows a short toast.
		showShortToast("此功能尚未开通");
	}

	@OnClick(R.id.llyt_my_message)
	public void message(View v) {
		openActivity(MyMessageListActivity.class);
	}

	@OnClick(R.id.llyt_my_setting)
	public void setting(View v) {
		openActivity(SettingActivity.class);
	}

	@OnClick(R.id.llyt_my_my_heart)
	public void myHeart(View v) {
		// This is the same three-way split on group as myShop, but with different targets. Shops
		// open ShopRangliListActivity and other non-angel groups open HHRShopYYEActivity. As
		// there, the tap does nothing without a current user.
		if (User.getCurrentUser() == null) {
			return;
		}
		if (User.getCurrentUser().getGroup_id().equals(Type.ANGLE.getValue())) {
			openActivity(MyHeartListActivity.class);
		} else if (User.getCurrentUser().getGroup_id().equals(Type.SHOP.getValue())) {
			openActivity(ShopRangliListActivity.class);
		} else {
			openActivity(HHRShopYYEActivity.class);
		}

	}

	@OnClick(R.id.llyt_my_my_angle_peas)
	public void myPeas(View v) {
		openActivity(MyAnglePeastListActivity.class);
	}
	
	@OnClick(R.id.llyt_my_shangjia_baodan)
	public void baodan(View v){
		openActivity(BaodanActivity.class);
	}

	private void initView() {
		setSwipeRefreshLayout(mSwRefresh);
		// While refreshing, the spinner cycles through these four colours.
		mSwRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		mSwRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Each pull schedules one more delayed reload on mHandler, so several
						// pulls inside three seconds lead to several requests. The spinner is set
						// on again before the request. Within this class only didSucceed turns it
						// off.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								mSwRefresh.setRefreshing(true);
								getUserInfo();
							}
						}, 3000);
					}
				});

	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// The spinner stops for any successful operation. The page is redrawn only for an exact
		// GetUserInfoOperation, and it is redrawn from User.getCurrentUser() rather than from the
		// operation itself.
		mSwRefresh.setRefreshing(false);
		if (operation.getClass().equals(GetUserInfoOperation.class)) {
			setUser(User.getCurrentUser());
		}
	}

	@Override
	public void onItemClick(int position) {
	}

	/**
	 * Each reload creates a fresh operation and passes this fragment as the listener, so the
	 * result comes back through didSucceed.
	 */
	private void getUserInfo() {
		GetUserInfoOperation getUserInfoOperation = new GetUserInfoOperation();
		getUserInfoOperation.startPostRequest(this);
	}

	/**
	 * EventBus matches this method by its name and delivers every posted String on the main
	 * thread. Only the Type.USERFRAGMENT value triggers a reload, which starts at once with no
	 * spinner delay. Any other string is ignored.
	 */
	public void onEventMainThread(String operType) {
		if (operType.equals(Type.USERFRAGMENT.getValue())) {
			getUserInfo();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message on this Handler.
		mHandler.removeCallbacksAndMessages(null);
		// Registered with the first view, which the fragment keeps until now.
		EventBus.getDefault().unregister(this);
	}
}
