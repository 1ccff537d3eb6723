/*
 * Shows a full-size drop-down popup with five text choices, reusing the three-choice date layout,
 * and passes the tapped choice to a caller-supplied OperationInterface. The constructor shows the
 * window under the parent view first. It then labels the five choices from texts and makes this
 * class the click listener for them and for the view_choose_date area. onClick maps each choice id
 * to the matching interface method, one() through five(), and then dismisses; the view_choose_date
 * area only dismisses.
 */
package com.fenvizo.service.tools;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvizo.service.R;

public class ChooseHHRWindows extends PopupWindow implements View.OnClickListener{
	private Activity mActivity;
	private TextView mTvOne;
	private TextView mTvTwo;
	private TextView mTvThree;
	private TextView mTvFour;
	private TextView mTvFive;
	/**
	 * Set this before the window can be tapped, because onClick calls it for every choice without
	 * checking for null.
	 */
	private OperationInterface mOperationInterface;
	
	public OperationInterface getOperationInterface() {
		return mOperationInterface;
	}

	public void setOperationInterface(OperationInterface operationInterface) {
		this.mOperationInterface = operationInterface;
	}

	/**
	 * texts needs at least five entries; texts[0] through texts[4] label the choices in order.
	 */
	@SuppressWarnings("deprecation")
	public ChooseHHRWindows(Activity mContext,View parent,String[] texts) {
		this.mActivity = mContext;
		final View view = View.inflate(mContext, R.layout.choose_date_popupwindows, null);
		final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_choose_date);
		

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setContentView(view);

		// The window is already showing before its labels are set; the update() call below
		// refreshes it.
		this.showAsDropDown(parent, 0, 0);
		
		mTvOne = (TextView) ll_popup.findViewById(R.id.tv_choose_date_one);
		mTvTwo = (TextView) ll_popup.findViewById(R.id.tv_choose_date_two);
		mTvThree = (TextView) ll_popup.findViewById(R.id.tv_choose_date_three);
		mTvFour = (TextView) ll_popup.findViewById(R.id.tv_choose_date_four);
		mTvFive = (TextView) ll_popup.findViewById(R.id.tv_choose_date_five);
		View vi = view.findViewById(R.id.view_choose_date);
		mTvOne.setText(texts[0]);
		mTvTwo.setText(texts[1]);
		mTvThree.setText(texts[2]);
		mTvFour.setText(texts[3]);
		mTvFive.setText(texts[4]);
		// Items four and five are made visible here so all five choices show, whatever visibility
		// the shared layout gives them.
		mTvFour.setVisibility(View.VISIBLE);
		mTvFive.setVisibility(View.VISIBLE);
		update();
		vi.setOnClickListener(this);
		mTvOne.setOnClickListener(this);
		mTvTwo.setOnClickListener(this);
		mTvThree.setOnClickListener(this);
		mTvFour.setOnClickListener(this);
		mTvFive.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_choose_date:
			dismiss();
			break;
		case R.id.tv_choose_date_one:
			getOperationInterface().one();
			dismiss();
			break;
			
		case R.id.tv_choose_date_two:
			getOperationInterface().two();
			dismiss();
			break;
			
		case R.id.tv_choose_date_three:
			getOperationInterface().three();
			dismiss();
			break;
			
		case R.id.tv_choose_date_four:
			getOperationInterface().four();
			dismiss();
			break;
			
		case R.id.tv_choose_date_five:
			getOperationInterface().five();
			dismiss();
			break;

		default:
			break;
		}	
		
	}
	public interface OperationInterface{
		void one();
		void two();
		void three();
		void four();
		void five();
	}

	
}
