/*
 * Binds coupon entities to rows that show name, amount and the start and end of the use period.
 * Each row's view lookups are cached in a ViewHolder kept in the row's tag. Every item is cast to
 * SyscouponEntity, so the list passed in must hold only that type.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.R;
import com.dorravex.View.XCRoundImageViewByXfermode;

import java.util.List;

/**
 * 我的抵用券
 */
public class CouponsAdpter extends BaseObjectListAdapter {

	public CouponsAdpter(BaseApplication application, Context context, List<? extends Entity> datas) {
		super(application, context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_coupons, null);
			holder = new ViewHolder();
			holder.icon = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			holder.money1 = (TextView) convertView.findViewById(R.id.money1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon style is set on every bind, so recycled rows and new rows look the same.
		holder.icon.setType(2);
		holder.icon.setRoundBorderRadius(7);
		// The cast throws ClassCastException if the adapter was given any other Entity type.
		SyscouponEntity item = (SyscouponEntity) getItem(position);
		holder.name.setText(item.getSc_name());
		holder.money1.setText(item.getSc_money());
		// All text fields are rewritten on every call, because a recycled convertView still holds
		// the previous coupon's values.
		holder.time1.setText(item.getSc_use_stime());
		holder.time2.setText(item.getSc_use_etime());
		return convertView;
	}

	/**
	 * Created once per inflated row, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		XCRoundImageViewByXfermode icon;
		TextView name, time1, time2, money1;
	}
}
