/*
 * Shows a package's content images, one per row. Each image URL is HttpUrl.ImageURL followed by
 * the item's image path. The global Wi-Fi-only image setting is passed to ImageUtils.loadImage.
 * Items must be SuitContentFragment.ImageEntity.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Fragment.SuitContentFragment;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

import java.util.List;

/** 套餐内容图片列表 */
public class SuitContentAdapter extends BaseObjectListAdapter {

	public SuitContentAdapter(BaseApplication application, Context context, List<? extends Entity> datas) {
		super(application, context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_suitcontent, null);
		}
		// No holder is used, so the image view is looked up on every bind, including for recycled
		// rows.
		ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		SuitContentFragment.ImageEntity item = (SuitContentFragment.ImageEntity) getItem(position);
		// The Wi-Fi flag is read again for each row, so a change to the setting applies to rows
		// bound afterwards.
		ImageUtils.loadImage(mContext, HttpUrl.ImageURL + item.getImage(), iv_image, GlobalVariable.getInstance().getIswifidome());
		return convertView;
	}
}
