/*
 * Drives the shop account's screens under Robolectric against the test server: the 报单 report, the
 * 让利捐赠 rebate list with its ticking and both ways to pay, the shop's 爱心 list and its 营业额 turnover
 * tab. One report is followed through the turnover tab, the rebate list and the angel's
 * consumption page, with totals that must move by exactly its amount. tap idles the main looper
 * before each click so ButterKnife's debounce has re-enabled clicks; rows and row account for the
 * header at item 0; rebates gives a loaded rebate screen that tick and payWay then act on.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenvizo.service.activitys.BaodanActivity;
import com.fenvizo.service.activitys.CaptureActivity;
import com.fenvizo.service.activitys.JDWebViewActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.PayXianXiaActivity;
import com.fenvizo.service.activitys.ShopAiXinListActivity;
import com.fenvizo.service.activitys.ShopRangliListActivity;
import com.fenvizo.service.fragment.ShopAiXinListFragment;
import com.fenvizo.service.fragment.YingYeEListFragment;
import com.fenvizo.service.model.Money;

import de.greenrobot.event.EventBus;

/** J36 报单, J37 rebates, J38 offline pay, J39 JD pay, J40 shop hearts, J41 turnover; shop 10002 (6% series). */
public class ShopJobsTest extends ServerTest {
	/**
	 * The sign-in choice that logs in as the shop; the angel is chosen with its own view.
	 */
	static final int SHOP = R.id.tv_choose_login_type_shop;



	/** A tap once the main looper is idle: ButterKnife's click debounce re-enables on it. */
	static void tap(View root, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		root.findViewById(id).performClick();
	}

	static void tap(Activity a, int id) {
		// Taps through the decor view, so any view in the activity's window can be reached by its
		// id.
		tap(a.getWindow().getDecorView(), id);
	}

