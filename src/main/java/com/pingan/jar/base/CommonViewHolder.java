/*
 * Wraps one inflated list item view and stores itself in that view's tag, so get can recover it
 * when the adapter hands back a recycled view.
 */
package com.pingan.jar.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 万能的ViewHolder
 */
public class CommonViewHolder {
	/**
	 * 存储item中的各个view
	 */
	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;
	private int mLayoutId;

	/**
	 * 构造方法，完成相关初始化
	 */
	private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mLayoutId = layoutId;
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// 填充item的View
		mConvertView = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
		// get relies on this tag to find the holder of a recycled view.
		mConvertView.setTag(this);
	}

	/**
	 * 获取ViewHolder, 布局不同时重新创建
	 */
	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

		CommonViewHolder holder = null;
		if (convertView == null) {
			holder = new CommonViewHolder(context, parent, layoutId, position);
		} else {
			holder = (CommonViewHolder) convertView.getTag();
			// A recycled view of another layout is not reused; a fresh view is inflated for the
			// requested layout.
			if (holder.getLayoutId() != layoutId) {
				holder = new CommonViewHolder(context, parent, layoutId, position);
			}
			// Keeps the holder's position in step with the row it now shows.
			holder.mPosition = position;
		}
		return holder;
	}

	public int getLayoutId() {
		return mLayoutId;
	}

	public View getConvertView() {
		return mConvertView;
	}

}
