/*
 * Lists orders that still await a comment. Each row shows seller, package price, promotion, count,
 * total paid and first image, with the status text and one visible comment button. A complete
 * MyOrderEntity gets four click targets. goTo2 opens the comment screen, the seller strip opens
 * business details and the row opens order details with types 2. goTo1 carries a
 * confirm-then-delete flow. A delete response with status "1" removes the item from the base list
 * and redraws.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.MakeCommentsActivity;
import com.dorravex.Activity.OrderDetailsActivity;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Dialog.AlertDialogEx;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.List;

public class NocommentOrderAdpter extends BaseObjectListAdapter {
	private Context context;
	/**
	 * Stored from the constructor; nothing in this class reads it.
	 */
	int index;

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

	public NocommentOrderAdpter(BaseApplication application, Context context,
			List<? extends Entity> datas,int index) {
		super(application, context, datas);
		this.context = context;
		this.index = index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows from the fallback below carry no tag, so they are inflated again on reuse rather
		// than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listitem_order, null);
			holder = new ViewHolder();
			holder.seller_name = (TextView) convertView
					.findViewById(R.id.seller_name);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.goodContent = (TextView) convertView
					.findViewById(R.id.goodContent);
			holder.goodPrice = (TextView) convertView
					.findViewById(R.id.goodPrice);
			holder.goodNum1 = (TextView) convertView.findViewById(R.id.goodNum1);
			holder.goodNum2 = (TextView) convertView.findViewById(R.id.goodNum2);
			holder.goodPayment = (TextView) convertView
					.findViewById(R.id.goodPayment);
			holder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
			holder.goTo1 = (TextView) convertView.findViewById(R.id.goTo1);
			holder.goTo2 = (TextView) convertView.findViewById(R.id.goTo2);
			holder.goTo3 = (TextView) convertView.findViewById(R.id.goTo3);
			holder.goodLinear = (LinearLayout) convertView
					.findViewById(R.id.goodLinear);
			holder.timeLinear = (LinearLayout) convertView
					.findViewById(R.id.timeLinear);
			holder.goToLinear = (LinearLayout) convertView
					.findViewById(R.id.goToLinear);
			holder.ll_orderseller = (LinearLayout) convertView
					.findViewById(R.id.ll_orderseller);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so every listener set below captures this bind's item.
		final MyOrderEntity item = (MyOrderEntity) getItem(position);
		// If package, order or seller is missing, a fresh unbound row is returned, so that a
		// recycled one keeps no other order's text or listeners.
		if (item.getPackages() == null || item.getOrder() == null
				|| item.getSell() == null) {
			return mInflater.inflate(R.layout.listitem_order, null);
		}
		holder.seller_name.setText(item.getSell().getSname());
		holder.goodPrice.setText(item.getPackages().getPrice());
		holder.goodNum1.setText(item.getOrder().getPackage_count());
		holder.goodContent
				.setText(item.getPackages().getPackage_promotion());
		holder.goodNum2.setText(item.getOrder().getPackage_count());
		holder.goodPayment.setText(item.getOrder().getTotal_pay());
		// A null image field skips loading and leaves the image view unchanged.
		if (item.getPackages().getPackage_img() != null) {
			String[] images = item.getPackages().getPackage_img().split(",");
			if (images != null && images.length > 0) {
				ImageUtils.loadImage(context, HttpUrl.ImageURL + images[0],
						holder.goodImg, GlobalVariable.getInstance()
								.getIswifidome());
			}
		}
		// The status and button texts are fixed, since every order in this list is in the same
		// state.
		holder.state.setText("待评论");
		holder.goTo2.setText("马上评论");
		// Visibility is set on every bind so a reused row cannot keep another bind's button state.
		holder.goTo1.setVisibility(View.GONE);
		holder.goTo2.setVisibility(View.VISIBLE);
		holder.goTo3.setVisibility(View.GONE);
		// Attaches the delete flow to goTo1 for this row's item.
		Deleorder(holder, item);
		// Opens the comment screen with request code 1, passing the order's oid under the key
		// "sid" and the seller name.
		holder.goTo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("sid", item.getOrder().getOid());
				bundle.putString("sname", item.getSell().getSname() + "");
				((BaseActivity) mContext).startActivityForResult(
						MakeCommentsActivity.class, bundle, 1);
			}
		});
		// Replaces any earlier goTo3 listener on a reused row with one that does nothing.
		holder.goTo3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// The seller strip opens business details for this item's sid.
		holder.ll_orderseller.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("sid", item.getSell().getSid());
				((BaseActivity) mContext).startActivityForResult(
						BusinessDetailsActivity.class, bundle,
						RequestCode.starttoback);
			}
		});

		// The row opens order details with types 2; the marriage-certificate list passes 1 for the
		// same screen.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("types", 2);
				bundle.putString("oid", item.getOrder().getOid());
				bundle.putString("sid", item.getSell().getSid());
				bundle.putString("sid", item.getSell().getSid());
				((BaseActivity) mContext).startActivityForResult(
						OrderDetailsActivity.class, bundle,
						RequestCode.starttoback);
			}
		});

		return convertView;
	}

	/**
	 * Builds a response listener and a confirm dialog on each bind, capturing this row's item.
	 */
	private void Deleorder(ViewHolder holder,
			final MyOrderEntity item) {
		// Captures item, so a success deletes the order that was tapped, even if the row has since
		// been rebound.
		final RequestListener myorderdellistener = new RequestListener() {

			@Override
			public void responseResult(String result) {
				MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(
						context, result);
				// A null parse result shows nothing; only status "1" removes the captured item
				// and refreshes the list.
				if (jsons != null) {
					ToastUtil.showToast(context, jsons.getLogin().getMsg());
					// getStatus must be non-null here; any value other than "1" leaves the list
					// unchanged after the toast.
					if (jsons.getLogin().getStatus().equals("1")) {
						// Removes the item from the base adapter's own list by
						// List.remove(Object), which matches by equals.
						getDatas().remove(item);
						// Needed so the list redraws without the removed row.
						notifyDataSetChanged();
					}
				}
			}

			@Override
			public void responseException(String error) {
				// A failed request shows only the error text and keeps the item.
				ToastUtil.showMessage(context, error);
			}
		};
		holder.goTo1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A new dialog is built on each tap; its negative button sends the delete request
				// and its positive button gets no listener.
				new AlertDialogEx(
						context)
						.setBuilder(
								new AlertDialogEx.Builder(context)
										.setMessage(
												"\u662f\u5426\u5220\u9664\u8ba2\u5355\uff1f")
										.setNegativeButton(
												"\u662f",
												new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														// The task is given a URL built from the order id,
														// the listener above, and progress text shown while
														// it runs.
														RequestTask requestTask = new RequestTask(
																context,
																HttpUrl.Myorderdetaillist(item
																		.getOrder()
																		.getOid()),
																myorderdellistener,
																true,
																"\u8ba2\u5355\u5220\u9664\u4e2d...");
														// Runs the task with the delete URL; the listener
														// above gets its result.
														requestTask
																.execute(HttpUrl.myorderdel_url);
													}
												}, true)
										.setPositiveButton(
												"\u5426", null, true).show());
			}
		});
	}
}
