/*
 * First-level filter list that highlights one row: the row whose position equals pos gets the main
 * colour, and all other rows get the normal font colour. pos starts out matching no row. setpos
 * only stores the new value, so the caller must refresh the list (for example with
 * notifyDataSetChanged) before the new highlight appears.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SortingEntity;
import com.dorravex.R;

import java.util.List;

/**
 * 筛选一级列表，pos行为选中行（10000为不选中）
 */
public class SortingOneAdapter extends BaseObjectListAdapter {
	/**
	 * Any value outside 0..getCount()-1 leaves every row in the normal colour.
	 */
	private int pos = 10000;

	public SortingOneAdapter(BaseApplication baseApplication,
			Context context, List<? extends Entity> datas) {
		super(baseApplication, context, datas);
	}

	public void setpos(int pos) {
		this.pos = pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sorting_item1, null);
			holder = new ViewHolder();
			holder.tv_sortingname = (TextView) convertView.findViewById(R.id.tv_sortingname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortingEntity entity = (SortingEntity) getItem(position);
		holder.tv_sortingname.setText(entity.getName());
		// The colour is set in both cases, so a recycled row that was highlighted loses the
		// highlight when it shows another position.
		holder.tv_sortingname.setTextColor(mContext.getResources().getColor(
				position == pos ? R.color.maincolor : R.color.mainfontcolor1));
		return convertView;
	}

	class ViewHolder {
		TextView tv_sortingname;
	}
}
