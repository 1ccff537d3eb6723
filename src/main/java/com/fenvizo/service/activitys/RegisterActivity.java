/*
 * Runs the registration screen: the user requests a verification code for the phone number, waits
 * out a countdown before a resend, then submits the form, which is checked field by field before a
 * RegisterOperation is posted. Tapping the code TextView goes through onClick, which sends a
 * SendCodeOperation. Its success in didSucceed stores the returned code in mStrCode, clears mDirty
 * and starts a 60 second TimeCount whose onFinish sets mDirty again. login compares the typed code
 * with mStrCode, so a code must have come back through didSucceed before registration can pass. A
 * QR scan started by code fills etTuijian through onActivityResult.
 */
package com.fenvizo.service.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.RegisterOperation;
import com.fenvizo.service.operation.SendCodeOperation;
import com.fenvizo.service.tools.ClearEditText;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

	@Bind(R.id.et_register_tuijian_scan)
	ClearEditText etTuijian;

	@Bind(R.id.et_register_username)
	ClearEditText mCEName;// 昵称

	@Bind(R.id.et_register_phone)
	ClearEditText mPhone;// 电话号

	@Bind(R.id.et_register_password)
	ClearEditText mPassword;// 密码

	@Bind(R.id.et_register_sure_password)
	ClearEditText mPassWordAgain;// 重复密码

	@Bind(R.id.tv_register_code)
	TextView mTvCode;// 获取验证码

	@Bind(R.id.et_register_code)
	ClearEditText mCode;// 验证码

	@Bind(R.id.cb_register)
	CheckBox mCheckBox;// 复选框

	private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;// 扫描二维码


	/**
	 * True while no countdown is running; onClick only sends a code request while it is true, so
	 * taps during the 60 seconds are ignored without a message.
	 */
	private boolean mDirty = true;// 是否倒计时完成
	private String mStrCode = "";// 验证码
	private final int mDefaultCode = 1;
	private String mUserName = "";// 账号
	private String mPassWord = "";// 密码
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText(getString(R.string.register));
		// The code TextView has no @OnClick binding, so its clicks reach this activity's onClick
		// instead.
		mTvCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_register_code:
				// Name and phone are checked in the same order and with the same rules as in
				// login; a phone of 10 characters is rejected, while 11 passes.
				if (mDirty) {
					if (TextUtils.isEmpty(mCEName.getText())) {
						mCEName.setShakeAnimation();
						showShortToast(R.string.login_username_hint);
					} else if (TextUtils.isEmpty(mPhone.getText())
                            || mPhone.length() < 11) {
						mPhone.setShakeAnimation();
						showShortToast(R.string.input_phone);
					} else {
						if (!isFastDoubleClick()) {
							waittingDialog();
							SendCodeOperation operation = new SendCodeOperation(
									"register", mPhone.getText().toString(),
									Type.ANGLE.getValue());
							operation.startPostRequest(this);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.btn_register_next)
	public void login(View v) {
		hideKey();
		String tuijian = etTuijian.getText().toString();
		if (TextUtils.isEmpty(etTuijian.getText())) {
			// An empty etTuijian is sent to RegisterOperation as "0".
			tuijian = "0";
		}
		if (TextUtils.isEmpty(mCEName.getText())) {
			mCEName.setShakeAnimation();
			showShortToast(R.string.login_username_hint);
			return;
		}
		if (TextUtils.isEmpty(mPhone.getText())
                || mPhone.length() < 11) {
			mPhone.setShakeAnimation();
			showShortToast(R.string.input_phone);
			return;
		}
		if (TextUtils.isEmpty(mCode.getText())) {
			mCode.setShakeAnimation();
			showShortToast(R.string.input_phone_code);
			return;
		}
		// The typed code must equal the one returned by the last successful SendCodeOperation; a
		// new request replaces mStrCode, so only the latest code is accepted.
		if (!mStrCode.equals(mCode.getText().toString())) {
			mCode.setShakeAnimation();
			showShortToast(R.string.code_fail);
			return;
		}
		// A password of 5 characters fails here; 6 or more passes, and the repeat field must then
		// match it exactly.
		if (TextUtils.isEmpty(mPassword.getText())
                || mPassword.length() < 6) {
			mPassword.setShakeAnimation();
			showShortToast(R.string.input_less_six_password);
			return;
		}
		if (TextUtils.isEmpty(mPassWordAgain.getText())) {
			mPassWordAgain.setShakeAnimation();
			showShortToast(R.string.input_password_again);
			return;
		}
		if (!mPassword.getText().toString()
				.equals(mPassWordAgain.getText().toString())) {
			mPassWordAgain.setShakeAnimation();
			showShortToast(R.string.password_difference);
			return;
		}
		if (!mCheckBox.isChecked()) {
			showShortToast("请选择天使注册协议");
		} else {
			// 请求接口
			mUserName = mCEName.getText().toString();
			mPassWord = mPassword.getText().toString();
			// The waiting dialog opened here is closed in didSucceed when the RegisterOperation
			// succeeds.
			waittingDialog();
			RegisterOperation mRegisterUserOperation = new RegisterOperation(tuijian,
					Type.ANGLE.getValue(), mPhone.getText().toString(), mCEName.getText().toString(),
					mPassword.getText().toString(), mCode.getText().toString());
			mRegisterUserOperation.startPostRequest(this);
		}
	}

	/**
	 * 用户注册协议
	 * @param v
	 */
	@OnClick(R.id.tv_user_protocal)
	public void registerUser(View v) {
		Intent help = new Intent(RegisterActivity.this, CommonWebActivity.class);
		help.putExtra("url", BaseOperation.URL + "/user/zhucexieyi.aspx?id=203");
		help.putExtra("title", getString(R.string.protocol_info));
		startActivity(help);
	}

	/**
	 * 二维码
	 * @param v
	 */
	@OnClick(R.id.iv_tuijian_scan)
	public void code(View v) {
		Intent code = new Intent(RegisterActivity.this, CaptureActivity.class);
		code.putExtra("Lable", "register");
		// Request code 1 must match the check in onActivityResult, which copies the scan result
		// into etTuijian.
		startActivityForResult(code, 1);
	}

	@Override
	public void didSucceed(BaseOperation operation) {

		// The exact class is compared, so a subclass of either operation would match neither
		// branch and nothing here would run.
		if (operation.getClass().equals(SendCodeOperation.class)) {
			// 关掉Dialog
			stopCusDialog();
			mDirty = false;
			// 60000 ms with a 1000 ms interval gives one onTick about every second for a minute,
			// after which onFinish allows another request.
			mTimeCount = new TimeCount(60000, 1000);
			mTimeCount.start();
			SendCodeOperation sendCodeOperation = (SendCodeOperation) operation;
			mStrCode = sendCodeOperation.mCode;
		} else if (operation.getClass().equals(RegisterOperation.class)) {
			stopCusDialog();
			showShortToast("注册成功");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 from code() is handled, and only when an Intent came back.
		if (requestCode == 1 && data != null) {
			String result = data.getStringExtra("result");
			etTuijian.setText(result);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would go on updating this screen's views.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
	}

	/**
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// As an inner class the timer writes straight to the activity's mTvCode and mDirty;
			// finishing resets the label and allows another code request.
			mTvCode.setText("重新发送");
			mDirty = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 42500 ms left shows as "42s".
			mTvCode.setText((millisUntilFinished / 1000) + "s");
		}
	}
}
