/*
 * Lets the user submit an offline payment for an order. The order id and amount arrive as intent
 * extras, and the user enters a pay password and a serial number and picks a voucher photo.
 * chickSubmit checks these inputs and sends a PayXianXiaOperation, with this activity as the
 * callback. didSucceed then shows a confirmation dialog, and tapping its title posts an EventBus
 * event and closes the screen.
 */
package com.fenvizo.service.activitys;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.fenvizo.service.R;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.PayXianXiaOperation;
import com.fenvizo.service.tools.AlbumCropWindows;
import com.fenvizo.service.tools.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayXianXiaActivity extends BaseActivity {

    private String mOrder = "";

    @Bind(R.id.tv_xianxia_rangli_money)
    TextView mTvMoney;
    @Bind(R.id.et_xianxia_password)
    ClearEditText etPwd;
    @Bind(R.id.et_pay_xianxia_lsdh)
    ClearEditText etLSDH;
    @Bind(R.id.iv_xianxia_pay_pic)
    ImageView etUserHead;

    private List<PhotoInfo> mResultList;
    private AlbumCropWindows mWindows;
    /**
     * File path of the chosen voucher photo; it keeps its initial value until a photo is picked,
     * and chickSubmit will not send until then.
     */
    private String mUserHeadUrl = "";

    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_xianxia);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("线下支付");
        if (getIntent() != null) {
            mOrder = getIntent().getStringExtra("order");
            mTvMoney.setText(getIntent().getStringExtra("Money"));
        }
    }

    @OnClick(R.id.iv_xianxia_pay_pic)
    public void chickHead() {
        mResultList = new ArrayList<PhotoInfo>();
        mResultList.clear();
        // The picker reports back through photoList. Only the first result is used: it is shown in
        // etUserHead and kept as the path to upload.
        mWindows = new AlbumCropWindows(this, mTvMoney, "0", mResultList);
        mWindows.setOperationInterface(new AlbumCropWindows.OperationInterface() {
            @Override
            public void photoList(int reqeustCode, List<PhotoInfo> resultList) {
                mResultList = resultList;
                if (mResultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(mResultList.get(0).getPhotoPath());
                    etUserHead.setImageBitmap(bitmap);
                    mUserHeadUrl = mResultList.get(0).getPhotoPath();
                }
            }
        });
    }

    @OnClick(R.id.btn_xianxi_next)
    public void chickSubmit() {
        hideKey();
        // The checks run in order, password, then serial number, then photo, and stop at the first
        // failure. A 5-character password shakes etPwd and shows a toast; 6 or more characters
        // passes on.
        if (TextUtils.isEmpty(etPwd.getText()) || etPwd.length() < 6) {
            etPwd.setShakeAnimation();
            showShortToast(R.string.input_less_six_pay_password);
        } else if (TextUtils.isEmpty(etLSDH.getText())) {
            etLSDH.setShakeAnimation();
            showShortToast(R.string.input_lsdh);
        } else if (mUserHeadUrl.equals("")) {
            showShortToast("请上传凭证");
        } else {
            // This waiting dialog is closed in didSucceed when the request returns.
            waittingDialog();
            PayXianXiaOperation mRegisterUserOperation = new PayXianXiaOperation(mOrder, etPwd.getText().toString(), etLSDH.getText().toString(), mUserHeadUrl);
            mRegisterUserOperation.startPostRequest(this);
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Compares exact classes, so only a PayXianXiaOperation result opens the confirmation
        // dialog.
        if (operation.getClass().equals(PayXianXiaOperation.class)) {
            showToastFinishDialog();
        }
    }

    @Override
    public void didFail(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private void showToastFinishDialog() {
        mDialog = new Dialog(this, R.style.dialog_toast);
        mDialog.setContentView(R.layout.auth_shop_dialog);
        // The dialog cannot be cancelled, so the only way out is tapping the title view, which
        // posts the event and finishes the activity.
        mDialog.setCancelable(false);
        mDialog.show();
        TextView title = (TextView) mDialog.findViewById(R.id.tv_auth_shop);
        TextView content = (TextView) mDialog.findViewById(R.id.tv_auth_shop_content);
        content.setText("提交成功,请等待后台审核。");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Posts Type.JDRANGLI's value so that String subscribers on EventBus learn the
                // submission went through.
                EventBus.getDefault().post(Type.JDRANGLI.getValue());
                finish();
            }
        });
    }
}
