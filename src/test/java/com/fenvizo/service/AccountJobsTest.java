/*
 * Drives the account screens end to end under Robolectric against the backend at server.url():
 * registration, password recovery, the first-login profile, logout and the settings page. The
 * static helpers wrap taps and the checks the tests repeat, telling apart input that a local check
 * refused before any request from a request whose waiting dialog the server's reply closed. ask
 * reads the backend directly, so a test confirms what was stored or refused and not only what the
 * screen showed.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvizo.service.activitys.CommonWebActivity;
import com.fenvizo.service.activitys.FindPwdActivity;
import com.fenvizo.service.activitys.FirstActivity;
import com.fenvizo.service.activitys.LoginActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.RegisterActivity;
import com.fenvizo.service.activitys.SettingActivity;
import com.fenvizo.service.activitys.UserInfoActivity;
import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.CustomerProgress;

/** J04 register, J05 recover the password, J06 complete the profile, J07 log out, J08 settings. */
public class AccountJobsTest extends ServerTest {

	/**
	 * Clicks, then runs the main looper: ButterKnife's DebouncingOnClickListener ignores every @OnClick until its
	 * posted re-enable has run (its flag is static, so a pending one would also block later tests).
	 */
	static void tap(Activity activity, int id) {
		click(activity, id);
		shadowOf(Looper.getMainLooper()).idle();
	}


	/** The check's message shows, and no request started (the waiting dialog precedes every request). */
	static void refused(String message) {
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing CustomerProgress counts as a started request; an older waiting dialog
		// that has already closed passes.
		assertFalse(dialog instanceof CustomerProgress && dialog.isShowing());
	}

