/*
 * Shows a three-tab screen in which each tab is a turnover list fragment, built with key "1", "2"
 * or "3" and held in a ViewPager. Tab clicks and swipes both end in the pager's current item.
 * onPageSelected then slides the vHint cursor from the old tab to the new one, and
 * settingTextColor highlights the matching title. The field index records the page last selected,
 * and the date picker opened by chickRigth uses it so a chosen range refreshes only the visible
 * tab's fragment. The pager adapter keeps the fragment fields and mListFragments pointing at the
 * instances the fragment manager actually shows.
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
import com.fenvizo.service.fragment.HHRShopYYEListFragment;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager for page changes; taps on the three tab layouts arrive through onClick.
 */
public class HHRShopYYEActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_item_one)
    TextView tvOne;
    @Bind(R.id.tv_item_two)
    TextView tvTwo;
    @Bind(R.id.tv_item_three)
    TextView tvThree;


    /***
     * 游标
     */
    @Bind(R.id.v_hint)
    View vHint;

    @Bind(R.id.v_msg)
    ViewPager vOrderPager;

    /**
     * item 布局
     */
    @Bind(R.id.rlyt_item_one)
    RelativeLayout rlytOne;
    @Bind(R.id.rlyt_item_two)
    RelativeLayout rlytTwo;
    @Bind(R.id.rlyt_item_three)
    RelativeLayout ryltThree;

    /**
     * Fragment
     */
    private HHRShopYYEListFragment mHHRShopListFragmentOne;
    private HHRShopYYEListFragment mHHRShopListFragmentTwo;
    private HHRShopYYEListFragment mHHRShopListFragmentThree;

    /**
     * Replaced by a new window on every tap of the header's right-hand area.
     */
    private ChooseDateWindows mChooseDateWindows;

    /**
     * 预览单条宽度
     */
    private int width;

    /**
     * Position of the page last passed to onPageSelected, starting at 0 to match the first page.
     * It is the start point of the next cursor slide and picks which fragment a date choice
     * refreshes.
     */
    private int index = 0;
    /**
     * 文本颜色
     */
    private int checkTrue = R.color.colorPrimary;
    private int checkFalse = R.color.black1;

    private String mDate = "1";
    /***
     * 筛选时间文字
     */
    private String[] dateOptions = {"全部", "一月内", "三月内"};

    /**
     * Holds the three fragments in page order; getItem, getCount, instantiateItem and reshUi all
     * rely on that order.
     */
    private List<BaseFragment> mListFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id the view binder looks up, or bind fails.
        setContentView(R.layout.my_heart_list);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
        // Needed for the first highlight, because setting the current item to 0 on a pager already
        // at 0 reports no page selection.
        settingTextColor();
    }


    private void initView() {
        initBaseView();
        mTvTitle.setText("商家营业额");
        mTvRigthTitle.setText(getString(R.string.choose_date));
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.down_white_arrow);


        mHHRShopListFragmentOne = new HHRShopYYEListFragment("1");
        mHHRShopListFragmentTwo = new HHRShopYYEListFragment("2");
        mHHRShopListFragmentThree = new HHRShopYYEListFragment("3");
        mListFragments = new ArrayList<>();
        mListFragments.add(mHHRShopListFragmentOne);
        mListFragments.add(mHHRShopListFragmentTwo);
        mListFragments.add(mHHRShopListFragmentThree);
        // With three pages and a limit of 3, every fragment stays attached while switching tabs.
        vOrderPager.setOffscreenPageLimit(3);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);

        // Each tab and the cursor span a third of the screen. On a 1080-pixel-wide screen width is
        // 360, so page 2 puts the cursor at x 720.
        width = OftenUseTools.getDeviceWidth(this) / 3;

        // The activity itself handles these clicks in onClick.
        rlytOne.setOnClickListener(this);
        rlytTwo.setOnClickListener(this);
        ryltThree.setOnClickListener(this);

        vOrderPager.setCurrentItem(0);
    }

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View mView) {
        // The window is built around mImgRight and dateOptions; its callbacks one, two and three
        // pass the range keys "1", "2" and "3".
        mChooseDateWindows = new ChooseDateWindows(this, mImgRight, dateOptions);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface() {
            @Override
            public void one() {
                // index is read when the choice is made, so the tab visible at that moment is the
                // one refreshed.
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
     * The mDate parameter shadows the field, which this method leaves unchanged. Each fragment
     * gets the chosen range plus the same tab key it was built with. An index outside 0 to 2 does
     * nothing.
     */
    private void reshUi(String mDate, int index) {
        switch (index) {
            case 0:
                mHHRShopListFragmentOne.refashUI(mDate, "1");
                break;
            case 1:
                mHHRShopListFragmentTwo.refashUI(mDate, "2");
                break;
            case 2:
                mHHRShopListFragmentThree.refashUI(mDate, "3");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first; only the tab ids are then matched below.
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
        // Recolors right away instead of waiting for onPageSelected; tapping the current tab
        // changes no page, so this is the only recolor in that case.
        settingTextColor();
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * 页面变化监听
     */
    @Override
    public void onPageSelected(int position) {
        // The cursor slides from its old slot to the new one, e.g. from page 0 to 2 with width 360
        // it runs from x 0 to 720. Because fillAfter keeps the end position, the next slide starts
        // from index*width, so index is updated only after the animation is built.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        index = position;
        settingTextColor();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Created once in initView; its page count is the list size, 3.
     */
    public class PagerFragmentAdapter extends FragmentPagerAdapter {

        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated screen gets the restored fragment back from the manager instead of
            // getItem's: the fields and the list must name that one.
            HHRShopYYEListFragment fragment = (HHRShopYYEListFragment) super.instantiateItem(container, position);
            // Writing back both the list entry and the matching field keeps getItem and reshUi on
            // the fragment now in the pager. Any position other than 0 or 1 goes to the third
            // field.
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
            return mListFragments.size();
        }


    }

    /***
     *  设置文本颜色
     */
    private void settingTextColor() {
        // The pager's current item, not index, decides the highlight, so this works before any
        // onPageSelected call and right after onClick.
        int mPostion = vOrderPager.getCurrentItem();
        // Every title is reset to checkFalse first, so for positions 0 to 2 exactly one ends with
        // checkTrue.
        tvOne.setTextColor(getResources().getColor(checkFalse));
        tvTwo.setTextColor(getResources().getColor(checkFalse));
        tvThree.setTextColor(getResources().getColor(checkFalse));
        switch (mPostion) {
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

    /**
     * Holds the latest cursor animation; replaced on each page selection.
     */
    private Animation mAnimation;
}
