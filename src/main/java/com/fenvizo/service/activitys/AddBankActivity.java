/*
 * Collects a new bank card's holder name, bank, card number and account address, checks them in
 * order, and sends them with AddBankOperation. The bank is picked from a list dialog. The first
 * tap on the bank row fetches the names with GetBankNameListOperation, and didSucceed fills both
 * lists and shows the dialog; later taps reuse the loaded names. didSucceed receives both requests
 * and tells them apart by class. After a successful add, the screen returns RESULT_OK and closes.
 */
package com.fenvizo.service.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.ChooseBnakNameAdapter;
import com.fenvizo.service.model.Bank;
import com.fenvizo.service.operation.AddBankOperation;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetBankNameListOperation;
import com.fenvizo.service.tools.ClearEditText;

import java.util.ArrayList;

/**
 * @Title AddBankActivity.java
 * @Package com.fenvizo.service.activitys
 * @Description 添加银行卡
 */


public class AddBankActivity extends BaseActivity {

	@Bind(R.id.et_add_bank_account_address)
	ClearEditText mEtAccountAddress;
	@Bind(R.id.et_add_bank_user_name)
	ClearEditText mEtUserName;
	@Bind(R.id.et_add_bank_num)
	ClearEditText mEtBankNum;
	@Bind(R.id.tv_add_bank_name)
	TextView mTvName;

	/**
	 * Built once in onCreate and reused for every bank choice.
	 */
	private Dialog mDialog;
	private ListView mLvCategory;

	/**
	 * mBankList and mBankNames stay index-aligned. The adapter shows mBankNames, and a tapped
	 * position is looked up in mBankList.
	 */
	private ArrayList<Bank> mBankList = new ArrayList<>();
	private ArrayList<String> mBankNames = null;
	private ChooseBnakNameAdapter mChooseCouponPriceAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("添加银行卡");

		// Created before the adapter, which receives this same list, so names added later appear
		// after notifyDataSetChanged.
		mBankNames = new ArrayList<>();
		mDialog = new Dialog(this, R.style.dialog_toast);
		mDialog.setContentView(R.layout.choose_bank_dialog);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mLvCategory = (ListView) mDialog.findViewById(R.id.lv_list);
		mChooseCouponPriceAdapter = new ChooseBnakNameAdapter(this,mBankNames);
		mLvCategory.setAdapter(mChooseCouponPriceAdapter);

	}

	@OnClick(R.id.llyt_add_bank_name)
	public void bankName(View v) {
		// A non-empty name list means an earlier fetch succeeded, so the dialog opens with no new
		// request. While the list is empty, every tap sends another fetch.
		if(mBankNames.size()>0){
			showToastDialog();
		}else {
			waittingDialog();
			GetBankNameListOperation operation = new GetBankNameListOperation();
			operation.startPostRequest(this);
		}
	}


	@OnClick(R.id.btn_add_bank_sure)
	public void login(View v) {
		String number = mEtBankNum.getText().toString();
		hideKey();
		// The checks run in order and stop at the first failure, so each tap shows at most one
		// toast.
		if(TextUtils.isEmpty(mEtUserName.getText())){
			mEtUserName.setShakeAnimation();
			showShortToast(R.string.input_bank_user_name);
		}else if(TextUtils.isEmpty(mTvName.getText())){
			showShortToast("请选择银行");
		} else if (TextUtils.isEmpty(mEtBankNum.getText())) {
			mEtBankNum.setShakeAnimation();
			showShortToast(R.string.input_bank_num);
		}  else if(TextUtils.isEmpty(number)||(number.length()<9||number.length()>21)){
			mEtBankNum.setShakeAnimation();
			showShortToast("请输入位9-21银行卡号");
		}else if(TextUtils.isEmpty(mEtAccountAddress.getText())){
			mEtAccountAddress.setShakeAnimation();
			showShortToast(R.string.input_bank_account_address);
		}else {
			waittingDialog();
			// The bank is sent by the name shown in mTvName, together with the card number, holder
			// name and address.
			AddBankOperation operation = new AddBankOperation(mTvName.getText().toString(),mEtBankNum.getText().toString(),mEtUserName.getText().toString()
			,mEtAccountAddress.getText().toString());
			operation.startPostRequest(this);
		}

	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// The waiting dialog closes before the class check, because both requests open one.
		stopCusDialog();
		if(operation.getClass().equals(AddBankOperation.class)){
			showShortToast(R.string.add_success);
			Intent intent = new Intent();
			intent.putExtra("relust", "success");
			// The caller receives "success" under the "relust" key.
			setResult(RESULT_OK, intent);
			finish();
		}else if(operation.getClass().equals(GetBankNameListOperation.class)){
			GetBankNameListOperation oper = (GetBankNameListOperation) operation;

			// A null list leaves mBankNames empty and the dialog closed, so the next tap on the
			// bank row retries the fetch.
			if(oper.mList!=null){
				mBankList.clear();
				mBankList.addAll(oper.mList);
				// Names are only fetched while mBankNames is empty, so appending here keeps both
				// lists the same length and order.
				int size = mBankList.size();
				for(int i =0;i<size;i++){
					mBankNames.add(mBankList.get(i).getName());
				}
				mChooseCouponPriceAdapter.notifyDataSetChanged();
				showToastDialog();
			}
		}
	}

	/**
	 * Opens the chooser and sets its item listener on every call. Picking a row marks it in the
	 * adapter, shows the bank's name in the normal text color, stores its id in mBankId, and
	 * closes the dialog.
	 */
	private void showToastDialog() {
		mDialog.show();
		mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				mChooseCouponPriceAdapter.setSelectedPosition(position);
				mChooseCouponPriceAdapter.notifyDataSetChanged();
				// Relies on mBankList and mBankNames sharing positions, so the name shown matches
				// the row tapped.
				mTvName.setText(mBankList.get(position).getName());
				mBankId = mBankList.get(position).getId();
				mTvName.setTextColor(getResources().getColor(R.color.default_black_color));
				mDialog.dismiss();
			}
		});
	}
	/**
	 * Id of the chosen bank, which stays null until a row is picked.
	 */
	private String mBankId;
}
