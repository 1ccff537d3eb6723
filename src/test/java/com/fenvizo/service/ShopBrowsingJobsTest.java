/*
 * Drives the signed-in angel's 商家 tab and 公益消费 tab under Robolectric against the test server,
 * checking the shop list, its paging and refresh, category and keyword search, a shop's detail
 * screen, the map and the city picker, and the three consumption series pages. Most tests start
 * from shopTab, which waits for the unlocated first page, hands the tab's own listener an AMap
 * location in 上海市, and waits again until the rows carry distances. The static position and city in
 * MyApplication are shared by every screen, so the after-method clears them and idles the main
 * looper once each test is done.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.fenvizo.service.activitys.BasicMapActivity;
import com.fenvizo.service.activitys.CommonWebActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.ShopDetailActivity;
import com.fenvizo.service.activitys.ShopTypeListActivity;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.ShopFragment;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.model.User;
import com.fenvizo.service.pinnedheaderlistview.SelectCityActivity;
import com.fenvizo.service.tools.CustomerProgress;
import com.fenvizo.service.uimagedemo.ImagePagerActivity;

/** J17-J21 browsing shops on the angel's 商家 tab, J33 the 公益消费 tab. */
public class ShopBrowsingJobsTest extends ServerTest {

	/** Also runs ButterKnife's posted re-enable of clicks, which a failed test would leave pending for the next. */
	@After
	public void unlocate() {
		// Running the looper here lets the last test's posted tasks finish inside that test rather
		// than at the start of the next.
		shadowOf(Looper.getMainLooper()).idle();
		// These fields are static and outlive the activities, so without the reset a later test
		// would start already located, in the last test's city.
		MyApplication.mLat = 0;
		MyApplication.mLon = 0;
		MyApplication.mCity = "";
	}

