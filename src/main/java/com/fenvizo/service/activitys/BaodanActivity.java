/*
 * Collects an id, typed or scanned, and an amount, and submits them with BaodanOperation. scan
 * starts CaptureActivity with the "Lable" extra and onActivityResult writes its "result" into the
 * id field. login validates both fields before sending, and didSucceed shows a toast and closes
 * the screen once that request succeeds.
 */
package com.fenvizo.service.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaodanOperation;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetUserInfoOperation;
import com.fenvizo.service.tools.ClearEditText;
import com.fenvizo.service.tools.RegexUtils;

public class BaodanActivity extends BaseActivity {
    @Bind(R.id.et_bandan_tuijian_scan)
    ClearEditText mEtName;
    @Bind(R.id.et_baodan_money)
    ClearEditText mEtNum;
    /**
     * Request code that ties the scanner's reply to onActivityResult.
     */
    private final int mRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_baodan);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("商家报单");
    }

    @OnClick(R.id.iv_baodan_tuijian_scan)
    public void scan(View v) {
        Intent code = new Intent(this, CaptureActivity.class);
        code.putExtra("Lable", "Baodan");
        startActivityForResult(code, mRequestCode);
    }


    /**
     * 提交报单
     */
    @OnClick(R.id.btn_baodan_next)
    public void login(View v) {
        // Checks run in order and stop at the first failure, shaking that field and showing a
        // toast: empty id, empty amount, amount rejected by RegexUtils.isMoney, then a zero
        // amount; Float.valueOf("0.00") is 0.0, so a well-formed zero is still refused.
        hideKey();
        if (TextUtils.isEmpty(mEtName.getText())) {
            mEtName.setShakeAnimation();
            showShortToast(R.string.input_scan_baodan_id);
            return;
        }
        if (TextUtils.isEmpty(mEtNum.getText())) {
            mEtNum.setShakeAnimation();
            showShortToast(R.string.input_money);
            return;
        }
        if (!RegexUtils.isMoney(mEtNum.getText().toString())) {
            mEtNum.setShakeAnimation();
            showShortToast("输入金额有误,请重输入。");
            return;
        }

        if (Float.valueOf(mEtNum.getText().toString()) == 0) {
            mEtNum.setShakeAnimation();
            showShortToast("金额数量不能为0");
            return;
        }
        // The waiting dialog stays up until the reply; both fields are sent as their raw text.
        waittingDialog();
        BaodanOperation operation = new BaodanOperation(mEtName.getText().toString(), mEtNum.getText().toString());
        operation.startPostRequest(this);
    }

    private void getUserInfo() {
        GetUserInfoOperation getUserInfoOperation = new GetUserInfoOperation();
        getUserInfoOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Only the report request is handled here.
        if (operation.getClass().equals(BaodanOperation.class)) {
            stopCusDialog();
            showShortToast("提交成功");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan that returns no Intent leaves the id field unchanged.
        if (requestCode == mRequestCode && data != null) {
            String desc = data.getStringExtra("result");
            mEtName.setText(desc);
        }
    }
}
