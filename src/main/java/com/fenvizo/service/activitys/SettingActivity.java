/*
 * Settings screen whose rows open account safety, an about page in CommonWebActivity, an exit
 * confirmation and an update check. The update check asks PgyUpdateManager for a newer build only
 * when OftenUseTools.isOnline reports a connection; offline, the tap does nothing visible.
 * Confirming exit logs the current user out, posts two EventBus events for other screens to react
 * to, and finishes this activity.
 */
package com.fenvizo.service.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.OftenUseTools;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import de.greenrobot.event.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("设置");
	}

	/**
	 * 账户安全
	 */
	@OnClick(R.id.llyt_account_safe)
	public void chickAccount() {
		openActivity(AccountSafeActivity.class);
	}

	/**
	 * 关于我们
	 */
	@OnClick(R.id.llyt_about_us)
	public void aboutUs() {
		Intent help = new Intent(this, CommonWebActivity.class);
		help.putExtra("url", BaseOperation.URL + "/user/zhucexieyi.aspx?id=201");
		help.putExtra("title", getString(R.string.about_us));
		startActivity(help);
	}

	/**
	 * 退出
	 */
	@OnClick(R.id.llyt_exit)
	public void chickExit() {
		showToastOutDialog();
	}

	/**
	 * 检测更新
	 */
	@OnClick(R.id.llyt_version_code)
	public void chickUpdate() {
		// isFastDoubleClick filters rapid repeat taps so a second update check is not registered
		// on top of the first.
		if (!isFastDoubleClick()) {
			update();
		}
	}

	/**
	 * 检测更新
	 */
	private void update() {
		if (OftenUseTools.isOnline(this)) {
			PgyUpdateManager.register(this, new UpdateManagerListener() {
				@Override
				public void onUpdateAvailable(String result) {
					// 将新版本信息封装到AppBean中
					final AppBean appBean = getAppBeanFromString(result);
					new AlertDialog.Builder(SettingActivity.this)
							.setTitle("更新")
							.setMessage(appBean.getReleaseNote())
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											startDownloadTask(SettingActivity.this,
													appBean.getDownloadURL());
										}
									}).show();
				}

				@Override
				public void onNoUpdateAvailable() {
					showShortToast("当前已经是最新版本");
				}
			});
		}
	}

	/**
	 * 退出dialog
	 */
	private void showToastOutDialog() {
		// A new Dialog replaces mDialog on each exit tap, and both button listeners read the
		// field, so they act on the latest dialog.
		mDialog = new Dialog(SettingActivity.this, R.style.dialog_toast);
		mDialog.setContentView(R.layout.action_dialog);
		mDialog.show();
		TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_content);
		tvTitle.setText("是否确定退出？");
		TextView tvCancle = (TextView) mDialog.findViewById(R.id.tv_dialog_cancel);
		TextView tvSure = (TextView) mDialog.findViewById(R.id.tv_dialog_sure);
		// 取消监听
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// 确定监听
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user is logged out before the two events are posted, and the dialog is
				// dismissed before finish so it is not left attached to a finishing activity.
				User.logoutCurrentUser();
				EventBus.getDefault().post(Type.MAIN.getValue());
				EventBus.getDefault().post(Type.FIRST.getValue());
				mDialog.dismiss();
				finish();
			}
		});
	}
	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
