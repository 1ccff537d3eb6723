/*
 * Shows a full-size drop-down popup with three text choices and passes the tapped one to a
 * caller-supplied OperationInterface. The constructor inflates the layout and shows the window
 * under the parent view. It then labels the three choices from texts and makes this class the
 * click listener for them and for the view_choose_date area. Tapping a choice calls one(), two()
 * or three() and then dismisses; tapping view_choose_date only dismisses.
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

public class ChooseDateWindows extends PopupWindow implements View.OnClickListener{
	private Activity mActivity;
	private TextView mTvOne;
	private TextView mTvTwo;
	private TextView mTvThree;
	/**
	 * Set this before any choice can be tapped, because onClick calls it without a null check.
	 */
	private OperationInterface mOperationInterface;
	
	public OperationInterface getOperationInterface() {
		return mOperationInterface;
	}

	public void setOperationInterface(OperationInterface operationInterface) {
		this.mOperationInterface = operationInterface;
	}

	/**
	 * texts must hold at least three entries; texts[0] to texts[2] label the choices in order.
	 */
	@SuppressWarnings("deprecation")
	public ChooseDateWindows(Activity mContext,View parent,String[] texts) {
		this.mActivity = mContext;
		final View view = View.inflate(mContext, R.layout.choose_date_popupwindows, null);

		final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_choose_date);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		// Touches outside the window do not close it, so closing by touch goes through the
		// view_choose_date case in onClick.
		this.setOutsideTouchable(false);
		this.setContentView(view);

		this.showAsDropDown(parent, 0, 0);
		
		mTvOne = (TextView) ll_popup.findViewById(R.id.tv_choose_date_one);
		mTvTwo = (TextView) ll_popup.findViewById(R.id.tv_choose_date_two);
		mTvThree = (TextView) ll_popup.findViewById(R.id.tv_choose_date_three);
		View vi = view.findViewById(R.id.view_choose_date);
		mTvOne.setText(texts[0]);
		mTvTwo.setText(texts[1]);
		mTvThree.setText(texts[2]);
		// The window is already showing, so update() refreshes it after the labels are filled.
		update();
		vi.setOnClickListener(this);
		mTvOne.setOnClickListener(this);
		mTvTwo.setOnClickListener(this);
		mTvThree.setOnClickListener(this);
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

		default:
			break;
		}	
		
	}
	public interface OperationInterface{
		void one();
		void two();
		void three();
	}

}
