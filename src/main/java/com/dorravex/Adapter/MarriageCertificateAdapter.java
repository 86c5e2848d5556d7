/*
 * Lists order entities as rows with fixed "unconsumed" status text. Each row shows seller name,
 * package price, count (twice), total paid and the package's first image. getView binds a
 * MyOrderEntity only when its package, order and seller are all present. Tapping the seller strip
 * opens business details with the seller id. Tapping the row opens order details with types 1 and
 * the order and seller ids; both go through the hosting BaseActivity with request code
 * starttoback.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.os.Bundle;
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

public class MarriageCertificateAdapter extends BaseObjectListAdapter {
	private Context context;

	class ViewHolder {
		TextView seller_name;
		TextView time;
		TextView goodContent;
		ImageView goodImg;
		TextView goodPrice;
		TextView state;
		TextView goodNum1;
		TextView goodNum2;
		TextView goodPayment;
		LinearLayout ll_orderseller;
	}

	public MarriageCertificateAdapter(BaseApplication application,
			Context context, List<? extends Entity> datas) {
		super(application, context, datas);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The tag check also catches the bare rows returned by the fallback below, which carry no
		// ViewHolder and so are inflated again on reuse.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listitem_marriage_certificate, null);
			holder = new ViewHolder();

			holder.seller_name = (TextView) convertView
					.findViewById(R.id.seller_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.goodContent = (TextView) convertView
					.findViewById(R.id.goodContent);
			holder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
			holder.goodPrice = (TextView) convertView
					.findViewById(R.id.goodPrice);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.goodNum1 = (TextView) convertView.findViewById(R.id.goodNum1);
			holder.goodNum2 = (TextView) convertView.findViewById(R.id.goodNum2);
			holder.goodPayment = (TextView) convertView
					.findViewById(R.id.goodPayment);
			holder.ll_orderseller = (LinearLayout) convertView
					.findViewById(R.id.ll_orderseller);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below can capture the item of this bind.
		final MyOrderEntity item = (MyOrderEntity) getItem(position);
		// If package, order or seller is missing, a fresh unbound row is returned, so that a
		// recycled one keeps no other order's text or click listeners.
		if (item.getPackages() == null || item.getOrder() == null
				|| item.getSell() == null) {
			return mInflater.inflate(R.layout.listitem_marriage_certificate, null);
		}
		holder.seller_name.setText(item.getSell().getSname());
		holder.goodPrice.setText(item.getPackages().getPrice());
		// The same package count goes into both count views.
		holder.goodNum1.setText(item.getOrder().getPackage_count());
		holder.goodNum2.setText(item.getOrder().getPackage_count());
		holder.goodPayment.setText(item.getOrder().getTotal_pay());
		// A null image field skips loading, and the image view keeps whatever it last showed.
		if (item.getPackages().getPackage_img() != null) {
			String[] images = item.getPackages().getPackage_img().split(",");
			if (images != null && images.length > 0) {

				// Only the first comma-separated image is shown, loaded from ImageURL plus that
				// name with the global wifi flag.
				ImageUtils.loadImage(context, HttpUrl.ImageURL + images[0],
						holder.goodImg, GlobalVariable.getInstance()
								.getIswifidome());
			}
		}
		holder.state.setText("未消费");
		// setOnClickListener replaces the previous listener, so a recycled row always opens the
		// seller of its current item.
		holder.ll_orderseller.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("sid", item.getSell().getSid());
				((BaseActivity) mContext).startActivityForResult(
						BusinessDetailsActivity.class, bundle,
						RequestCode.starttoback);
			}
		});

		// The whole row opens order details; mContext must be a BaseActivity, or the cast throws
		// when tapped.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("types", 1);
				bundle.putString("oid", item.getOrder().getOid());
				bundle.putString("sid", item.getSell().getSid());
				bundle.putString("sid", item.getSell().getSid());
				((BaseActivity) mContext).startActivityForResult(
						OrderDetailsActivity.class, bundle,
						RequestCode.starttoback);
			}
		});

		// A row of a complete item is returned with its holder tag, so the next reuse takes the
		// cached path.
		return convertView;
	}

}
