/*
 * Lists shipping-address rows in a fixed count of ten, reusing each row's view holder, and tracks
 * one chosen row. A click on a row's mLinearLayout stores its position in choese and requests a
 * redraw, and each bind marks default_iv selected only on the row whose position matches. The row
 * texts are looked up but not filled from the data list.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.R;

import java.util.List;

public class ShippingAddressAdpter extends BaseObjectListAdapter{
	private Context context;
	/**
	 * Position of the selected row; starting at 0 marks the first row before any click.
	 */
	int choese=0;
	public ShippingAddressAdpter(BaseApplication baseApplication,
			Context context, List<? extends Entity> datas) {
		super(baseApplication, context, datas);
		this.context = context;
	}
	@Override
	public int getCount() {
		return 10;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_shippingdddress,
					null);
			holder = new ViewHolder();
			
			holder.topLinearLayout = (LinearLayout)convertView.findViewById(R.id.topLinearLayout);
			holder.view = convertView.findViewById(R.id.view);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.phone = (TextView)convertView.findViewById(R.id.phone);
			holder.addresss = (TextView)convertView.findViewById(R.id.addresss);
			holder.default_iv = (ImageView)convertView.findViewById(R.id.default_iv);
			holder.mLinearLayout = (LinearLayout)convertView.findViewById(R.id.mLinearLayout);
			holder.updateLinearLayout = (LinearLayout)convertView.findViewById(R.id.updateLinearLayout);
			holder.deleteLinearLayout = (LinearLayout)convertView.findViewById(R.id.deleteLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Both branches are needed because a recycled view may still carry the selected state of
		// the row it last showed.
		if(position==choese){
			holder.default_iv.setSelected(true);
		}else{
			holder.default_iv.setSelected(false);
		}
		// Set again on every bind so the listener captures this row's position rather than a
		// recycled view's old one.
		holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choese=position;
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	class ViewHolder {
		LinearLayout topLinearLayout,mLinearLayout,updateLinearLayout,deleteLinearLayout;
		View view;
		TextView name, phone,addresss;
		ImageView default_iv;
				
	}
	
}
