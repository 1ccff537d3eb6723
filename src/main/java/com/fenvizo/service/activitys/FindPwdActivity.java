/*
 * Resets a user's password in two steps. First the user picks a role from a popup and requests a
 * code for the typed phone number. A successful SendCodeOperation stores the returned code and
 * starts a 60-second countdown that blocks further requests. Then login checks every field in
 * order, including the typed code against the stored one, and only then sends a FindPwdOperation.
 * Both results arrive in didSucceed, which finishes the screen after a successful reset.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.FindPwdOperation;
import com.fenvizo.service.operation.SendCodeOperation;
import com.fenvizo.service.tools.ChooseTypeShowWindows;
import com.fenvizo.service.tools.ClearEditText;

public class FindPwdActivity extends BaseActivity
{
	private ChooseTypeShowWindows mChooseTypeShowWindows;

	/**
	 * True while a code request may be sent. It is set false on a successful send and true again
	 * when the countdown finishes.
	 */
	private boolean               mDirty                    = true;
	/**
	 * Code returned by the last successful send. It is empty before any code has arrived.
	 */
	private String                mStrCode                  = "";
	private final int             mFlag                     = 1;

	/**
	 * 登陆类型
	 * 
	 */
	@Bind(R.id.tv_choose_login_type) TextView    mTvType;

	@Bind(R.id.et_register_phone) ClearEditText  mPhone;
	@Bind(R.id.et_register_password) ClearEditText  mPassword;
	@Bind(R.id.et_register_sure_password) ClearEditText  mPassWordAgain;
	@Bind(R.id.tv_register_code) TextView    mTvCode;
	@Bind(R.id.et_register_code) ClearEditText  mCode;
	
	
	private String                mPassWord                 = "";

	private TimeCount             mTimeCount;

	private static final int      REQUEST_CODE_QRCODE_PERMISSIONS = 1;

	/**
	 * Role value taken from Type. Both the code request and the reset refuse to run while it is
	 * empty.
	 */
	private String mType="";

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd);
		ButterKnife.bind(this);// 注入事件
		super.initBaseView();
		mTvTitle.setText("忘记密码");

		// The code label is routed to this activity's onClick rather than to a bound handler, so
		// its case lives in the switch below.
		mTvCode.setOnClickListener(this);
	}

	@OnClick(R.id.llyt_find_pwd_type)
	public void chickType()
	{
		showppwin();

	}
	
	private void showppwin()
	{
		// A new popup is built on each tap, and the chosen role reaches this screen only through
		// the callbacks below.
		mChooseTypeShowWindows = new ChooseTypeShowWindows(FindPwdActivity.this, mTvType);
		mChooseTypeShowWindows.setOperationInterface(new ChooseTypeShowWindows.OperationInterface()
			{
				// Each of the seven callbacks stores its role's value for the reset request and
				// shows the role's label, so the two always change together.
				public void slivHHR()
				{
					mType=Type.SLIHHR.getValue();
					mTvType.setText(getString(R.string.sliverhur));
				}

				public void shop()
				{
					mType=Type.SHOP.getValue();
					mTvType.setText(getString(R.string.shang));

				}

				public void xinXhi()
				{
					mType=Type.ANGLE.getValue();
					mTvType.setText(getString(R.string.angle));

				}

				public void shengHHR()
				{
					mType=Type.SHENGHHR.getValue();
					mTvType.setText(getString(R.string.shenghur));

				}

				public void hHR()
				{
					mType=Type.HEHR.getValue();
					mTvType.setText(getString(R.string.hehuoren));

				}

				public void goldHHR()
				{
					mType=Type.GOLGHHR.getValue();
					mTvType.setText(getString(R.string.goldhur));

				}

				public void cityHHR()
				{
					mType=Type.CITYHHR.getValue();
					mTvType.setText(getString(R.string.cityhur));
				}
			});

	
	}


	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_register_code:
				// 产生验证码
				if (mDirty)
				{
					if(mType.equals(""))
					{
						showShortToast(R.string.choose_login_type);
						return;
					}

					// Eleven or more characters pass. A ten-character entry shakes the field and
					// shows the phone prompt.
					if (!TextUtils.isEmpty(mPhone.getText()) && mPhone.length() >= 11)
					{
						if (!isFastDoubleClick())
						{
							waittingDialog();
							// While mDirty is false, taps on the label fall through this block and
							// do nothing until the countdown ends.
							SendCodeOperation  operation=new  SendCodeOperation("modifyPwd", mPhone.getText().toString(), "");
							operation.startPostRequest(this);
						}
					}
					else
					{
						mPhone.setShakeAnimation();
						showShortToast(R.string.input_phone);
					}

				}

				break;

		}

	}


	
	@Override public void didSucceed(BaseOperation operation)
	{
		if (operation.getClass().equals(SendCodeOperation.class))
		{
			stopCusDialog();
			// This blocks new requests and starts a 60000 ms countdown ticking every 1000 ms,
			// which shows the seconds left on the label.
			mDirty = false;
			mTimeCount = new TimeCount(60000, 1000);
			mTimeCount.start();
			SendCodeOperation sendCodeOperation = (SendCodeOperation) operation;
			// The code is kept for the comparison in login.
			mStrCode = sendCodeOperation.mCode;
		}
		else if(operation.getClass().equals(FindPwdOperation.class))
		{
			stopCusDialog();
			showShortToast(R.string.chanage_success);
			finish();
		
		}
	
	}

	@OnClick(R.id.btn_register_next)
	public void login(View v)
	{
		hideKey();
		// The checks run in a fixed order: role, phone, code present, code matching, password
		// length, confirmation present, passwords equal. The first failure shakes its field, shows
		// a toast and stops.
		if(mType.equals(""))
		{
			showShortToast(R.string.choose_login_type);
			return;
		}

		// 手机号验证
		if (!TextUtils.isEmpty(mPhone.getText()) && mPhone.length() >= 11)
		{
			// 验证码
			if (TextUtils.isEmpty(mCode.getText()))
			{
				mCode.setShakeAnimation();
				showShortToast(R.string.input_phone_code);
			}
			else
			{
				// 判断验证码是否一致
				if (!mStrCode.equals(mCode.getText().toString()))
				{
					mCode.setShakeAnimation();
					showShortToast(R.string.code_fail);
				}
				else
				{
					// 密码
					if (!TextUtils.isEmpty(mPassword.getText()) && mPassword.length() >= 6)
					{
						// 确认密码
						if (TextUtils.isEmpty(mPassWordAgain.getText()))
						{
							mPassWordAgain.setShakeAnimation();
							showShortToast(R.string.input_password_again);
						}
						else
						{
							// 两次密码是否正确
							if(!mPassword.getText().toString().equals(mPassWordAgain.getText().toString()))
							{
								mPassWordAgain.setShakeAnimation();
								showShortToast(R.string.password_difference);
							}
							else
							{
								mPassWord = mPassword.getText().toString();
								waittingDialog();
								// Success comes back in didSucceed, which shows a toast and closes
								// the screen.
								FindPwdOperation findPwdOperation=new FindPwdOperation(mType, mPhone.getText().toString(), mPassword.getText().toString(), mCode.getText().toString());
								findPwdOperation.startPostRequest(this);
		
							}
						}
					}
					else
					{
						mPassword.setShakeAnimation();
						showShortToast(R.string.input_less_six_password);
					}
				}
			}
		}
		else
		{
			mPhone.setShakeAnimation();
			showShortToast(R.string.input_phone);
		}


	}
	
	@Override protected void onDestroy()
	{
		super.onDestroy();
		// The countdown would go on updating this screen's views.
		if (mTimeCount != null)
		{
			mTimeCount.cancel();
		}
	}

	/**
	 * Drives the resend label: it shows the seconds left while running and re-enables code
	 * requests when time runs out.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override public void onFinish()
		{
			mTvCode.setText("重新发送");
			// This re-enables the code label, so the user can ask for a new code.
			mDirty = true;
		}

		@Override public void onTick(long millisUntilFinished)
		{
			// Integer division truncates, so 59400 ms left shows as "59s".
			mTvCode.setText(millisUntilFinished / 1000 + "s");
		}
	}


}
