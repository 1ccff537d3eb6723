package com.fenvizo.service.tools;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one: the scale is 1 at the centre and falls by 0.15 per
 * page of distance, down to 0.85.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		float scale = Math.max(MIN_SCALE, 1 - (1 - MIN_SCALE) * Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
