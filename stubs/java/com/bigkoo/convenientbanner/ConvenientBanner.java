// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * A looping banner: a ViewPager with one page per data item, turning by itself.
 * The pager holds many rounds of the data and jumps back to the middle round when it rests
 * near either end, so turning never stops.
 */
public class ConvenientBanner<T> extends RelativeLayout {
	private static final int ROUNDS = 200;

	private final ViewPager mViewPager;
	private final BannerAdapter mAdapter = new BannerAdapter();
	private CBViewHolderCreator<? extends Holder<T>> mCreator;
	private List<T> mDatas;
	private OnItemClickListener mOnItemClickListener;
	private long mTurningTime;

	private final Runnable mTurning = new Runnable() {
		@Override
		public void run() {
			if (mAdapter.getCount() > 1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
			}
			postDelayed(this, mTurningTime);
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				int size = size();
				int current = mViewPager.getCurrentItem();
				if (state == ViewPager.SCROLL_STATE_IDLE && size > 1
						&& (current < size || current >= mAdapter.getCount() - size)) {
					mViewPager.setCurrentItem(middle() + current % size, false);
				}
			}
		});
	}

	public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> datas) {
		mCreator = creator;
		mDatas = datas;
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(middle(), false);
		return this;
	}

	public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
		return this;
	}

	public ConvenientBanner<T> startTurning(long turningTime) {
		mTurningTime = turningTime;
		removeCallbacks(mTurning);
		postDelayed(mTurning, turningTime);
		return this;
	}

	/** Re-reads the list given to setPages and shows its first item. */
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		mViewPager.setCurrentItem(middle(), false);
	}

	private int size() {
		return mDatas == null ? 0 : mDatas.size();
	}

	private int middle() {
		return size() > 1 ? size() * (ROUNDS / 2) : 0;
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return size() > 1 ? size() * ROUNDS : size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final int index = position % size();
			Holder<T> holder = mCreator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), index, mDatas.get(index));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(index);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
