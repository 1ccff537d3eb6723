package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvizo.service.activitys.FirstActivity;
import com.fenvizo.service.activitys.LoginActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.ShopDetailActivity;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.operation.BaseOperation;
import com.pgyersdk.update.PgyUpdateManager;

import de.greenrobot.event.EventBus;
import stubserver.StandInServer;

/**
 * Runs each test against a fresh stand-in server on a free loopback port, with nobody stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		BaseOperation.URL = server.url();
		BaseOperation.JDPAYURL = server.url() + "/api/payment/jingdong/PayStartForm1.aspx?fangshi=wap&orderId=";
		ShopDetailActivity.GEOCONVURL = server.url() + "/geoconv/v1/";
		PgyUpdateManager.URL = server.url() + "/update/latest";
		UserStoreTest.restart();
		// The app-wide double-click throttle runs on the real clock: no click of an earlier test counts.
		Field lastClick = BaseFragment.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.set(null, 0L);
	}

	@After
	public void stopServer() {
		// A click left pending would keep ButterKnife's handlers off for the next test.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	/** Runs the main looper until the condition holds: the HTTP answers arrive on it. */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long deadline = System.nanoTime() + 20000000000L;
		while (System.nanoTime() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	/** Starts the activity that the given one started last, with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		return launch(from, expected).get();
	}

	/** As next, but gives the controller, which recreates or destroys the screen. */
	public static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/**
	 * Destroys the fragment's view and makes it anew, as a pager or the back stack does, then pulls its list and
	 * waits for the answer: the new view is bound, and the fragment hears events again.
	 */
	public static void remakeViewAndPull(final BaseFragment fragment) throws Exception {
		FragmentManager manager = fragment.getFragmentManager();
		manager.beginTransaction().detach(fragment).commit();
		manager.executePendingTransactions();
		manager.beginTransaction().attach(fragment).commit();
		manager.executePendingTransactions();
		fragment.getRefreshLayout().setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
		waitUntil("the pulled list", () -> !fragment.getRefreshLayout().isRefreshing());
		assertTrue(EventBus.getDefault().isRegistered(fragment));
	}

	/** Scrolls to the last row, which loads the next page, then back to the top so that one page comes at a time. */
	public static void scrollDown(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's next page fails once (the server answers 404); the pull-up after that brings it: rows in all. */
	public void nextPageFailsOnce(final ListView list, final int rows) throws Exception {
		ShadowToast.reset();
		BaseOperation.URL = server.url() + "/missing";
		scrollDown(list);
		waitUntil("the failure", () -> "网络异常,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
		BaseOperation.URL = server.url();
		scrollDown(list);
		waitUntil(rows + " rows", () -> list.getAdapter().getCount() == rows);
	}

	/** The fragment on page i of the pager v_msg, held by that manager. */
	public static BaseFragment pageFragment(FragmentManager manager, int i) {
		return (BaseFragment) manager.findFragmentByTag("android:switcher:" + R.id.v_msg + ":" + i);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Runs pending main-looper work first: ButterKnife re-enables its click handlers there. */
	public static void click(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(id).performClick();
	}

	/** The content of the popup window shown last. */
	public static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	/** Fills in the login screen and submits it; typeId is the row of the group in the type pop-up. */
	public static LoginActivity submitLogin(int typeId, String name, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.llyt_choose_login_user_type);
		popup().findViewById(typeId).performClick();
		type(login, R.id.et_username, name);
		type(login, R.id.et_password, password);
		((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
		click(login, R.id.btn_login);
		return login;
	}

	/** Logs in (login password 123456), opens FirstActivity, then its head opens the group's main screen. */
	public static MainActivity mainScreen(int typeId, String name) throws Exception {
		return mainController(typeId, name).get();
	}

	/** As mainScreen, but gives the controller, which recreates or destroys the screen. */
	public static ActivityController<? extends MainActivity> mainController(int typeId, String name) throws Exception {
		FirstActivity first = next(login(typeId, name), FirstActivity.class);
		click(first, R.id.llyt_first_head);
		Intent intent = shadowOf(first).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends MainActivity> main = (Class<? extends MainActivity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(main, intent).setup();
	}

	/** The main screen with its 我的 tab shown; clicking an entry there starts the entry's screen. */
	public static MainActivity userTab(int typeId, String name) throws Exception {
		MainActivity main = mainScreen(typeId, name);
		click(main, R.id.tv_main_tab_three);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Logs in through the login screen and waits until it has finished. */
	public static LoginActivity login(int typeId, String name) throws Exception {
		final LoginActivity login = submitLogin(typeId, name, "123456");
		waitUntil("login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return login;
	}
}
