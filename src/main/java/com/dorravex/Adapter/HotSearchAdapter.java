/*
 * Shows hot search rows of SellEntity items in a reused row layout. The first row is a fixed
 * heading in the accent colour. Every later row shows the seller name in the normal font colour.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SellEntity;
import com.dorravex.R;

import java.util.List;

/**
 * 热门搜索Adapter
 * 
 *
 */
public class HotSearchAdapter extends BaseObjectListAdapter {
	private Context context;
	private List<? extends Entity> datas;
	public HotSearchAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		super(application, context, datas);
		this.context=context;
		this.datas=datas;
	}
	  @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null){
			// Inflated only when no recycled row is given; otherwise the tag holds the cached
			// views.
			convertView=mInflater.inflate(R.layout.hotsearch_item, null);
			viewHolder=new ViewHolder();
			viewHolder.tv_hotsearchname=(TextView) convertView.findViewById(R.id.tv_hotsearchname);
			viewHolder.tv_hotgv_lina=(TextView) convertView.findViewById(R.id.tv_hotgv_lina);
			convertView.setTag(viewHolder);
			}else{
			viewHolder=(ViewHolder) convertView.getTag();
			}
			// Each item must be a SellEntity; position 0 is read too, though its name is then
			// replaced.
			SellEntity hotSearchModel=(SellEntity) getItem(position);
			viewHolder.tv_hotsearchname.setText(hotSearchModel.getSname());
			// Row 0 replaces the entity's own name, set just above, with a fixed heading in
			// maincolor; other rows take the layout's colour back.
			if(position==0){
				viewHolder.tv_hotsearchname.setText("热门搜索");
				viewHolder.tv_hotsearchname.setTextColor(context.getResources().getColor(R.color.maincolor));
			}else{
				// The colour is set again on every bind, because a recycled row that last showed
				// position 0 would keep maincolor.
				viewHolder.tv_hotsearchname.setTextColor(context.getResources().getColor(R.color.mainfontcolor1));
			}
			return convertView;
		}
		/**
		 * tv_hotgv_lina is looked up and cached, but getView writes nothing to it.
		 */
		public class ViewHolder{
			TextView tv_hotsearchname;
			TextView tv_hotgv_lina;
		}	
}
