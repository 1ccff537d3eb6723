/*
 * Hosts three HHRShopListFragment pages in a ViewPager, with three tab labels and a sliding
 * indicator. A tab click or a swipe changes the page, and onPageSelected moves the indicator,
 * records the page in index and recolors the labels. A choice in the date window reaches only the
 * page at index, through refashUI. The root view and its pages are built once and reused.
 */
package com.fenvizo.service.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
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
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.ChooseDateWindows;
import com.fenvizo.service.tools.OftenUseTools;

import java.util.ArrayList;
import java.util.List;

public class HHRShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    // 初始化ui
    @Bind(R.id.tv_item_one) TextView tvOne;
    @Bind(R.id.tv_item_two) TextView tvTwo;
    @Bind(R.id.tv_item_three) TextView tvThree;

    @Bind(R.id.v_hint) View vHint;

    @Bind(R.id.v_msg) ViewPager vOrderPager;
    @Bind(R.id.rlyt_item_one) RelativeLayout rlytOne;
    @Bind(R.id.rlyt_item_two) RelativeLayout rlytTwo;
    @Bind(R.id.rlyt_item_three) RelativeLayout ryltThree;
    /**
     * Page last reported by onPageSelected. It is the indicator's start point and the page the
     * date filter goes to.
     */
    private int index = 0;
    /**
     * Width of one tab, a third of the screen; for example, 1080 px gives 360.
     */
    private int width;
    private int checkTrue = R.color.colorPrimary;
    private int checkFalse = R.color.black1;
    private Animation mAnimation;
    private HHRShopListFragment mHHRShopListFragmentOne;
    private HHRShopListFragment mHHRShopListFragmentTwo;
    private HHRShopListFragment mHHRShopListFragmentThree;
    private List<BaseFragment> mListFragments;

    /** 时间选择窗口 */
    private ChooseDateWindows mChooseDateWindows;
    private String mDate = "1";
    /**
     * Labels for the date window; one(), two() and three() pass "1", "2" and "3".
     */
    private String[] mDateNames = {"全部","一月内","三月内"};

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 第一次初始化
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.my_heart_list, container, false);
            ButterKnife.bind(this, mRootView);
            super.initBaseView();
            initView();
            settingTextColor();
        }
        // 将视图缓存，减少频繁的视图装载和销毁
        ViewGroup p = (ViewGroup) mRootView.getParent();
        if (p != null) {
            p.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        initBaseView();
        // 设置标题
        mTvTitle.setText("商家");
        //初始化
        mImgBack.setVisibility(View.GONE);
        mTvRigthTitle.setText(getString(R.string.choose_date));
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.down_white_arrow);

        // Each page gets its own argument string.
        mHHRShopListFragmentOne = new HHRShopListFragment("1");
        mHHRShopListFragmentTwo = new HHRShopListFragment("2");
        mHHRShopListFragmentThree = new HHRShopListFragment("3");

        mListFragments = new ArrayList<BaseFragment>();
        mListFragments.add(mHHRShopListFragmentOne);
        mListFragments.add(mHHRShopListFragmentTwo);
        mListFragments.add(mHHRShopListFragmentThree);
        // With three pages and a limit of 3, every page stays alive while switching.
        vOrderPager.setOffscreenPageLimit(3);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager()));

        vOrderPager.setOnPageChangeListener(this);

        width = OftenUseTools.getDeviceWidth(getActivity()) / 3;
        // The fragment is the listener, so tab clicks reach onClick below.
        rlytOne.setOnClickListener(this);
        rlytTwo.setOnClickListener(this);
        ryltThree.setOnClickListener(this);
        // The pager is already at 0, so no page-selected callback fires; onCreateView colors the
        // first tab through settingTextColor.
        vOrderPager.setCurrentItem(0);
    }

    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View view)
    {
        mChooseDateWindows = new ChooseDateWindows(getActivity(), mImgRight,mDateNames);
        mChooseDateWindows.setOperationInterface(new ChooseDateWindows.OperationInterface()
        {
            @Override
            public void one()
            {
                // Only the visible page reloads; the other pages keep their date.
                reshUi("1",index);
            }

            @Override
            public void two()
            {
                reshUi("2",index);
            }

            @Override
            public void three()
            {
                reshUi("3",index);
            }

        });
    }

    /**
     * The index parameter shadows the field, and values outside 0 to 2 do nothing.
     */
    private void reshUi(String date , int index){
        switch (index)
        {
            case 0:
                mHHRShopListFragmentOne.refashUI(date);
                break;
            case 1:
                mHHRShopListFragmentTwo.refashUI(date);
                break;
            case 2:
                mHHRShopListFragmentThree.refashUI(date);
                break;
        }
    }

    @Override public void onClick(View v) {
        // The base class's click handling runs first, then the tab ids.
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
        // Colors change at once; onPageSelected also recolors when the page really changes.
        settingTextColor();
    }

    @Override public void didSucceed(BaseOperation operation) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The move starts where the last one ended. For example, going from page 0 to 2 with width
        // 360 slides from 0 to 720, and fillAfter keeps the indicator there.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        // This is updated only after the animation is built, so fromX uses the previous page.
        index = position;
        settingTextColor();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置 文字颜色
     */
    private void settingTextColor() {
        // Colors follow the pager's current item, not index.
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

    public class PagerFragmentAdapter extends FragmentPagerAdapter {

        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The manager calls this only when it holds no fragment for the position.
         */
        @Override public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            // A recreated tab gets the restored fragment back from the manager instead of
            // getItem's: the fields and the list must name that one.
            HHRShopListFragment fragment = (HHRShopListFragment) super.instantiateItem(container, position);
            // This keeps reshUi and getItem pointed at the live page.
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

        @Override public int getCount() {
            // Always three here, the size of mListFragments.
            return mListFragments.size();
        }
    }
}
