package com.fenvizo.service.tools;

import android.content.Context;

import com.fenvizo.service.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader access. The loader is initialised on first use, because it throws when
 * used before init.
 */
public class ImageUtils {
	/**
	 * The default picture shows while loading, for an empty URL and on failure. Images are cached
	 * in memory and on disk.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.moren)
			.showImageForEmptyUri(R.drawable.moren)
			.showImageOnFail(R.drawable.moren)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public static ImageLoader imgLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}
}
