/*
 * Three-tab list of buyback records. A ViewPager holds three HuiGouListFragment pages created with
 * "1", "2" and "3", and tapping a tab header switches pages. On each page change, onPageSelected
 * slides the vHint underline from the old tab to the new one and updates index. settingTextColor
 * highlights the current tab's text. The right title area opens a ChooseDateWindows, and the
 * chosen range is passed to refashUI of the fragment at index only.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.HuiGouListFragment;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HuiGouListActivity extends BaseFragmentAcitvity implements ViewPager.OnPageChangeListener {
	@Bind(R.id.v_hint)
	View vHint;
	@Bind(R.id.v_msg)
	ViewPager vOrderPager;
	@Bind(R.id.rlyt_item_one)
	RelativeLayout rlytOne;
	@Bind(R.id.rlyt_item_two)
	RelativeLayout rlytTwo;
	@Bind(R.id.rlyt_item_three)
	RelativeLayout ryltThree;
	@Bind(R.id.tv_item_one)
	TextView tvOne;
	@Bind(R.id.tv_item_two)
	TextView tvTwo;
	@Bind(R.id.tv_item_three)
	TextView tvThree;
	@Bind(R.id.llyt_my_list_bottom_line)
	LinearLayout llytLine;
	private HuiGouListFragment mHuiGouListFragmentOne;
	private HuiGouListFragment mHuiGouListFragmentTwo;
	private HuiGouListFragment mHuiGouListFragmentThree;
	private List<BaseFragment> mListFragments;
	private Animation mAnimation;
	/**
	 * One third of the device width, the space each tab takes; the underline's offset is index
	 * times width.
	 */
	private int width;
	/**
	 * Page shown last; only onPageSelected changes it, and reshUi uses it to pick the fragment.
	 */
	private int index = 0;
	private int checkTrue = R.color.colorPrimary;
	private int checkFalse = R.color.black1;
	private String mDate = "1";
	private ChooseDateWindows mChooseDateWindows;
	/**
	 * The label order matches the callbacks one, two and three, which pass "1", "2" and "3".
	 */
	private String[] mDateItems = { "全部", "一月内", "三月内" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_heart_list);
		ButterKnife.bind(this);
		initView();
		settingTextColor();
	}

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View v) {
		// A new window is built on every click.
		mChooseDateWindows = new ChooseDateWindows(this, mImgRight, mDateItems);
		mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {

			@Override
			public void one() {
				// Choosing the first label, "全部", sends "1". Only the current page is refreshed,
				// and the other pages keep their earlier range.
				reshUi("1", index);
			}

			@Override
			public void two() {
				reshUi("2", index);

			}

			@Override
			public void three() {
				reshUi("3", index);

			}
		});
	}

	/**
	 * An index outside 0 to 2 refreshes nothing.
	 */
	private void reshUi(String date, int index) {
		switch (index) {
		case 0:
			mHuiGouListFragmentOne.refashUI(date);
			break;
		case 1:
			mHuiGouListFragmentTwo.refashUI(date);
			break;
		case 2:
			mHuiGouListFragmentThree.refashUI(date);
			break;

		default:
			break;
		}
	}

	private void initView() {
		EventBus.getDefault().register(this);
		initBaseView();
		mTvRigthTitle.setText(getString(R.string.choose_date));
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageResource(R.drawable.down_white_arrow);
		llytLine.setWeightSum(3);
		mTvTitle.setText("回购记录");
		tvOne.setText("申请中");
		tvTwo.setText("已打款");
		tvThree.setText("已退回");
		// Each page's fragment gets its own status code, in tab order.
		mHuiGouListFragmentOne = new HuiGouListFragment("1");
		mHuiGouListFragmentTwo = new HuiGouListFragment("2");
		mHuiGouListFragmentThree = new HuiGouListFragment("3");
		mListFragments = new ArrayList<BaseFragment>();
		mListFragments.add(mHuiGouListFragmentOne);
		mListFragments.add(mHuiGouListFragmentTwo);
		mListFragments.add(mHuiGouListFragmentThree);
		// With three pages, a limit of 3 keeps every page alive, so the three fields always point
		// at existing fragments.
		vOrderPager.setOffscreenPageLimit(3);
		vOrderPager.setAdapter(new PagerFragmentAdapter(
				getSupportFragmentManager()));
		vOrderPager.setOnPageChangeListener(this);
		// For example, a 1080 px wide screen gives width 360, and moving from tab 0 to tab 2
		// slides the underline from 0 to 720.
		width = OftenUseTools.getDeviceWidth(this) / 3;
		// Tab header clicks go to this activity's onClick, which maps each header to its page.
		rlytOne.setOnClickListener(this);
		rlytTwo.setOnClickListener(this);
		ryltThree.setOnClickListener(this);
		vOrderPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; the switch only handles the three tab
		// headers.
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
		default:

			break;
		}
		settingTextColor();
	}

	@Override
    public void didSucceed(BaseOperation operation) {
        
    }
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The start uses the old index, so index must be updated only after the animation is
		// built. setFillAfter keeps the underline at its end position.
		mAnimation = new TranslateAnimation(index * width, width * position, 0f, 0f);
		mAnimation.setFillAfter(true);
		mAnimation.setDuration(300);
		vHint.startAnimation(mAnimation);
		index = position;
		settingTextColor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	public class PagerFragmentAdapter extends FragmentPagerAdapter {

		public PagerFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in initView; after a restore, instantiateItem replaces
			// it.
			return mListFragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A recreated screen gets the restored fragment back from the manager instead of
			// getItem's: the fields and the list must name that one.
			HuiGouListFragment fragment = (HuiGouListFragment) super.instantiateItem(container, position);
			// The cast assumes each page is a HuiGouListFragment, even though the list is typed
			// BaseFragment.
			mListFragments.set(position, fragment);
			if (position == 0) {
				mHuiGouListFragmentOne = fragment;
			} else if (position == 1) {
				mHuiGouListFragmentTwo = fragment;
			} else {
				// Position 2 is the only remaining case because getCount returns 3.
				mHuiGouListFragmentThree = fragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {

			// Always 3, set in initView.
			return mListFragments.size();

		}

	}

	private void settingTextColor() {
		// All three tabs are reset to checkFalse before the current one gets checkTrue, so only
		// one tab stays highlighted.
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

		default:
			break;
		}
	}

	/**
	 * Gives the EventBus registration in initView a subscriber method; it ignores every event.
	 */
	public void onEventMainThread(String operType) {

    }
}
