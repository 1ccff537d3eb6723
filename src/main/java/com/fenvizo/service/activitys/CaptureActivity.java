/*
 * Scans a QR code from the camera preview and returns its text to the caller. The camera opens
 * only when three conditions hold: the surface exists, the permission is granted and no camera is
 * open yet. surfaceCreated, onResume and the permission result each try startCamera, so whichever
 * comes last opens it. Each preview frame arrives through a one-shot callback and is decoded. It
 * either ends the screen with the result or re-arms the callback for the next frame. onPause stops
 * and releases the camera so another app can use it.
 */
package com.fenvizo.service.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码. Returns the scanned text as the String extra "result"; back, cancel or a denied
 * camera permission finish with no Intent.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final int REQUEST_CAMERA = 1;

	private SurfaceHolder mHolder;
	private boolean mHasSurface;
	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		super.initBaseView();
		mTvTitle.setText("扫描二维码");
		mHolder = ((SurfaceView) findViewById(R.id.sv_capture)).getHolder();
		mHolder.addCallback(this);
		// Below API 23 the permission is granted at install, so only newer systems ask at run
		// time.
		if (Build.VERSION.SDK_INT >= 23 && !hasCamera()) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		}
	}

	private boolean hasCamera() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA) {
			// An empty result array, as when the request is interrupted, counts as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// Clearing the callback before release keeps onPreviewFrame from running with this
			// camera afterwards. Setting mCamera to null lets startCamera open it again in
			// onResume.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Opens the camera once both the surface and the permission are there.
	 */
	private void startCamera() {
		if (mCamera != null || !mHasSurface || !hasCamera()) {
			return;
		}
		try {
			// Camera.open opens the first back-facing camera. Failure here or in the setup below,
			// such as the camera being held by another app, ends the screen.
			mCamera = Camera.open();
			Camera.Parameters parameters = mCamera.getParameters();
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				mCamera.setParameters(parameters);
			}
			// Rotates only the on-screen preview for a portrait screen. The bytes passed to
			// onPreviewFrame keep the sensor orientation.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setOneShotPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame size comes from the camera parameters, so width and height match the layout of
		// data.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		} else {
			// No code was found, so the one-shot callback is armed again. Frames are then decoded
			// one at a time rather than queued.
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * Decodes one preview frame (NV21, luminance plane first). Returns the QR text, or null when
	 * the frame holds no readable code.
	 */
	public static String decode(byte[] yuv, int width, int height) {
		// Uses the whole frame as the crop (left 0, top 0, full width and height), unmirrored.
		// Only the first width*height bytes, the luminance, are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// ReaderException covers no code found, a checksum failure and a format error. Each
			// yields null, so the caller tries the next frame.
			return new QRCodeReader().decode(bitmap).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Marks the surface gone, so a later startCamera waits for surfaceCreated again.
		mHasSurface = false;
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
