/*
 * Binds each unpaid order in the list to a listitem_order row, reusing inflated rows through a
 * ViewHolder kept in the view's tag. getView fills the seller, package and order text, loads the
 * first package image, and sets the state label and button visibility. It then attaches click
 * handlers that open the comment, payment, seller or order-detail screens through the hosting
 * BaseActivity. Deleorder wires goTo1 to a confirm dialog that sends a delete request. On a
 * success status the order is removed from the shared data list and the list redraws.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.MakeCommentsActivity;
import com.dorravex.Activity.OrderDetailsActivity;
import com.dorravex.Activity.PaymentReceiptActivity;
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
import com.dorravex.util.CommonAPI;

import java.util.List;

/**
 *未付款预约
 */
public class NopayOrderAdpter extends BaseObjectListAdapter {
    /**
     * Keeps its own context for image loading, toasts, dialogs and requests. The inherited
     * mContext is the one cast to BaseActivity to start screens, so it must be a BaseActivity.
     */
    public NopayOrderAdpter(BaseApplication application,Context context, List<? extends Entity> datas,int index) {
        super(application,context, datas);
        this.context=context;
        this.index=index;
    }
    private Context context;
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row without a tag comes from the fallback branch below. Such a row is never reused; a
        // new row with a holder is inflated instead.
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
        // The cast means the adapter's list may hold only MyOrderEntity items.
        final MyOrderEntity item = (MyOrderEntity) getItem(position);
        // Binding needs the package, the order and the seller all present. If any one is null, a
        // fresh row without text or listeners is returned, so a recycled one keeps no other order's.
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
            	// Only the first comma-separated image name is shown. For "a.jpg,b.jpg" the loaded
            	// URL is HttpUrl.ImageURL followed by "a.jpg".
            	String[] urls=item.getPackages().getPackage_img().split(",");
            	if(urls != null && urls.length > 0)
            	{
                	ImageUtils.loadImage(context, HttpUrl.ImageURL+urls[0], holder.goodImg, GlobalVariable.getInstance().getIswifidome());
            	}        		
        	}

        	// State text and visibility are set on every bind because a recycled holder may come
        	// from any row. goTo2 stays hidden here, though it still gets a listener below.
        	holder.state.setText("未付款");
        	holder.goTo1.setVisibility(View.VISIBLE);
        	holder.goTo2.setVisibility(View.GONE);
        	holder.goTo3.setVisibility(View.VISIBLE);
        	holder.goTo3.setText("付款");
        	// The delete handler captures this row's item, so it is reattached on
        	// every bind. A recycled row then never deletes the order it showed before.
        	Deleorder(holder,item);
        	// Opens the comment screen with the seller's sid and name. Appending "" makes a null
        	// name arrive as the text "null".
        	holder.goTo2.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
	        		Bundle bundle = new Bundle();
	        		bundle.putString("sid", item.getSell().getSid());
	        		bundle.putString("sname", item.getSell().getSname()+"");
					((BaseActivity) mContext).startActivityForResult(MakeCommentsActivity.class, bundle, 1);	
				}
        		
        	});
        	holder.goTo3.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
        			Bundle bundle = new Bundle();
        			bundle.putString("backagename", item.getPackages().getPackage_name());
        			// The unit price and count are parsed by CommonAPI. For price "12.5" and count
        			// "3": 12.5*100 = 1250, times 3 = 3750, divided by 100f = 37.5, so allprice is
        			// "37.5".
        			float price=(CommonAPI.tofloat(item.getPackages().getPrice())*100*CommonAPI.toInteger(item.getOrder().getPackage_count()))/100f;
        			bundle.putString("allprice", price+"");
        			// needprice passes the server's total_pay string unchanged, while allprice is
        			// recomputed from price and count.
        			bundle.putString("needprice", item.getOrder().getTotal_pay());
        			bundle.putString("orderid", item.getOrder().getOrder_id());
					((BaseActivity) mContext).startActivityForResult(PaymentReceiptActivity.class, bundle,RequestCode.starttoback);
				}
        		
        	});  
        	// Tapping the seller header opens that seller's details by sid.
        	holder.ll_orderseller.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
	        		bundle.putString("sid", item.getSell().getSid());
					((BaseActivity) mContext).startActivityForResult(BusinessDetailsActivity.class, bundle,RequestCode.starttoback);
				}
        		
        	});
        	// Tapping anywhere else on the row opens order details with types 0. The sibling
        	// adapter sends 1 for its orders.
        	convertView.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					bundle.putInt("types", 0);
	        		bundle.putString("oid", item.getOrder().getOid());
	        		bundle.putString("sid", item.getSell().getSid());
					((BaseActivity) mContext).startActivityForResult(OrderDetailsActivity.class, bundle,RequestCode.starttoback);
				}
        		
        	});
        }
        else
        {
            convertView = mInflater.inflate(R.layout.listitem_order, null);
        }
        
		return convertView;
	}
	/**
	 * Wires goTo1 to a confirm dialog and then a server delete. The listener is built per bind, so
	 * its captured item matches the row's current data.
	 */
	private void Deleorder(ViewHolder holder,final MyOrderEntity item)
	{
    	// The listener is created inside each call so that it captures this row's item.
    	// responseResult parses the reply with MakeorderJson.
    	final RequestListener myorderdellistener=new RequestListener()
    	{
    		public void responseResult(String result)
    		{
    			MakeorderJson jsons=MakeorderJson.readJsonToSendmsgObject(context, result);
    			// A null parse result ends the callback with no toast.
    			if(jsons!=null)
    			{
    				ToastUtil.showToast(context, jsons.getLogin().getMsg());
    				// Only status "1" counts as success. The row's own order is then
    				// removed and the list refreshed; any other status only shows the server
    				// message.
    				if(jsons.getLogin().getStatus().equals("1"))
    				{
    					// remove(Object) matches the captured item itself, not a position. It
    					// still finds the order even if the list shifted while the request ran.
    					getDatas().remove(item);
    					notifyDataSetChanged();
    				}
    			}		
    		}

    		public void responseException(String result)
    		{			
    			// Network or request failures only show the returned message; the list is left
    			// unchanged.
    			ToastUtil.showMessage(context, result);
    		}				
    	};
    	holder.goTo1.setOnClickListener(new OnClickListener()
    	{
			public void onClick(View v)
			{
				// The request is sent only from the button labelled 是, which is registered as the
				// dialog's negative button. 否 is the positive button and has no listener.
				new AlertDialogEx(context)
				.setBuilder(
				new AlertDialogEx.Builder(context)
				.setMessage("是否删除订单？")
				.setNegativeButton("是", new View.OnClickListener()
				{
					public void onClick(View v)
					{
    					// Each confirmation starts a new RequestTask built from the order's oid
    					// via HttpUrl.Myorderdetaillist, with the listener above and the progress
    					// text. It is executed with HttpUrl.myorderdel_url.
    					new RequestTask(context,HttpUrl.Myorderdetaillist(item.getOrder().getOid()),myorderdellistener,true,"订单删除中...").execute(HttpUrl.myorderdel_url);				
					}
				},true)
				.setPositiveButton("否", null, true)
				.show());
				
			}
    	});
	}
	  /**
	   * Holds the row's views, found once per inflated row so that rebinding a recycled row skips
	   * findViewById.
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
