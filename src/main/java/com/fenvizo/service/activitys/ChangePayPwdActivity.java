/*
 * Screen for changing the payment password, confirmed by an SMS code sent to the user's current
 * mobile. Tapping the code label checks the password fields and, if they pass, sends a
 * SendCodeOperation. didSucceed stores the returned code and starts a 60-second TimeCount that
 * blocks resending until it finishes. The confirm button runs the same checks, compares the typed
 * code with the stored one, and then posts a ChangePayPwdOperation. Its success toasts and closes
 * the screen.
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
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.ChangePayPwdOperation;
import com.fenvizo.service.operation.SendCodeOperation;
import com.fenvizo.service.tools.ClearEditText;

public class ChangePayPwdActivity extends BaseActivity {

    @Bind(R.id.et_old_pay_pwd)
    ClearEditText mEtOldPwd;
    @Bind(R.id.et_new_pay_pwd)
    ClearEditText mEtNewPwd;
    @Bind(R.id.et_sure_pay_pwd)
    ClearEditText mPassWordAgain;
    @Bind(R.id.et_change_pay_code)
    ClearEditText mCode;
    @Bind(R.id.tv_change_pay_pwd_code)
    TextView mTvCode;
    @Bind(R.id.tv_change_pay_pwd_phone)
    TextView mTvPhone;

    /**
     * True while a new code may be requested. didSucceed clears it when a code is sent, and
     * TimeCount.onFinish sets it again.
     */
    private boolean mDirty = true;
    private TimeCount mTimeCount;
    /**
     * Code returned by the last send. It stays empty until one arrives, so login rejects any typed
     * code before that.
     */
    private String mStrCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pay_pwd);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("支付密码");
        mTvCode.setOnClickListener(this);
        String phone = User.getCurrentUser().getMobile();
        // Masks all but the first three and last four characters, e.g. "12345678901" becomes
        // "123****8901". The mobile must be non-null and at least four characters long, or
        // substring throws.
        mTvPhone.setText(phone.substring(0,3)+"****"+phone.substring(phone.length()-4,phone.length()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_change_pay_pwd_code:
                // During the countdown mDirty is false, so taps on the label do nothing.
                if(mDirty){
                    hideKey();
                    if (TextUtils.isEmpty(mEtOldPwd.getText())) {
                        mEtOldPwd.setShakeAnimation();
                        showShortToast(R.string.input_old_pwd);
                    } else if (TextUtils.isEmpty(mEtNewPwd.getText())||mEtNewPwd.length()<6) {
                        mEtNewPwd.setShakeAnimation();
                        showShortToast(R.string.input_less_six_password);
                    } else if (TextUtils.isEmpty(mPassWordAgain.getText())) {
                        mPassWordAgain.setShakeAnimation();
                        showShortToast(R.string.input_password_again);
                    } else if (!mEtNewPwd.getText().toString().equals(mPassWordAgain.getText().toString())) {
                        mPassWordAgain.setShakeAnimation();
                        showShortToast(R.string.password_difference);
                    } else {
                        waittingDialog();
                        // The code goes to the mobile stored on the current user, not to anything
                        // typed on this screen.
                        SendCodeOperation operation = new SendCodeOperation("modifyPwd2", User.getCurrentUser().getMobile(),"");
                        operation.startPostRequest(this);
                    }
                }
                break;
        }
    }

    /**
     * Repeats the password checks from onClick, then requires a code equal to the one the server
     * returned. Nothing is posted until every check passes.
     */
    @OnClick(R.id.btn_change_sure_pay_pwd)
    public void login(View v) {
            hideKey();
            if (TextUtils.isEmpty(mEtOldPwd.getText())) {
                mEtOldPwd.setShakeAnimation();
                showShortToast(R.string.input_old_pwd);
            } else if (TextUtils.isEmpty(mEtNewPwd.getText())||mEtNewPwd.length()<6) {
                mEtNewPwd.setShakeAnimation();
                showShortToast(R.string.input_less_six_password);
            } else if (TextUtils.isEmpty(mPassWordAgain.getText())) {
                mPassWordAgain.setShakeAnimation();
                showShortToast(R.string.input_password_again);
            } else if (!mEtNewPwd.getText().toString().equals(mPassWordAgain.getText().toString())) {
                mPassWordAgain.setShakeAnimation();
                showShortToast(R.string.password_difference);
            } else if (TextUtils.isEmpty(mCode.getText())) {
                mCode.setShakeAnimation();
                showShortToast(R.string.input_phone_code);
            }else if(!mStrCode.equals(mCode.getText().toString())){
                mCode.setShakeAnimation();
                showShortToast(R.string.code_fail);
            }else {
                waittingDialog();
                // Sends the old password, the new password and the typed code.
                ChangePayPwdOperation operation = new ChangePayPwdOperation(mEtOldPwd.getText().toString(), mEtNewPwd.getText().toString(), mCode.getText().toString());
                operation.startPostRequest(this);
            }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Matches on the exact runtime class, so a subclass of either operation falls through both
        // branches.
        if (operation.getClass().equals(SendCodeOperation.class)) {
            stopCusDialog();
            mDirty=false;
            // Runs for 60000 ms, ticking every 1000 ms.
            mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();
            SendCodeOperation sendCodeOperation = (SendCodeOperation)operation;
            mStrCode = sendCodeOperation.mCode;
        } else if (operation.getClass().equals(ChangePayPwdOperation.class)) {
            stopCusDialog();
            showShortToast(R.string.chanage_success);
            // The screen closes only once the change has succeeded.
            finish();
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

    // Shows the remaining seconds on the code button and re-enables sending when done.
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvCode.setText("重新发送");
            mDirty = true;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42800 ms remaining shows as "42s".
            mTvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
