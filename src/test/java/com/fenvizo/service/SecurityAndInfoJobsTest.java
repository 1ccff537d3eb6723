/*
 * Covers the account-security screens (login password, pay password with an SMS code, a bound
 * phone changed in two steps), announcement paging and refresh, the merchant credit list without
 * login, and the daily consumption screen with its date picker and delayed refresh. Helpers read
 * the server's in-memory store by reflection on its "db" field, a map of named tables that each
 * hold a list of string maps. This gives them the last SMS code sent and a user's stored fields,
 * so the tests check what the server saved and not only what the screen shows. Input the app
 * refuses locally is told apart from server replies by checking that no new dialog opened.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvizo.service.activitys.AccountSafeActivity;
import com.fenvizo.service.activitys.AnnounceListActivity;
import com.fenvizo.service.activitys.ChangeLoginPwdActivity;
import com.fenvizo.service.activitys.ChangePayPwdActivity;
import com.fenvizo.service.activitys.ChangePhoneActivity;
import com.fenvizo.service.activitys.ChangePhoneTwoActivity;
import com.fenvizo.service.activitys.ConsumeActivity;
import com.fenvizo.service.activitys.FirstActivity;
import com.fenvizo.service.activitys.LoginActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.SettingActivity;
import com.fenvizo.service.activitys.ShopCreditListActivity;
import com.fenvizo.service.model.User;

/** J09-J12 account security, J14 announcements, J15 merchant credit, J16 daily consumption. */
public class SecurityAndInfoJobsTest extends ServerTest {


