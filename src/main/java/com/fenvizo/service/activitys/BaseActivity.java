package com.fenvizo.service.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenvizo.service.R;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.CircleTransform;
import com.fenvizo.service.tools.CustomerProgress;
import com.fenvizo.service.tools.ImageUtils;
import com.fenvizo.service.tools.RefreshLayout;

/**
 * Base for activities that receive BaseOperation callbacks. Subclasses must implement didSucceed,
 * while the failure callbacks stop the dialog and the refresh indicators and then toast.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected CustomerProgress mCustomerProgress;
	protected TextView mTvTitle, mTvRigthTitle;
	protected ImageButton mImgBack;
	protected ImageView mImgRight;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RefreshLayout mRefreshLayout;

	/**
	 * No theme, no content view and no EventBus registration: subclasses do these themselves.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
		this.mSwipeRefreshLayout = mSwipeRefreshLayout;
	}

	public RefreshLayout getRefreshLayout() {
		return mRefreshLayout;
	}

	public void setRefreshLayout(RefreshLayout mRefreshLayout) {
		this.mRefreshLayout = mRefreshLayout;
	}

	protected void waittingDialog() {
		// Each call replaces the field, so stopCusDialog dismisses only the most recent dialog.
		mCustomerProgress = new CustomerProgress(this, "进行中,请稍后");
		mCustomerProgress.show();
	}

	protected void stopCusDialog() {
		if (mCustomerProgress != null) {
			mCustomerProgress.dismiss();
		}
	}

	/**
	 * Ids absent from the layout leave these fields null. Safe to call more than once.
	 */
	protected void initBaseView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImgBack = (ImageButton) findViewById(R.id.img_back);
		mImgRight = (ImageView) findViewById(R.id.img_right);
		mTvRigthTitle = (TextView) findViewById(R.id.tv_rigth);
		// Back is wired here, so it works even where onClick is overridden without super.
		if (mImgBack != null) {
			mImgBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showShortToast(int id) {
		Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the soft keyboard. Does nothing when no view has focus.
	 */
	protected void hideKey() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * One app-wide throttle, shared with the fragments.
	 */
	public static boolean isFastDoubleClick() {
		return BaseFragment.isFastDoubleClick();
	}

	/**
	 * Opens target without checking login. The caller is not finished.
	 */
	protected void openActivity(Class target) {
		Intent intent = new Intent(this, target);
		startActivity(intent);
	}

	/**
	 * Opens the login screen when no user is logged in, otherwise target. The caller is not
	 * finished.
	 */
	protected void openLoginActivity(Class target) {
		Intent intent = null;
		if (User.getCurrentUser() == null) {
			intent = new Intent(this, LoginActivity.class);
		} else {
			intent = new Intent(this, target);
		}
		startActivity(intent);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setCircleBaskground(String purl, ImageView imageView) {
		// Circular image. The default avatar shows while loading and on error.
		Glide.with(imageView.getContext())
				.load(purl)
				.placeholder(R.drawable.avator_default_2x)
				.error(R.drawable.avator_default_2x).crossFade()
				.transform(new CircleTransform(MyApplication.getIntent()))
				.into(imageView);
	}

	public void setImage(String url, ImageView imgView) {
		ImageUtils.imgLoader(this).displayImage(url, imgView, ImageUtils.options);
	}

	public abstract void didSucceed(BaseOperation operation);

	/**
	 * A request of this screen failed, before the failure is shown. List screens step back the
	 * page that a pull-up asked for.
	 */
	protected void onRequestFailed() {
	}

	/**
	 * Any exception here is swallowed, so this overload never throws.
	 */
	public void didFail() {
		onRequestFailed();
		try {
			stopRefreshing();
			Toast.makeText(this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	public void didFail(String msg) {
		stopRefreshing();
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The server answered with a status other than "1" and a message. The dialog and the
	 * indicators are stopped here, because overrides of didFail(String) only toast.
	 */
	public void didFail(String status, String msg) {
		onRequestFailed();
		stopRefreshing();
		didFail(msg);
	}

	private void stopRefreshing() {
		stopCusDialog();
		if (mRefreshLayout != null) {
			mRefreshLayout.stopRefresh();
		}
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onClick(View v) {

	}
}
