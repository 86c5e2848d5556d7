/*
 * Fills grid cells with package offers, showing at most eight. Each cell loads the package's first
 * image from the image server and shows its name, its current price and its original price
 * prefixed with a yuan sign. View holders are tagged on inflated cells so recycled cells skip the
 * view lookups.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.Packages;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

import java.util.List;

public class SuitGridViewAdapter extends BaseObjectListAdapter{
	private Context context;
	private List<? extends Entity> datas;
	public SuitGridViewAdapter(BaseApplication baseApplication,
			Context context, List<? extends Entity> datas) {
		super(baseApplication, context, datas);
		this.context = context;
		this.datas = datas;
	}
	@Override
	public int getCount() {
		int count = 0;
		if (datas == null) {
			count = 0;
		}else if (datas.size() > 8) {
			count = 8;
		} else {
			count = datas.size();
		}
		return count;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no holder tag is inflated afresh rather than cast.
		if(convertView == null ||convertView.getTag()==null){
		convertView = mInflater.inflate(R.layout.hotactivity_item, null);
		holder = new ViewHolder();
		holder.iv_hotactivityimage = (ImageView)convertView.findViewById(R.id.iv_hotactivityimage);
		holder.tv_hotactivityname = (TextView)convertView.findViewById(R.id.tv_hotactivityname);
		holder.tv_hotactivitynewprice = (TextView)convertView.findViewById(R.id.tv_hotactivitynewprice);
		holder.tv_hotactivityoldprice = (TextView)convertView.findViewById(R.id.tv_hotactivityoldprice);
		convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		Packages p = (Packages)getItem(position);
		// package_img holds comma-separated names and only the first is shown, e.g. "a.jpg,b.jpg"
		// loads ImageURL + "a.jpg"; because split drops trailing empty strings, a value of only
		// commas gives an empty array and no image request.
		String[] images = p.getPackage_img().split(",");
		if(images.length > 0){
			String url = HttpUrl.ImageURL+images[0];
			ImageUtils.loadImage(context, url, holder.iv_hotactivityimage, GlobalVariable.getInstance().getIswifidome());
		}
		holder.tv_hotactivitynewprice.setText(p.getPackage_price());
		holder.tv_hotactivityname.setText(p.getPackage_name());
		holder.tv_hotactivityoldprice.setText("￥"+p.getPackage_sprice());
		return convertView;
	}
	class ViewHolder {
		ImageView iv_hotactivityimage;//套餐图片
		TextView tv_hotactivityname;//套餐名称
		TextView tv_hotactivitynewprice;//现价
		TextView tv_hotactivityoldprice;//原价
	}
}
