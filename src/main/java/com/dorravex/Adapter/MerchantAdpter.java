/*
 * Extends the shared object-list adapter to show merchant rows from merchant_lv_item. getView
 * inflates or reuses a row and caches its icon, title, rating, review count, package and address
 * views in a ViewHolder. It sets no values on them, so rows show the layout's defaults; the count
 * comes from the base adapter.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.R;

import java.util.List;

/**
 * 商家Adapter
 * 
 */
public class MerchantAdpter extends BaseObjectListAdapter {

	int choese = 0;
	private Context context;

	public MerchantAdpter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		super(application, context, datas);
		this.context = context;
	}

	/**
	 * Returns the base adapter's count unchanged.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.merchant_lv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.hotactivity_icon = (ImageView) convertView
					.findViewById(R.id.hotactivity_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.ratingBar_rating = (RatingBar) convertView
					.findViewById(R.id.ratingBar_rating);
			viewHolder.tv_evaluationnumber = (TextView) convertView
					.findViewById(R.id.tv_evaluationnumber);
			viewHolder.tv_packagename = (TextView) convertView
					.findViewById(R.id.tv_packagename);
			viewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		return convertView;
	}

	/**
	 * Same field set as MerchantPageListViewAdapter's holder, matching the shared merchant_lv_item
	 * layout.
	 */
	class ViewHolder {
		ImageView hotactivity_icon;
		TextView title;
		RatingBar ratingBar_rating;
		TextView tv_evaluationnumber;
		TextView tv_packagename;
		TextView tv_address;

	}

}