	/** A request started (its waiting dialog showed), and the server's refusal closed it with this message. */
	static void answered(String message) throws Exception {
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// Checked before the wait, so the latest dialog must be the waiting dialog that this
		// request opened.
		assertTrue(dialog instanceof CustomerProgress);
		// The toast is read only after the dialog has closed, so it is the reply's message rather
		// than an earlier one.
		waitUntil("the answer", () -> !dialog.isShowing());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Taps 获取验证码 and returns the code of the server's answer, which the screen keeps to compare. */
	static String smsCode(final Activity screen) throws Exception {
		tap(screen, R.id.tv_register_code);
		// mStrCode is read by reflection on the screen's own class, so both RegisterActivity and
		// FindPwdActivity must declare a field of that name.
		final Field code = screen.getClass().getDeclaredField("mStrCode");
		code.setAccessible(true);
		// The wait ends once the field holds exactly six digits.
		waitUntil("the SMS code", () -> ((String) code.get(screen)).matches("\\d{6}"));
		// The code button then shows a countdown such as 60s.
		assertTrue(((TextView) screen.findViewById(R.id.tv_register_code)).getText().toString().matches("\\d+s"));
		return (String) code.get(screen);
	}

	/** Waits for the list dialog that the last request opens, then taps a row. */
	static void pick(final int row) throws Exception {
		// getLatestDialog is read again on each poll, so the wait can see the dialog that the
		// request opens later.
		waitUntil("the list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		// A null view still fires the list's item listener, with row as both the position and the
		// id.
		list.performItemClick(null, row, row);
	}


	static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** FirstActivity's head opens the main screen, whose 我的 tab opens 设置. */
	static SettingActivity settings(FirstActivity first, MainActivity[] main) throws Exception {
		tap(first, R.id.llyt_first_head);
		// main is an out parameter: its first slot gets the main screen, so a test can check it
		// later, as logOutFromSettings does.
		main[0] = next(first, MainActivity.class);
		tap(main[0], R.id.tv_main_tab_three);
		tap(main[0], R.id.llyt_my_setting);
		return next(main[0], SettingActivity.class);
	}

	@Test
	public void registerAnAngelWithTheSmsCode() throws Exception {
		LoginActivity login = loginScreen();
		tap(login, R.id.tv_register);
		final RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.et_register_tuijian_scan, "10001");
		type(register, R.id.et_register_username, "angel09");
		type(register, R.id.et_register_phone, "13900000009");
		type(register, R.id.et_register_code, "mStrCode"); // no code was sent yet
		tap(register, R.id.btn_register_next);
		refused("验证码错误");
		String code = smsCode(register);
		type(register, R.id.et_register_password, "123456");
		type(register, R.id.et_register_sure_password, "123456");
		((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
		// Adding "1" gives seven digits, so the text cannot equal the six-digit code.
		type(register, R.id.et_register_code, code + "1");
		tap(register, R.id.btn_register_next);
		refused("验证码错误");
		// The code went to ...09: the server refuses it for another number.
		type(register, R.id.et_register_phone, "13900000010");
		type(register, R.id.et_register_code, code);
		tap(register, R.id.btn_register_next);
		// Here the code matches the screen's copy, so the request goes out and only the server
		// refuses it.
		answered("验证码错误");
		// The refused attempt created no account for the ...10 number: a login with it fails.
		assertTrue(ask("user", "login&usertype=1&username=13900000010&userpwd=123456").contains("账号或密码错误"));
		type(register, R.id.et_register_phone, "13900000009");
		type(register, R.id.et_register_code, code);
		tap(register, R.id.btn_register_next);
		// The screen finishing is the sign that the registration went through.
		waitUntil("the registration", () -> register.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// The new angel's login goes on to UserInfoActivity, whose name is then checked.
		next(login(R.id.tv_choose_login_type_angle, "13900000009"), UserInfoActivity.class);
		assertEquals("angel09", User.getCurrentUser().getUser_name());
		// The recommender 10001 typed on the form now lists angel09.
		assertTrue(ask("user", "recommend&userId=10001").contains("\"nick_name\":\"angel09\""));
	}

	@Test
	public void recoverASilverPartnersPasswordThenLogInWithIt() throws Exception {
		LoginActivity login = loginScreen();
		tap(login, R.id.tv_forget_password);
		final FindPwdActivity find = next(login, FindPwdActivity.class);
		type(find, R.id.et_register_phone, "13800000004");
		tap(find, R.id.tv_register_code);
		// Asking for a code before a login type is chosen is refused on the screen.
		refused("请选择登录类型");
		Thread.sleep(1000); // the code button takes one click a second (isFastDoubleClick)
		tap(find, R.id.llyt_find_pwd_type);
		popup().findViewById(R.id.tv_choose_login_type_slivehhr).performClick();
		// The choice made in the popup shows as the type label.
		assertEquals("银牌合伙人", text(find, R.id.tv_choose_login_type));
		type(find, R.id.et_register_code, "mStrCode"); // no code was sent yet
		tap(find, R.id.btn_register_next);
		refused("验证码错误");
		// smsCode runs before type, so the text typed is the code just sent.
		type(find, R.id.et_register_code, smsCode(find));
		type(find, R.id.et_register_password, "abc789");
		type(find, R.id.et_register_sure_password, "abc789");
		// The code went to partner04: it resets no other 银牌合伙人's password.
		type(find, R.id.et_register_phone, "13700000043");
		tap(find, R.id.btn_register_next);
		answered("验证码错误");
		// The other partner's password is unchanged, so abc789 does not log in as them.
		assertTrue(ask("user", "login&usertype=4&username=13700000043&userpwd=abc789").contains("账号或密码错误"));
		type(find, R.id.et_register_phone, "13800000004");
		tap(find, R.id.btn_register_next);
		waitUntil("the new password", () -> find.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// The new password logs partner04 in, and the current user's id is 10004.
		final LoginActivity again = submitLogin(R.id.tv_choose_login_type_slivehhr, "partner04", "abc789");
		waitUntil("the login", () -> again.isFinishing());
		assertEquals("10004", User.getCurrentUser().getId());
	}

	@Test
	public void completeTheProfileOnFirstLogin() throws Exception {
		final UserInfoActivity info = next(login(R.id.tv_choose_login_type_angle, "13800000008"), UserInfoActivity.class);
		tap(info, R.id.llyt_user_info_user_head);
		((ViewGroup) ((ViewGroup) popup()).getChildAt(0)).getChildAt(2).performClick();
		ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The shadow resolver serves these bytes for the picked URI; the test later downloads the
		// uploaded avatar and compares it with them.
		shadowOf(info.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream("avatar-7".getBytes()));
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));

		tap(info, R.id.llyt_user_info_birth);
		AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) shadowOf(date).getView()).updateDate(1992, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(info, R.id.llyt_user_info_sex);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_two).performClick();
		tap(info, R.id.tv_user_info_shi);
		// Choosing a city before any province is refused.
		refused("请选择省份");
		tap(info, R.id.tv_user_info_sheng);
		pick(3);
		tap(info, R.id.tv_user_info_shi);
		pick(1);
		// Switching to province row 2 while the chosen city belongs to row 3 is what makes the
		// first submit fail.
		tap(info, R.id.tv_user_info_sheng);
		pick(2);
		tap(info, R.id.tv_user_info_hangye);
		pick(1);
		tap(info, R.id.llyt_user_info_zhengjian);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
		type(info, R.id.et_user_info_username, "王小二");
		type(info, R.id.et_user_info_idcard, "440301199205201234");
		type(info, R.id.et_user_info_email, "angel02@example.com");
		type(info, R.id.et_user_info_password, "246810");
		type(info, R.id.et_user_info_passord_again, "246810");
		tap(info, R.id.btn_user_info_submit);
		refused("请选择籍贯"); // the city picked was of the province before
		tap(info, R.id.tv_user_info_shi);
		pick(1);
		tap(info, R.id.btn_user_info_submit);
		waitUntil("the profile", () -> info.isFinishing());
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		next(info, FirstActivity.class);

		User user = User.getCurrentUser();
		assertEquals("440301199205201234", user.getZhengjianhaoma());
		String saved = ask("user", "userInfo&userId=10008");
		// pick(2) is saved as sheng 3 and pick(1) as shi 302, so the stored values are the rows'
		// ids, not their positions.
		for (String field : new String[] { "\"sex\":\"女\"", "\"birthday\":\"1992-05-20\"", "\"sheng\":\"3\"",
				"\"shi\":\"302\"", "\"industry\":\"2\"", "\"zhengjianleixng\":\"大陆身份证\"",
				"\"email\":\"angel02@example.com\"" }) {
			assertTrue(field + " in " + saved, saved.contains(field));
		}
		// The avatar path is relative to the server, and its body must match the bytes the
		// resolver served.
		try (InputStream in = new URL(server.url() + user.getAvatar()).openStream()) {
			assertEquals("avatar-7", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	@Test
	public void logOutFromSettings() throws Exception {
		FirstActivity first = next(login(R.id.tv_choose_login_type_angle, "13800000001"), FirstActivity.class);
		MainActivity[] main = new MainActivity[1];
		SettingActivity setting = settings(first, main);
		tap(setting, R.id.llyt_exit);
		// Cancel in the confirmation dialog keeps the user logged in and the settings screen open.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
		assertNotNull(User.getCurrentUser());
		assertFalse(setting.isFinishing());

		tap(setting, R.id.llyt_exit);
		assertEquals("是否确定退出？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
		assertNull(User.getCurrentUser());
		assertTrue(setting.isFinishing());
		// Logging out also finishes the main screen, and FirstActivity then shows the logged-out
		// name.
		assertTrue(main[0].isFinishing());
		assertEquals("未登录", text(first, R.id.tv_first_name));
		assertEquals(1, User.getUserList().size());
		tap(main[0], R.id.llyt_my_my_heart); // nobody is logged in now: the entry does nothing
		assertNull(shadowOf(main[0]).getNextStartedActivity());
	}

	@Test
	public void settingsShowAboutUsAndCheckForUpdates() throws Exception {
		final SettingActivity setting = settings(next(login(R.id.tv_choose_login_type_angle, "13800000001"), FirstActivity.class),
				new MainActivity[1]);
		tap(setting, R.id.llyt_about_us);
		CommonWebActivity web = next(setting, CommonWebActivity.class);
		assertEquals("关于我们", text(web, R.id.tv_title));
		assertEquals(server.url() + "/user/zhucexieyi.aspx?id=201",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.wb_common)).getLastLoadedUrl());

		ConnectivityManager manager = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// With no active network the update check does nothing, not even a toast.
		shadowOf(manager).setActiveNetworkInfo(null);
		int toasts = shadowOf(setting.getApplication()).getShownToasts().size();
		tap(setting, R.id.llyt_version_code);
		assertEquals(toasts, shadowOf(setting.getApplication()).getShownToasts().size());
		shadowOf(manager).setActiveNetworkInfo(online);
		Thread.sleep(1000); // isFastDoubleClick drops a click within 1 s (real clock) of the last one
		tap(setting, R.id.llyt_version_code);
		waitUntil("the check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		String download = server.url() + "/download/service-1.1.apk";
		// After server.publish the next check shows a support-library AlertDialog whose message is
		// the published note.
		server.publish(2, "1.1 修复转赠问题", download);
		Thread.sleep(1000); // past the double-click throttle again
		tap(setting, R.id.llyt_version_code);
		waitUntil("the newer build", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog;
			}
		});
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1.1 修复转赠问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The asserts below show that the negative button is the one that opens the download link
		// in a VIEW intent.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(download, open.getDataString());
	}

	/** The backend's own answer to a request, to see what it stored. */
	String ask(String file, String action) throws Exception {
		// The whole body comes back as one string, because \A matches only at the start and the
		// scanner therefore reads to the end.
		try (InputStream in = new URL(server.url() + "/App/" + file + ".ashx?action=" + action).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
