/*
 * Base ListView adapter over a List<T> and one item layout. getView gets a recycled or new
 * CommonViewHolder from getViewHolder, passes it with the item to the subclass's convert, and
 * returns the holder's root view.
 */
package com.pingan.jar.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 万能的Adapter
 */
public abstract class CommonAdapter<T> extends BaseAdapter {


	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	/**
	 * Leaves the list null, so getCount reports 0 until setData supplies one.
	 */
	public CommonAdapter(Context context, int itemLayoutId) {

		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		if (mDatas == null) {
			return 0;
		}
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final CommonViewHolder viewHolder = getViewHolder(position, convertView, parent);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();

	}

	/**
	 * 获取ViewHolder, 子类可重写
	 */
	protected CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}

	public abstract void convert(CommonViewHolder helper, T item);

	/**
	 * Only swaps the reference; the list view redraws when notifyDataSetChanged is called.
	 */
	public void setData(List<T> mDatas) {
		this.mDatas = mDatas;
	}

}