	/**
	 * Waits until the list's adapter reports exactly `rows` items, then idles so the rows are laid
	 * out before callers read children with getChildAt.
	 */
	static void waitRows(final ListView list, final int rows) throws Exception {
		waitUntil(rows + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter can still be null before the list has been given one; the equality
				// test also keeps waiting while a page of another size is shown.
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}



	/**
	 * The angel's main screen, its 商家 tab loaded with the first page (header + 10 rows) after the fix arrives
	 * through the tab's own AMap listener, at 小明美食馆 in 上海市, once the first unlocated answer is in.
	 */
	static MainActivity shopTab() throws Exception {
		MainActivity main = mainScreen(R.id.tv_choose_login_type_angle, "13800000001");
		final ListView list = (ListView) main.findViewById(R.id.lv_comment);
		// The row count is 11 both before and after the location arrives, so the unlocated first
		// answer has to be in first, or it could be mistaken for the located one.
		waitRows(list, 11);
		// An error code of 0 is AMap's success code; the coordinates match 小明美食馆, so its distance
		// comes out as 0.00km.
		AMapLocation fix = new AMapLocation("gps");
		fix.setErrorCode(0);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setCity("上海市");
		// The tab's listener is called directly with the location, as the location client would
		// call it, rather than starting any real positioning.
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof ShopFragment) {
				((ShopFragment) tab).mLocationListener.onLocationChanged(fix);
			}
		}
		// Only the first shop's distance text, empty in the unlocated answer and filled in the
		// located one, tells the two answers apart.
		waitUntil("the located answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Item 1, because item 0 of the list's adapter is the header.
				return !((Shop) list.getAdapter().getItem(1)).getJuli().isEmpty();
			}
		});
		waitRows(list, 11);
		return main;
	}

	@Test
	public void nearbyShopsOfTheCityArePagedWithTheirDistance() throws Exception {
		MainActivity main = shopTab();
		ListView list = (ListView) main.findViewById(R.id.lv_comment);
		assertEquals("上海市", text(main, R.id.tv_shop_list_city_name));
		assertEquals("小明美食馆", ((Shop) list.getAdapter().getItem(1)).getNick_name());
		// The first shop sits exactly at the given location, so it is 0.00km away; the next only
		// has to match two decimals.
		assertEquals("0.00km", text(list.getChildAt(1), R.id.tv_shop_item_distance));
		assertTrue(text(list.getChildAt(2), R.id.tv_shop_item_distance).matches("\\d+\\.\\d\\dkm"));
		// 14 items are the header plus 13 shops over the first two pages.
		nextPageFailsOnce(list, 14);
		// Starts at 1 to skip the header, and covers all 13 shops, so none from another city has
		// slipped into the second page.
		for (int i = 1; i < 14; i++) {
			assertTrue(((Shop) list.getAdapter().getItem(i)).getAddress().startsWith("上海市"));
		}
		// A distance with two decimals or fewer (the server sends three) keeps its fraction once.
		Shop shop = (Shop) list.getAdapter().getItem(2);
		// Reflection writes the distance straight into the shop, setAccessible lifting any access
		// check, so only the formatting in the adapter is exercised.
		Field juli = Shop.class.getDeclaredField("juli");
		juli.setAccessible(true);
		juli.set(shop, "3.14");
		// The wrapped adapter has no header, so its position 1 is list item 2, the shop just
		// changed; "3.14" is expected to render as "3.14km" with no extra digits.
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("3.14km", text(rows.getView(1, null, list), R.id.tv_shop_item_distance));
		// The list is scrolled back to the top and the looper idled before the tab's view is
		// remade and pulled to refresh.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		remakeViewAndPull(PartnerJobsTest.fragment(main, ShopFragment.class));
		// After the refresh the list again holds just the header and the first 10 shops.
		waitRows(list, 11);
	}

	@Test
	public void categoryTileListsTheShopsOfThatCategory() throws Exception {
		MainActivity main = shopTab();
		click(main, R.id.llyt_shop_hotel);
		ShopTypeListActivity hotels = next(main, ShopTypeListActivity.class);
		assertEquals("酒店", text(hotels, R.id.tv_search_title));
		ListView list = (ListView) hotels.findViewById(R.id.lv_comment);
		// The category list has no header, so the two hotels are items 0 and 1.
		waitRows(list, 2);
		assertEquals("外滩精品酒店", ((Shop) list.getAdapter().getItem(0)).getNick_name());
		assertEquals("静安商务酒店", ((Shop) list.getAdapter().getItem(1)).getNick_name());
		assertTrue(text(list.getChildAt(0), R.id.tv_shop_item_distance).matches("\\d+\\.\\d\\dkm"));
		// Position 1 is the second hotel, so the detail screen must be asked for shop 10059.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("10059", shadowOf(hotels).getNextStartedActivity().getStringExtra("shopId"));
	}

	@Test
	public void searchReplacesTheListAndRefusesAnEmptyKeyword() throws Exception {
		MainActivity main = shopTab();
		click(main, R.id.rlyt_shop_fragment);
		ShopTypeListActivity search = next(main, ShopTypeListActivity.class);
		ListView list = (ListView) search.findViewById(R.id.lv_comment);
		// With the keyword field still empty, the search only shows the prompt toast.
		click(search, R.id.tv_search_shop);
		assertEquals(search.getString(R.string.input_search_shop), ShadowToast.getTextOfLatestToast());
		Dialog wait = ShadowDialog.getLatestDialog();
		// No progress dialog showing means no request went out for the empty keyword.
		assertFalse("nothing is sent", wait instanceof CustomerProgress && wait.isShowing());
		// Idling lets the click debounce re-enable the button before the next search.
		shadowOf(Looper.getMainLooper()).idle();

		type(search, R.id.et_search_shop, "超市");
		click(search, R.id.tv_search_shop);
		waitRows(list, 2);
		assertEquals("华联超市徐汇店", ((Shop) list.getAdapter().getItem(0)).getNick_name());
		assertEquals("联华便利超市", ((Shop) list.getAdapter().getItem(1)).getNick_name());
		type(search, R.id.et_search_shop, "南京东路");
		View field = search.findViewById(R.id.et_search_shop);
		// The field is given focus so the Enter key reaches it as it would from the keyboard.
		shadowOf(search).setCurrentFocus(field);
		// Dialogs shown so far; each search shows one progress dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Enter is sent as both a down and an up event; only one search may follow the pair.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitRows(list, 1);
		assertEquals("one search a press", dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("小明美食馆", ((Shop) list.getAdapter().getItem(0)).getNick_name());
	}

	@Test
	public void shopRowShowsItsDetailsPictureAndCall() throws Exception {
		MainActivity main = shopTab();
		ListView list = (ListView) main.findViewById(R.id.lv_comment);
		// Item 1 is the first shop, 小明美食馆, since item 0 is the header.
		list.performItemClick(list.getChildAt(1), 1, 1);
		final ShopDetailActivity detail = next(main, ShopDetailActivity.class);
		// The detail screen fills its fields only once its own request answers.
		waitUntil("the shop", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(detail, R.id.tv_shop_detail_name).length() > 0;
			}
		});
		assertEquals("小明美食馆", text(detail, R.id.tv_shop_detail_name));
		assertEquals("上海市黄浦区南京东路100号", text(detail, R.id.tv_shop_detail_address));
		assertEquals("13800000002", text(detail, R.id.tv_shop_detail_phone));
		assertEquals("09:00--22:00", text(detail, R.id.tv_shop_detail_time));
		assertEquals("本帮菜、点心、外卖", text(detail, R.id.tv_shop_detail_yewu));
		assertTrue(text(detail, R.id.tv_shop_detail_jianjie).startsWith("二十年老店"));

		click(detail, R.id.iv_shop_detail_pic);
		ImagePagerActivity pager = next(detail, ImagePagerActivity.class);
		// "1/1" shows the shop has a single picture and the pager opened on it.
		assertEquals("1/1", text(pager, R.id.tv_image_pager_indicator));

		click(detail, R.id.llyt_shop_detail_phone);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打电话：", shadowOf(dialog).getTitle().toString());
		assertEquals("13800000002", shadowOf(dialog).getMessage().toString());
		// The positive button of the confirm dialog places the call; ACTION_CALL with a tel: URI
		// is checked below.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		// The route from where the device is now to the shop, both points converted to Mercator metres.
		MyApplication.mLat = 31.2397;
		MyApplication.mLon = 121.4998;
		// An answer without a result array, as an error answer of the service, opens nothing.
		ShopDetailActivity.GEOCONVURL = server.url() + "/update/latest";
		click(detail, R.id.llyt_shop_detail_addres);
		waitUntil("the failure", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// peek, unlike get, leaves the started activity in place, so a null here means none was
		// started.
		assertNull(shadowOf(detail).peekNextStartedActivity());
		ShopDetailActivity.GEOCONVURL = server.url() + "/geoconv/v1/";
		click(detail, R.id.llyt_shop_detail_addres);
		waitUntil("the route", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(detail).peekNextStartedActivity() != null;
			}
		});
		CommonWebActivity route = next(detail, CommonWebActivity.class);
		assertEquals("商铺位置", text(route, R.id.tv_title));
		// Each point in the route URL sits between "$$$$" and "$$" as "x,y"; the first match is
		// the device, the second the shop.
		Matcher points = Pattern.compile("\\$\\$\\$\\$([\\d.]+),([\\d.]+)\\$\\$")
				.matcher(route.getIntent().getStringExtra("url"));
		double[][] lngLats = { { 121.4998, 31.2397 }, { 121.4737, 31.2304 } };
		for (double[] lngLat : lngLats) {
			assertTrue(points.find());
			// x is the spherical Mercator easting, 6378137 times the longitude in radians:
			// 121.4998° is about 2.120574 rad, giving about 13,525,000 m; y is 6378137·ln(tan(π/4
			// + φ/2)). The 1e-6 tolerance leaves no room for another projection.
			assertEquals(6378137 * Math.toRadians(lngLat[0]), Double.parseDouble(points.group(1)), 1e-6);
			assertEquals(6378137 * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lngLat[1]) / 2)),
					Double.parseDouble(points.group(2)), 1e-6);
		}
	}

	@Test
	public void pickedCityReloadsTheTabAndTheMapMarksTheListedShops() throws Exception {
		final MainActivity main = shopTab();
		final ListView list = (ListView) main.findViewById(R.id.lv_comment);
		click(main, R.id.linear_shop_view_map);
		Intent map = shadowOf(main).getNextStartedActivity();
		// A second read returning null proves one tap started the map once, not twice.
		assertNull("the map starts once", shadowOf(main).getNextStartedActivity());
		assertEquals(BasicMapActivity.class.getName(), map.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<Shop> shops = (List<Shop>) map.getSerializableExtra("list");
		// The map gets the 10 shops of the page, without the header.
		assertEquals(10, shops.size());
		assertEquals("小明美食馆", shops.get(0).getNick_name());
		Activity mapScreen = Robolectric.buildActivity(BasicMapActivity.class, map).setup().get();
		MapView mapView = (MapView) mapScreen.findViewById(R.id.map_basic);
		// Building the map screen from that very intent shows one marker for each listed shop.
		assertEquals(10, mapView.getMap().getMapScreenMarkers().size());

		click(main, R.id.linear_shop_view_back);
		SelectCityActivity cities = next(main, SelectCityActivity.class);
		ListView names = (ListView) cities.findViewById(R.id.lv_select_city);
		// The city picker lists 8 names, 北京市 first.
		waitRows(names, 8);
		assertEquals("北京市", names.getAdapter().getItem(0));
		// Picking a city finishes the picker, stores the city on the current user and makes the
		// tab reload for that city.
		names.performItemClick(names.getChildAt(0), 0, 0);
		assertTrue(cities.isFinishing());
		assertEquals("北京市", User.getCurrentUser().getCityName());
		waitUntil("the 北京市 shops", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waiting on the first shop's address, since the row count stays 11 across the
				// reload.
				return ((Shop) list.getAdapter().getItem(1)).getAddress().startsWith("北京市");
			}
		});
		assertEquals("北京市", text(main, R.id.tv_shop_list_city_name));
		assertEquals(11, list.getAdapter().getCount());
	}

	@Test
	public void consumptionIsListedPerSeriesTab() throws Exception {
		// A controller is kept so the screen can be recreated later in the test.
		ActivityController<? extends MainActivity> screen = mainController(R.id.tv_choose_login_type_angle, "13800000001");
		MainActivity main = screen.get();
		click(main, R.id.tv_main_tab_two);
		shadowOf(Looper.getMainLooper()).idle();
		// For each series page: its title, the name of its first entry and that entry's amount as
		// shown.
		String[][] firsts = { { "6%系列消费", "小明美食馆", "120.00元" }, { "12%系列消费", "外滩精品酒店", "500.00元" },
				{ "24%系列消费", "东方旅行社", "500.00元" } };
		ViewPager pager = (ViewPager) main.findViewById(R.id.v_msg);
		for (int i = 0; i < 3; i++) {
			View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
			ListView list = (ListView) root.findViewById(R.id.lv_comment);
			waitRows(list, 11);
			assertEquals(firsts[i][0], text(root, R.id.tv_my_heart_list_tilte));
			Money first = (Money) list.getAdapter().getItem(1);
			assertEquals(firsts[i][1], first.getModelName());
			// getView on the header-wrapped adapter takes the list position, so 1 is the first
			// entry.
			View row = list.getAdapter().getView(1, null, list);
			assertEquals(firsts[i][2], text(row, R.id.tv_cousumes_item_money));
			// The order number on a row is shown as 14 digits after the label.
			assertTrue(text(row, R.id.tv_cousumes_item_order_num).matches("订单编号:\\d{14}"));
		}
		// 21 items on the 6% page are the header plus 20 entries over two pages.
		nextPageFailsOnce((ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_comment), 21);
		// This tile moves the pager to the third page, index 2.
		click(main, R.id.rlyt_item_three);
		assertEquals(2, pager.getCurrentItem());
		remakeViewAndPull((BaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0));

		// Recreated (as on a rotation), the screen gets its tab back, and each page its series.
		screen.recreate();
		main = screen.get();
		click(main, R.id.tv_main_tab_two);
		shadowOf(Looper.getMainLooper()).idle();
		// After recreation the consumption tab is found again under its tag "tab1", and its pages
		// through the tab's child fragment manager.
		Fragment consume = main.getSupportFragmentManager().findFragmentByTag("tab1");
		for (int i = 0; i < 3; i++) {
			ListView list = (ListView) pageFragment(consume.getChildFragmentManager(), i).getView().findViewById(R.id.lv_comment);
			waitRows(list, 11);
			assertEquals(firsts[i][1], ((Money) list.getAdapter().getItem(1)).getModelName());
		}
	}
}
