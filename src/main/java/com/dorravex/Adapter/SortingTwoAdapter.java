/*
 * Shows each sorting entry's name in a list row, keeping the row's TextView in a holder tagged on
 * the view so recycled rows skip the lookup.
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

public class SortingTwoAdapter extends BaseObjectListAdapter{
	private Context context;
	int choese=0;
	public SortingTwoAdapter(BaseApplication baseApplication,
			Context context, List<? extends Entity> datas) {
		super(baseApplication, context, datas);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sorting_item2,
					null);
			holder = new ViewHolder();			
			holder.tv_sortingname = (TextView)convertView.findViewById(R.id.tv_sortingname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}		
		// Items come from the list given to the base adapter and must be SortingEntity instances,
		// or the cast throws ClassCastException.
		SortingEntity entity = (SortingEntity) getItem(position);
		holder.tv_sortingname.setText(entity.getName());
		
		return convertView;
	}
	class ViewHolder {
		TextView tv_sortingname;		
				
	}
	
}
