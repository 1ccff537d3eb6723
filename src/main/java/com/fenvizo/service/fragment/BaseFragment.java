/*
 * Gives request-driven fragments a shared frame. Subclasses start a BaseOperation request and
 * receive the outcome through didSucceed, a didFail overload or didNoData. The base closes the
 * progress dialog, stops whichever refresh spinner was registered, and shows a toast. A subclass
 * must set mRootView before initBaseView looks up the title-bar views. The class also offers
 * confirm dialogs with overridable button hooks, image loaders, login-gated navigation, and a
 * double-click guard whose last-click time is shared by every instance.
 */
package com.fenvizo.service.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenvizo.service.R;
import com.fenvizo.service.activitys.LoginActivity;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.CircleTransform;
import com.fenvizo.service.tools.CustomerProgress;
import com.fenvizo.service.tools.ImageUtils;
import com.fenvizo.service.tools.RefreshLayout;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static, so a click accepted in any fragment blocks fast clicks in all of them for the next
	 * second.
	 */
	private static long lastClickTime;
	/**
	 * Each waittingDialog call replaces this with a new dialog, and stopCusDialog dismisses only
	 * the one held here.
	 */
	protected CustomerProgress mCustomerProgress;
	protected TextView mTvTitle, mTvRigthTitle;
	protected ImageButton mImgBack;
	protected View mRootView;
	protected AlertDialog.Builder mBialog;
	protected ImageView mImgRight;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RefreshLayout mRefreshLayout;

	public BaseFragment() {
		mRootView = null;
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

	/**
	 * Switches the host activity to the platform theme before building the dialog; pair each call
	 * with stopCusDialog.
	 */
	protected void waittingDialog() {
		getActivity().setTheme(android.R.style.Theme);
		mCustomerProgress = new CustomerProgress(getActivity(), "进行中,请稍后");
		mCustomerProgress.show();
	}

	protected void stopCusDialog() {
		if (mCustomerProgress != null) {
			mCustomerProgress.dismiss();
		}
	}

	/**
	 * Needs mRootView already inflated; an id missing from the layout leaves its field null.
	 */
	protected void initBaseView() {
		// 跳头等信息
		mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
		mImgBack = (ImageButton) mRootView.findViewById(R.id.img_back);
		mImgRight = (ImageView) mRootView.findViewById(R.id.img_right);
		mTvRigthTitle = (TextView) mRootView.findViewById(R.id.tv_rigth);
	}

	protected void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called with a finished operation; subclasses tell requests apart by the operation's class.
	 */
	public abstract void didSucceed(BaseOperation operation);

	public void didFail(BaseOperation operation) {

	}

	/**
	 * A request of this fragment failed, before the failure is shown. List fragments step back
	 * the page that a pull-up asked for.
	 */
	protected void onRequestFailed() {
	}

	/**
	 * Runs onRequestFailed first so a list can roll back its page, then closes the dialog and any
	 * registered spinner before showing the given message.
	 */
	public void didFail(String info) {
		onRequestFailed();
		stopCusDialog();
		if (getRefreshLayout() != null) {
			getRefreshLayout().stopRefresh();
		}
		if (getSwipeRefreshLayout() != null) {
			getSwipeRefreshLayout().setRefreshing(false);
		}
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
	}

	public void didFail() {
		onRequestFailed();
		// Same clean-up as the String overload but with a fixed network-error message; any
		// exception thrown here is caught and dropped.
		try {
			stopCusDialog();
			if (getRefreshLayout() != null) {
				getRefreshLayout().stopRefresh();
			}
			if (getSwipeRefreshLayout() != null) {
				getSwipeRefreshLayout().setRefreshing(false);
			}
			Toast.makeText(getActivity(), "网络异常,请稍后再试!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the progress dialog only; the refresh spinners are left as they are.
	 */
	public void didNoData(BaseOperation operation) {
		stopCusDialog();
		Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The host finishes only when a cancelled result also carries an Intent.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				getActivity().finish();
			}
		}
	}

	public void setImage(String url, ImageView imgView) {
		ImageUtils
				.imgLoader(
						getActivity())
				.displayImage(url, imgView,
						ImageUtils.options);
	}

	/**
	 * 判断是否是快速点击事件(也叫重复点击事件)
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: after a click is accepted at 0 ms, a click at 600 ms returns true and leaves
		// lastClickTime unchanged. A click at 1100 ms returns false and becomes the new reference.
		// A gap of 0 ms or less counts as a normal click.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/***********************
	 * 未登录时跳转到登录页，否则打开目标Activity
	 */
	protected boolean openActivity(Class target) {
		Intent intent = null;
		boolean isLogin = true;
		// Without a current user the target is ignored and the login screen opens; the return
		// value tells the caller which one happened.
		if (User.getCurrentUser() == null) {
			isLogin = false;
			intent = new Intent(getActivity(), LoginActivity.class);
		} else {
			intent = new Intent(getActivity(), target);
		}
		startActivity(intent);
		return isLogin;
	}

	protected void openActivityWithoutLogin(Class target) {
		Intent intent = new Intent(getActivity(), target);
		startActivity(intent);
	}

	/**
	 * The positive button calls onBuilderExcute. The negative button exists only when cancelTitle
	 * is non-null, and then it calls onBuilderCancel before dismissing.
	 */
	protected void setBuilder(String cmfirmTitle, String cancelTitle,
			String title, String msg, Activity baseActivity, boolean cancelable) {
		mBialog = new AlertDialog.Builder(baseActivity);
		mBialog.setTitle(title);
		mBialog.setMessage(msg);
		// cancelable decides whether back or an outside tap closes the dialog.
		mBialog.setCancelable(cancelable);
		mBialog.setPositiveButton(cmfirmTitle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onBuilderExcute();
					}
				});
		if (cancelTitle != null) {
			mBialog.setNegativeButton(cancelTitle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onBuilderCancel();
							dialog.dismiss();
						}
					});
		}
		mBialog.show();
	}

	protected void onBuilderExcute() {

	}

	protected void onBuilderExcute(Bundle b) {

	}

	protected void onBuilderCancel() {

	}

	/**
	 * Variant with fixed labels: confirm passes b to onBuilderExcute(Bundle), cancel only
	 * dismisses without calling onBuilderCancel, and cancelability stays at the builder's default.
	 */
	protected void setBuilder(String title, String msg, final Bundle b,
			Activity baseActivity) {
		mBialog = new AlertDialog.Builder(baseActivity);
		mBialog.setTitle(title);
		mBialog.setMessage(msg);
		mBialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onBuilderExcute(b);
					}
				});
		mBialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mBialog.show();
	}

	/**
	 * Same as setImage(String, ImageView) but with a caller-chosen context, so loading does not
	 * depend on getActivity.
	 */
	protected void setImage(String purl, ImageView imageView,
			Context applicationContext) {
		ImageUtils.imgLoader(applicationContext).displayImage(purl, imageView,
				ImageUtils.options);
	}

	protected void showShortToast(int id) {
		Toast.makeText(getActivity(), getResources().getString(id),
				Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setCircleBaskground(String purl, ImageView imageView) {
		Glide.with(imageView.getContext())
				.load(purl)
				.placeholder(R.drawable.avator_default_2x)
				.error(R.drawable.avator_default_2x).crossFade()
				.transform(new CircleTransform(MyApplication.getIntent()))
				.into(imageView);
	}

	/**
	 * Loads purl centre-cropped with the moren drawable as placeholder, using the context from
	 * MyApplication.getIntent() rather than the view's.
	 */
	protected void setImagePic(String purl, ImageView imageView) {
		Glide.with(MyApplication.getIntent()).load(purl).centerCrop()
				.placeholder(R.drawable.moren).crossFade().dontAnimate()
				.into(imageView);
	}

}
