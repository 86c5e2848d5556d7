/*
 * Shows refund orders (MyOrderEntity) as listitem_order rows and reuses each row's child views
 * through a ViewHolder stored as the row's tag. getView fills the seller, price, count, promotion
 * and payment text and loads the first package image. It maps order_status to a state label and a
 * types code of 6, 9 or 10. Tapping the seller strip opens BusinessDetailsActivity, and tapping
 * the row opens OrderDetailsActivity, both with request code starttoback. Both launches cast
 * mContext to BaseActivity, so the adapter only works inside one.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.OrderDetailsActivity;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;

import java.util.List;

/**
 *退款订单页
 */
public class BackOrderAdpter extends BaseObjectListAdapter {
	int index;
	private Context context;
	/**
	 * Shared by every row, so each bind and each tap overwrites it. The row click handler
	 * recomputes it from its own item before putting it in the bundle, so the value sent matches
	 * the tapped row and not the last row bound.
	 */
	private int types;
	public BackOrderAdpter(BaseApplication engine, Context context, List<? extends Entity> entities,int index) {
		super(engine, context, entities);
		this.context=context;
		this.index=index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated when there is no view to recycle or the recycled view has no tag.
		// Otherwise its tagged ViewHolder is reused and findViewById is skipped.
		if (null == convertView || null == convertView.getTag()) {
			convertView = mInflater.inflate(R.layout.listitem_order, null);
			holder = new ViewHolder();
			holder.seller_name = (TextView) convertView.findViewById(R.id.seller_name);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.goodContent = (TextView) convertView.findViewById(R.id.goodContent);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
			holder.goodNum1 = (TextView) convertView.findViewById(R.id.goodNum1);
			holder.goodNum2 = (TextView) convertView.findViewById(R.id.goodNum2);
			holder.goodPayment = (TextView) convertView.findViewById(R.id.goodPayment);
			holder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
			holder.goTo1 = (TextView) convertView.findViewById(R.id.goTo1);
			holder.goTo2 = (TextView) convertView.findViewById(R.id.goTo2);
			holder.goTo3 = (TextView) convertView.findViewById(R.id.goTo3);
			holder.goodLinear = (LinearLayout) convertView.findViewById(R.id.goodLinear);
			holder.timeLinear = (LinearLayout) convertView.findViewById(R.id.timeLinear);
			holder.goToLinear = (LinearLayout) convertView.findViewById(R.id.goToLinear);
			holder.ll_orderseller = (LinearLayout) convertView.findViewById(R.id.ll_orderseller);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text, image and click handlers are set only when package, order and seller are all
		// present; a row missing any of them is returned fresh, without binding.
		final MyOrderEntity item = (MyOrderEntity) getItem(position);
		if(item.getPackages() != null && item.getOrder() != null && item.getSell() != null){
			holder.seller_name.setText(item.getSell().getSname());
			holder.goodPrice.setText(item.getPackages().getPrice());
			holder.goodNum1.setText(item.getOrder().getPackage_count());
			holder.goodNum2.setText(item.getOrder().getPackage_count());
			holder.goodContent.setText(item.getPackages().getPackage_promotion());
			holder.goodPayment.setText(item.getOrder().getTotal_pay());
			
			if (item.getPackages().getPackage_img() != null) {//商品图片
				// Package_img is a comma-separated list, and only its first entry is appended to
				// ImageURL. For example, "a.jpg,b.jpg" loads only "a.jpg". A string made only of
				// commas splits to a zero-length array and starts no load.
				String[] img = item.getPackages().getPackage_img().split(",");
				if (img != null && img.length > 0){
					ImageUtils.loadImage(context, HttpUrl.ImageURL + img[0], holder.goodImg, GlobalVariable
							.getInstance().getIswifidome());
				}
			}
			// Statuses fall into three groups: "refunding", "refunding11" and "refunding22" mean
			// pending (6), "refunding1" means refunded (9), and "refunding2" means rejected (10).
			// Any other value changes none of the views below.
			String order_status=item.getOrder().getOrder_status();
			if(order_status.equals("refunding") || order_status.equals("refunding11") || order_status.equals("refunding22")){//退款申请中
				types=6;
				holder.state.setText("退款申请中...");
				holder.goTo3.setText("退款申请中...");
				holder.goTo1.setVisibility(View.GONE);
				holder.goTo2.setVisibility(View.GONE);
				holder.goTo3.setVisibility(View.VISIBLE);
				// goTo3 acts as a disabled label that repeats the state text, greyed with the
				// maintab_line colour.
				holder.goTo3.setEnabled(false);
				holder.goTo3.setTextColor(context.getResources().getColor(R.color.maintab_line));
			}else if(order_status.equals("refunding1")){//已退款
				types=9;
				holder.state.setText("已退款");
				holder.goTo3.setText("已退款");
				// goTo1 is shown next to the label only in the refunded state.
				holder.goTo1.setVisibility(View.VISIBLE);
				holder.goTo2.setVisibility(View.GONE);
				holder.goTo3.setVisibility(View.VISIBLE);
				holder.goTo3.setEnabled(false);
				holder.goTo3.setTextColor(context.getResources().getColor(R.color.maintab_line));
			}else if(order_status.equals("refunding2")){//退款被拒绝
				types=10;
				holder.state.setText("退款被拒绝");
				holder.goTo3.setText("退款被拒绝");
				holder.goTo1.setVisibility(View.GONE);
				holder.goTo2.setVisibility(View.GONE);
				holder.goTo3.setVisibility(View.VISIBLE);
				holder.goTo3.setEnabled(false);
				holder.goTo3.setTextColor(context.getResources().getColor(R.color.maintab_line));
			}
			
			holder.goTo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			holder.goTo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			holder.goTo3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			// Sends the seller's sid to BusinessDetailsActivity through the hosting BaseActivity.
			// Request code starttoback routes the result back to that activity.
			holder.ll_orderseller.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("sid",item.getSell().getSid());
					((BaseActivity) mContext).startActivityForResult(BusinessDetailsActivity.class, bundle, RequestCode.starttoback);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String order_status=item.getOrder().getOrder_status();
					Log.e("==", order_status+"order_status");
					if(order_status.equals("refunding") || order_status.equals("refunding11") || order_status.equals("refunding22")){//退款申请中
						types=6;
						Log.e("==", types+"退款中");
					}else if(order_status.equals("refunding1")){//已退款
						types=9;
						Log.e("==", types+"已退款");
					}else {//退款被拒绝
						types=10;
					}
					Bundle bundle = new Bundle();
					Log.e("==", types+"跳转");
					// types, oid and sid are the only values passed to OrderDetailsActivity.
					bundle.putInt("types", types);
					bundle.putString("oid", item.getOrder().getOid());
					bundle.putString("sid", item.getSell().getSid());
					((BaseActivity) mContext).startActivityForResult(OrderDetailsActivity.class, bundle, RequestCode.starttoback);
				}
			});
		} else {
			// This replacement view has no ViewHolder tag, so when it comes back as convertView,
			// getView inflates a new row instead of reusing it.
			convertView = mInflater.inflate(R.layout.listitem_order, null);
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views so each inflated row runs findViewById only once.
	 */
	class ViewHolder {
		TextView seller_name;
		TextView state;
		TextView goodContent;
		TextView goodPrice;
		TextView goodNum1;
		TextView goodNum2;
		TextView goodPayment;
		ImageView goodImg;
		TextView goTo1;
		TextView goTo2;
		TextView goTo3;
		LinearLayout goodLinear;
		LinearLayout timeLinear;
		LinearLayout goToLinear;
		LinearLayout ll_orderseller;
	}

}
