/*
 * Lets the user send an amount to a recipient, who is typed into the name field or filled in by
 * scanning, after confirming with an SMS code and a payment password. Tapping the code label runs
 * onClick, which validates the name and amount and requests a code for the current user's mobile.
 * The code returned by SendCodeOperation is kept in mStrCode, and a 60 second TimeCount blocks
 * resending through mDirty. login repeats those checks, compares the typed code with mStrCode,
 * requires a password and posts ZengSongOperation. didSucceed then chains a user-info request and
 * closes the screen once that request succeeds.
 */
package com.fenvizo.service.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetUserInfoOperation;
import com.fenvizo.service.operation.SendCodeOperation;
import com.fenvizo.service.operation.ZengSongOperation;
import com.fenvizo.service.tools.ClearEditText;
import com.fenvizo.service.tools.RegexUtils;

public class ZengSongActivity extends BaseActivity {

	@Bind(R.id.et_zengsong_num)
	ClearEditText mEtNum;
	@Bind(R.id.et_zengsong_pay_pwd)
	ClearEditText mEtPwd;
	@Bind(R.id.tv_zengsong_dou_num)
	TextView mTvNum;
	@Bind(R.id.tv_zengsong_phone)
	TextView mTvPhone;
	@Bind(R.id.et_zengsong_user_name)
	ClearEditText mEtName;
	@Bind(R.id.tv_zengsong_code)
	TextView mTvCode;
	@Bind(R.id.et_zengsong_code)
	ClearEditText mCode;

	/**
	 * The balance is read once in onCreate. Both validation paths reject amounts above it and
	 * block every request when it is zero or below.
	 */
	private float mDou;
	/**
	 * True while a code may be requested. It is cleared when a code arrives and set back when the
	 * countdown ends.
	 */
	private boolean mDirty = true;
	private String mStrCode = "";
	private TimeCount mTimeCount;
	private final int mRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zengsong);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("我要转赠");
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mTvRigthTitle.setText("转赠记录");

		mTvNum.setText( User.getCurrentUser().getDou() +  "个"  );
		mDou = Float.valueOf(User.getCurrentUser().getDou());
		mTvCode.setOnClickListener(this);
		
		String phone = User.getCurrentUser().getMobile();
		// Keeps the first three and last four characters and masks the middle, e.g. 13812345678
		// becomes 138****5678.
		mTvPhone.setText(phone.substring(0, 3) + "****"	+ phone.substring(phone.length() - 4, phone.length()));
	}

	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View v) {
		openActivity(ZengSongListActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zengsong_code:
            // While a countdown runs, taps on the code label do nothing.
            if (mDirty) {
                hideKey();
                if (TextUtils.isEmpty(mEtName.getText())) {
                    mEtName.setShakeAnimation();
                    showShortToast(R.string.input_zengsong_id);
                } else if (TextUtils.isEmpty(mEtNum.getText())) {
                    mEtNum.setShakeAnimation();
                    showShortToast(R.string.input_zengsong_peas);
                } else if (!RegexUtils.isMoney(mEtNum.getText().toString())) {
                    mEtNum.setShakeAnimation();
                    showShortToast("输入天使豆数量有误,请重输入。");
                } else if (Float.valueOf(mEtNum.getText().toString()) == 0) {
                    mEtNum.setShakeAnimation();
                    showShortToast("数量不能为0");
                } else if (mDou <= 0) {
                    showShortToast("天使豆数量不足");
                } else if (Float.valueOf(mEtNum.getText().toString()) > mDou) {
                    mEtNum.setShakeAnimation();
                    showShortToast("数量超额,请重新输入");
                } else {
                    waittingDialog();
                    // The code is sent to the logged-in user's own mobile, not to the recipient's.
                    SendCodeOperation operation = new SendCodeOperation(
                            "zengsongduanxin", User.getCurrentUser().getMobile(), "");
                    operation.startPostRequest(this);
                }
            }
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.iv_zengsong_scan)
	public void scan(View v) {
		Intent code = new Intent(this, CaptureActivity.class);
		code.putExtra("Lable", "register");
		startActivityForResult(code, mRequestCode);
	}

	@OnClick(R.id.btn_zengsong_sure)
	public void login(View v) {
		hideKey();
		if (TextUtils.isEmpty(mEtName.getText())) {
			mEtName.setShakeAnimation();
			showShortToast(R.string.input_zengsong_id);
		} else if (TextUtils.isEmpty(mEtNum.getText())) {
			mEtNum.setShakeAnimation();
			showShortToast(R.string.input_zengsong_peas);
		} else if (!RegexUtils.isMoney(mEtNum.getText().toString())) {
			mEtNum.setShakeAnimation();
			showShortToast("输入天使豆数量有误,请重输入。");
		} else if (Float.valueOf(mEtNum.getText().toString()) == 0) {
			mEtNum.setShakeAnimation();
			showShortToast("数量不能为0");
		} else if (mDou <= 0) {
			showShortToast("天使豆数量不足");
		} else if (Float.valueOf(mEtNum.getText().toString()) > mDou) {
			mEtNum.setShakeAnimation();
			showShortToast("数量超额,请重新输入");
		} else if (TextUtils.isEmpty(mCode.getText())) {
			mCode.setShakeAnimation();
			showShortToast(R.string.input_phone_code);
		} else if (!mStrCode.equals(mCode.getText().toString())) {
			mCode.setShakeAnimation();
			showShortToast(R.string.code_fail);
		} else if (TextUtils.isEmpty(mEtPwd.getText())) {
			mEtPwd.setShakeAnimation();
			showShortToast(R.string.input_pay_pwd);
		} else {
			waittingDialog();
			ZengSongOperation operation = new ZengSongOperation(mEtNum.getText().toString(),
					mEtPwd.getText().toString(), mEtName.getText().toString(), mCode.getText().toString());
			operation.startPostRequest(this);
		}
	}

	private void getUserInfo() {
		GetUserInfoOperation getUserInfoOperation = new GetUserInfoOperation();
		getUserInfoOperation.startPostRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		if (operation.getClass().equals(ZengSongOperation.class)) {
			// The waiting dialog stays up across this follow-up request. Only its success closes
			// the dialog, shows the toast and finishes the activity.
			getUserInfo();
		} else if (operation.getClass().equals(GetUserInfoOperation.class)) {
			stopCusDialog();
			showShortToast("赠送成功");
			finish();
		} else if (operation.getClass().equals(SendCodeOperation.class)) {
			stopCusDialog();
			mDirty = false;
			// 60000 ms in total with 1000 ms ticks, so the label counts down about sixty steps
			// before onFinish allows sending again.
			mTimeCount = new TimeCount(60000, 1000);
			mTimeCount.start();
			SendCodeOperation sendCodeOperation = (SendCodeOperation) operation;
			mStrCode = sendCodeOperation.mCode;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scanner launched by scan uses request code 1. Its "result" extra becomes the
		// recipient name whatever the result code is, as long as data is present.
		if (requestCode == mRequestCode) {
			if (data != null) {
				String desc = data.getStringExtra("result");
				mEtName.setText(desc);
			}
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
	 * As an inner class it writes the activity's code label and mDirty directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mTvCode.setText("重新发送");
			mDirty = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, e.g. 59,400 ms left shows as 59s.
			mTvCode.setText(millisUntilFinished / 1000 + "s");
		}
	}

}
