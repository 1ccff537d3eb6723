/*
 * Drives the partner group's list screens under Robolectric against the test server that
 * ServerTest starts: the partner list, the shop lists split over three series tabs, and the
 * turnover screen with one shop's order list. Static helpers find a fragment, a series tab's list
 * or one row's text. They wait by idling the main looper until a list's header total and row count
 * match. Each test logs in through ServerTest, checks counts and rows, picks a date or level in
 * the title-bar filter, and checks which lists that filter reaches after views or activities are
 * rebuilt.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvizo.service.activitys.HHRShopActivity;
import com.fenvizo.service.activitys.HHRShopYYEActivity;
import com.fenvizo.service.activitys.HHRShopYYEDetailActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.ShopDetailActivity;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.HHRListFragment;
import com.fenvizo.service.fragment.HHRShopFragment;

/** J42 partners, J43 my shops, J44 my shops' turnover and one shop's orders. */
public class PartnerJobsTest extends ServerTest {

	/**
	 * Scans the fragments the support manager holds and returns the first of the requested class;
	 * if none is attached, the test fails with the class name instead of returning null.
	 */
	static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The list of series tab i (0-2) of a screen holding the pager v_msg. */
	static ListView series(View screen, int i) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.v_msg);
		// Relies on getItem(i) giving a fragment whose view already exists; a page the pager has
		// not built yet would give a null view here.
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lv_comment);
	}

	static String text(ListView list, int position, int id) {
		// Asks the adapter for a fresh row view with no recycled view, so any position can be
		// read, even rows never laid out on screen, such as position 12.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Waits until the header (position 0) shows the total and the list holds that many rows. */
	static void waitFor(final ListView list, final String total, final int rows) throws Exception {
		waitUntil(total + " and " + rows + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Position 0 is the header, so the adapter holds rows + 1 entries; waitFor(list,
				// "12", 10) waits for 11 entries and "12" in the header's count field.
				return list.getAdapter().getCount() == rows + 1 && total.equals(text(list, 0, R.id.tv_my_heart_num));
			}
		});
	}

	/** Picks row id of the filter pop-up opened from the title bar of the given screen. */
	static void filter(View screen, int id) {
		screen.findViewById(R.id.llyt_commont_rigth).performClick();
		// Clicking the title bar's right-hand area shows a popup, and popup() returns the content
		// of the latest one, so the click must come first.
		popup().findViewById(id).performClick();
	}

	@Test
	public void partnersCountPageAndFilterByLevel() throws Exception {
		MainActivity main = mainScreen(R.id.tv_choose_login_type_cityhhr, "13800000006");
		click(main, R.id.tv_main_tab_two);
		// Idling lets the tab switch commit before fragment() searches the manager for
		// HHRListFragment.
		shadowOf(Looper.getMainLooper()).idle();
		View tab = fragment(main, HHRListFragment.class).getView();
		ListView list = (ListView) tab.findViewById(R.id.lv_comment);
		// The header counts 12 partners, but only the first page of 10 rows has arrived.
		waitFor(list, "12", 10);
		assertEquals("合伙人数量", text(list, 0, R.id.tv_my_heart_list_tilte));
		assertEquals("合伙人东", text(list, 1, R.id.tv_hhr_item_name));
		assertEquals("合伙人", text(list, 1, R.id.tv_hhr_item_type));
		// 13 entries means the header plus all 12 partners, loaded by the retry after one failed
		// page request.
		nextPageFailsOnce(list, 13);
		assertEquals("合伙人老王", text(list, 12, R.id.tv_hhr_item_name));

		// Row two of the filter narrows the list by level, which shows in both the title and each
		// row's type.
		filter(tab, R.id.tv_choose_date_two);
		waitFor(list, "2", 2);
		assertEquals("银牌合伙人", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("银牌合伙人", text(list, 1, R.id.tv_hhr_item_type));
		assertEquals("银牌合伙人", text(list, 2, R.id.tv_hhr_item_type));
		// After its view is rebuilt and pulled, the fragment still applies the level filter, so it
		// still shows 2 rows.
		remakeViewAndPull(fragment(main, HHRListFragment.class));
		waitFor(list, "2", 2);
	}

	@Test
	public void myShopsBySeriesAndDateOpenTheirDetails() throws Exception {
		MainActivity main = mainScreen(R.id.tv_choose_login_type_hhr, "13800000003");
		// No tab click is needed: the hhr group's main screen shows HHRShopFragment at once.
		View tab = fragment(main, HHRShopFragment.class).getView();
		ListView one = series(tab, 0), two = series(tab, 1);
		waitFor(one, "4", 4);
		waitFor(two, "4", 4);
		assertEquals("商家总数", text(one, 0, R.id.tv_my_heart_list_tilte));
		assertEquals("联华便利超市", text(one, 1, R.id.tv_shop_item_name));
		assertEquals("上海市徐汇区漕溪北路300号", text(one, 1, R.id.tv_shop_item_address));
		tab.findViewById(R.id.rlyt_item_two).performClick();
		filter(tab, R.id.tv_choose_date_two);
		waitFor(two, "2", 2);
		assertEquals("外滩精品酒店", text(two, 1, R.id.tv_shop_item_name));
		waitFor(one, "4", 4);
		// Position 1 is the first shop under the header; the detail screen it starts carries that
		// shop's id as the "shopId" extra.
		two.performItemClick(two.getChildAt(1), 1, 1);
		assertEquals("10051", next(main, ShopDetailActivity.class).getIntent().getStringExtra("shopId"));

		click(main, R.id.tv_main_tab_three);
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.llyt_user_my_shaop);
		// launch keeps the controller so that the same screen can be recreated further down.
		ActivityController<HHRShopActivity> controller = launch(main, HHRShopActivity.class);
		HHRShopActivity shops = controller.get();
		View screen = shops.getWindow().getDecorView();
		ListView three = series(screen, 2);
		waitFor(three, "4", 4);
		click(shops, R.id.rlyt_item_three);
		filter(screen, R.id.tv_choose_date_three);
		waitFor(three, "3", 3);
		// After the filter, position 3 is the third and last shop under the header.
		three.performItemClick(three.getChildAt(3), 3, 3);
		assertEquals("10058", next(shops, ShopDetailActivity.class).getIntent().getStringExtra("shopId"));
		remakeViewAndPull((BaseFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.v_msg)).getAdapter()).getItem(2));
		waitFor(three, "3", 3);

		// Recreated (as on a rotation), the screen's filter reaches the tabs it shows.
		controller.recreate();
		screen = controller.get().getWindow().getDecorView();
		three = series(screen, 2);
		// The recreated screen starts unfiltered, with all 4 shops, so the filter's effect on the
		// new tabs is checked from a known state.
		waitFor(three, "4", 4);
		filter(screen, R.id.tv_choose_date_two);
		waitFor(three, "2", 2);
	}

	@Test
	public void turnoverBySeriesAndDateThenOneShopsOrders() throws Exception {
		// Opens the 我的 tab, whose llyt_my_my_heart entry starts the turnover screen.
		MainActivity main = userTab(R.id.tv_choose_login_type_hhr, "13800000003");
		click(main, R.id.llyt_my_my_heart);
		ActivityController<HHRShopYYEActivity> turnover = launch(main, HHRShopYYEActivity.class);
		HHRShopYYEActivity yye = turnover.get();
		View screen = yye.getWindow().getDecorView();
		ListView one = series(screen, 0), two = series(screen, 1);
		// Here the header total is a turnover sum with two decimals, not a count of shops.
		waitFor(one, "3970.00", 4);
		waitFor(two, "6119.00", 4);
		assertEquals("小明美食馆", text(one, 4, R.id.tv_my_heart_type));
		assertEquals("3408.00", text(one, 4, R.id.tv_my_heart_date));
		// A row's tv_my_heart_num is the clickable part; peekNextStartedActivity leaves the intent
		// in place, so next() can still launch it.
		one.getAdapter().getView(4, null, one).findViewById(R.id.tv_my_heart_num).performClick();
		Intent intent = shadowOf(yye).peekNextStartedActivity();
		assertEquals("10002", intent.getStringExtra("Id"));
		HHRShopYYEDetailActivity detail = next(yye, HHRShopYYEDetailActivity.class);

		// No series was selected, so the filter reaches series one only, and series two keeps its
		// 6119.00 total.
		filter(screen, R.id.tv_choose_date_two);
		waitFor(one, "128.00", 1);
		assertEquals("128.00", text(one, 1, R.id.tv_my_heart_date));
		waitFor(two, "6119.00", 4);

		ListView orders = (ListView) detail.findViewById(R.id.lv_comment);
		// The detail screen was opened before the filter, and it loads the shop's orders on its
		// own: 10 rows of a 3408.00 total.
		waitFor(orders, "3408.00", 10);
		assertEquals("120.00", text(orders, 1, R.id.tv_my_heart_num));
		assertTrue(text(orders, 1, R.id.tv_my_heart_type).endsWith(" 19:36:00"));
		// 21 entries is the header plus two pages of orders; the next scroll brings the header
		// plus 23 rows.
		nextPageFailsOnce(orders, 21);
		scrollDown(orders);
		waitFor(orders, "3408.00", 24);
		filter(detail.getWindow().getDecorView(), R.id.tv_choose_date_two);
		waitFor(orders, "1931.00", 10);
		assertEquals("一个月", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		scrollDown(orders);
		waitFor(orders, "1931.00", 13);

		// 老城厢小笼包 (series 3) had no order in the last month: the filter empties its list.
		ListView three = series(screen, 2);
		// The search starts past the header at row 1 and stops at the row holding that shop's
		// name.
		int row = 1;
		while (!"老城厢小笼包".equals(text(three, row, R.id.tv_my_heart_type))) {
			row++;
		}
		three.getAdapter().getView(row, null, three).findViewById(R.id.tv_my_heart_num).performClick();
		HHRShopYYEDetailActivity quiet = next(yye, HHRShopYYEDetailActivity.class);
		final ListView quietOrders = (ListView) quiet.findViewById(R.id.lv_comment);
		// 3 entries is the header plus the shop's two orders; no total is checked here.
		waitUntil("its two orders", () -> quietOrders.getAdapter().getCount() == 3);
		filter(quiet.getWindow().getDecorView(), R.id.tv_choose_date_two);
		// With no order in range, the header shows 0.00 and the list holds only the header.
		waitFor(quietOrders, "0.00", 0);

		// The rebuilt series-one fragment keeps the filter: after the pull it still shows 128.00
		// over 1 row.
		remakeViewAndPull((BaseFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.v_msg)).getAdapter()).getItem(0));
		waitFor(one, "128.00", 1);

		// Recreated (as on a rotation), the screen's filter reaches the tabs it shows.
		turnover.recreate();
		screen = turnover.get().getWindow().getDecorView();
		one = series(screen, 0);
		waitFor(one, "3970.00", 4);
		filter(screen, R.id.tv_choose_date_two);
		waitFor(one, "128.00", 1);
	}

	@Test
	public void aDateThatMatchesNoShopEmptiesTheLists() throws Exception {
		// The 12% shops of the 市级合伙人 all joined over a month ago.
		MainActivity main = mainScreen(R.id.tv_choose_login_type_cityhhr, "13800000006");
		// Series two lists 4 shops before the filter and none after it, so the header reads "0".
		View tab = fragment(main, HHRShopFragment.class).getView();
		ListView shops = series(tab, 1);
		waitFor(shops, "4", 4);
		tab.findViewById(R.id.rlyt_item_two).performClick();
		filter(tab, R.id.tv_choose_date_two);
		waitFor(shops, "0", 0);

		click(main, R.id.tv_main_tab_three);
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.llyt_my_my_heart);
		HHRShopYYEActivity yye = next(main, HHRShopYYEActivity.class);
		View screen = yye.getWindow().getDecorView();
		final ListView turnover = series(screen, 1);
		// 5 entries is the header plus four shops; no total is checked before the filter.
		waitUntil("four shops", () -> turnover.getAdapter().getCount() == 5);
		click(yye, R.id.rlyt_item_two);
		filter(screen, R.id.tv_choose_date_two);
		waitFor(turnover, "0.00", 0);
	}
}
