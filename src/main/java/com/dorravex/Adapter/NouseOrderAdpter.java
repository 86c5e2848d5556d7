/*
 * Binds each order of this list to a listitem_order row the same way as the unpaid adapter,
 * reusing rows through a ViewHolder kept in the view's tag. getView fills seller, package and
 * order text, loads the first package image, labels the state, and leaves only goTo2 visible.
 * Handlers on goTo2, the seller header and the whole row open the comment, seller-details and
 * order-details screens through the hosting BaseActivity, passing ids in a Bundle. No request is
 * sent and the data list is not changed in this adapter.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.MakeCommentsActivity;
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
 *未消费订单
 */
public class NouseOrderAdpter extends BaseObjectListAdapter {
    /**
     * The local context loads images; the inherited mContext is cast to BaseActivity to start
     * screens, so it must be one.
     */
    public NouseOrderAdpter(BaseApplication application,Context context, List<? extends Entity> datas,int index) {
        super(application,context, datas);
        this.context=context;
        this.index=index;
    }
    private Context context;
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows returned by the fallback branch carry no tag. They are never reused; a new row with
        // a holder is inflated in their place.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listitem_order, null);
            holder = new ViewHolder();
            holder.seller_name=(TextView) convertView.findViewById(R.id.seller_name);
            holder.state=(TextView) convertView.findViewById(R.id.state);
            holder.goodContent=(TextView) convertView.findViewById(R.id.goodContent);
            holder.goodPrice=(TextView) convertView.findViewById(R.id.goodPrice);
            holder.goodNum1=(TextView) convertView.findViewById(R.id.goodNum1);
            holder.goodNum2=(TextView) convertView.findViewById(R.id.goodNum2);
            holder.goodPayment=(TextView) convertView.findViewById(R.id.goodPayment);
            holder.goodImg=(ImageView) convertView.findViewById(R.id.goodImg);
            holder.goTo1=(TextView) convertView.findViewById(R.id.goTo1);
            holder.goTo2=(TextView) convertView.findViewById(R.id.goTo2);
            holder.goTo3=(TextView) convertView.findViewById(R.id.goTo3);
            holder.goodLinear=(LinearLayout) convertView.findViewById(R.id.goodLinear);
            holder.timeLinear=(LinearLayout) convertView.findViewById(R.id.timeLinear);
            holder.goToLinear=(LinearLayout) convertView.findViewById(R.id.goToLinear);
            holder.ll_orderseller=(LinearLayout) convertView.findViewById(R.id.ll_orderseller);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem is cast, so every entry in the list must be a MyOrderEntity.
        final MyOrderEntity item = (MyOrderEntity) getItem(position);
        // The row is bound only when package, order and seller are all present. Otherwise a fresh
        // row is returned, so that a recycled one keeps no other order's text or listeners.
        if(item.getPackages()!=null && item.getOrder()!=null && item.getSell()!=null)
        {
        	holder.seller_name.setText(item.getSell().getSname());
        	holder.goodPrice.setText(item.getPackages().getPrice());
        	holder.goodContent.setText(item.getPackages().getPackage_promotion());
        	holder.goodNum1.setText(item.getOrder().getPackage_count());
        	holder.goodNum2.setText(item.getOrder().getPackage_count());
        	holder.goodPayment.setText(item.getOrder().getTotal_pay());
        	if(item.getPackages().getPackage_img()!=null)
        	{
            	// Only the first comma-separated name is loaded. For "x.png,y.png" the URL is
            	// HttpUrl.ImageURL plus "x.png".
            	String[] urls=item.getPackages().getPackage_img().split(",");
            	if(urls != null && urls.length > 0)
            	{
                	ImageUtils.loadImage(context, HttpUrl.ImageURL+urls[0], holder.goodImg, GlobalVariable.getInstance().getIswifidome());
            	}        		
        	}

        	// Visibility is reset on every bind because the holder may come from any earlier row.
        	// goTo3 gets its label even though it is hidden.
        	holder.state.setText("未消费");
        	holder.goTo1.setVisibility(View.GONE);
        	holder.goTo2.setVisibility(View.VISIBLE);
        	holder.goTo3.setVisibility(View.GONE);
        	holder.goTo3.setText("去退款");
        	// goTo1 and goTo3 receive handlers whose onClick bodies are empty, so tapping them
        	// does nothing.
        	holder.goTo1.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
					
				}
        		
        	});
        	// Opens the comment screen with getOrder().getOid() under the key sid and the seller's
        	// name under sname. Appending "" turns a null name into "null".
        	holder.goTo2.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
	        		Bundle bundle = new Bundle();
	        		bundle.putString("sid", item.getOrder().getOid());
	        		bundle.putString("sname", item.getSell().getSname()+"");
					((BaseActivity) mContext).startActivityForResult(MakeCommentsActivity.class, bundle, 1);	
				}
        		
        	});
        	holder.goTo3.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
				}
        		
        	});  
        	// Tapping the seller header opens that seller's details by the seller's sid.
        	holder.ll_orderseller.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
	        		bundle.putString("sid", item.getSell().getSid());
					((BaseActivity) mContext).startActivityForResult(BusinessDetailsActivity.class, bundle,RequestCode.starttoback);
				}
        		
        	});
        	// Tapping the row opens order details with types 1, the order's oid and the seller's
        	// sid.
        	convertView.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					bundle.putInt("types", 1);
	        		bundle.putString("oid", item.getOrder().getOid());
	        		bundle.putString("sid", item.getSell().getSid());
					((BaseActivity) mContext).startActivityForResult(OrderDetailsActivity.class, bundle,RequestCode.starttoback);
				}
        		
        	});
        }
        else
        {
            // The fresh row has no tag and no listeners, so it shows nothing and is not reused by
            // the first branch.
            convertView = mInflater.inflate(R.layout.listitem_order, null);
        }
        
		return convertView;
	}

	  /**
	   * Caches each row's views so that rebinding a recycled row skips findViewById.
	   */
	  class ViewHolder
	  {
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
    /**
     * Set from the constructor argument.
     */
    int index;
}