	/** The view of the main screen's tab fragment of that class. */
	static View tab(MainActivity main, Class<?> type) {
		// Idling commits pending fragment work before the fragments are searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		// Failing here names the fragment class instead of failing later on a null view.
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The list under root once it shows rows (its header is item 0). */
	static ListView rows(View root) throws Exception {
		final ListView list = (ListView) root.findViewById(R.id.lv_comment);
		waitUntil("the rows", () -> list.getAdapter().getCount() > 1);
		return list;
	}

	static Money row(ListView list, int i) {
		// Shifts by one past the header: row(list, 0) is adapter item 1.
		return (Money) list.getAdapter().getItem(i + 1);
	}

	/** Picks an entry of the filter pop-up opened from the title bar under root. */
	static void filter(View root, int entry) {
		// Opens the date or kind pop-up from the title bar's right side; popup() then yields the
		// pop-up's view.
		tap(root, R.id.llyt_commont_rigth);
		popup().findViewById(entry).performClick();
	}

	/** The 让利捐赠 screen from the shop's 我的 tab, with its pending rows loaded. */
	static ActivityController<ShopRangliListActivity> rebates() throws Exception {
		MainActivity main = userTab(SHOP, "13800000002");
		tap(main, R.id.llyt_my_my_heart);
		// launch hands back the controller so tests can drive the screen's lifecycle, as j37 does
		// when it destroys it.
		ActivityController<ShopRangliListActivity> rangli = launch(main, ShopRangliListActivity.class);
		rows(rangli.get().findViewById(android.R.id.content));
		return rangli;
	}

	/** Ticks the rows' selectors; returns the latest toast. */
	static String tick(Activity rangli, int... rows) {
		// Clearing the toasts first means a null result proves these ticks showed none.
		ShadowToast.reset();
		ListView list = (ListView) rangli.findViewById(R.id.lv_comment);
		for (int i : rows) {
			shadowOf(Looper.getMainLooper()).idle();
			// The child index is the adapter position (row plus 1 for the header) minus the first
			// visible position: row 2 with position 0 at the top is child 3, and after scrolling
			// two rows down it is child 1.
			tap(list.getChildAt(i + 1 - list.getFirstVisiblePosition()), R.id.llyt_my_rangli_item_choose);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Ticks the rows, taps next and returns the pay-way dialog. */
	static Dialog payWay(Activity rangli, int... rows) {
		tick(rangli, rows);
		tap(rangli, R.id.btn_rangli_baodan_next);
		// The next button raises the pay-way dialog; its sure button leads to offline pay, its
		// cancel button to the online page.
		return ShadowDialog.getLatestDialog();
	}

	static String get(String url) throws Exception {
		try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// With "\A" as delimiter the whole stream is one token, so next() returns the page
			// entire; the try closes the stream.
			return s.useDelimiter("\\A").next();
		}
	}

	@Test
	public void j36ReportShowsInTurnoverRebatesAndTheAngelsConsumption() throws Exception {
		MainActivity main = userTab(SHOP, "13800000002");
		tap(main, R.id.llyt_my_shangjia_baodan);
		final BaodanActivity baodan = next(main, BaodanActivity.class);
		tap(baodan, R.id.iv_baodan_tuijian_scan);
		// The scanner is started for a result, labelled as a 报单 scan.
		Intent scan = shadowOf(baodan).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("Baodan", scan.getStringExtra("Lable"));
		// The scan result is handed back as if the code 10001 had been read.
		shadowOf(baodan).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "10001"));
		assertEquals("10001", text(baodan, R.id.et_bandan_tuijian_scan));

		// Kept to prove, by identity, that the refused report showed no new dialog and so sent
		// nothing.
		Dialog before = ShadowDialog.getLatestDialog();
		type(baodan, R.id.et_baodan_money, "0.00");
		tap(baodan, R.id.btn_baodan_next);
		assertEquals("金额数量不能为0", ShadowToast.getTextOfLatestToast());
		assertSame("nothing sent", before, ShadowDialog.getLatestDialog());

		// 88.5 is shown back everywhere as 88.50.
		type(baodan, R.id.et_baodan_money, "88.5");
		tap(baodan, R.id.btn_baodan_next);
		waitUntil("the report", baodan::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		tap(main, R.id.tv_main_tab_one);
		final View turnover = tab(main, YingYeEListFragment.class);
		filter(turnover, R.id.tv_choose_date_one);
		// 3496.50 is the 3408.00 that j41 starts from plus this report's 88.50.
		waitUntil("the new turnover", () -> "3496.50".equals(text(turnover, R.id.tv_my_heart_num)));
		assertEquals("88.50", row(rows(turnover), 0).getOrder_amount());

		tap(main, R.id.tv_main_tab_three);
		tap(main, R.id.llyt_my_my_heart);
		ShopRangliListActivity rangli = next(main, ShopRangliListActivity.class);
		Money order = row(rows(rangli.findViewById(android.R.id.content)), 0);
		assertEquals("88.50", order.getOrder_amount());
		// 5.31 is 6% of 88.50, the rate of this shop's series.
		assertEquals("5.31", order.getRangli());
		// The pending total rises from 95.34, as j37 starts, by 5.31 to 100.65.
		assertEquals("100.65", text(rangli, R.id.tv_my_heart_num));

		MainActivity angel = mainScreen(R.id.tv_choose_login_type_angle, "13800000001");
		tap(angel, R.id.tv_main_tab_two);
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager series = (ViewPager) angel.findViewById(R.id.v_msg);
		// The 6% series is the angel's first page, so the report lands there.
		Money consumed = row(rows(((FragmentPagerAdapter) series.getAdapter()).getItem(0).getView()), 0);
		assertEquals("小明美食馆", consumed.getModelName());
		assertEquals("88.50", consumed.getOrder_amount());
		// The same order number ties the angel's consumption to the shop's report.
		assertEquals(order.getOrder_no(), consumed.getOrder_no());
	}

	@Test
	public void j37RebateTabsTotalsAndTicking() throws Exception {
		ActivityController<ShopRangliListActivity> screen = rebates();
		final ShopRangliListActivity rangli = screen.get();
		assertEquals("95.34", text(rangli, R.id.tv_my_heart_num));
		assertEquals("109.14", text(rangli, R.id.tv_my_heart_num_two));
		// Next stays unclickable until at least one row is ticked.
		assertFalse("next is off until a row is ticked", rangli.findViewById(R.id.btn_rangli_baodan_next).isClickable());

		assertNull(tick(rangli, 0, 1));
		assertEquals("2", text(rangli, R.id.tv_rangli_choose_num));
		assertTrue(rangli.findViewById(R.id.btn_rangli_baodan_next).isClickable());
		ListView list = (ListView) rangli.findViewById(R.id.lv_comment);
		// 13 items are the header plus 12 rows over two pages; the ticks must survive the load.
		nextPageFailsOnce(list, 13);
		assertEquals("2", text(rangli, R.id.tv_rangli_choose_num));
		assertTrue(rangli.findViewById(R.id.btn_rangli_baodan_next).isClickable());
		// Row 2 already has a voucher ("1"), so ticking it is refused with a toast, leaves it
		// unticked and keeps the count at 2.
		assertEquals("1", row(list, 2).getPingzheng());
		assertEquals("此订单已上传凭证", tick(rangli, 2));
		assertFalse(row(list, 2).isCheck());
		assertEquals("2", text(rangli, R.id.tv_rangli_choose_num));
		tap(rangli, R.id.btn_rangli_baodan_next);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
		Intent pay = shadowOf(rangli).getNextStartedActivity();
		// The pay screen gets the summed amount and the ticked rows' ids joined by a comma, in row
		// order.
		assertEquals("23.94", pay.getStringExtra("Money"));
		assertEquals(row(list, 0).getId() + "," + row(list, 1).getId(), pay.getStringExtra("order"));

		tap(rangli, R.id.tv_my_list_tile_two);
		// The paid tab hides the bottom bar with the tick count and next button.
		waitUntil("the paid tab", () -> rangli.findViewById(R.id.llyt_rangli_bootom).getVisibility() == View.GONE);
		assertEquals("订单编号", text(rangli, R.id.tv_my_list_tile_bottom_one));
		shadowOf(Looper.getMainLooper()).idle();
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		// On the paid tab a row shows its order number where the pending tab shows its type.
		assertEquals(row(list, 0).getOrder_no(), text(first, R.id.tv_my_heart_type));
		assertEquals("7.20", row(list, 0).getRangli());

		// The second date entry narrows both totals to one month and names it in the title.
		filter(rangli.getWindow().getDecorView(), R.id.tv_choose_date_two);
		waitUntil("the month", () -> "64.56".equals(text(rangli, R.id.tv_my_heart_num)));
		assertEquals("让利捐赠(一个月)", text(rangli, R.id.tv_title));
		assertEquals("51.30", text(rangli, R.id.tv_my_heart_num_two));
		screen.pause().stop().destroy();
		// Destroying the screen must unregister it from the default EventBus.
		assertFalse(EventBus.getDefault().isRegistered(rangli));
	}

	@Test
	public void j38OfflinePaymentUploadsAVoucher() throws Exception {
		final ShopRangliListActivity rangli = rebates().get();
		payWay(rangli, 0, 1).findViewById(R.id.tv_dialog_sure).performClick();
		final PayXianXiaActivity pay = next(rangli, PayXianXiaActivity.class);
		// The offline screen shows the same 23.94 as the rows ticked.
		assertEquals("23.94", text(pay, R.id.tv_xianxia_rangli_money));
		type(pay, R.id.et_xianxia_password, "654321");
		type(pay, R.id.et_pay_xianxia_lsdh, "JD2024001");
		Dialog before = ShadowDialog.getLatestDialog();
		tap(pay, R.id.btn_xianxi_next);
		// Without a voucher picture the submit is refused with a toast and no dialog.
		assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
		assertSame("nothing sent", before, ShadowDialog.getLatestDialog());

		tap(pay, R.id.iv_xianxia_pay_pic);
		((ViewGroup) ((ViewGroup) popup()).getChildAt(0)).getChildAt(2).performClick();
		Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver is given bytes for the URI, so the screen can read the
		// picked picture.
		shadowOf(pay.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream("receipt".getBytes()));
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		tap(pay, R.id.btn_xianxi_next);
		// Waits for the result dialog, recognized by its confirm view.
		waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_shop) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("提交成功,请等待后台审核。", text(done.getWindow().getDecorView(), R.id.tv_auth_shop_content));
		done.findViewById(R.id.tv_auth_shop).performClick();
		assertTrue(pay.isFinishing());

		final ListView list = (ListView) rangli.findViewById(R.id.lv_comment);
		// After the upload both paid rows reload with their voucher flag set to "1".
		waitUntil("the reload", () -> "1".equals(row(list, 0).getPingzheng()) && "1".equals(row(list, 1).getPingzheng()));
		assertEquals("此订单已上传凭证", tick(rangli, 0));
		// A voucher under review leaves the pending total at 95.34.
		assertEquals("95.34", text(rangli, R.id.tv_my_heart_num));
	}

