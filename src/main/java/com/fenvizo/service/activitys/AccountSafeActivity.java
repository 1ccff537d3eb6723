/*
 * Shows the signed-in user's name and id on the account-safety screen. Tapping one of its rows
 * opens the login-password, payment-password or phone-binding screen. onCreate sets the layout
 * before ButterKnife.bind because binding looks the views up in the inflated layout.
 */
package com.fenvizo.service.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;

/**
 * @Title AccountSafeActivity.java
 * @Package com.fenvizo.service.activitys
 */


public class AccountSafeActivity extends BaseActivity {

    private Dialog mDialog;
    @Bind(R.id.tv_acoount_safe_name)
    TextView mTvName;
    @Bind(R.id.tv_acoount_safe_id)
    TextView mTvId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_safe);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("账号安全");
        // If no user is signed in, both text views keep whatever text the layout gives them.
        // getCurrentUser is read again for each field.
        if (User.getCurrentUser() != null) {
            mTvName.setText(User.getCurrentUser().getUser_name());
            mTvId.setText(User.getCurrentUser().getId());
        }
    }

    /**
     * Each of the three handlers is wired by the generated binder's debounced listener, so quick
     * repeated taps do not open duplicate screens.
     */
    @OnClick(R.id.llyt_account_safe_login_pwd)
    public void chickLoginPwd() {
        openActivity(ChangeLoginPwdActivity.class);
    }

    @OnClick(R.id.llyt_account_safe_pay_pwd)
    public void chickPayPwd() {
        openActivity(ChangePayPwdActivity.class);
    }

    @OnClick(R.id.llyt_account_safe_bind_phone)
    public void chickBindPhone() {
        openActivity(ChangePhoneActivity.class);
    }

    /**
     * This screen starts no operation itself, so there is no success result for it to handle.
     */
    @Override
    public void didSucceed(BaseOperation operation) {

    }
}
