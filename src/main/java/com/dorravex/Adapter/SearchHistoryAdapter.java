/*
 * Shows each search history entry as a single text row. Inflated rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SearchHistoryEntity;
import com.dorravex.R;

import java.util.List;

/**
 * 搜索历史Adapter
 */
public class SearchHistoryAdapter extends BaseObjectListAdapter {

	public SearchHistoryAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		super(application, context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.searchhistory_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_historyname = (TextView) convertView.findViewById(R.id.tv_historyname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The adapter's list must contain SearchHistoryEntity items; their name is fixed when the
		// item is constructed.
		SearchHistoryEntity history = (SearchHistoryEntity) getItem(position);
		viewHolder.tv_historyname.setText(history.getName());
		return convertView;
	}

	/**
	 * Filled once per inflated row and fetched back from the tag on reuse.
	 */
	public class ViewHolder {
		TextView tv_historyname;
	}
}
