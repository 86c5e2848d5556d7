/*
 * Shows two voucher rows, each with a round-cornered icon and a default marker; the row count is
 * fixed at two, and only the second row's marker is drawn selected. Row views are inflated once
 * and their holders kept in the view tag for reuse.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.R;
import com.dorravex.View.XCRoundImageViewByXfermode;

import java.util.List;

public class VouchersAdapter extends BaseObjectListAdapter{
	public VouchersAdapter(BaseApplication baseApplication,Context context, List<? extends Entity> datas) {
		super(baseApplication, context, datas);
	}
	@Override
	public int getCount() {
		return 2;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_vouchers,
					null);
			holder = new ViewHolder();
			holder.icon = (XCRoundImageViewByXfermode)convertView.findViewById(R.id.icon);
			holder.time1 = (TextView)convertView.findViewById(R.id.time1);
			holder.time2 = (TextView)convertView.findViewById(R.id.time2);
			holder.money1 = (TextView)convertView.findViewById(R.id.money1);
			holder.money2 = (TextView)convertView.findViewById(R.id.money2);
			holder.default_iv = (ImageView)convertView.findViewById(R.id.default_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The icon shape settings are applied on every bind, recycled views included.
		holder.icon.setType(2);
		holder.icon.setRoundBorderRadius(7);
		// Setting both states each time clears whatever a recycled view showed; with two rows,
		// position 0 is unselected and position 1 is selected.
		if(position==0){
			holder.default_iv.setSelected(false);
		}else{
			holder.default_iv.setSelected(true);
		}
		
		return convertView;
	}

	public class ViewHolder { 
		XCRoundImageViewByXfermode icon;
		TextView name,time1,money1,time2,money2;
		ImageView default_iv;
	}
	
}
