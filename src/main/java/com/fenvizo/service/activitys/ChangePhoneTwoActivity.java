/*
 * Second step of changing the bound mobile: it confirms the new number. Tapping the code label
 * checks the typed number and sends a SendCodeOperation to it. didSucceed stores the returned code
 * and starts a 60-second lockout. login checks the number and the code, then posts a
 * ChangePhoneOperation carrying the code passed in from ChangePhoneActivity. On success the stored
 * user's mobile is replaced and the screen closes.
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
import com.fenvizo.service.operation.ChangePhoneOperation;
import com.fenvizo.service.operation.SendCodeOperation;
import com.fenvizo.service.tools.ClearEditText;

public class ChangePhoneTwoActivity extends BaseActivity {

    @Bind(R.id.tv_change_phone_two_code)
    TextView mTvCode;
    @Bind(R.id.et_change_phone_two)
    ClearEditText mPhone;
    @Bind(R.id.et_change_phone_two_code)
    ClearEditText mCode;


    /**
     * False during the countdown, so the code label ignores taps. TimeCount.onFinish sets it back
     * to true.
     */
    private boolean mDirty = true;
    private TimeCount mTimeCount;
    /**
     * Code returned for the new number. It stays empty until a send succeeds.
     */
    private String mStrCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_two);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("支付密码");
        mTvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_change_phone_two_code:
                if(mDirty){
                    hideKey();
                    // Only the length is checked: any text of 11 or more characters passes, digits
                    // or not.
                    if (TextUtils.isEmpty(mPhone.getText())||mPhone.length()<11) {
                        mPhone.setShakeAnimation();
                        showShortToast(R.string.input_phone);
                    } else {
                        waittingDialog();
                        // Unlike the first step, the code goes to the number typed here.
                        SendCodeOperation operation = new SendCodeOperation("modifyMobile2",mPhone.getText().toString(),"");
                        operation.startPostRequest(this);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.btn_change_phone_two_sure)
    public void login(View v) {
        hideKey();
            // The number is checked again because it can be edited after the code was sent.
            if (TextUtils.isEmpty(mPhone.getText())||mPhone.length()<11) {
                mPhone.setShakeAnimation();
                showShortToast(R.string.input_phone);
            }else if (TextUtils.isEmpty(mCode.getText())) {
                mCode.setShakeAnimation();
                showShortToast(R.string.input_phone_code);
            }else if(!mStrCode.equals(mCode.getText().toString())){
                mCode.setShakeAnimation();
                showShortToast(R.string.code_fail);
            }else {
                waittingDialog();
                // Sends the new number, the code for it, and the first step's code from the "code"
                // extra. That extra is null if the screen was started without it.
                ChangePhoneOperation operation = new ChangePhoneOperation(mPhone.getText().toString(), mCode.getText().toString(),
                        getIntent().getStringExtra("code"));
                operation.startPostRequest(this);
            }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        if (operation.getClass().equals(SendCodeOperation.class)) {
            stopCusDialog();
            mDirty=false;
            mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();
            SendCodeOperation sendCodeOperation = (SendCodeOperation)operation;
            mStrCode = sendCodeOperation.mCode;
        } else if (operation.getClass().equals(ChangePhoneOperation.class)) {
            stopCusDialog();
            ChangePhoneOperation changePhoneOperation = (ChangePhoneOperation)operation;
            User user = User.getCurrentUser();
            // The number stored on the user comes from the operation, not from the field, which
            // may have changed meanwhile.
            user.setMobile(changePhoneOperation.mPhone);
            // Stores the changed user back, so other screens read the new mobile.
            User.setCurrentUser(user);
            showShortToast(R.string.chanage_success);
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
            // Once the countdown ends, the label reads as a resend prompt and taps send again.
            mTvCode.setText("重新发送");
            mDirty = true;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // 15400 ms remaining truncates to "15s".
            mTvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
