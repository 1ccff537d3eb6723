/*
 * Robolectric tests for the angel's money screens against the local server: heart and pea lists
 * split into pager tabs, yesterday's incentive, buy-back with its records, and bank card
 * management. Most screens are pagers whose pages each hold an lv_comment list, often with a
 * header row carrying a total. The helpers wait for a header total or a row count, scroll to the
 * end to load the next page, and check a refused submit. The tests also recreate activities to
 * prove each pager page keeps its own kind of data. Results between activities built separately
 * are forwarded by hand with receiveResult.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvizo.service.activitys.AddBankActivity;
import com.fenvizo.service.activitys.BankListActivity;
import com.fenvizo.service.activitys.HuiGouActivity;
import com.fenvizo.service.activitys.HuiGouListActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.MyAnglePeastListActivity;
import com.fenvizo.service.activitys.MyHeartListActivity;
import com.fenvizo.service.activitys.YesterDayJiLiActivity;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

/** J23-J28: the angel's hearts, peas, yesterday's incentive, buy-back, its records and bank cards. */
public class AngelMoneyJobsTest extends ServerTest {

	/** Logs in as the angel, opens the 我的 tab and taps the entry. */
	static MainActivity entry(int id) throws Exception {
		// Same angel as the gift tests, with a balance of 5000.00.
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, id);
		return main;
	}

	/** The list of the pager's page i. */
	static ListView page(FragmentActivity a, int i) {
		// Looks a page up by FragmentPagerAdapter's tag "android:switcher:<pager id>:<position>";
		// it fails if that page has not been created yet.
		View v = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.v_msg + ":" + i).getView();
		return (ListView) v.findViewById(R.id.lv_comment);
	}


	/** Row i of a list (the header is row 0 where there is one), drawn by its adapter. */
	static View row(ListView list, int i) {
		// Builds a fresh view from the adapter, so rows work whether or not they are on screen.
		return list.getAdapter().getView(i, null, list);
	}

	static void rows(final ListView list, final int count) throws Exception {
		waitUntil(count + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts adapter items, header included where there is one, so 11 means a header
				// plus a page of 10.
				return list.getAdapter().getCount() == count;
			}
		});
	}

	static void header(final ListView list, final String total) throws Exception {
		waitUntil("the total " + total, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The total sits in the header row's amount view; the header is rebuilt on each
				// poll so a changed total is seen.
				return total.equals(text(row(list, 0), R.id.tv_my_heart_num));
			}
		});
	}

	/** Scrolls the list to its end, which asks the screen for the next page. */
	static void scrollToEnd(ListView list) {
		// The RefreshLayout is found beside the list, under the list's parent.
		RefreshLayout refresh = (RefreshLayout) ((View) list.getParent()).findViewById(R.id.swipe_container);
		int n = list.getAdapter().getCount();
		// Calls the scroll callback with first visible 0, visible n and total n, so the last item
		// counts as visible and the layout loads more.
		refresh.onScroll(list, 0, n, n);
	}

	static void toast(final String text) throws Exception {
		// The label includes the latest toast so a timeout shows what appeared instead.
		waitUntil("the toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Taps the button; the check's message shows and no request starts (each request opens the waiting dialog).
	 * Then the main looper runs, as between two taps of a user (ButterKnife drops a second tap before that).
	 */
	static void refused(Activity a, int button, String message) {
		// Remembers the latest dialog so that any newly opened dialog shows up as a different
		// instance.
		Dialog before = ShadowDialog.getLatestDialog();
		click(a, button);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void heartsBySeriesShowTheTotalAndPage() throws Exception {
		ActivityController<MyHeartListActivity> screen = launch(entry(R.id.llyt_my_my_heart), MyHeartListActivity.class);
		MyHeartListActivity hearts = screen.get();
		// Each of the three series has its own total, in the same order as the pager pages.
		String[] totals = { "3423.00", "5640.00", "6845.00" };
		for (int i = 0; i < 3; i++) {
			header(page(hearts, i), totals[i]);
			rows(page(hearts, i), 11);
		}
		// The third page is the 24% series, named in its header title.
		assertEquals("24%系列爱心总计", text(row(page(hearts, 2), 0), R.id.tv_my_heart_list_tilte));
		// Tapping the third tab header switches the pager to position 2.
		click(hearts, R.id.rlyt_item_three);
		assertEquals(2, ((ViewPager) hearts.findViewById(R.id.v_msg)).getCurrentItem());
		ListView six = page(hearts, 0);
		View newest = row(six, 1);
		// Row 1 is the newest entry after the header, a +120.00 consumption.
		assertEquals("消费", text(newest, R.id.tv_my_heart_type));
		assertEquals("+120.00", text(newest, R.id.tv_my_heart_num));
		nextPageFailsOnce(six, 21);
		scrollToEnd(six);
		// After the next page loads, the first page holds 29 items, header included.
		rows(six, 29);
		View spent = row(six, 3);
		// Spending is shown with a minus sign.
		assertEquals("-30.00", text(spent, R.id.tv_my_heart_num));
		remakeViewAndPull(pageFragment(hearts.getSupportFragmentManager(), 0));
		// A pull after the view is rebuilt reloads only the first page: header plus 10.
		rows(six, 11);

		// Recreated (as on a rotation), each page keeps its series.
		screen.recreate();
		for (int i = 0; i < 3; i++) {
			// Waiting on the totals in order checks that each recreated page again loaded its own
			// series.
			header(page(screen.get(), i), totals[i]);
		}
	}

	@Test
	public void anglePeasByTabAndMiniTabAndGifts() throws Exception {
		ActivityController<MyAnglePeastListActivity> screen = launch(entry(R.id.llyt_my_my_angle_peas), MyAnglePeastListActivity.class);
		MyAnglePeastListActivity peas = screen.get();
		// The pager's three pages: incentive peas, referral peas and peas received as gifts.
		ListView jili = page(peas, 0), tuijian = page(peas, 1), gifts = page(peas, 2);
		header(jili, "147.17");
		assertEquals("累计获得激励天使豆", text(row(jili, 0), R.id.tv_my_heart_list_tilte));
		rows(jili, 11);
		assertEquals("+8.30", text(row(jili, 1), R.id.tv_my_heart_num));
		nextPageFailsOnce(jili, 12);
		// The header's second mini tab reloads the incentive page with another total.
		row(jili, 0).findViewById(R.id.tv_my_list_tile_two).performClick();
		header(jili, "164.20");
		header(tuijian, "172.28");
		assertEquals("累计获得推荐天使豆", text(row(tuijian, 0), R.id.tv_my_heart_list_tilte));
		// The referral header's third mini tab changes its total from 172.28 to 151.47.
		row(tuijian, 0).findViewById(R.id.tv_my_list_tile_three).performClick();
		header(tuijian, "151.47");
		header(gifts, "415.00");
		assertEquals("累计获赠天使豆", text(row(gifts, 0), R.id.tv_my_heart_list_tilte));
		rows(gifts, 11);
		nextPageFailsOnce(gifts, 13);
		View gift = row(gifts, 1);
		assertEquals("天使甲", text(gift, R.id.tv_my_heart_date));
		assertEquals("15.00", text(gift, R.id.tv_my_heart_num));
		// Gift rows put the giver in the date view and the time at the end of the type view.
		assertTrue(text(gift, R.id.tv_my_heart_type).endsWith(" 15:16:00"));
		remakeViewAndPull(pageFragment(peas.getSupportFragmentManager(), 0));
		// After a rebuilt view and pull, the incentive page keeps the mini tab it had, so its
		// total is still 164.20.
		header(jili, "164.20");
		remakeViewAndPull(pageFragment(peas.getSupportFragmentManager(), 2));
		rows(gifts, 11);

		// Recreated (as on a rotation), each page keeps its kind of peas.
		screen.recreate();
		// Recreated pages start again from their default mini tab, so the first totals return.
		header(page(screen.get(), 0), "147.17");
		header(page(screen.get(), 1), "172.28");
	}

	@Test
	public void yesterdaysIncentiveShowsTheTotalAndEachSeries() throws Exception {
		ActivityController<YesterDayJiLiActivity> screen = launch(entry(R.id.llyt_user_info_yesterday_li), YesterDayJiLiActivity.class);
		final YesterDayJiLiActivity jili = screen.get();
		waitUntil("the figures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the total has any text, which marks the reply as applied.
				return text(jili.getWindow().getDecorView(), R.id.tv_yesterday_total_dou).length() > 0;
			}
		});
		View v = jili.getWindow().getDecorView();
		assertEquals("昨日激励", text(v, R.id.tv_title));
		// The total 84.08 is the sum of the three series: 23.03 + 51.54 + 9.51.
		assertEquals("84.08", text(v, R.id.tv_yesterday_total_dou));
		assertEquals("23.03", text(v, R.id.tv_yesterday_dou_one));
		assertEquals("51.54", text(v, R.id.tv_yesterday_dou_two));
		assertEquals("9.51", text(v, R.id.tv_yesterday_dou_three));
		// A pull reloads 3 s later, unless the screen is gone by then.
		SecurityAndInfoJobsTest.pull(jili.findViewById(R.id.sw_refresh_jili));
		// Destroying first, then running the clock 3 s, fires the pending reload against a gone
		// screen; the test passes only if nothing throws.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Opens the bank card list from HuiGou the way the code does, for a result. */
	static BankListActivity cards(HuiGouActivity huigou) throws Exception {
		click(huigou, R.id.llyt_huigou_bank_iv);
		// The button starts the card list for a result; the "data" extra set to "HuiGou" is
		// checked, then the list is built with that same intent.
		Intent intent = shadowOf(huigou).getNextStartedActivityForResult().intent;
		assertEquals("HuiGou", intent.getStringExtra("data"));
		BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
		// The angel has two seeded cards.
		rows((ListView) banks.findViewById(R.id.lv_comment), 2);
		return banks;
	}

	@Test
	public void buyBackToAPickedCardLowersTheBalance() throws Exception {
		ActivityController<HuiGouActivity> screen = launch(entry(R.id.llyt_my_my_huigou), HuiGouActivity.class);
		HuiGouActivity huigou = screen.get();
		assertEquals("5000.00个", text(huigou.getWindow().getDecorView(), R.id.tv_huigou_dou_num));
		type(huigou, R.id.et_huigou_num, "1000");
		type(huigou, R.id.et_huigou_pay_pwd, "111111");
		// With no card picked, the submit is refused before the amount or password are checked.
		refused(huigou, R.id.btn_huigou_sure, "请选择银行卡");

		BankListActivity banks = cards(huigou);
		ListView list = (ListView) banks.findViewById(R.id.lv_comment);
		// Tapping the second card finishes the list with that card as its result.
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(banks.isFinishing());
		// The list's result intent is forwarded to the buy-back screen, which fills in the card's
		// name and number.
		shadowOf(huigou).receiveResult(new Intent(huigou, BankListActivity.class), Activity.RESULT_OK,
				shadowOf(banks).getResultIntent());
		assertEquals("招商银行", text(huigou.getWindow().getDecorView(), R.id.tv_huigou_bank_name));
		assertEquals("6225881234567890", text(huigou.getWindow().getDecorView(), R.id.tv_huigou_bank_num));

		type(huigou, R.id.et_huigou_num, "6000");
		// 6000 exceeds the 5000.00 balance, so it is refused locally.
		refused(huigou, R.id.btn_huigou_sure, "数量超额,请重新输入");
		type(huigou, R.id.et_huigou_num, "1000");
		click(huigou, R.id.btn_huigou_sure);
		// The wrong password reaches the server, which refuses it, hence a toast wait instead of
		// refused.
		toast("支付密码错误");
		type(huigou, R.id.et_huigou_pay_pwd, "654321");
		click(huigou, R.id.btn_huigou_sure);
		toast("回购成功");
		final TextView balance = (TextView) huigou.findViewById(R.id.tv_huigou_dou_num);
		waitUntil("the new balance", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 5000.00 minus 1000 gives 4000.00.
				return "4000.00个".equals(balance.getText().toString());
			}
		});
		assertEquals("", text(huigou.getWindow().getDecorView(), R.id.et_huigou_num));
		assertEquals("", text(huigou.getWindow().getDecorView(), R.id.et_huigou_pay_pwd));
		screen.pause().stop().destroy();
		// Destroying the screen must unregister it from the default EventBus.
		assertFalse(EventBus.getDefault().isRegistered(huigou));
	}

	@Test
	public void buyBackRecordsByStatusAndDate() throws Exception {
		HuiGouActivity huigou = next(entry(R.id.llyt_my_my_huigou), HuiGouActivity.class);
		click(huigou, R.id.llyt_commont_rigth);
		ActivityController<HuiGouListActivity> screen = launch(huigou, HuiGouListActivity.class);
		HuiGouListActivity records = screen.get();
		// Three pages by status: applied, paid, and returned.
		ListView applied = page(records, 0), paid = page(records, 1), returned = page(records, 2);
		rows(applied, 10);
		rows(paid, 10);
		rows(returned, 10);
		scrollToEnd(applied);
		// Scrolling to the end of the applied page brings in an 11th row.
		rows(applied, 11);
		remakeViewAndPull(pageFragment(records.getSupportFragmentManager(), 0));
		rows(applied, 10);
		nextPageFailsOnce(applied, 11);
		View row = row(applied, 0);
		assertEquals("申请中", text(row, R.id.tv_huigou_item_status));
		assertEquals("1000.00", text(row, R.id.tv_huigou_item_tianshidou));
		assertEquals("50.00", text(row, R.id.tv_huigou_item_shouxufei));
		assertEquals("30.00", text(row, R.id.tv_huigou_item_koushui));
		// The actual peas are the amount minus fee minus tax: 1000.00 − 50.00 − 30.00 = 920.00.
		assertEquals("920.00", text(row, R.id.tv_huigou_item_shijidou));

		// The date filter applies to the page shown, so the paid tab is selected first.
		click(records, R.id.rlyt_item_two);
		click(records, R.id.llyt_commont_rigth);
		popup().findViewById(R.id.tv_choose_date_two).performClick();
		rows(paid, 3);
		assertEquals("已打款", text(row(paid, 2), R.id.tv_huigou_item_status));
		click(records, R.id.llyt_commont_rigth);
		popup().findViewById(R.id.tv_choose_date_three).performClick();
		// The three-month filter gives 8 paid rows, against 3 for one month.
		rows(paid, 8);
		// The returned page is not reloaded by the filter and still has its 10 rows.
		assertEquals(10, returned.getAdapter().getCount());

		// Recreated (as on a rotation), the date filter reaches the page shown.
		screen.recreate();
		records = screen.get();
		paid = page(records, 1);
		// The recreated paid page starts unfiltered with 10 rows, and the filter is then applied
		// to it again.
		rows(paid, 10);
		click(records, R.id.llyt_commont_rigth);
		popup().findViewById(R.id.tv_choose_date_two).performClick();
		rows(paid, 3);
	}

	@Test
	public void bankCardsAddAndDelete() throws Exception {
		HuiGouActivity huigou = next(entry(R.id.llyt_my_my_huigou), HuiGouActivity.class);
		BankListActivity banks = cards(huigou);
		ListView list = (ListView) banks.findViewById(R.id.lv_comment);
		assertEquals("工商银行", text(row(list, 0), R.id.tv_bank_item_name));
		assertEquals("6222021001112223334", text(row(list, 0), R.id.tv_bank_item_num));

		click(banks, R.id.llyt_commont_rigth);
		// The right button starts the add screen for a result; its intent is reused to build the
		// screen and deliver the result.
		Intent intent = shadowOf(banks).getNextStartedActivityForResult().intent;
		AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class, intent).setup().get();
		type(add, R.id.et_add_bank_user_name, "天使小明");
		click(add, R.id.llyt_add_bank_name);
		waitUntil("the bank picker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for a showing dialog holding the bank picker list.
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null
						&& ShadowDialog.getLatestDialog().isShowing();
			}
		});
		ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		assertEquals(6, names.getAdapter().getCount());
		// Picks the third of six banks, which fills the bank name on the add screen.
		names.performItemClick(names.getAdapter().getView(2, null, names), 2, 2);
		assertEquals("农业银行", text(add.getWindow().getDecorView(), R.id.tv_add_bank_name));
		type(add, R.id.et_add_bank_account_address, "上海分行");
		type(add, R.id.et_add_bank_num, "12345678");
		// An 8-digit card number fails the length check; the 19-digit one below passes it.
		refused(add, R.id.btn_add_bank_sure, "请输入位9-21银行卡号");
		type(add, R.id.et_add_bank_num, "6228480012345678901");
		click(add, R.id.btn_add_bank_sure);
		toast("添加成功");
		assertTrue(add.isFinishing());
		// The add screen's result goes back to the list, which reloads with the new card appended
		// as the third row.
		shadowOf(banks).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		rows(list, 3);
		assertEquals("农业银行", text(row(list, 2), R.id.tv_bank_item_name));

		// Long-pressing the first card opens a delete confirmation.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否删除银行卡?", text(confirm.getWindow().getDecorView(), R.id.tv_title));
		// tv_one confirms the delete; the former second card then moves to the top.
		confirm.findViewById(R.id.tv_one).performClick();
		rows(list, 2);
		assertEquals("招商银行", text(row(list, 0), R.id.tv_bank_item_name));
	}
}
