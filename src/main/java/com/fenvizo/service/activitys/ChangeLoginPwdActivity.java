/*
 * Changes the login password: login validates the three password fields and sends
 * ChangeLoginPwdOperation, and didSucceed shows a toast and closes the screen once that request
 * succeeds.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.ChangeLoginPwdOperation;
import com.fenvizo.service.tools.ClearEditText;

public class ChangeLoginPwdActivity extends BaseActivity {
    @Bind(R.id.et_old_login_pwd)
    ClearEditText mEtOldPwd;
    @Bind(R.id.et_new_login_pwd)
    ClearEditText mEtNewPwd;
    @Bind(R.id.et_sure_login_pwd)
    ClearEditText mPassWordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_login_pwd);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("登录密码");
    }


    /**
     * 更改密码
     */
    @OnClick(R.id.btn_change_sure_login_pwd)
    public void login(View v) {
        // Validation stops at the first failure: empty old password, a new one under six
        // characters ("12345" fails, "123456" passes), an empty repeat, then a mismatch between
        // new and repeat, which shakes the repeat field.
        hideKey();
        if (TextUtils.isEmpty(mEtOldPwd.getText())) {
            mEtOldPwd.setShakeAnimation();
            showShortToast(R.string.input_old_pwd);
            return;
        }
        if (TextUtils.isEmpty(mEtNewPwd.getText()) || mEtNewPwd.length() < 6) {
            mEtNewPwd.setShakeAnimation();
            showShortToast(R.string.input_less_six_password);
            return;
        }
        if (TextUtils.isEmpty(mPassWordAgain.getText())) {
            mPassWordAgain.setShakeAnimation();
            showShortToast(R.string.input_password_again);
            return;
        }
        if (!mEtNewPwd.getText().toString().equals(mPassWordAgain.getText().toString())) {
            mPassWordAgain.setShakeAnimation();
            showShortToast(R.string.password_difference);
            return;
        }
        // Only the old and new passwords are sent; the repeat serves only the local match check.
        waittingDialog();
        ChangeLoginPwdOperation operation = new ChangeLoginPwdOperation(mEtOldPwd.getText().toString(), mEtNewPwd.getText().toString());
        operation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Other operation types are ignored, so the screen stays open unless the password change
        // itself succeeds.
        if (operation.getClass().equals(ChangeLoginPwdOperation.class)) {
            stopCusDialog();
            showShortToast(R.string.chanage_success);
            finish();
        }
    }
}