	/** Logs angel01 in and opens 我的 → 设置 → 账号安全. */
	AccountSafeActivity accountSafe() throws Exception {
		// Logs in with the angle login type, then walks from the 我的 tab through the setting screen
		// to the account-safety screen.
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, R.id.llyt_my_setting);
		SettingActivity setting = next(main, SettingActivity.class);
		click(setting, R.id.llyt_account_safe);
		return next(setting, AccountSafeActivity.class);
	}


	/** Clicks and checks that the message shows and no request starts (no progress dialog opens). */
	static void refused(Activity activity, int button, int message) {
		Dialog before = ShadowDialog.getLatestDialog();
		click(activity, button);
		assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
		// The same latest dialog before and after the click means no new dialog, such as a
		// progress dialog, opened for the click.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	static void waitFinish(final Activity activity) throws Exception {
		waitUntil(activity.getClass().getSimpleName() + " finishing", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** Presses the code button and reads the SMS the stand-in sent to the phone. */
	String sms(Activity activity, int button, final String mobile) throws Exception {
		click(activity, button);
		waitUntil("the SMS to " + mobile, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Both checks are needed: the click's dialog must have closed, and the newest code
				// record must be for this phone, because an older record for another number may
				// still be last.
				return !ShadowDialog.getLatestDialog().isShowing() && mobile.equals(lastCode().get("mobile"));
			}
		});
		// Reads the code from the same newest record the wait above matched.
		return lastCode().get("code");
	}

	@SuppressWarnings("unchecked")
	Map<String, String> lastCode() throws Exception {
		List<Map<String, String>> codes = ((Map<String, List<Map<String, String>>>) field(server, server.getClass(), "db")).get("codes");
		// The newest record is last in the codes table; with no record stored, get(size - 1)
		// throws.
		return codes.get(codes.size() - 1);
	}

	static Object field(Object owner, Class<?> type, String name) throws Exception {
		// getDeclaredField looks only at the given class, so type must be the class that declares
		// the field, e.g. SwipeRefreshLayout for mCircleView.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@SuppressWarnings("unchecked")
	String serverUser(String id, String key) throws Exception {
		// Searches the users table row by row for the id, returns the value under key, and returns
		// null if no user has that id.
		for (Map<String, String> u : ((Map<String, List<Map<String, String>>>) field(server, server.getClass(), "db")).get("users")) {
			if (u.get("id").equals(id)) {
				return u.get(key);
			}
		}
		return null;
	}

	/** Drags the refresh layout down, as a user pulls the list. */
	static void pull(View layout) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		// Thirteen moves from y 40 to 400 in steps of 30, each at t + y, make a drag that ends at
		// y 400.
		for (int y = 40; y <= 400; y += 30) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
		// Fails unless the drag was long enough to start a refresh.
		assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
		// Robolectric draws no frames, so the spinner's view animation never ends by itself: end it as a frame would.
		View spinner = (View) field(layout, SwipeRefreshLayout.class, "mCircleView");
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		// onAnimationEnd is not public on View, so it is called by reflection; without this the
		// spinner's animation never ends here.
		end.invoke(spinner);
	}

	static void waitCount(final ListView list, final int count) throws Exception {
		waitUntil(count + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for an exact adapter count; no header is added to it.
				return list.getAdapter().getCount() == count;
			}
		});
	}

	/** Scrolls the list to its last row, which asks for the next page. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		// Idling lets the scroll reach the list's listeners, which ask for the next page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void accountSafetyShowsNameAndIdAndLinksToTheThreeChanges() throws Exception {
		AccountSafeActivity safe = accountSafe();
		assertEquals("angel01", text(safe, R.id.tv_acoount_safe_name));
		assertEquals("10001", text(safe, R.id.tv_acoount_safe_id));
		click(safe, R.id.llyt_account_safe_login_pwd);
		// getNextStartedActivity takes each intent off the queue, so each check sees only the
		// screen started by the click just before it.
		assertEquals(ChangeLoginPwdActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
		click(safe, R.id.llyt_account_safe_pay_pwd);
		assertEquals(ChangePayPwdActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
		click(safe, R.id.llyt_account_safe_bind_phone);
		assertEquals(ChangePhoneActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changedLoginPasswordLogsIn() throws Exception {
		AccountSafeActivity safe = accountSafe();
		click(safe, R.id.llyt_account_safe_login_pwd);
		ChangeLoginPwdActivity change = next(safe, ChangeLoginPwdActivity.class);
		type(change, R.id.et_old_login_pwd, "123456");
		type(change, R.id.et_new_login_pwd, "111111");
		type(change, R.id.et_sure_login_pwd, "111112");
		// A confirmation that differs from the new password is refused on the screen, before any
		// request.
		refused(change, R.id.btn_change_sure_login_pwd, R.string.password_difference);
		type(change, R.id.et_sure_login_pwd, "111111");
		click(change, R.id.btn_change_sure_login_pwd);
		waitFinish(change);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Logging in again with the new password and seeing the login screen finish shows the
		// server accepted the change.
		final LoginActivity login = submitLogin(R.id.tv_choose_login_type_angle, "13800000001", "111111");
		waitFinish(login);
	}

	@Test
	public void payPasswordChangesWithTheSmsCode() throws Exception {
		AccountSafeActivity safe = accountSafe();
		click(safe, R.id.llyt_account_safe_pay_pwd);
		ChangePayPwdActivity change = next(safe, ChangePayPwdActivity.class);
		assertEquals("138****0001", text(change, R.id.tv_change_pay_pwd_phone));
		type(change, R.id.et_old_pay_pwd, "654321");
		type(change, R.id.et_new_pay_pwd, "222222");
		type(change, R.id.et_sure_pay_pwd, "222222");
		// A code typed before any SMS was sent is refused locally.
		type(change, R.id.et_change_pay_code, "mStrCode"); // no code was sent yet
		refused(change, R.id.btn_change_sure_pay_pwd, R.string.code_fail);
		String code = sms(change, R.id.tv_change_pay_pwd_code, "13800000001");
		// Types a wrong code that always differs from the real one: 111111 if the real code is
		// 000000, else 000000.
		type(change, R.id.et_change_pay_code, "000000".equals(code) ? "111111" : "000000");
		refused(change, R.id.btn_change_sure_pay_pwd, R.string.code_fail);
		type(change, R.id.et_change_pay_code, code);
		click(change, R.id.btn_change_sure_pay_pwd);
		waitFinish(change);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The server's user row holds the new pay password under pwd2.
		assertEquals("222222", serverUser("10001", "pwd2"));
	}

	@Test
	public void boundPhoneChangesInTwoSteps() throws Exception {
		AccountSafeActivity safe = accountSafe();
		click(safe, R.id.llyt_account_safe_bind_phone);
		ChangePhoneActivity one = next(safe, ChangePhoneActivity.class);
		assertEquals("138****0001", text(one, R.id.tv_change_phone));
		// An empty code field is refused before anything else is checked.
		refused(one, R.id.btn_change_phone_sure, R.string.input_phone_code);
		type(one, R.id.et_change_phone_code, "mStrCode"); // no code was sent yet
		refused(one, R.id.btn_change_phone_sure, R.string.code_fail);
		type(one, R.id.et_change_phone_code, sms(one, R.id.tv_change_phone_code, "13800000001"));
		click(one, R.id.btn_change_phone_sure);
		// The first step checks the code on the screen, so it finishes during the click, with no
		// wait.
		assertTrue(one.isFinishing());
		ChangePhoneTwoActivity two = next(one, ChangePhoneTwoActivity.class);
		type(two, R.id.et_change_phone_two, "1370000001");
		// Ten digits are refused as a phone number before a code is sent.
		refused(two, R.id.tv_change_phone_two_code, R.string.input_phone);
		type(two, R.id.et_change_phone_two, "13700000011");
		type(two, R.id.et_change_phone_two_code, sms(two, R.id.tv_change_phone_two_code, "13700000011"));
		// The code went to ...11: the server binds no other number with it.
		type(two, R.id.et_change_phone_two, "13700000012");
		click(two, R.id.btn_change_phone_two_sure);
		// Waits for the server's reply to the code sent for another number; the stored mobile
		// stays unchanged.
		AccountJobsTest.answered("验证码错误");
		assertEquals("13800000001", serverUser("10001", "mobile"));
		type(two, R.id.et_change_phone_two, "13700000011");
		click(two, R.id.btn_change_phone_two_sure);
		waitFinish(two);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Restarting reloads the stored user, which must now hold the new number.
		UserStoreTest.restart();
		assertEquals("13700000011", User.getCurrentUser().getMobile());
		assertEquals("13700000011", serverUser("10001", "mobile"));
	}

	@Test
	public void announcementsPageOnAndRefreshBackToTheFirstPage() throws Exception {
		FirstActivity first = next(login(R.id.tv_choose_login_type_angle, "13800000001"), FirstActivity.class);
		click(first, R.id.llyt_first_announcement);
		AnnounceListActivity announce = next(first, AnnounceListActivity.class);
		ListView list = (ListView) announce.findViewById(R.id.lv_comment);
		waitCount(list, 10);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("平台春节期间服务安排", ((TextView) row.findViewById(R.id.tv_announce_item_title)).getText().toString());
		scrollToEnd(list);
		// Scrolling to the end adds the second page, for 12 rows in all.
		waitCount(list, 12);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(announce.findViewById(R.id.swipe_container));
		// A pull from the top reloads only the first page of 10.
		waitCount(list, 10);
	}

	@Test
	public void merchantCreditShowsTheTotalAndPagesWithoutLogin() throws Exception {
		// FirstActivity is built directly, with nobody logged in.
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		click(first, R.id.btn_first_sjxy);
		ShopCreditListActivity credit = next(first, ShopCreditListActivity.class);
		ListView list = (ListView) credit.findViewById(R.id.lv_comment);
		waitCount(list, 10);
		assertEquals("不良信用商家合计:12", text(credit, R.id.tv_list_top));
		View row = list.getAdapter().getView(0, null, list);
		// Row 0's id is ID100 followed by two digits, and two of its fields show the same text.
		assertTrue(((TextView) row.findViewById(R.id.tv_shop_credit_item_id)).getText().toString().matches("ID100\\d\\d"));
		assertEquals(((TextView) row.findViewById(R.id.tv_shop_credit_item_city)).getText(),
				((TextView) row.findViewById(R.id.tv_shop_credit_item_weigui)).getText());
		// The credit list has no header row, so 12 means all 12 merchants.
		nextPageFailsOnce(list, 12);
	}

	@Test
	public void dailyConsumptionForTodayAndAPickedDate() throws Exception {
		FirstActivity first = next(login(R.id.tv_choose_login_type_angle, "13800000001"), FirstActivity.class);
		click(first, R.id.btn_first_xfxl);
		ActivityController<ConsumeActivity> screen = launch(first, ConsumeActivity.class);
		final ConsumeActivity consume = screen.get();
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The screen opens on today's date in yyyy-MM-dd form.
		assertEquals(format.format(day.getTime()), text(consume, R.id.tv_consume_date));
		waitUntil("today's figures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A two-decimal amount in this field means today's answer has arrived.
				return text(consume, R.id.tv_consume_item_money_one).matches("\\d+\\.\\d\\d");
			}
		});
		assertEquals("0.00", text(consume, R.id.tv_consume_item_aixin_three));
		assertEquals("0.00", text(consume, R.id.tv_consume_item_dou_two));

		click(consume, R.id.llyt_commont_rigth);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		day.add(Calendar.DATE, -1);
		((DatePicker) shadowOf(picker).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		// The dialog's DatePicker is set to yesterday, and the positive button confirms the date.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(format.format(day.getTime()), text(consume, R.id.tv_consume_date_three));
		waitUntil("yesterday's figures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !text(consume, R.id.tv_consume_item_money_one).equals("0.00");
			}
		});
		// The figures for yesterday's date differ from today's zero amounts.
		assertEquals("347.00", text(consume, R.id.tv_consume_item_money_one));
		assertEquals("694.00", text(consume, R.id.tv_consume_item_aixin_one));
		assertEquals("88.02", text(consume, R.id.tv_consume_item_dou_one));
		assertEquals("500.00", text(consume, R.id.tv_consume_item_money_three));

		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) consume.findViewById(R.id.sw_refresh_user);
		pull(refresh);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The refresh waits 3 s: after 2 s the spinner is still on, and after one more second the
		// reload runs.
		assertTrue("still waiting for the 3 s delay", refresh.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil("the refreshed figures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !refresh.isRefreshing();
			}
		});
		assertEquals("347.00", text(consume, R.id.tv_consume_item_money_one));
		// A pull reloads 3 s later, unless the screen is gone by then.
		pull(refresh);
		screen.pause().stop().destroy();
		// Idling past the 3 s delay after destroy runs the delayed reload with the screen gone;
		// the test fails if that throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}
}
