/*
 * Lists saved packages (PackageEntity) as listitem_collect_event rows showing name, creation time,
 * promotion text and price. The package image is loaded through ImageUtils together with the
 * GlobalVariable getIswifidome flag. Child views are looked up once per inflated row and kept in a
 * ViewHolder set as the view's tag.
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
import com.dorravex.Entity.PackageEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

import java.util.List;

public class CollectEventAdapter extends BaseObjectListAdapter {
	private Context context;
	public CollectEventAdapter(BaseApplication engine, Context context, List<? extends Entity> entities) {
		super(engine, context, entities);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is nothing to recycle or the recycled view has no
		// tag. Otherwise the cached holder is reused.
		if (null == convertView || null == convertView.getTag()) {
			convertView = mInflater.inflate(R.layout.listitem_collect_event, null);
			holder = new ViewHolder();
			holder.seller_name = (TextView) convertView.findViewById(R.id.seller_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.goodContent = (TextView) convertView.findViewById(R.id.goodContent);
			holder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list must hold PackageEntity objects; any other Entity type fails this cast with a
		// ClassCastException.
		PackageEntity item = (PackageEntity) getItem(position);
		holder.seller_name.setText(item.getPackage_name());
		holder.time.setText(item.getCtime());
		holder.goodContent.setText(item.getPackage_promotion());
		holder.goodPrice.setText(item.getPackage_price());
		
		// TextUtils.isEmpty rejects both null and "", so no load is started with only the base
		// URL, and the image is cleared instead. Of the comma-separated list, only the first
		// image is loaded.
		if (!TextUtils.isEmpty(item.getPackage_img())) {//商品图片
			String[] img = item.getPackage_img().split(",");
			if (img != null && img.length > 0){
				ImageUtils.loadImage(context, HttpUrl.ImageURL + img[0], holder.goodImg, GlobalVariable
						.getInstance().getIswifidome());
			}
		} else {
			// Clearing matters because rows are recycled: without it, an item with no image would
			// keep the picture of the item last bound to this view.
			holder.goodImg.setImageDrawable(null);
		}
		return convertView;
	}

	/**
	 * Caches the five child views of a collect-event row.
	 */
	class ViewHolder {
		TextView seller_name;
		TextView time;
		TextView goodContent;
		ImageView goodImg;
		TextView goodPrice;
	}

}
