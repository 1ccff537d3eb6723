/*
 * Collects the profile details a user must fill in and posts them in one UserInfoOperation.
 * initView builds three list dialogs for the HangYe, Sheng and city choices. Their click handlers
 * either open a dialog over loaded data or start a Get…Operation; didSucceed then fills the lists
 * and opens the dialog. Picking an item stores its id, and a new Sheng pick clears the city, so
 * mShengId must be set before chickShi can fetch cities. chickSubmit validates every field before
 * sending.
 */
package com.fenvizo.service.activitys;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.ChooseBnakNameAdapter;
import com.fenvizo.service.model.City;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetCityOperation;
import com.fenvizo.service.operation.GetHangYeOperation;
import com.fenvizo.service.operation.GetShengOperation;
import com.fenvizo.service.operation.UserInfoOperation;
import com.fenvizo.service.tools.AlbumCropWindows;
import com.fenvizo.service.tools.ChooseTypeShowWindows;
import com.fenvizo.service.tools.ClearEditText;
import com.fenvizo.service.tools.DateTimePickDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明：完善信息
 */
public class UserInfoActivity extends BaseActivity {
	@Bind(R.id.et_user_info_username)
	ClearEditText etUserName;
	@Bind(R.id.iv_user_info_user_head)
	ImageView etUserHead;
	@Bind(R.id.tv_user_info_birth)
	TextView mTvBirth;
	@Bind(R.id.tv_user_info_sex)
	TextView mTvSex;
	@Bind(R.id.tv_user_info_sheng)
	TextView mTvSheng;
	@Bind(R.id.tv_user_info_shi)
	TextView mTvShi;
	@Bind(R.id.tv_user_info_hangye)
	TextView mTvHangYe;
	@Bind(R.id.tv_user_info_zhengjian)
	TextView mTvZhenJian;
	@Bind(R.id.et_user_info_email)
	ClearEditText etEmail;
	@Bind(R.id.et_user_info_idcard)
	ClearEditText etIdCard;
	@Bind(R.id.et_user_info_password)
	ClearEditText etPwd;
	@Bind(R.id.et_user_info_passord_again)
	ClearEditText etPwdAgain;

	/**
	 * Date string handed to the date picker as its starting value. It is replaced by each picked
	 * time, and onCreate seeds it before any pick.
	 */
	private String mDate;
	private ChooseTypeShowWindows mChooseTypeShowWindows;
	private ListView mLvCategory;

	private ChooseBnakNameAdapter mChooseCouponPriceAdapter;
	private List<PhotoInfo> mResultList;
	private AlbumCropWindows mWindows;
	/**
	 * Local file path of the chosen head photo: chickHead stores getPhotoPath here. chickSubmit
	 * refuses to send while it is still empty.
	 */
	private String mUserHeadUrl = "";
	private ListView mLvSheng;
	private ListView mLvCity;
	private ChooseBnakNameAdapter mChooseShengAdapter;
	private ChooseBnakNameAdapter mChooseCityAdapter;
	private Dialog mDialog;
	private Dialog mDialogSheng;
	private Dialog mDialogCity;

