package com.fenvizo.service.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Bottom popup that picks one photo: "拍照" takes one with the camera app, "从相册选择" picks an
 * image, "取消" closes. Like its sibling popups it shows itself in the constructor. The system
 * intents run through a headless fragment added to the caller, which receives the results itself.
 * On success OperationInterface gets a list holding one PhotoInfo whose path is a new file in the
 * cache directory; a cancel or a failure makes no callback.
 */
public class AlbumCropWindows extends PopupWindow implements View.OnClickListener {
	private static final String FRAGMENT_TAG = "AlbumCropWindows";
	private String mRequestCode;
	private List<PhotoInfo> mList;
	private OperationInterface mOperationInterface;
	private PickFragment mFragment;
	private View mRoot;
	private TextView mTvCamera;
	private TextView mTvAlbum;
	private TextView mTvCancel;

	public void setOperationInterface(OperationInterface operationInterface) {
		this.mOperationInterface = operationInterface;
	}

	/**
	 * activity must be a FragmentActivity. requestCode is handed back to photoList, and
	 * list is filled with the picked photo.
	 */
	@SuppressWarnings("deprecation")
	public AlbumCropWindows(Activity activity, View parent, String requestCode, List<PhotoInfo> list) {
		this.mRequestCode = requestCode;
		this.mList = list;

		FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
		mFragment = (PickFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
		if (mFragment == null) {
			mFragment = new PickFragment();
			fragmentManager.beginTransaction().add(mFragment, FRAGMENT_TAG).commit();
			fragmentManager.executePendingTransactions();
		}
		// The newest window receives the results.
		mFragment.mWindows = this;

		float density = activity.getResources().getDisplayMetrics().density;
		// A dimmed full-screen root: a tap on it outside the panel closes the popup.
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.BOTTOM);
		root.setBackgroundColor(0x66000000);
		mRoot = root;

		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// Taps on the panel's own background do not reach the root.
		panel.setClickable(true);
		mTvCamera = addRow(activity, panel, "拍照", density);
		addDivider(activity, panel, 1);
		mTvAlbum = addRow(activity, panel, "从相册选择", density);
		addDivider(activity, panel, (int) (6 * density));
		mTvCancel = addRow(activity, panel, "取消", density);
		root.addView(panel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// A non-null background lets the focusable popup be closed with the back key.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setContentView(root);

		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		mRoot.setOnClickListener(this);
		mTvCamera.setOnClickListener(this);
		mTvAlbum.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
	}

	private TextView addRow(Context context, LinearLayout panel, String text, float density) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(16);
		row.setTextColor(0xff333333);
		row.setGravity(Gravity.CENTER);
		int padding = (int) (14 * density);
		row.setPadding(padding, padding, padding, padding);
		panel.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private void addDivider(Context context, LinearLayout panel, int height) {
		View divider = new View(context);
		divider.setBackgroundColor(0xffeeeeee);
		panel.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == mTvCamera) {
			mFragment.takePhoto();
		} else if (v == mTvAlbum) {
			mFragment.pickFromAlbum();
		}
	}

	/**
	 * Hands one photo, by its file path, to the callback.
	 */
	private void deliver(String path) {
		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setPhotoPath(path);
		mList.clear();
		mList.add(photoInfo);
		mOperationInterface.photoList(Integer.parseInt(mRequestCode), mList);
	}

	public interface OperationInterface {
		void photoList(int reqeustCode, List<PhotoInfo> resultList);
	}

	/**
	 * Headless fragment that starts the camera or the picker and receives their results. After a
	 * recreation of the host it has no window, and results are dropped.
	 */
	public static class PickFragment extends Fragment {
		private static final int REQUEST_CAMERA = 1;
		private static final int REQUEST_ALBUM = 2;
		private static final int REQUEST_CAMERA_PERMISSION = 3;
		private AlbumCropWindows mWindows;
		private Uri mCameraUri;

		void takePhoto() {
			// The manifest declares CAMERA, so from API 23 the capture intent needs the grant.
			// Before API 29 the MediaStore entry the camera writes to also needs the storage grant.
			List<String> missing = new ArrayList<String>();
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				missing.add(Manifest.permission.CAMERA);
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (missing.isEmpty()) {
				startCamera();
			} else {
				requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CAMERA_PERMISSION);
			}
		}

		/**
		 * The camera app writes into a new MediaStore entry, which it can reach on every API level
		 * (a file:// output in the app's own directories cannot be written by it on recent ones).
		 * The result is then copied into the cache directory and the entry removed.
		 */
		private void startCamera() {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			mCameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (mCameraUri == null) {
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		}

		void pickFromAlbum() {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (requestCode != REQUEST_CAMERA_PERMISSION || grantResults.length == 0) {
				return;
			}
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					return;
				}
			}
			startCamera();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (mWindows == null) {
				return;
			}
			if (requestCode == REQUEST_CAMERA) {
				if (resultCode == Activity.RESULT_OK) {
					String path = copyToFile(mCameraUri);
					if (path != null) {
						mWindows.deliver(path);
					}
				}
				getActivity().getContentResolver().delete(mCameraUri, null, null);
			} else if (requestCode == REQUEST_ALBUM) {
				if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
					String path = copyToFile(data.getData());
					if (path != null) {
						mWindows.deliver(path);
					}
				}
			}
		}

		/**
		 * Copies the content into a new file in the cache directory. Returns its path, or null on a
		 * failure or when there was nothing to copy.
		 */
		private String copyToFile(Uri uri) {
			File file = null;
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getActivity().getContentResolver().openInputStream(uri);
				if (in == null) {
					return null;
				}
				file = File.createTempFile("photo", ".jpg", getActivity().getCacheDir());
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				if (file.length() == 0) {
					file.delete();
					return null;
				}
				return file.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				if (file != null) {
					file.delete();
				}
				return null;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
}
