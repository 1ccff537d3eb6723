package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvizo.service.tools.RefreshLayout;
import com.fenvizo.service.tools.RegexUtils;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void moneyPatternTakesWholeAmountsAndTwoDecimalsOnly() {
		assertTrue(RegexUtils.isMoney("0.00"));
		assertTrue(RegexUtils.isMoney("99.5"));
		assertTrue(RegexUtils.isMoney("50000"));
		assertFalse(RegexUtils.isMoney("01"));
		assertFalse(RegexUtils.isMoney("1."));
		assertFalse(RegexUtils.isMoney("1.234"));
	}

	@Test
	public void loadMoreFiresOnceAtTheLastRowUntilStopRefresh() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshLayout layout = new RefreshLayout(activity);
		ListView list = new ListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		layout.addView(list);
		final int[] loads = { 0 };
		layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				loads[0]++;
			}
		});
		layout.onScroll(list, 0, 3, 3);
		assertEquals("load-more starts off", 0, loads[0]);
		layout.setIsOpenDown(true);
		layout.onScroll(list, 0, 2, 3);
		assertEquals("not yet at the last row", 0, loads[0]);
		layout.onScroll(list, 1, 2, 3);
		layout.onScroll(list, 1, 2, 3);
		assertEquals("one load while it runs", 1, loads[0]);
		layout.stopRefresh();
		layout.onScroll(list, 1, 2, 3);
		assertEquals(2, loads[0]);
		layout.setIsOpenDown(false);
		layout.stopRefresh();
		layout.onScroll(list, 1, 2, 3);
		assertEquals(2, loads[0]);
	}
}