	@Test
	public void j39OnlinePaymentStaysUnpaid() throws Exception {
		final ShopRangliListActivity rangli = rebates().get();
		ListView list = (ListView) rangli.findViewById(R.id.lv_comment);
		// Ids are read before paying, in the order the pay URL is expected to list them.
		String ids = row(list, 0).getId() + "," + row(list, 1).getId();
		payWay(rangli, 0, 1).findViewById(R.id.tv_dialog_cancel).performClick();
		JDWebViewActivity jd = next(rangli, JDWebViewActivity.class);
		assertEquals("京东支付", text(jd, R.id.tv_title));
		WebView web = (WebView) jd.findViewById(R.id.wb_common);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.url() + "/api/payment/jingdong/PayStartForm1.aspx?fangshi=wap&orderId=" + ids, url);

		// Fetching the page itself shows what the server serves for these orders: their ids, the
		// total and the call back to the bridge.
		String page = get(url);
		assertTrue(page, page.contains("订单: " + ids) && page.contains("合计: 23.94")
				&& page.contains("window.javaScript.jd(\"1\")"));
		// The page reaches the app through the object registered under the name "javaScript".
		Object bridge = shadowOf(web).getJavascriptInterface("javaScript");
		Method method = bridge.getClass().getMethod("jd", String.class);
		// Without @JavascriptInterface a page could not call the method at all on newer Android
		// versions.
		assertNotNull(method.getAnnotation(JavascriptInterface.class));
		// setAccessible lets the method be invoked even if the bridge's class is not public.
		method.setAccessible(true);
		// A page of another site, reached through a link, cannot report a payment.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://pages.example/pay.html", null);
		method.invoke(bridge, "0");
		assertFalse(jd.isFinishing());
		// Back on the pay page's own address, the report "1" is taken, shown as a failure, and
		// closes the screen.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		method.invoke(bridge, "1");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(jd.isFinishing());

