package com.fenvizo.service.tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Fills a ConvenientBanner with image pages. Type 1 shows the URLs through ImageUtils, any other
 * type the local drawable ids. The same list instance is handed to the banner, so a caller can
 * refill it and call notifyDataSetChanged on the banner.
 */
@SuppressWarnings("rawtypes")
public class BannerUtils {
	private ConvenientBanner mConvenientBanner;
	private List<Integer> mLocalImages;
	private List<String> mUrls;
	private OnItemClickListener mOnItemClickListener;
	private int mType;

	public BannerUtils(Context context, ConvenientBanner convenientBanner, List<Integer> localImages,
			List<String> urls, OnItemClickListener onItemClickListener, int type) {
		this.mConvenientBanner = convenientBanner;
		this.mLocalImages = localImages;
		this.mUrls = urls;
		this.mOnItemClickListener = onItemClickListener;
		this.mType = type;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void init() {
		List data = mType == 1 ? mUrls : mLocalImages;
		mConvenientBanner.setPages(new CBViewHolderCreator<ImageHolder>() {
			@Override
			public ImageHolder createHolder() {
				return new ImageHolder();
			}
		}, data);
		mConvenientBanner.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * One page: a full-size ImageView.
	 */
	private class ImageHolder implements Holder<Object> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			mImageView = new ImageView(context);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return mImageView;
		}

		@Override
		public void UpdateUI(Context context, int position, Object data) {
			if (mType == 1) {
				ImageUtils.imgLoader(context).displayImage((String) data, mImageView, ImageUtils.options);
			} else {
				mImageView.setImageResource((Integer) data);
			}
		}
	}
}
