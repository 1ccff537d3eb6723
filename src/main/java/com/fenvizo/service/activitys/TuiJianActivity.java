/*
 * Shows the current user's id as text and as a QR code. The title bar's right item opens the list
 * of past recommendations.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvizo.service.R;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;

/**
 * 我要推荐: the user's id is the referrer code, shown as text and as a QR code.
 */
public class TuiJianActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuijian);
		super.initBaseView();
		mTvTitle.setText("我要推荐");
		mTvRigthTitle.setVisibility(View.VISIBLE);
		mTvRigthTitle.setText("推荐记录");
		findViewById(R.id.llyt_commont_rigth).setOnClickListener(this);

		// Needs a logged-in user, because getCurrentUser is dereferenced without a null check.
		String id = User.getCurrentUser().getId();
		((TextView) findViewById(R.id.tv_tuijian_code)).setText(id);
		// Converts 240 dp to pixels: at a density of 3.0 the code is 720 by 720 pixels.
		int size = (int) (240 * getResources().getDisplayMetrics().density);
		((ImageView) findViewById(R.id.iv_tuijian_qr)).setImageBitmap(UserCodeInfoActivity.createQRCode(this, id, size));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_commont_rigth:
			openActivity(TuiJianListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