		tap(rangli, R.id.tv_my_list_tile_two);
		waitUntil("the paid tab", () -> rangli.findViewById(R.id.llyt_rangli_bootom).getVisibility() == View.GONE);
		// Both totals are as before the visit, so the orders stay unpaid.
		assertEquals("95.34", text(rangli, R.id.tv_my_heart_num));
		assertEquals("109.14", text(rangli, R.id.tv_my_heart_num_two));
	}

	@Test
	public void j40ShopHeartsFilterOnTheTabAndTheScreen() throws Exception {
		MainActivity main = userTab(SHOP, "13800000002");
		tap(main, R.id.tv_main_tab_two);
		final View hearts = tab(main, ShopAiXinListFragment.class);
		final ListView list = rows(hearts);
		assertEquals("2638.00", text(hearts, R.id.tv_my_heart_num));
		assertEquals("我的爱心", text(hearts, R.id.tv_title));
		// The third entry shows only decreases, whose isadd is "2", and names them in the title.
		filter(hearts, R.id.tv_choose_date_three);
		waitUntil("the decreases", () -> "2".equals(row(list, 0).getIsadd()));
		assertEquals("我的爱心(减少)", text(hearts, R.id.tv_title));
		// Still the header plus 10 rows after filtering.
		assertEquals(11, list.getAdapter().getCount());
		nextPageFailsOnce(list, 13);
		shadowOf(Looper.getMainLooper()).idle();
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals("消费", text(first, R.id.tv_my_heart_type));
		assertEquals("-100.00", text(first, R.id.tv_my_heart_num));
		// The heart total stays the overall one whatever filter the list uses.
		assertEquals("2638.00", text(hearts, R.id.tv_my_heart_num));
		// Refreshing the remade view keeps the filter, so the first row is still a decrease.
		remakeViewAndPull(PartnerJobsTest.fragment(main, ShopAiXinListFragment.class));
		assertEquals("2", row(list, 0).getIsadd());

		tap(main, R.id.tv_main_tab_three);
		tap(main, R.id.llyt_user_my_shaop);
		final ShopAiXinListActivity screen = next(main, ShopAiXinListActivity.class);
		final ListView all = rows(screen.findViewById(android.R.id.content));
		assertEquals("我的爱心", text(screen, R.id.tv_title));
		// On the separate screen the second entry shows only increases, isadd "1", signed with
		// "+".
		filter(screen.getWindow().getDecorView(), R.id.tv_choose_date_two);
		waitUntil("the increases", () -> "我的爱心(增加)".equals(text(screen, R.id.tv_title)) && "1".equals(row(all, 0).getIsadd())
				&& "1".equals(row(all, 2).getIsadd()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(all.getChildAt(1 - all.getFirstVisiblePosition()), R.id.tv_my_heart_num).startsWith("+"));
	}

	@Test
	public void j41TurnoverTabWithTheDateFilter() throws Exception {
		// The shop's main screen opens on the turnover tab, so no tab tap is needed.
		MainActivity main = mainScreen(SHOP, "13800000002");
		final View turnover = tab(main, YingYeEListFragment.class);
		ListView list = rows(turnover);
		assertEquals("3408.00", text(turnover, R.id.tv_my_heart_num));
		assertEquals("营业额", text(turnover, R.id.tv_title));
		shadowOf(Looper.getMainLooper()).idle();
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		Money order = row(list, 0);
		// A turnover row shows the order's date and its labelled order number.
		assertEquals(order.getXiadanshijian(), text(first, R.id.tv_my_heart_type));
		assertEquals("订单编号:" + order.getOrder_no(), text(first, R.id.tv_my_heart_date));
		assertEquals("120.00", text(first, R.id.tv_my_heart_num));
		// 21 items are the header plus 20 orders over two pages.
		nextPageFailsOnce(list, 21);

		filter(turnover, R.id.tv_choose_date_two);
		// Each range changes the total and the title: 1931.00 for one month, 2884.00 for three.
		waitUntil("one month", () -> "1931.00".equals(text(turnover, R.id.tv_my_heart_num)));
		assertEquals("营业额(一月内)", text(turnover, R.id.tv_title));
		filter(turnover, R.id.tv_choose_date_three);
		waitUntil("three months", () -> "2884.00".equals(text(turnover, R.id.tv_my_heart_num)));
		assertEquals("营业额(三月内)", text(turnover, R.id.tv_title));
		// Pulling to refresh keeps the three-month range and its total.
		remakeViewAndPull(PartnerJobsTest.fragment(main, YingYeEListFragment.class));
		assertEquals("2884.00", text(turnover, R.id.tv_my_heart_num));
	}
}
