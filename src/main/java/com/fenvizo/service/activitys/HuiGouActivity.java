/*
 * Screen for a buyback: the user chooses a bank card, enters a quantity and a payment password,
 * and submits a HuiGouOperation. onCreate shows the current user's getDou value and keeps it in
 * mDou as the upper limit. The chosen card arrives in onActivityResult from BankListActivity and
 * sets mBankId. A matching EventBus String event clears mBankId again. After a successful submit,
 * didSucceed clears the inputs and requests user info, and that request's success refreshes the
 * shown count and mDou.
 */
package com.fenvizo.service.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetUserInfoOperation;
import com.fenvizo.service.operation.HuiGouOperation;
import com.fenvizo.service.tools.ClearEditText;
import com.fenvizo.service.tools.RegexUtils;

import de.greenrobot.event.EventBus;

public class HuiGouActivity extends BaseActivity{
	@Bind(R.id.llyt_huigou_bank)
	LinearLayout mLlytChooseBank;
	@Bind(R.id.llyt_huigou_bank_iv)
	LinearLayout mLlytChooseBankIv;
	@Bind(R.id.iv_huigou_bank_logo)
	ImageView mIvbank;
	@Bind(R.id.tv_huigou_bank_name)
	TextView mTvBankName;
	@Bind(R.id.tv_huigou_bank_num)
	TextView mTvBankNum;
	@Bind(R.id.et_huigou_num)
	ClearEditText mEtNum;
	@Bind(R.id.et_huigou_pay_pwd)
	ClearEditText mEtPwd;
	@Bind(R.id.tv_huigou_dou_num)
    TextView mTvNum;
	/**
	 * An empty mBankId means no card is chosen, and login stops at its first check.
	 * onActivityResult sets it and onEventMainThread clears it.
	 */
	private String mBankId="";
	/**
	 * Upper limit for the entered quantity; it is set in onCreate and again after each user info
	 * refresh.
	 */
	private float mDou;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.huigou);
        ButterKnife.bind(this);
        // Needed for onEventMainThread to receive events; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.initBaseView();
        // mTvTitle and mTvRigthTitle are used only after initBaseView has run.
        mTvTitle.setText("回购");
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mTvRigthTitle.setText("回购记录");
        mTvNum.setText(User.getCurrentUser().getDou()+"个");
        mDou=Float.valueOf(User.getCurrentUser().getDou());
	}
	@OnClick(R.id.llyt_huigou_bank)
	public void chooseBank(View v){
		Intent it =new Intent(this,BankListActivity.class);
		it.putExtra("data", "HuiGou");
		startActivityForResult(it, 10);
	}
	@OnClick(R.id.llyt_huigou_bank_iv)
	public void chooseBankTwo(View v){
		Intent it =new Intent(this,BankListActivity.class);
		it.putExtra("data", "HuiGou");
		startActivityForResult(it, 10);
	}
	@OnClick(R.id.llyt_commont_rigth)
	public void chickRigth(View v){
        openActivity(HuiGouListActivity.class);
	}
    /**
     * 校验输入并提交回购
     * @param view
     */
	@OnClick(R.id.btn_huigou_sure)
	public void login(View view) {
        // Checks run in a fixed order and stop at the first failure: card, empty quantity, number
        // format, at least 100, at most 50000, not more than mDou, then password. For example,
        // with mDou 3000 an input of "5000" passes the 100 to 50000 range but is rejected as over
        // the limit.
        hideKey();
        if(mBankId.equals("")){
        	showShortToast(R.string.choose_bank);
        	return;
        }
        
        if (TextUtils.isEmpty(mEtNum.getText())) {
            mEtNum.setShakeAnimation();
            showShortToast(R.string.input_huigou_peas);
            return;
        }
        if(!RegexUtils.isMoney(mEtNum.getText().toString())){
			mEtNum.setShakeAnimation();
			showShortToast("输入数量有误,请重输入。");
			return;
		}
        // Float.valueOf parses the text only after RegexUtils.isMoney has accepted it; "80" is
        // rejected here with the same prompt as an empty field.
        if(Float.valueOf(mEtNum.getText().toString())<100){
        	mEtNum.setShakeAnimation();
            showShortToast(R.string.input_huigou_peas);
            return;
        }
        if(Float.valueOf(mEtNum.getText().toString())>50000){
        	mEtNum.setShakeAnimation();
            showShortToast("数量不能超过50000");
            return;
        }
        if(Float.valueOf(mEtNum.getText().toString())==0){
        	mEtNum.setShakeAnimation();
            showShortToast("数量不能为0");
            return;
        }
        if(Float.valueOf(mEtNum.getText().toString())>mDou){
			mEtNum.setShakeAnimation();
			showShortToast("数量超额,请重新输入");
			return;
		}
        if (TextUtils.isEmpty(mEtPwd.getText())) {
            mEtPwd.setShakeAnimation();
            showShortToast(R.string.input_pay_pwd);
            return;
        }
        // The waiting dialog is closed by stopCusDialog in didSucceed.
        waittingDialog();
        String num=mEtNum.getText().toString();
        String payPwd = mEtPwd.getText().toString();
        // The quantity and password are sent as the raw entered strings, not the parsed floats.
        HuiGouOperation operation =new HuiGouOperation(num, payPwd, mBankId);
        operation.startPostRequest(this);
    }
	private void getUserInfo(){
		GetUserInfoOperation getUserInfoOperation=new GetUserInfoOperation();
		getUserInfoOperation.startPostRequest(this);
	}
	@Override
    public void didSucceed(BaseOperation operation) {
		// Operations are told apart by exact class, so a subclass of either operation matches
		// neither branch.
		if(operation.getClass().equals(HuiGouOperation.class)){
			stopCusDialog();
            showShortToast("回购成功");
            mEtNum.setText("");
            mEtPwd.setText("");
            // Asks for user info again so that the count and mDou are updated from
            // User.getCurrentUser when that request succeeds.
            getUserInfo();
		}else if(operation.getClass().equals(GetUserInfoOperation.class)){
			mTvNum.setText(User.getCurrentUser().getDou()+"个");
			mDou=Float.valueOf(User.getCurrentUser().getDou());
		
		}
        
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A card is taken only when data is non-null, the result is RESULT_OK and the "relust"
		// extra equals "success"; anything else leaves the current choice as it was.
		if(data!=null){
			if(resultCode==RESULT_OK){
				if(data.getStringExtra("relust").equals("success")){
					// Shows the row with the card details and hides the placeholder row;
					// onEventMainThread swaps them back.
					mLlytChooseBank.setVisibility(View.VISIBLE);
					mLlytChooseBankIv.setVisibility(View.GONE);
					mBankId=data.getStringExtra("id");
					mTvBankName.setText(data.getStringExtra("name"));
					mTvBankNum.setText(data.getStringExtra("num"));
					String bankImg=data.getStringExtra("img");
					// A missing or empty image path falls back to the default drawable; otherwise
					// the path is appended to BaseOperation.URL.
					if(bankImg==null||bankImg.equals("")){
						mIvbank.setImageResource(R.drawable.bank_moren);
					}else{
						setCircleBaskground(BaseOperation.URL+bankImg, mIvbank);
					}
				}
			}
		}
		
	}
	/**
	 * greenrobot EventBus calls onEventMainThread on the main thread. When the String equals
	 * Type.BANK's value, the card choice is dropped, so login will ask for a card again.
	 */
	public void onEventMainThread(String operType) {
		if(operType.equals(Type.BANK.getValue())){
		mLlytChooseBank.setVisibility(View.GONE);
		mLlytChooseBankIv.setVisibility(View.VISIBLE);
		mBankId="";
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
