/*
 * Paged, pull-to-refresh list adapter for HomeEntity items: PageAndRefreshBaseAdapter, driven by
 * the given request service, supplies the items, and getView binds each one's name and second
 * image into a homelist_item row, reusing views through a tagged ViewHolder.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

/**
 * @Description ListView分页、下拉刷新Adapter
 */
public class PageListViewAdapter extends PageAndRefreshBaseAdapter {

	private LayoutInflater mInflater;
	private Context context;

	public PageListViewAdapter(Context context, PageAndRefreshRequestService requestService) {
		super(requestService);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.homelist_item, null);
			holder = new ViewHolder();
			holder.packagename = (TextView) convertView.findViewById(R.id.tv_packagename);
			holder.packageimage = (ImageView) convertView.findViewById(R.id.im_packageimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem must return a HomeEntity for this cast to succeed.
		HomeEntity item = (HomeEntity) getItem(position);
		holder.packagename.setText(item.getName());
		if (item.getImg() != null) {
			Boolean iswifidome = GlobalVariable.getInstance().getIswifidome();
			// The image field is a comma-separated list; e.g. "a.jpg,b.jpg" loads ImageURL +
			// "b.jpg", while a single entry loads nothing and leaves the ImageView as it was.
			String[] split = item.getImg().split(",");
			// 使用第二张图片
			if (split.length > 1) {
				ImageUtils.loadImage(context, HttpUrl.ImageURL + split[1], holder.packageimage, iswifidome);
			}
		}

		return convertView;
	}

	/**
	 * Holds the two child views so lookups happen only when a row is inflated.
	 */
	private static class ViewHolder {
		TextView packagename;
		ImageView packageimage;
	}

}
