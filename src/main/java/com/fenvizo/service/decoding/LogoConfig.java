/*
 * Draws a logo centred over a picture. The logo is scaled to three quarters of the picture's width
 * and height and painted over the picture on a new ARGB_8888 bitmap of the picture's size.
 */
package com.fenvizo.service.decoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

/**
 * <b>功能描述：</b> 自定义Logo<br>
 */
public class LogoConfig {
	/**
	 * 
	 * @param src
	 *            - 原图片
	 * @param logo
	 *            - logo
	 * 
	 * @return Bitmap
	 */
	public Bitmap modifyLogo(Bitmap src, Bitmap logo) {
		int bitmap_width = src.getWidth();
		// 获取原图片的高
		int bitmap_heigh = src.getHeight();
		// The recycle option lets ThumbnailUtils recycle the passed logo, so the caller must not
		// use it afterwards. For a 400x300 picture the logo becomes 300x225 and is drawn at (50,
		// 37).
		Bitmap xinbitmape = ThumbnailUtils.extractThumbnail(logo,
				bitmap_width * 3 / 4, bitmap_heigh * 3 / 4,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		// 创建一个底图
		Bitmap bmp = Bitmap.createBitmap(bitmap_width, bitmap_heigh,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// 放入背景和logo
		canvas.drawBitmap(src, 0, 0, null);
		canvas.drawBitmap(xinbitmape,
				(bitmap_width - xinbitmape.getWidth()) / 2,
				(bitmap_heigh - xinbitmape.getHeight()) / 2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		if (bmp.isRecycled()) {
			bmp.recycle();
		}
		return bmp;
	}
}
