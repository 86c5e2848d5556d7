/*
 * Shows hot city names, one CityModel per row. getView reuses recycled rows through a ViewHolder
 * tag and sets only the city name text.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.CityModel;
import com.dorravex.Entity.Entity;
import com.dorravex.R;

import java.util.List;

public class HotcityAdapter extends BaseObjectListAdapter {
	/**
	 * Stored from the constructor; getView reads items through the base adapter's getItem instead.
	 */
	private List<? extends Entity> datas;
	public HotcityAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		super(application, context, datas);
		this.datas=datas;
	}
	   @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null){
				//缓存
				convertView=mInflater.inflate(R.layout.hotcity_item, null);
				viewHolder=new ViewHolder();
				//将缓存的界面与viewHolder绑定
				viewHolder.hotcityname=(TextView) convertView.findViewById(R.id.tv_hotcityname);
				convertView.setTag(viewHolder);
			}else{
				//加载缓存
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// Each list item must be a CityModel for this cast to pass.
			CityModel city=(CityModel) getItem(position);
			viewHolder.hotcityname.setText(city.getCityName());
			return convertView;
		}
		public class ViewHolder{
			 TextView hotcityname;
		}
}