	/**
	 * Ids chosen in the three list dialogs. An empty string means nothing has been picked yet,
	 * which chickShi and chickSubmit test with equals("").
	 */
	private String mShengId = "";
	private String mCityId = "";
	private String mHangYeId = "";
	// 行业、省、市数据
	private ArrayList<City> mHangYeList = new ArrayList<City>();
	/**
	 * Each String list is the exact instance its adapter was built with in initView, so it is
	 * changed in place for notifyDataSetChanged to show new items. Index i of a String list
	 * matches index i of the City list beside it.
	 */
	private ArrayList<String> mHangYeString = new ArrayList<String>();
	private ArrayList<City> mShengList = new ArrayList<City>();
	private ArrayList<String> mShengString = new ArrayList<String>();
	private ArrayList<City> mCityList = new ArrayList<City>();
	private ArrayList<String> mCityString = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		// Must follow setContentView, because the binder looks each id up in the inflated layout.
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText("完善资料");
		mDate = "1980-01-01";
		initView();
	}

	// 初始化dialog
	private void initView() {
		mDialog = new Dialog(this, R.style.dialog_toast);
		mDialog.setContentView(R.layout.choose_bank_dialog);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mLvCategory = (ListView) mDialog.findViewById(R.id.lv_list);
		mChooseCouponPriceAdapter = new ChooseBnakNameAdapter(this, mHangYeString);
		mLvCategory.setAdapter(mChooseCouponPriceAdapter);

		mDialogSheng = new Dialog(this, R.style.dialog_toast);
		mDialogSheng.setContentView(R.layout.choose_bank_dialog);
		mDialogSheng.setCanceledOnTouchOutside(true);
		mDialogSheng.setCancelable(true);
		mLvSheng = (ListView) mDialogSheng.findViewById(R.id.lv_list);
		mChooseShengAdapter = new ChooseBnakNameAdapter(this, mShengString);
		mLvSheng.setAdapter(mChooseShengAdapter);

		mDialogCity = new Dialog(this, R.style.dialog_toast);
		mDialogCity.setContentView(R.layout.choose_bank_dialog);
		mDialogCity.setCanceledOnTouchOutside(true);
		mDialogCity.setCancelable(true);
		mLvCity = (ListView) mDialogCity.findViewById(R.id.lv_list);
		mChooseCityAdapter = new ChooseBnakNameAdapter(this, mCityString);
		mLvCity.setAdapter(mChooseCityAdapter);
	}



	// 选择省
	@OnClick(R.id.tv_user_info_sheng) public void chickSheng() {
		// The Sheng list is fetched only once. When the cached list has entries the dialog opens
		// directly; otherwise a wait dialog shows, and didSucceed fills the list and opens the
		// dialog.
		if (mShengString != null && mShengString.size() > 0) {
			showToastShengDialog();
		} else {
			waittingDialog();
			GetShengOperation operation = new GetShengOperation();
			operation.startPostRequest(this);
		}
	}

	// 选择市
	@OnClick(R.id.tv_user_info_shi) public void chickShi() {
		// The city list depends on mShengId, so it is fetched again on every click with the
		// current id instead of being cached.
		if (mShengId.equals("")) {
			showShortToast("请选择省份");
		} else {
			waittingDialog();
			GetCityOperation operation = new GetCityOperation(mShengId);
			operation.startPostRequest(this);
		}
	}
	// 选择头像
	@OnClick({ R.id.llyt_user_info_user_head }) public void chickHead() {
		mResultList = new ArrayList<PhotoInfo>();
		mResultList.clear();
		mWindows = new AlbumCropWindows(this, etPwdAgain, "0", mResultList);
		// The callback replaces mResultList with the picked photos and uses only element 0. That
		// element's path is decoded into the head ImageView and also kept in mUserHeadUrl for
		// submission.
		mWindows.setOperationInterface(new AlbumCropWindows.OperationInterface() {
			@Override public void photoList(int reqeustCode, List<PhotoInfo> resultList) {
				mResultList = resultList;
				if (mResultList != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(mResultList.get(0).getPhotoPath());
					etUserHead.setImageBitmap(bitmap);
					mUserHeadUrl = mResultList.get(0).getPhotoPath();
				}

			}
		});

	}
	// 选择生日
	@OnClick({ R.id.llyt_user_info_birth }) public void chickBirth() {
		// The picker opens at mDate, so after a first pick it reopens on the last chosen date. The
		// callback writes the same string to mDate and to the birth TextView.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, mDate, true);
		dateTimePicKDialog.setDateTimeVal(new DateTimePickDialogUtil.DateTimeVal() {
			@Override
			public void getTime(String time) {
				mDate = time;
				mTvBirth.setText(time);
			}
		});
		dateTimePicKDialog.dateTimePicKDialog();

	}
	// 完成
	@OnClick({ R.id.btn_user_info_submit }) public void chickSubmit() {
		hideKey();
		// Checks run in this fixed order and only the first failing one shows its message, so at
		// most one toast appears per tap. The request is sent only when every check passes.
		if (mUserHeadUrl.equals("")) {
			showShortToast(R.string.choose_user_head);
		} else if (TextUtils.isEmpty(etUserName.getText())) {
			etUserName.setShakeAnimation();
			showShortToast(R.string.input_true_name);
		} else if (TextUtils.isEmpty(mTvBirth.getText())) {
			showShortToast(R.string.input_you_birth);
		} else if (TextUtils.isEmpty(mTvSex.getText().toString())) {
			showShortToast(R.string.input_choose_sex);
		} else if (mCityId.equals("")) {
			showShortToast(R.string.input_choose_jiguan);
		} else if (mHangYeId.equals("")) {
			showShortToast(R.string.choose_hangye);
		} else if (TextUtils.isEmpty(mTvZhenJian.getText())) {
			showShortToast(R.string.input_choose_zhengjian);
		} else if (TextUtils.isEmpty(etIdCard.getText())) {
			showShortToast(R.string.input_you_id);
		}  else if (TextUtils.isEmpty(etEmail.getText())) {
			showShortToast(R.string.input_you_email);
		}  else if (TextUtils.isEmpty(etPwd.getText()) || etPwd.length() < 6) {
			etPwd.setShakeAnimation();
			showShortToast(R.string.input_less_six_pay_password);
		} else if (TextUtils.isEmpty(etPwdAgain.getText())) {
			etPwdAgain.setShakeAnimation();
			showShortToast(R.string.input_password_again);
		} else if (!etPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
			etPwdAgain.setShakeAnimation();
			showShortToast(R.string.password_difference);
		} else {
			waittingDialog();
			// Sends the displayed sex and document texts as they are, together with the ids chosen
			// in the dialogs and the head photo's local path. The outcome arrives in didSucceed or
			// didFail.
			UserInfoOperation mRegisterUserOperation = new UserInfoOperation(mTvSex.getText().toString(),
					etEmail.getText().toString(), mTvBirth.getText().toString(), mUserHeadUrl, mShengId, mCityId,
					mHangYeId, mTvZhenJian.getText().toString(), etIdCard.getText().toString(),etPwd.getText().toString());
			mRegisterUserOperation.startPostRequest(this);
		}
	}

	// 选择性别
	@OnClick(R.id.llyt_user_info_sex) public void chickSex() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// show() comes before getWindow().setContentView, so the custom layout replaces the
		// dialog's default content instead of being overwritten when the dialog is shown.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.view_dialog_select);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_update = (TextView) window.findViewById(R.id.tv_one);
		TextView tv_delete = (TextView) window.findViewById(R.id.tv_two);
		tv_title.setText("选择性别");
		tv_update.setText("男");
		tv_delete.setText("女");
		tv_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTvSex.setText("男");
				alertDialog.dismiss();
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTvSex.setText("女");
				alertDialog.dismiss();
			}
		});

	}
	// 选择行业
	@OnClick(R.id.tv_user_info_hangye) public void chickHangYe() {
		if (mHangYeString != null && mHangYeString.size() > 0) {
			showToastHangYeDialog();
		} else {
			waittingDialog();
			GetHangYeOperation operation = new GetHangYeOperation();
			operation.startPostRequest(this);
		}
	}
	// 选择证件
	@OnClick(R.id.llyt_user_info_zhengjian) public void chickZhengjian() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.view_dialog_select);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_update = (TextView) window.findViewById(R.id.tv_one);
		TextView tv_delete = (TextView) window.findViewById(R.id.tv_two);
		// The rows tv_three and tv_four are made visible here, giving four document choices
		// against the two used by chickSex.
		TextView tv_three = (TextView) window.findViewById(R.id.tv_three);
		TextView tv_four = (TextView) window.findViewById(R.id.tv_four);
		tv_three.setVisibility(View.VISIBLE);
		tv_four.setVisibility(View.VISIBLE);
		tv_title.setText("选择证件");
		tv_update.setText("大陆身份证");
		tv_delete.setText("境外身份证");
		tv_three.setText("境外护照");
		tv_four.setText("境外回乡证");
		tv_update.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mTvZhenJian.setText("大陆身份证");
				alertDialog.dismiss();
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mTvZhenJian.setText("境外身份证");
				alertDialog.dismiss();
			}
		});
		tv_three.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mTvZhenJian.setText("境外护照");
				alertDialog.dismiss();
			}
		});
		tv_four.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mTvZhenJian.setText("境外回乡证");
				alertDialog.dismiss();
			}
		});
	}
	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		// Dispatches on the operation's exact class, so a subclass of any of these operations
		// would match none of the branches. The wait dialog is closed first in every case.
		if (operation.getClass().equals(UserInfoOperation.class)) {
			UserInfoOperation mOperation = (UserInfoOperation) operation;
			if (mOperation.mUser != null) {
				User.setCurrentUser(mOperation.mUser);
			}
			showShortToast("设置成功");
			openActivity(FirstActivity.class);
			finish();
		} else if (operation.getClass().equals(GetHangYeOperation.class)) {
			GetHangYeOperation getHangYeOperation = (GetHangYeOperation) operation;
			if (getHangYeOperation.mHangYeList != null) {
				mHangYeList.clear();
				mHangYeList.addAll(getHangYeOperation.mHangYeList);

				// Titles are appended in list order, so position p in the dialog maps back to
				// mHangYeList.get(p). For example, three returned entries add titles at positions
				// 0 to 2.
				int size = mHangYeList.size();
				for (int i = 0; i < size; i++) {
					mHangYeString.add(mHangYeList.get(i).getTitle());
				}
				mChooseCouponPriceAdapter.notifyDataSetChanged();
				showToastHangYeDialog();
			}
		} else if (operation.getClass().equals(GetShengOperation.class)) {
			GetShengOperation getShengOperation = (GetShengOperation) operation;
			if (getShengOperation.mShengList != null) {
				mShengList.clear();
				mShengList.addAll(getShengOperation.mShengList);

				int size = mShengList.size();
				for (int i = 0; i < size; i++) {
					mShengString.add(mShengList.get(i).getName());
				}
				mChooseShengAdapter.notifyDataSetChanged();
				showToastShengDialog();
			}
		} else if (operation.getClass().equals(GetCityOperation.class)) {
			GetCityOperation getCityOperation = (GetCityOperation) operation;
			if (getCityOperation.mCityList != null) {
				mCityList.clear();
				mCityList.addAll(getCityOperation.mCityList);
				// The city strings are cleared first because each fetch for the current mShengId
				// replaces the previous city choices instead of adding to them.
				if (mCityString != null) {
					mCityString.clear();
				} else {
					mCityString = new ArrayList<String>();
				}
				int size = mCityList.size();
				for (int i = 0; i < size; i++) {
					mCityString.add(mCityList.get(i).getName());
				}
				mChooseCityAdapter.notifyDataSetChanged();
				showToastCityDialog();
			}
		}
	}
	// 显示行业选择框
	private void showToastHangYeDialog() {
		mDialog.show();
		// The item listener is set again on each show. It reads mHangYeList by the clicked
		// position and relies on the String list having been built from it in the same order.
		mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mChooseCouponPriceAdapter.setSelectedPosition(position);
				mChooseCouponPriceAdapter.notifyDataSetChanged();
				mTvHangYe.setText(mHangYeList.get(position).getTitle());
				mHangYeId = mHangYeList.get(position).getId();
				mDialog.dismiss();
			}
		});
	}
	// 显示省
	private void showToastShengDialog() {
		mDialogSheng.show();
		mLvSheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mChooseShengAdapter.setSelectedPosition(position);
				mChooseShengAdapter.notifyDataSetChanged();
				mTvSheng.setText(mShengList.get(position).getName());
				// The id set here is what chickShi sends in its next city request.
				mShengId = mShengList.get(position).getId();
				// A city picked before belongs to the old province.
				mCityId = "";
				mTvShi.setText("");
				mDialogSheng.dismiss();
			}
		});
	}
	// 显示市
	private void showToastCityDialog() {
		mDialogCity.show();
		mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The picked name and id go to mTvShi and mCityId, and chickSubmit checks mCityId
				// before sending.
				mChooseCityAdapter.notifyDataSetChanged();
				mTvShi.setText(mCityList.get(position).getName());
				mCityId = mCityList.get(position).getId();
				mDialogCity.dismiss();
			}
		});
	}
	/**
	 * Shows the failure text with a long toast. A null message shows nothing.
	 */
	@Override public void didFail(String message) {
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}
}
