/*
 * Shows three tabs, each a MyHeartListFragment page inside a ViewPager, with a hint view sliding
 * under the selected tab. onCreate binds views, builds the fragments and adapter, and wires tab
 * clicks and page changes. Clicks move the pager, page selection animates the hint, and both end
 * in settingTextColor, which highlights the current page's label. The fields index and width carry
 * the hint's position between selections, and EventBus registration lasts until onDestroy.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.MyHeartListFragment;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.OftenUseTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyHeartListActivity extends BaseFragmentAcitvity implements ViewPager.OnPageChangeListener {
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

    private Animation mAnimation;
    private List<BaseFragment> mListFragments;
    private MyHeartListFragment mMyHeartListFragmentOne;
    private MyHeartListFragment mMyHeartListFragmentTwo;
    private MyHeartListFragment mMyHeartListFragmentThree;

    /**
     * Last page the hint moved to, starting with the first page.
     */
    private int index = 0;
    private int checkTrue = R.color.colorPrimary;
    private int checkFalse = R.color.black1;
    /**
     * One third of the device width, the hint's step per tab.
     */
    private int width;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before bind, and initView uses the bound views.
        setContentView(R.layout.my_heart_list);
        ButterKnife.bind(this);
        initView();
        settingTextColor();
    }

    private void initView(){
        EventBus.getDefault().register(this);
        initBaseView();

        // Only the title is set here; the three tab labels keep whatever text the layout gives
        // them.
        mTvTitle.setText(getResources().getString(R.string.my_heart));
        // Pages 0 to 2 are the same fragment type built with "1", "2" and "3", in list order.
        mMyHeartListFragmentOne = new MyHeartListFragment("1");
        mMyHeartListFragmentTwo = new MyHeartListFragment("2");
        mMyHeartListFragmentThree = new MyHeartListFragment("3");

        mListFragments = new ArrayList<>();
        mListFragments.add(mMyHeartListFragmentOne);
        mListFragments.add(mMyHeartListFragmentTwo);
        mListFragments.add(mMyHeartListFragmentThree);

        // With three pages, every page stays alive while another is shown.
        vOrderPager.setOffscreenPageLimit(3);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);

        width = OftenUseTools.getDeviceWidth(this)/3;
        rlytOne.setOnClickListener(this);
        rlytTwo.setOnClickListener(this);
        ryltThree.setOnClickListener(this);
        vOrderPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab container selects its page index; other ids fall through.
        switch (v.getId()){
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
        // Runs even when the tapped tab is already current, so colors always match the pager.
        settingTextColor();
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Slides the hint horizontally from the old tab to the new: width 360, index 0 to position
        // 2 moves from 0 to 720.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        // Without fill-after the hint would snap back once the animation ends.
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        index = position;
        settingTextColor();
    }

    private void settingTextColor(){
        // Resets all labels to checkFalse, then highlights the one at the current item.
        final int position = vOrderPager.getCurrentItem();
        tvOne.setTextColor(getResources().getColor(checkFalse));
        tvTwo.setTextColor(getResources().getColor(checkFalse));
        tvThree.setTextColor(getResources().getColor(checkFalse));
        switch (position){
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


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the activity's fragment list: getItem by index, getCount as its size.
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
        public int getCount() {
            return mListFragments.size();
        }
    }

    /**
     * Gives the registered activity a main-thread handler for String events; it ignores them.
     */
    public void onEventMainThread(String operType) {

    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering pair with bind in onCreate and register in initView.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
