/*
 * Shows an animated drop-down popup with seven fixed type options and passes the tapped option to
 * a caller-supplied OperationInterface. The option labels come from the layout. The constructor
 * starts a fade-in on the whole content and a push-in on the option panel, then shows the window
 * under the parent view. It then finds the options and the bottom area and makes this class their
 * click listener. onClick calls the interface method that matches the tapped id and dismisses; the
 * bottom area only dismisses.
 */
package com.fenvizo.service.tools;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvizo.service.R;

public class ChooseTypeShowWindows extends PopupWindow implements View.OnClickListener{
	private Activity mActivity;
	private TextView mTvXinshi;
	private TextView mTvSahng;//商户
	private TextView mTvHhr;
	private TextView mViewAbove;
    private TextView mTvSliHHR;//银牌合伙人
    private TextView mTvGoldHHR;//金牌合伙人
    private TextView mTvCityHHR;//城市合伙人
    private TextView mTvShengHHR;//省级合伙人
    private View viewBottom;
	/**
	 * Set this before an option is tapped, because onClick calls it without checking for null.
	 */
	private OperationInterface mOperationInterface;

	
	public OperationInterface getOperationInterface() {
		return mOperationInterface;
	}

	public void setOperationInterface(OperationInterface operationInterface) {
		this.mOperationInterface = operationInterface;
	}

	/**
	 * Unlike the date popups, this one takes no label array, only the parent view it drops down
	 * from.
	 */
	@SuppressWarnings("deprecation")
	public ChooseTypeShowWindows(Activity mContext,View parent) {
		this.mActivity = mContext;
		final View view = View.inflate(mContext, R.layout.choose_type_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));

		final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_top_in_1));

		this.setWidth(LayoutParams.MATCH_PARENT);
		// The height follows the content instead of filling the screen as the date popups do.
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		// Touches outside the window do not dismiss it; closing by touch goes through
		// view_choose_type_bottom in onClick.
		this.setOutsideTouchable(false);
		this.setContentView(view);

		this.showAsDropDown(parent, 0, 0);
		
		mTvXinshi = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_angle);
		mTvSahng = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_shop);
		mTvHhr = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_hhr);
        mTvSliHHR = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_slivehhr);
        mTvGoldHHR = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_goldhhr);
        mTvCityHHR = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_cityhhr);
        mTvShengHHR = (TextView) ll_popup.findViewById(R.id.tv_choose_login_type_shenghhr);
        viewBottom = view.findViewById(R.id.view_choose_type_bottom);
        update();
        viewBottom.setOnClickListener(this);
        mTvXinshi.setOnClickListener(this);
        mTvSahng.setOnClickListener(this);
        mTvHhr.setOnClickListener(this);
        mTvSliHHR.setOnClickListener(this);
        mTvGoldHHR.setOnClickListener(this);
        mTvCityHHR.setOnClickListener(this);
        mTvShengHHR.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_choose_login_type_angle:
			// Each option case calls the listener before dismissing, so the callback runs while
			// the popup is still showing.
			getOperationInterface().xinXhi();
			dismiss();
			break;
		case R.id.tv_choose_login_type_shop:
			getOperationInterface().shop();
			dismiss();
			break;
		case R.id.tv_choose_login_type_hhr:
			getOperationInterface().hHR();
			dismiss();
			break;

        case R.id.tv_choose_login_type_slivehhr:
            getOperationInterface().slivHHR();
            dismiss();
            break;

        case R.id.tv_choose_login_type_goldhhr:
            getOperationInterface().goldHHR();
            dismiss();
            break;

        case R.id.tv_choose_login_type_cityhhr:
            getOperationInterface().cityHHR();
            dismiss();
            break;

        case R.id.tv_choose_login_type_shenghhr:
            getOperationInterface().shengHHR();
            dismiss();
            break;

        case R.id.view_choose_type_bottom:
            dismiss();
            break;

		default:
			break;
		}	
		
	}
	/**
	 * One method per option, called from onClick: xinXhi, shop and hHR for the first three rows,
	 * then slivHHR, goldHHR, cityHHR and shengHHR.
	 */
	public interface OperationInterface{
		void xinXhi();
		
		void shop();
		
		void hHR();

        void slivHHR();

        void goldHHR();

        void cityHHR();

        void shengHHR();
	}

}
