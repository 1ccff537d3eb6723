/*
 * Shows the current user's card with a QR code of the id and lets the user replace the avatar. A
 * tap on the avatar opens the album crop window. The picked photo's path is posted through
 * UserHeadOperation while the waiting dialog is up. didSucceed then stores the returned avatar on
 * the current user, redraws the head and posts the USERFRAGMENT event on EventBus. createQRCode is
 * static and is also used by the recommendation screen.
 */
package com.fenvizo.service.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.fenvizo.service.R;
import com.fenvizo.service.decoding.LogoConfig;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.UserHeadOperation;
import com.fenvizo.service.tools.AlbumCropWindows;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的二维码: avatar, account, id and a QR code of the id. A tap on the avatar uploads a new one.
 */
public class UserCodeInfoActivity extends BaseActivity {
	private ImageView mIvHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_code_info);
		super.initBaseView();
		mTvTitle.setText("我的二维码");
		mIvHead = (ImageView) findViewById(R.id.iv_user_code_head);
		mIvHead.setOnClickListener(this);

		User user = User.getCurrentUser();
		setHead(user);
		((TextView) findViewById(R.id.tv_user_code_name)).setText(user.getUser_name());
		((TextView) findViewById(R.id.tv_user_code_id)).setText("ID:" + user.getId());
		int size = (int) (240 * getResources().getDisplayMetrics().density);
		((ImageView) findViewById(R.id.iv_user_code_qr)).setImageBitmap(createQRCode(this, user.getId(), size));
	}

	private void setHead(User user) {
		// The avatar is a relative path appended to BaseOperation.URL. A null or empty avatar
		// shows the default picture.
		if (user.getAvatar() != null && !user.getAvatar().equals("")) {
			setCircleBaskground(BaseOperation.URL + user.getAvatar(), mIvHead);
		} else {
			mIvHead.setImageResource(R.drawable.avator_default_2x);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_code_head:
			AlbumCropWindows windows = new AlbumCropWindows(this, mIvHead, "0", new ArrayList<PhotoInfo>());
			windows.setOperationInterface(new AlbumCropWindows.OperationInterface() {
				@Override
				public void photoList(int reqeustCode, List<PhotoInfo> resultList) {
					// resultList.get(0) assumes the window delivers at least one photo.
					waittingDialog();
					new UserHeadOperation(resultList.get(0).getPhotoPath()).startPostRequest(UserCodeInfoActivity.this);
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// The match is on the exact class, so a subclass of UserHeadOperation is not handled here.
		if (operation.getClass().equals(UserHeadOperation.class)) {
			stopCusDialog();
			User user = User.getCurrentUser();
			user.setAvatar(((UserHeadOperation) operation).mPicture);
			User.setCurrentUser(user);
			setHead(user);
			EventBus.getDefault().post(Type.USERFRAGMENT.getValue());
		}
	}

	/**
	 * QR code of text (error correction H, UTF-8, margin 1), black on white, size x size pixels,
	 * with the launcher icon in the middle. Returns null if ZXing cannot encode the text.
	 */
	public static Bitmap createQRCode(Context context, String text, int size) {
		Map<EncodeHintType, Object> hints = new HashMap<>();
		// Level H can recover roughly 30% of damaged codewords, which leaves room for the logo
		// covering the middle.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A margin of 1 keeps the quiet zone at one module instead of ZXing's default of four.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			// The matrix is size by size, so every index in the pixel loop below is in range.
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
		} catch (WriterException e) {
			return null;
		}
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Pixels are stored row by row at index y*size+x. With size 720, the point x 10, y
				// 2 is pixel 1450.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap qr = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		qr.setPixels(pixels, 0, size, 0, 0, size, size);

		// LogoConfig scales the logo bitmap to 3/4, so the icon ends up at 3/16 of the side.
		Bitmap logo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		// The icon is drawn in a square a quarter of the side wide, centred on a transparent
		// canvas. For size 720 that is 180 pixels starting at 270 on both axes.
		int side = size / 4;
		int left = (size - side) / 2;
		icon.setBounds(left, left, left + side, left + side);
		icon.draw(new Canvas(logo));
		return new LogoConfig().modifyLogo(qr, logo);
	}
}
