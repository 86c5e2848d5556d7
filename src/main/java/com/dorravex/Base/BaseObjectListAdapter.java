/*
 * Shared base for list adapters. It holds the entity list by reference, reports its size as the
 * row count (a null list gives zero rows) and returns items by position; subclasses supply
 * getView. Changing the list in place or through setmDatas does not refresh the view by itself.
 */
package com.dorravex.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.dorravex.Entity.Entity;

import java.util.List;

/**
 * 列表适配器基类，数据按引用保存
 */
public abstract class BaseObjectListAdapter extends BaseAdapter {
	protected BaseApplication mApplication;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<? extends Entity> mDatas;

	public BaseObjectListAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		mApplication = application;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives a count of 0, so the list view never asks for an item from it.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<? extends Entity> getDatas() {
		return mDatas;
	}

	public void setmDatas(List<? extends Entity> datas) {
		// Only swaps the reference; the caller must call notifyDataSetChanged for the rows to
		// update.
		mDatas = datas;
	}
}
