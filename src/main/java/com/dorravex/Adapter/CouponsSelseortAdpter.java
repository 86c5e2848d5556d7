/*
 * Shows system coupons (SyscouponEntity) as a single-choice list with one checkbox per row. The
 * public selsortnumber holds the chosen position, and both checkbox changes and row taps update
 * it. notifyDataSetChanged then rebinds every row, so only the row at selsortnumber stays checked.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.R;
import com.dorravex.View.XCRoundImageViewByXfermode;

import java.util.List;

public class CouponsSelseortAdpter extends BaseObjectListAdapter {
/**
 * The selected position, read by callers. It starts at 0, so the first coupon is preselected, and
 * -1 means nothing is chosen.
 */
public int selsortnumber=0;
	public CouponsSelseortAdpter(BaseApplication engine, Context context, List<? extends Entity> entities) {
		super(engine, context, entities);
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a null convertView triggers inflation, because every view from this layout is
		// tagged with its holder.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.listitem_couponsseleort, null);
			holder = new ViewHolder();
			holder.icon = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.seleorticon);
			holder.name = (TextView) convertView.findViewById(R.id.seleortname);
			holder.time1 = (TextView) convertView.findViewById(R.id.seleorttime1);
			holder.time2 = (TextView) convertView.findViewById(R.id.seleorttime2);
			holder.money1 = (TextView) convertView.findViewById(R.id.seleortmoney1);
			holder.money2 = (TextView) convertView.findViewById(R.id.seleortmoney2);
			holder.cb_seleortyes=(CheckBox) convertView.findViewById(R.id.cb_seleortyes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SyscouponEntity item = (SyscouponEntity) getItem(position);
			holder.icon.setType(2);
			holder.icon.setRoundBorderRadius(7);
			holder.name.setText(item.getSc_name());
			holder.money1.setText(item.getSc_money());
			holder.time1.setText(item.getSc_use_stime());
			holder.time2.setText(item.getSc_use_etime());
			// The previous position's listener is dropped first, so that setting the box does not
			// report it.
			holder.cb_seleortyes.setOnCheckedChangeListener(null);
			holder.cb_seleortyes.setChecked(position==selsortnumber);
			// Checking a box selects this row's position, and unchecking sets the selection to -1;
			// the list is redrawn so that no other row stays checked.
			holder.cb_seleortyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 if (isChecked) {
						holder.cb_seleortyes.setChecked(true); 
						selsortnumber=position;
					}else{
						holder.cb_seleortyes.setChecked(false); 
						selsortnumber=-1;
					}
					notifyDataSetChanged();
				}
			});
			
			// Tapping the row toggles its selection, and calling setChecked here runs the listener
			// above, which redraws the list. For example, with 0 selected, tapping row 2 sets 2,
			// and row 0 rebinds unchecked.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selsortnumber==position) {
						holder.cb_seleortyes.setChecked(false); 
						selsortnumber=-1;
					}else{
						holder.cb_seleortyes.setChecked(true);
						selsortnumber=position;
					}
				}
			});

		return convertView;
	}
	
	/**
	 * Caches the coupon row's icon, texts and checkbox.
	 */
	public class ViewHolder {
		XCRoundImageViewByXfermode icon;
		TextView name;
		TextView time1;
		TextView time2;
		TextView money1;
		TextView money2;
		CheckBox cb_seleortyes;
	}
}
