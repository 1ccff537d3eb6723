/*
 * Backs a single-choice list of bank names. Each row shows one string from the given list. The row
 * whose index equals the selected position gets a red title and the checked image, and every other
 * row gets a gray title and the unchecked image. Rows are recycled through a holder kept in each
 * row's tag. The selection is only a stored index: the caller sets it with setSelectedPosition and
 * then refreshes the list so the rows repaint.
 */
package com.fenvizo.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvizo.service.R;

import java.util.ArrayList;

public class ChooseBnakNameAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mActivityList;
	private MyHolder mMyHolder;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public ChooseBnakNameAdapter(Context context, ArrayList<String> activityList) {
		this.mContext = context;
		this.mActivityList = activityList;
	}

	public int getCount() {
		return mActivityList.size();
	}

	public Object getItem(int position) {
		return mActivityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index; rows change color the next time getView runs, such as after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {

		selectedPosition = position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		mMyHolder = null;
		if (convertView == null) {
			mMyHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.choose_bank_name_item, null);
			mMyHolder.mTvTitle = (TextView) convertView
					.findViewById(R.id.tv_choose_coupon_item_title);
			mMyHolder.mImgIsChecked = (ImageView) convertView
					.findViewById(R.id.img_choose_coupon_item);
			convertView.setTag(mMyHolder);
		} else {
			mMyHolder = (MyHolder) convertView.getTag();
		}

		mMyHolder.mTvTitle.setText(mActivityList.get(position));

		if (selectedPosition == position) {
			mMyHolder.mTvTitle.setTextColor(mContext.getResources().getColor(
					R.color.red1));
			mMyHolder.mImgIsChecked
					.setBackgroundResource(R.drawable.consumer_list_voucher_on);
		} else {
			mMyHolder.mTvTitle.setTextColor(mContext.getResources().getColor(
					R.color.gray));
			mMyHolder.mImgIsChecked
					.setBackgroundResource(R.drawable.consumer_list_voucher_off);
		}
		return convertView;
	}

	private final class MyHolder {
		TextView mTvTitle;
		ImageView mImgIsChecked;

	}

}
