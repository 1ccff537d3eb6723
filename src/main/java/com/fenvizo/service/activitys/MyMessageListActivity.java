/*
 * Shows a four-tab message screen in which each tab is a MyMessageListFragment built with its own
 * type string, "1" to "4", and held in a ViewPager. Tapping a tab header moves the pager. Each
 * page change slides the vHint indicator under the new tab and recolours the labels through
 * settingTextColor, so the labels, the indicator and the pager stay in step. onCreate must bind
 * the views before initView, because initView uses them at once. The EventBus registration in
 * initView is paired with the unregistration in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.fragment.MyMessageListFragment;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.OftenUseTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListActivity extends BaseFragmentAcitvity implements ViewPager.OnPageChangeListener {

    private MyMessageListFragment mMyMessageListFragmentOne;
    private MyMessageListFragment mMyMessageListFragmentTwo;
    private MyMessageListFragment mMyMessageListFragmentThree;
    private MyMessageListFragment mMyMessageListFragmentFour;
    private List<BaseFragment> mListFragments;
    private Animation mAnimation;
    /**
     * Width of one tab in pixels, a quarter of the device width, and also the distance the
     * indicator moves per tab.
     */
    private int width;
    /**
     * Position of the tab the indicator currently sits under; onPageSelected uses it as the start
     * of the slide.
     */
    private int index = 0;
    /**
     * Colour resource for the selected tab label; checkFalse colours the other three.
     */
    private int checkTrue = R.color.colorPrimary;
    private int checkFalse = R.color.black1;

    @Bind(R.id.rlyt_item_one)
    RelativeLayout rlytOne;
    @Bind(R.id.rlyt_item_two)
    RelativeLayout rlytTwo;
    @Bind(R.id.rlyt_item_three)
    RelativeLayout ryltThree;
    @Bind(R.id.rlyt_item_four)
    RelativeLayout ryltFour;
    @Bind(R.id.v_msg)
    ViewPager vOrderPager;
    @Bind(R.id.tv_item_one)
    TextView tvOne;
    @Bind(R.id.tv_item_two)
    TextView tvTwo;
    @Bind(R.id.tv_item_three)
    TextView tvThree;
    @Bind(R.id.tv_item_four)
    TextView tvFour;
    @Bind(R.id.v_hint)
    View vHint;
    @Bind(R.id.llyt_my_list_bottom_line)
    LinearLayout llytLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_heart_list);
        ButterKnife.bind(this);
        initView();
        settingTextColor();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        initBaseView();
        // A weight sum of 4 matches the four tab headers, with ryltFour made visible just below.
        llytLine.setWeightSum(4);
        mTvTitle.setText(getResources().getString(R.string.my_message));
        ryltFour.setVisibility(View.VISIBLE);

        tvOne.setText("消费记录");
        tvTwo.setText("回购审核");
        tvThree.setText("意见反馈");
        tvFour.setText("转赠消息");
        mMyMessageListFragmentOne = new MyMessageListFragment("1");
        mMyMessageListFragmentTwo = new MyMessageListFragment("2");
        mMyMessageListFragmentThree = new MyMessageListFragment("3");
        mMyMessageListFragmentFour = new MyMessageListFragment("4");

        // The adapter serves pages by their index in this list, so the order of the adds fixes
        // which fragment belongs to which tab.
        mListFragments = new ArrayList<>();
        mListFragments.add(mMyMessageListFragmentOne);
        mListFragments.add(mMyMessageListFragmentTwo);
        mListFragments.add(mMyMessageListFragmentThree);
        mListFragments.add(mMyMessageListFragmentFour);
        // A limit of 4 reaches every other page, so all four fragments stay created while the user
        // switches tabs.
        vOrderPager.setOffscreenPageLimit(4);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);

        // For example, a screen 1080 px wide gives 270 px per tab.
        width = OftenUseTools.getDeviceWidth(this) / 4;
        // Passing this works because the base activity acts as the View.OnClickListener, so header
        // taps arrive in onClick below.
        rlytOne.setOnClickListener(this);
        rlytTwo.setOnClickListener(this);
        ryltThree.setOnClickListener(this);
        ryltFour.setOnClickListener(this);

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
            case R.id.rlyt_item_four:
                vOrderPager.setCurrentItem(3);
                break;
        }
        // Recolouring here as well covers a tap on the tab already shown, where the pager does not
        // change page and onPageSelected is not called.
        settingTextColor();
    }

    /**
     * Nothing on this screen starts a BaseOperation, so there is no result to act on.
     */
    @Override
    public void didSucceed(BaseOperation operation) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Slides the indicator from the old tab's offset to the new one: with 270 px tabs, going
        // from tab 0 to tab 2 moves x from 0 to 540. setFillAfter keeps vHint at the end point,
        // and index is updated afterwards so the next slide starts from there.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        index = position;
        settingTextColor();
    }

    private void settingTextColor() {
        // Reads the pager instead of taking a position, so callers only need to set the pager
        // first. All labels are reset to checkFalse, then the one at the current position gets
        // checkTrue.
        int position = vOrderPager.getCurrentItem();
        tvOne.setTextColor(getResources().getColor(checkFalse));
        tvTwo.setTextColor(getResources().getColor(checkFalse));
        tvThree.setTextColor(getResources().getColor(checkFalse));
        tvFour.setTextColor(getResources().getColor(checkFalse));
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
            case 3:
                tvFour.setTextColor(getResources().getColor(checkTrue));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views; the unregister call balances the register call in initView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hands out the fragments built in initView instead of creating new ones, so getCount is just
     * the list size, four.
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
     * Subscriber method for String events on EventBus; it takes no action.
     */
    public void onEventMainThread(String operType) {

    }
}
