/*
 * Home screen that requests home data when created and then fills an announcement line and a
 * looping carousel of four fragments. The carousel advances itself every five seconds. The header
 * avatar and name are taken from the current user on every resume, and they are reset when an
 * EventBus string event equal to Type.FIRST's value arrives. Clickable tiles open other screens,
 * and the header and one button choose their target by the user's group. mHome and the pager stay
 * unset until didSucceed receives a non-null Home.
 */
package com.fenvizo.service.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.MyDemoAdapter;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.HomeAixinFragment;
import com.fenvizo.service.fragment.HomeJuanZengFragment;
import com.fenvizo.service.fragment.HomeLMAixinFragment;
import com.fenvizo.service.fragment.HomeYesterDayFragment;
import com.fenvizo.service.model.Home;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.HomeInfoOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.fenvizo.service.tools.ScaleInTransformer;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends BaseActivity {

	@Bind(R.id.id_viewpager)
	ViewPager mViewPager;
	@Bind(R.id.tv_first_name)
	TextView mTvName;
	@Bind(R.id.iv_first_head)
	ImageView mIvHead;
	@Bind(R.id.tv_announcement)
	TextView mTvAnnounce;

	private List<View> mViews;
	private PagerAdapter mAdapter;

	int mPagePoistion;
	int mCount;
	private List<BaseFragment> mListFragments;
	private HomeAixinFragment mHomeAixinFragment;
	private HomeLMAixinFragment mHomeLMAixinFragment;
	private HomeJuanZengFragment mHomeJuanZengFragment;
	private HomeYesterDayFragment mHomeYesterDayFragment;

	private Home mHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// use it.
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.first_layout);
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy; posted strings arrive in onEventMainThread.
		EventBus.getDefault().register(this);
		// Paired with stopCusDialog in didSucceed.
		waittingDialog();
		getData();
		update();
	}
	private void update(){
		/**
		 * 蒲公英更新
		 */
		if (OftenUseTools.isOnline(this)) {
			PgyUpdateManager.register(this, new UpdateManagerListener() {

				@Override
				public void onUpdateAvailable(final String result) {

					// 将新版本信息封装到AppBean中
					final AppBean appBean = getAppBeanFromString(result);

					// The dialog's only button starts downloading the file at the release's
					// download URL.
					new AlertDialog.Builder(FirstActivity.this)
							.setTitle("更新")
							.setMessage(appBean.getReleaseNote())
							.setNegativeButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											startDownloadTask(
													FirstActivity.this,
													appBean.getDownloadURL());
										}
									}).show();

				}

				@Override
				public void onNoUpdateAvailable() {
				}
			});
		}
	}
	private void getData() {
		// The request reports back through this activity's didSucceed or didFail.
		HomeInfoOperation operation = new HomeInfoOperation();
		operation.startPostRequest(this);
	}

	private void initPager() {
		mHomeAixinFragment = new HomeAixinFragment(mHome);
		mHomeLMAixinFragment = new HomeLMAixinFragment(mHome);
		mHomeJuanZengFragment = new HomeJuanZengFragment(mHome);
		mHomeYesterDayFragment = new HomeYesterDayFragment(mHome);
		// first and last entries are copies for circular paging
		mListFragments = new ArrayList<>();
		mListFragments.add(new HomeYesterDayFragment(mHome));
		mListFragments.add(mHomeAixinFragment);
		mListFragments.add(mHomeLMAixinFragment);
		mListFragments.add(mHomeJuanZengFragment);
		mListFragments.add(mHomeYesterDayFragment);
		mListFragments.add(new HomeAixinFragment(mHome));
		// With six entries mCount is 4, so the real pages sit at indices 1 to 4, index 0 copies
		// index 4 and index 5 copies index 1.
		mCount = mListFragments.size() - 2;

		mViewPager.setAdapter(new MyDemoAdapter(getSupportFragmentManager(),mListFragments));
		mViewPager.setPageMargin(40);
		mViewPager.setOffscreenPageLimit(3);
		// Starts on index 3 (HomeJuanZengFragment). This is set before the listener exists, so
		// mPagePoistion is set to it here.
		mViewPager.setCurrentItem(3);
		mPagePoistion = 3;
		mViewPager.setPageTransformer(true, new ScaleInTransformer());
		// Starts the auto-advance loop that mHandle keeps running.
		mHandle.sendEmptyMessageDelayed(0, 5000);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int poistion) {
				if (mListFragments.size() > 1) {
					if (poistion < 1) {
						mPagePoistion = mCount;
					} else if (poistion > mCount) {
						mPagePoistion = 1;
					} else {
						mPagePoistion = poistion;
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			// On a real page mPagePoistion already equals the current index, so the jump does not
			// move the pager.
			@Override
			public void onPageScrollStateChanged(int state) {
				// The jump happens only after the scroll settles and without
				// animation, so the move from a copy to its twin is not seen.
				if (state == ViewPager.SCROLL_STATE_IDLE)
					mViewPager.setCurrentItem(mPagePoistion, false);
			}

		});
	}

	/**
	 * Cleared in onDestroy so that handleMessage stops scheduling the next step.
	 */
	boolean isruning = true;

	/**
	 * Built as a field while the activity is constructed on the main thread, so its messages run
	 * on the UI thread and may touch mViewPager.
	 */
	Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Moving onto the trailing copy is handled by the wrap logic in the page listener.
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			if (isruning)
				mHandle.sendEmptyMessageDelayed(0, 5000);
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped when nobody is logged in, which leaves the header as it was.
		if (User.getCurrentUser() != null) {
			initView();
		}

	}

	private void initView() {
		User user = User.getCurrentUser();
		// The avatar is a path appended to BaseOperation.URL; a null or empty value shows the
		// default image instead.
		if (user.getAvatar() != null && !user.getAvatar().equals("")) {
			setCircleBaskground(BaseOperation.URL + user.getAvatar(), mIvHead);
		} else {
			mIvHead.setImageResource(R.drawable.avator_default_2x);
		}
		// A null or empty name leaves the current text unchanged.
		if (user.getUser_name() != null && !user.getUser_name().equals("")) {
			mTvName.setText(user.getUser_name());
		}
	}

	@OnClick(R.id.llyt_first_announcement)
	public void announce() {
		openActivity(AnnounceListActivity.class);
	}

	@OnClick(R.id.llyt_first_head)
	public void open() {
		openActivity();
	}

	@OnClick(R.id.btn_first_kqgy)
	public void kaiQi() {
		openActivity();
	}

	/**
	 * With no user, LoginActivity opens. Otherwise a group id equal to Type.ANGLE's value opens
	 * MainActivity, Type.SHOP's value opens MainActivityShop, and any other value opens
	 * MainActivityHHR.
	 */
	private void openActivity() {
		if (User.getCurrentUser() != null) {
			if (User.getCurrentUser().getGroup_id().equals(Type.ANGLE.getValue())) {
				openLoginActivity(MainActivity.class);
			} else if (User.getCurrentUser().getGroup_id().equals(Type.SHOP.getValue())) {
				openLoginActivity(MainActivityShop.class);
			} else {
				openLoginActivity(MainActivityHHR.class);
			}
		} else {
			openActivity(LoginActivity.class);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isruning = false;
		EventBus.getDefault().unregister(this);
	}

	@OnClick(R.id.btn_first_sjxy)
	public void chickShop() {
		openActivity(ShopCreditListActivity.class);
	}

	@OnClick(R.id.btn_first_xfxl)
	public void chickXiaoFei() {
		openActivity(ConsumeActivity.class);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		// The match is on the exact class, so a subclass of HomeInfoOperation would not be handled
		// here.
		if (operation.getClass().equals(HomeInfoOperation.class)) {
			HomeInfoOperation getOperation = (HomeInfoOperation) operation;
			mHome = getOperation.mHome;
			if(mHome != null)
				setView(mHome);
		}
	}

	/**
	 * Each call builds a new pager adapter and queues another auto-advance message through
	 * initPager.
	 */
	private void setView(Home home) {
		mTvAnnounce.setText(home.getGonggao());
		initPager();
	}

	@Override
	public void didFail(String message) {
		// A null message shows nothing.
		if(message != null)
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public void onEventMainThread(String operType) {
		// Any other string event is ignored; on Type.FIRST's value the header shows the logged-out
		// state.
		if (operType.equals(Type.FIRST.getValue())) {
			mIvHead.setImageResource(R.drawable.avator_default_2x);
			mTvName.setText("未登录");
		}
	}

}
