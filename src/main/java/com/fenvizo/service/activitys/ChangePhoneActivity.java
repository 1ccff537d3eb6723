/*
 * First step of changing the bound mobile: it proves the user owns the current number. Tapping the
 * code label sends a SendCodeOperation to the stored mobile, and didSucceed keeps the returned
 * code and starts a 60-second resend lockout. login checks the typed code against the stored one,
 * passes it to ChangePhoneTwoActivity as the "code" extra, and closes this screen.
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
import com.fenvizo.service.operation.SendCodeOperation;
import com.fenvizo.service.tools.ClearEditText;

public class ChangePhoneActivity extends BaseActivity {

    @Bind(R.id.tv_change_phone_code)
    TextView mTvCode;
    @Bind(R.id.et_change_phone_code)
    ClearEditText mCode;
    @Bind(R.id.tv_change_phone)
    TextView mTvPhone;

    private final int mFlag = 1;
    /**
     * Cleared when a code is sent and set again when TimeCount finishes, so only one code can be
     * requested per minute.
     */
    private boolean mDirty = true;
    private TimeCount mTimeCount;
    /**
     * Stays empty until a code arrives, so login rejects every typed code before then.
     */
    private String mStrCode = "";
    private String mPassWord = "";
    private String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("绑定手机");
        mTvCode.setOnClickListener(this);
        String phone = User.getCurrentUser().getMobile();
        // Keeps the first three and last four characters. A null mobile, or one shorter than four
        // characters, makes this throw.
        mTvPhone.setText(phone.substring(0,3)+"****"+phone.substring(phone.length()-4,phone.length()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_change_phone_code:
                // Also skipped when isFastDoubleClick reports true. Unlike the other screens, no
                // fields are checked before sending.
                if(mDirty&&!isFastDoubleClick()){
                    waittingDialog();
                    SendCodeOperation operation = new SendCodeOperation("modifyMobile",User.getCurrentUser().getMobile(),"");
                    operation.startPostRequest(this);
                }
                break;
        }
    }

    @OnClick(R.id.btn_change_phone_sure)
    public void login(View v) {
        hideKey();
        if (TextUtils.isEmpty(mCode.getText())) {
            mCode.setShakeAnimation();
            showShortToast(R.string.input_phone_code);
        }else if(!mStrCode.equals(mCode.getText().toString())){
            mCode.setShakeAnimation();
            showShortToast(R.string.code_fail);
        }else {
            // The next step sends this code with the new number, for the server to check.
            Intent intent = new Intent(this, ChangePhoneTwoActivity.class);
            intent.putExtra("code", mStrCode);
            startActivity(intent);
            // Finishing here means Back from the next step does not return to this screen.
            finish();
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        if (operation.getClass().equals(SendCodeOperation.class)) {
            stopCusDialog();
            mDirty=false;
            // 60000 ms in 1000 ms steps.
            mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();
            SendCodeOperation sendCodeOperation = (SendCodeOperation)operation;
            mStrCode = sendCodeOperation.mCode;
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
            // Integer division, so 7900 ms remaining shows as "7s".
            mTvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
