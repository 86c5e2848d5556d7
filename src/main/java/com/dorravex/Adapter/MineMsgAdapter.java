/*
 * Binds message entities to rows of title, time and content. View lookups are cached in a
 * ViewHolder stored on the row's tag, so recycled rows skip findViewById. Items are read through
 * BaseObjectListAdapter.getItem and must be MsgEntity.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.MsgEntity;
import com.dorravex.R;

import java.util.List;

/**
 * 消息列表
 */
public class MineMsgAdapter extends BaseObjectListAdapter {

	public MineMsgAdapter(BaseApplication application, Context context, List<? extends Entity> datas) {
		super(application, context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_msg, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, since a recycled row still shows the previous
		// message.
		MsgEntity item = (MsgEntity) getItem(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getTime());
		holder.content.setText(item.getContent());
		return convertView;
	}

	/**
	 * Holds the three text views found once when the row is inflated.
	 */
	class ViewHolder {
		TextView title, time, content;
	}
}
