/*
 * Pages merchant search results into a refreshable list. Fetching and paging are left to
 * PageAndRefreshBaseAdapter and the request service passed in. getView binds each SerachEntity to
 * a merchant_lv_item row. A row shows the cover image, name, rating, review count, style and
 * address.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

public class MerchantPageListViewAdapter extends PageAndRefreshBaseAdapter {
	/**
	 * Needed here because this class extends the paging base, not BaseObjectListAdapter; it is
	 * built from the constructor's context.
	 */
	private LayoutInflater mInflater;
	private Context context;

	class ViewHolder {
		ImageView hotactivity_icon;
		TextView title;
		RatingBar ratingBar_rating;
		TextView tv_evaluationnumber;
		TextView tv_packagename;
		TextView tv_address;

	}

	public MerchantPageListViewAdapter(Context context,
			PageAndRefreshRequestService pageAndRefreshRequestService) {
		// The request service given here is handed to the paging base.
		super(pageAndRefreshRequestService);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its views cached only when the list gives no recycled row.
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
		// Items come from the paging base and must be SerachEntity instances.
		SerachEntity item = (SerachEntity) getItem(position);
		// The image URL is ImageURL with the cover name appended, loaded with the global wifi
		// flag.
		ImageUtils.loadImage(context,HttpUrl.ImageURL+item.getScover(), viewHolder.hotactivity_icon, GlobalVariable.getInstance().getIswifidome());
		viewHolder.title.setText(item.getSname());
		// Every field is set on every bind, so a recycled row keeps nothing from its last
		// merchant.
		viewHolder.ratingBar_rating.setRating(item.getScore());
		viewHolder.tv_evaluationnumber.setText(item.getScore_count());
		viewHolder.tv_packagename.setText(item.getSstyle()); 
		viewHolder.tv_address.setText(item.getSaddress()); 
		return convertView;
	}

}
