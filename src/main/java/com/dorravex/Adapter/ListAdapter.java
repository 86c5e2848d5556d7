/*
 * Lists cities and shows a letter header above the first row of each group. A row gets a header
 * when its NameSort differs from the previous row's. The headers only come out right if the list
 * is already ordered so that equal NameSort values sit next to each other.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.Entity.CityModel;
import com.dorravex.R;

import java.util.List;

/**
 * 城市列表Adapter，每组首行显示字母
 */
public class ListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CityModel> list;

	public ListAdapter(Context context, List<CityModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityModel city = list.get(position);
		holder.name.setText(city.getCityName());
		String sort = city.getNameSort();
		// For row 0 previous is null, so any non-null sort shows a header; for sorts A, A, B the
		// headers appear on rows 0 and 2.
		String previous = position > 0 ? list.get(position - 1).getNameSort() : null;
		// A null sort never shows a header; the else branch must hide it, because a recycled row
		// may still show its old header.
		if (sort != null && !sort.equals(previous)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(sort);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView alpha;
		TextView name;
	}
}
