package com.fenvizo.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list held by reference, never copied: callers change the list and then call
 * notifyDataSetChanged(). Subclasses fill each row in convert().
 * The fields are private so that names inside anonymous subclasses reach the enclosing screen.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	private final Context mAdapterContext;
	private final List<T> mAdapterDatas;
	private final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mAdapterContext = context;
		this.mAdapterDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mAdapterDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mAdapterDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mAdapterContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);
}
