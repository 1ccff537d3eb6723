/*
 * Shows three consume lists in a ViewPager under a row of three tabs, with an indicator view that
 * slides under the selected tab. initView creates one MyConsumeListFragment each for types "1",
 * "2" and "3" and hands them to the pager adapter. A tab click switches the pager, and
 * onPageSelected slides the indicator and recolors the labels. settingTextColor reads the pager's
 * current item each time, so clicks and swipes leave the labels in the same state.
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

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.OftenUseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益消费
 */
public class ServiceConsumeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_item_one)
    TextView tvOne;
    @Bind(R.id.tv_item_two)
    TextView tvTwo;
    @Bind(R.id.tv_item_three)
    TextView tvThree;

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

    private MyConsumeListFragment mMyConsumeListFragmentOne;
    private MyConsumeListFragment mMyConsumeListFragmentTwo;
    private MyConsumeListFragment mMyConsumeListFragmentThree;
    /**
     * Pager order: index 0, 1, 2 matches tabs one, two, three in onClick and settingTextColor.
     */
    private List<BaseFragment> mListFragments;
    private Animation mAnimation;
    /**
     * Tab the indicator rests under; the next slide animation starts from it.
     */
    private int index = 0;
    private int width;
    /**
     * Color resource ids, resolved through getResources on each use.
     */
    private int checkTrue = R.color.colorPrimary;
    private int checkFalse = R.color.black1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.my_heart_list, container, false);
            ButterKnife.bind(this, mRootView);
            initBaseView();
            initView();
            settingTextColor();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        initBaseView();
        mTvTitle.setText("公益消费");
        mImgBack.setVisibility(View.GONE);
        mMyConsumeListFragmentOne = new MyConsumeListFragment("1");
        mMyConsumeListFragmentTwo = new MyConsumeListFragment("2");
        mMyConsumeListFragmentThree = new MyConsumeListFragment("3");

        mListFragments = new ArrayList<BaseFragment>();
        mListFragments.add(mMyConsumeListFragmentOne);
        mListFragments.add(mMyConsumeListFragmentTwo);
        mListFragments.add(mMyConsumeListFragmentThree);

        // With only three pages, a limit of 3 keeps every list alive while the user swipes away
        // from it.
        vOrderPager.setOffscreenPageLimit(3);
        // The pages are children of this fragment, so they go through its child fragment manager.
        vOrderPager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);

        // One tab width in pixels: a 1080-pixel-wide screen gives 360.
        width = OftenUseTools.getDeviceWidth(getActivity()) / 3;

        rlytOne.setOnClickListener(this);
        rlytTwo.setOnClickListener(this);
        ryltThree.setOnClickListener(this);

        // onCreateView calls settingTextColor right after initView, so the first label is colored
        // even if selecting item 0 on a fresh pager sends no callback.
        vOrderPager.setCurrentItem(0);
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
        // Runs after every click, including views outside the switch, and recolors from the
        // pager's current item.
        settingTextColor();
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }

    public class PagerFragmentAdapter extends FragmentPagerAdapter {
        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are served straight from mListFragments by position; getCount gives 3.
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            return mListFragments.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Slides from index*width to position*width: with width 360, moving from tab 0 to tab 2
        // goes from x 0 to x 720 over 300 ms.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        mAnimation.setFillAfter(true);// True:图片停在动画结束位置
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        // Stored after the animation is built, so the next slide starts where this one ends.
        index = position;
        settingTextColor();
    }

    /**
     * All three labels are reset to the unselected color first, then only the current one is
     * highlighted.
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
}
