package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvizo.service.activitys.FirstActivity;
import com.fenvizo.service.activitys.LoginActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.MainActivityHHR;
import com.fenvizo.service.activitys.MainActivityShop;
import com.fenvizo.service.activitys.SplashActivity;
import com.fenvizo.service.activitys.UserInfoActivity;
import com.fenvizo.service.fragment.UserFragment;
import com.fenvizo.service.model.User;

import de.greenrobot.event.EventBus;

/** J01 launch, J02 log in, J03 saved accounts, J13 home dashboard, J22 the 我的 tab. */
public class StartTest extends ServerTest {

	static <T extends android.app.Activity> T afterSplash(Class<T> expected) throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil("the splash redirect", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		return next(splash, expected);
	}

	@Test
	public void launchOpensLoginThenFirstScreenOnceLoggedIn() throws Exception {
		afterSplash(LoginActivity.class);
		login(R.id.tv_choose_login_type_angle, "13800000001");
		UserStoreTest.restart();
		afterSplash(FirstActivity.class);
	}

	@Test
	public void loginStoresTheUserAndOpensTheScreenForIt() throws Exception {
		next(login(R.id.tv_choose_login_type_angle, "angel02"), UserInfoActivity.class);
		assertEquals("10008", User.getCurrentUser().getId());
		next(login(R.id.tv_choose_login_type_cityhhr, "10006"), FirstActivity.class);
		assertEquals("6", User.getCurrentUser().getGroup_id());
		assertEquals(2, User.getUserList().size());
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndClosesTheDialog() throws Exception {
		final LoginActivity login = submitLogin(R.id.tv_choose_login_type_shop, "13800000002", "bad");
		waitUntil("the refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
		assertNull(User.getCurrentUser());
	}

	@Test
	public void savedAccountFillsTheFormAndSwipesAway() throws Exception {
		login(R.id.tv_choose_login_type_angle, "13800000001");
		login(R.id.tv_choose_login_type_shop, "13800000002");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.llyt_choose_login_user);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = (ListView) popup().findViewById(R.id.listView_user);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(2, list.getCount());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("13800000002", ((EditText) login.findViewById(R.id.et_username)).getText().toString());

		ViewGroup row = (ViewGroup) list.getChildAt(0);
		float y = row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, y, 0));
		assertTrue("the menu slid open", row.getScrollX() > 0);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		assertEquals(1, User.getUserList().size());
		assertEquals("10002", User.getUserList().get(0).getId());
	}

	@Test
	public void homeShowsTheAnnouncementAndFourCardsFromTheServer() throws Exception {
		ActivityController<FirstActivity> home = launch(login(R.id.tv_choose_login_type_angle, "13800000001"), FirstActivity.class);
		final FirstActivity first = home.get();
		waitUntil("the home figures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) first.findViewById(R.id.tv_announcement)).getText().length() > 0;
			}
		});
		assertEquals("平台春节期间服务安排", ((TextView) first.findViewById(R.id.tv_announcement)).getText().toString());
		ViewPager pager = (ViewPager) first.findViewById(R.id.id_viewpager);
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A first drag that settles before any page is selected stays on the 捐赠 card.
		pager.beginFakeDrag();
		pager.endFakeDrag();
		assertEquals(3, pager.getCurrentItem());
		TextView donations = (TextView) first.findViewById(R.id.tv_home_juanzeng_juanzengzonge);
		assertTrue(donations.getText().toString().matches("\\d+\\.\\d\\d"));
		// Recreated (as on a rotation), the cards show the figures again.
		home.recreate();
		final TextView again = (TextView) home.get().findViewById(R.id.tv_home_juanzeng_juanzengzonge);
		waitUntil("the cards", () -> again.getText().equals(donations.getText()));
		home.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(first));
		assertFalse(EventBus.getDefault().isRegistered(home.get()));
	}

	@Test
	public void eachGroupReachesItsMainScreenAndProfileTab() throws Exception {
		String[][] cases = { { "13800000001", "爱心总数", "我的爱心" }, { "13800000002", "我的爱心", "让利捐赠" },
				{ "13800000005", null, null } };
		int[] types = { R.id.tv_choose_login_type_angle, R.id.tv_choose_login_type_shop, R.id.tv_choose_login_type_goldhhr };
		Class<?>[] mains = { MainActivity.class, MainActivityShop.class, MainActivityHHR.class };
		for (int i = 0; i < cases.length; i++) {
			ActivityController<? extends MainActivity> screen = mainController(types[i], cases[i][0]);
			MainActivity main = screen.get();
			click(main, R.id.tv_main_tab_three);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(mains[i], main.getClass());
			User user = User.getCurrentUser();
			assertEquals("ID:" + user.getId(), ((TextView) main.findViewById(R.id.tv_my_id)).getText().toString());
			assertEquals(user.getDou(), ((TextView) main.findViewById(R.id.tv_my_total_use_dou)).getText().toString());
			if (cases[i][1] != null) {
				assertEquals(cases[i][1], ((TextView) main.findViewById(R.id.tv_my_total_heart_title)).getText().toString());
				assertEquals(cases[i][2], ((TextView) main.findViewById(R.id.tv_my_my_heart)).getText().toString());
			}
			assertEquals(i == 1, main.findViewById(R.id.llyt_my_shangjia_baodan).getVisibility() == View.VISIBLE);
			UserFragment tab = PartnerJobsTest.fragment(main, UserFragment.class);
			screen.pause().stop().destroy();
			assertFalse("the 我的 tab leaves the event bus with its screen", EventBus.getDefault().isRegistered(tab));
		}
	}
}
