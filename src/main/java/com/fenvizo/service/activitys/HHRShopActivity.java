/*
 * Shows three shop lists in a swipeable pager with a tab row above it, each list a
 * HHRShopListFragment given "1", "2" or "3". Tapping a tab or swiping selects a page.
 * onPageSelected then slides the indicator bar, records the page in index and recolors the tab
 * labels. The title bar's right-hand control opens a date chooser whose three choices refresh only
 * the list on the current page, with date "1", "2" or "3". PagerFragmentAdapter serves the pages
 * from mListFragments and keeps that list and the three fragment fields on the fragments the
 * manager shows.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.HHRShopListFragment;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;

import java.util.ArrayList;
import java.util.List;

public class HHRShopActivity extends BaseFragmentAcitvity implements ViewPager.OnPageChangeListener {

	@Bind(R.id.tv_item_one)
	TextView tvOne;
	@Bind(R.id.tv_item_two)
	TextView tvTwo;
	@Bind(R.id.tv_item_three)
	TextView tvThree;
	@Bind(R.id.v_msg)
	ViewPager vOrderPager;
	@Bind(R.id.v_hint)
	View vHint;
	@Bind(R.id.rlyt_item_one)
	RelativeLayout rlytOne;
	@Bind(R.id.rlyt_item_two)
	RelativeLayout rlytTwo;
	@Bind(R.id.rlyt_item_three)
	RelativeLayout ryltThree;
	private int width;

	private int index = 0;
	private List<BaseFragment> mListFragments;
	private HHRShopListFragment mHHRShopListFragmentOne;
	private HHRShopListFragment mHHRShopListFragmentTwo;
	private HHRShopListFragment mHHRShopListFragmentThree;

	private String mDate = "1";
	private String[] dateOptions = { "全部", "一月内", "三月内" };
	private ChooseDateWindows mChooseDateWindows;
	private Animation mAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_heart_list);
		ButterKnife.bind(this);
		// initBaseView runs before initView, which writes to the title bar fields mTvTitle,
		// mTvRigthTitle and mImgRight.
		super.initBaseView();
		initView();
		settingTextColor();
	}

	private void initView() {
		mTvTitle.setText("商家");
		mTvRigthTitle.setText(getString(R.string.choose_date));
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageResource(R.drawable.down_white_arrow);
		mHHRShopListFragmentOne = new HHRShopListFragment("1");
		mHHRShopListFragmentTwo = new HHRShopListFragment("2");
		mHHRShopListFragmentThree = new HHRShopListFragment("3");
		mListFragments = new ArrayList<>();
		mListFragments.add(mHHRShopListFragmentOne);
		mListFragments.add(mHHRShopListFragmentTwo);
		mListFragments.add(mHHRShopListFragmentThree);
		// A limit of 3 with three pages keeps every list fragment alive, so switching tabs does
		// not recreate them.
		vOrderPager.setOffscreenPageLimit(3);
		vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
		vOrderPager.setOnPageChangeListener(this);
		// One third of the screen width is the indicator's step per tab; on a 1080-pixel-wide
		// screen the bar moves 360 pixels per page.
		width = OftenUseTools.getDeviceWidth(this) / 3;
		// These clicks go to this activity's onClick, which calls super first and then picks the
		// page.
		rlytOne.setOnClickListener(this);
		rlytTwo.setOnClickListener(this);
		ryltThree.setOnClickListener(this);
		vOrderPager.setCurrentItem(0);
	}

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(final View v){
		// A new chooser is built on every tap, anchored to the right-hand arrow image and listing
		// dateOptions.
		mChooseDateWindows = new ChooseDateWindows(this, mImgRight, dateOptions);
		mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
			@Override
			public void one() {
				// index is read when the choice is made, so the refresh goes to whichever page is
				// showing at that moment.
				reshUi("1",index);
			}
			@Override
			public void two() {
				reshUi("2",index);
			}
			@Override
			public void three() {
				reshUi("3",index);
			}
		});
	}
	/**
	 * The index parameter shadows the field; values outside 0 to 2 refresh nothing.
	 */
	private void reshUi(String date, int index) {
		switch (index) {
		case 0:
			mHHRShopListFragmentOne.refashUI(date);
			break;
		case 1:
			mHHRShopListFragmentTwo.refashUI(date);
			break;
		case 2:
			mHHRShopListFragmentThree.refashUI(date);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlyt_item_one:
			vOrderPager.setCurrentItem(0);
			break;
		case R.id.rlyt_item_two:
			vOrderPager.setCurrentItem(1);
			break;
		case R.id.rlyt_item_three:
			vOrderPager.setCurrentItem(2);
			break;
		}
		// Needed even though onPageSelected recolors: tapping the tab already shown leaves the
		// pager on the same item, which fires no selection.
		settingTextColor();
	}

	/**
	 * These are color resource ids, resolved through getResources().getColor each time they are
	 * applied.
	 */
	private int checkTrue = R.color.colorPrimary;
	private int checkFalse = R.color.black1;

	@Override
	public void didSucceed(BaseOperation operation) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Slides the bar from the old tab's offset to the new one, so going from tab 0 to tab 2
		// with width 360 moves it from 0 to 720 over 300 ms. setFillAfter keeps the bar at its end
		// position. index is updated only after this because it supplies the start offset.
		mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
		mAnimation.setFillAfter(true);
		mAnimation.setDuration(300);
		vHint.startAnimation(mAnimation);
		index = position;
		settingTextColor();
	}


	/**
	 * Resets all three labels first, then highlights the one for the pager's current page; any
	 * other position leaves all three unhighlighted.
	 */
	private void settingTextColor() {
		int position = vOrderPager.getCurrentItem();
		tvOne.setTextColor(getResources().getColor(checkFalse));
		tvTwo.setTextColor(getResources().getColor(checkFalse));
		tvThree.setTextColor(getResources().getColor(checkFalse));
		switch (position) {
		case 0:
			tvOne.setTextColor(getResources().getColor(checkTrue));
			break;
		case 1:
			tvTwo.setTextColor(getResources().getColor(checkTrue));
			break;
		case 2:
			tvThree.setTextColor(getResources().getColor(checkTrue));
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public class PagerFragmentAdapter extends FragmentPagerAdapter {
		public PagerFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Returns the fragments created in initView until instantiateItem replaces those
			// entries.
			return mListFragments.get(position);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A recreated screen gets the restored fragment back from the manager instead of
			// getItem's: the fields and the list must name that one.
			HHRShopListFragment fragment = (HHRShopListFragment) super.instantiateItem(container, position);
			mListFragments.set(position, fragment);
			if (position == 0) {
				mHHRShopListFragmentOne = fragment;
			} else if (position == 1) {
				mHHRShopListFragmentTwo = fragment;
			} else {
				mHHRShopListFragmentThree = fragment;
			}
			return fragment;
		}
		@Override
		public int getCount() {
			// Follows the list, which holds three fragments.
			return mListFragments.size();
		}
	}

}
