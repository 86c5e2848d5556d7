/*
 * Lists saved sellers (SellEntity) as listitem_collect_seller rows showing name, style, address
 * and cover image. Views are reused through a ViewHolder kept as the row's tag. The cover loads
 * through ImageUtils with the GlobalVariable getIswifidome flag.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SellEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

import java.util.List;

public class CollectSellerAdapter extends BaseObjectListAdapter {
	private Context context;
	public CollectSellerAdapter(BaseApplication engine, Context context, List<? extends Entity> entities) {
		super(engine, context, entities);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated when there is no view to recycle or the recycled view has no tag.
		// Otherwise the cached holder skips findViewById.
		if (null == convertView || null == convertView.getTag()) {
			convertView = mInflater.inflate(R.layout.listitem_collect_seller, null);
			holder = new ViewHolder();
			holder.seller_name = (TextView) convertView.findViewById(R.id.seller_name);
			holder.commodityName = (TextView) convertView.findViewById(R.id.commodityName);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list must hold SellEntity objects; any other Entity type makes this cast throw
		// ClassCastException.
		SellEntity item = (SellEntity) getItem(position);
		holder.seller_name.setText(item.getSname());
		holder.commodityName.setText(item.getStyle());
		holder.address.setText(item.getSaddress());
		
		// scover is loaded as one whole path and is not split on commas. Null or empty skips
		// loading and clears the image.
		if (!TextUtils.isEmpty(item.getScover())) {//商家封面
			ImageUtils.loadImage(context, HttpUrl.ImageURL + item.getScover(), holder.goodImg, GlobalVariable
					.getInstance().getIswifidome());
		} else {
			// Needed because rows are recycled: a seller without a cover would otherwise show the
			// cover of the seller last bound to this view.
			holder.goodImg.setImageDrawable(null);
		}
		
		return convertView;
	}

	/**
	 * Caches the four child views of a seller row.
	 */
	class ViewHolder {
		TextView seller_name;
		TextView commodityName;
		TextView address;
		ImageView goodImg;
	}

}
