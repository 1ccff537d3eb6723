package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.CustomerProgress;
import com.fenvizo.service.tools.RefreshLayout;

/**
 * Base for the activities that host fragments and receive BaseOperation callbacks. It does not
 * derive from BaseActivity; the shared members behave as they do there.
 */
public abstract class BaseFragmentAcitvity extends FragmentActivity implements View.OnClickListener {
	protected CustomerProgress mCustomerProgress;
	protected TextView mTvTitle, mTvRigthTitle;
	protected ImageButton mImgBack;
	protected ImageView mImgRight;
	protected RefreshLayout mRefreshLayout;

	/**
	 * No theme, no content view and no EventBus registration: subclasses do these themselves.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setRefreshLayout(RefreshLayout mRefreshLayout) {
		this.mRefreshLayout = mRefreshLayout;
	}

	protected void waittingDialog() {
		// Each call replaces the field, so stopCusDialog dismisses only the most recent dialog.
		mCustomerProgress = new CustomerProgress(this, "进行中,请稍后");
		mCustomerProgress.show();
	}

	protected void stopCusDialog() {
		if (mCustomerProgress != null) {
			mCustomerProgress.dismiss();
		}
	}

	/**
	 * Ids absent from the layout leave these fields null. Safe to call more than once.
	 */
	protected void initBaseView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImgBack = (ImageButton) findViewById(R.id.img_back);
		mImgRight = (ImageView) findViewById(R.id.img_right);
		mTvRigthTitle = (TextView) findViewById(R.id.tv_rigth);
		if (mImgBack != null) {
			mImgBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public abstract void didSucceed(BaseOperation operation);

	/**
	 * Any exception here is swallowed, so this overload never throws.
	 */
	public void didFail() {
		try {
			stopRefreshing();
			Toast.makeText(this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	public void didFail(String msg) {
		stopRefreshing();
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void didFail(String status, String msg) {
		stopRefreshing();
		didFail(msg);
	}

	private void stopRefreshing() {
		stopCusDialog();
		if (mRefreshLayout != null) {
			mRefreshLayout.stopRefresh();
		}
	}

	@Override
	public void onClick(View v) {

	}
}
