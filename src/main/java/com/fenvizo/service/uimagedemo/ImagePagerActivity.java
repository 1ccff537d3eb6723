/*
 * Shows image URLs full screen in a ViewPager, one ImageView per page, loaded through ImageUtils
 * with the shared default options. The adapter creates and removes page views as the pager asks. A
 * page listener keeps the text indicator in step with the selected page.
 */
package com.fenvizo.service.uimagedemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvizo.service.R;
import com.fenvizo.service.tools.ImageUtils;

import java.util.ArrayList;

/**
 * Full-screen pager over the "image_urls" extra, starting at "image_index", with an "n/N"
 * indicator. A null or empty list finishes at once.
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
		if (urls == null || urls.isEmpty()) {
			finish();
			return;
		}
		// index is not checked against the list, but ViewPager.setCurrentItem clamps it to
		// 0..size-1, and the indicator below reads the pager's current item rather than index.
		int index = getIntent().getIntExtra("image_index", 0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_pager);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_image_pager);
		final TextView indicator = (TextView) findViewById(R.id.tv_image_pager_indicator);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's object is its own ImageView, so a view belongs only to the page that
				// returned it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				ImageUtils.imgLoader(ImagePagerActivity.this).displayImage(urls.get(position), imageView, ImageUtils.options);
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		pager.setCurrentItem(index);
		// Set by hand because the listener does not fire when the pager stays on its starting page
		// 0; with three URLs and index 1 the text reads 2/3.
		indicator.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
	}
}
