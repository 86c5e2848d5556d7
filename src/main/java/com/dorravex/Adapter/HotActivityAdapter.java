/*
 * Shows hot activity packages as a list capped at the first four entries. The base adapter holds
 * the list, and getView reads each Packages entity through getItem. Each row shows the first image
 * from the comma-separated image field, the name, the current price and the original price with a
 * yen sign.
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

/**
 * 热门活动Adapter
 * 
 *
 */
public class HotActivityAdapter extends BaseObjectListAdapter {

	/**
	 * Kept next to the base adapter's own copies; datas is the list getCount measures.
	 */
	private Context context;
	private List<? extends Entity> datas;
	public HotActivityAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas) {
		super(application, context, datas);
		this.context=context;
		this.datas=datas;
	}
	  /*
	    重写输出数据量方法
	    */
	   @Override
	   public int getCount() {
	       // The row count is the list size capped at four, and 0 for a null list: 7 items give 4
	       // rows, 2 items give 2 rows.
	       return datas!=null?(datas.size()>4?4:datas.size()):0;
	   }
	
	  @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null){
			// The row is inflated with no parent; it is built once, then reused through the
			// ViewHolder tag.
			convertView=mInflater.inflate(R.layout.hotactivity_item, null);
			viewHolder=new ViewHolder();
			viewHolder.iv_hotactivityimage=(ImageView) convertView.findViewById(R.id.iv_hotactivityimage);
			viewHolder.tv_hotactivityname=(TextView) convertView.findViewById(R.id.tv_hotactivityname);
			viewHolder.tv_hotactivitynewprice=(TextView) convertView.findViewById(R.id.tv_hotactivitynewprice);
			viewHolder.tv_hotactivityoldprice=(TextView) convertView.findViewById(R.id.tv_hotactivityoldprice);
			convertView.setTag(viewHolder);
			}else{
			viewHolder=(ViewHolder) convertView.getTag();
			}
			// Every item in the list must be a Packages, or this cast throws ClassCastException.
			Packages packages=(Packages) getItem(position);
			// Only the first comma-separated entry is shown: "a.jpg,b.jpg" loads ImageURL +
			// "a.jpg".
			String[] strings=packages.getPackage_img().split(",");
			if(strings.length>0){
			// The global getIswifidome flag is passed to the image loader with the full URL.
			ImageUtils.loadImage(mContext,HttpUrl.ImageURL+strings[0], viewHolder.iv_hotactivityimage, GlobalVariable.getInstance().getIswifidome());
			}
			viewHolder.tv_hotactivitynewprice.setText(packages.getPackage_price());
			viewHolder.tv_hotactivityname.setText(packages.getPackage_name());
			// The yen sign is added here; the new price above is set as the entity returns it.
			viewHolder.tv_hotactivityoldprice.setText("￥"+packages.getPackage_sprice());
			return convertView;
		}
		/**
		 * Caches the four child views so a recycled row skips findViewById.
		 */
		public class ViewHolder{
			//热门活动图片
			ImageView iv_hotactivityimage;
			//热门活动名字
			TextView tv_hotactivityname;
			//热门活动新价格
			TextView tv_hotactivitynewprice;
			//热门活动原价格
			TextView tv_hotactivityoldprice;
		}
}
