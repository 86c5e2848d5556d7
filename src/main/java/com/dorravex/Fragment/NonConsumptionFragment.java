/*
 * Lists the user's orders of the "nouse" kind. It requests HttpUrl.Myorderlist("nouse") and shows
 * the result in a ListView through NouseOrderAdpter, showing the nullcoupons placeholder when
 * there are none. The layout is inflated once into the inherited mView. On first creation
 * initEvents sends the request and onResume sends it again, and every response replaces the
 * adapter's data through orderlistener.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.NouseOrderAdpter;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.Json.MyorderJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-arg constructor is for system re-creation. Either way onCreateView takes context, which
 * the requests and toasts use, from the activity.
 */
@SuppressLint("ValidFragment")
public class NonConsumptionFragment extends BaseFragment{
	private ListView order_listView;
	private LinearLayout nullcoupons;
	/**
	 * Handed to the adapter at creation; later lists come through setmDatas instead.
	 */
	List<? extends Entity> datas;
	
	
	private TextView msg;
	
	
	private NouseOrderAdpter mOrderAdpter;
	private Context context;
	public NonConsumptionFragment() {
		super();
	}


	@SuppressLint("ValidFragment")
	public NonConsumptionFragment(BaseApplication application, Activity activity,Context context) {
		super(application, activity,context);  
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken again on every call, even when the cached view is reused.
		context = getActivity();
		if(mView==null){
			mView = inflater.inflate(R.layout.fragment_order, container,false);
			initEvents();
		    initViews();
		    init();
		}
		FragmentCache(mView);
		return mView;
	}
	
	@Override
	public void onResume() {
		// Refetches on every resume; on first creation this is the second request, after the one
		// from initEvents.
		new RequestTask(context, HttpUrl.Myorderlist("nouse"), orderlistener, false,null).execute(HttpUrl.myorder_url);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initViews() {
		nullcoupons = (LinearLayout) findViewById(R.id.nullcoupons);//没有数据时
		((TextView) findViewById(R.id.msg)).setText("我还没相关订单？");//没有数据时
		order_listView = (ListView) findViewById(R.id.order_listView);
		// orderlistener updates this adapter and nullcoupons, both created in this method.
		mOrderAdpter = new NouseOrderAdpter(mApplication, mContext, datas ,3);
		order_listView.setAdapter(mOrderAdpter);
	}
	@Override
	protected void init() {
		
	}

	@Override
	protected void initEvents() {
		new RequestTask(context, HttpUrl.Myorderlist("nouse"), orderlistener, false,null).execute(HttpUrl.myorder_url);
	}
	RequestListener orderlistener = new RequestListener() {// 获取用户的订单

		@Override
		public void responseResult(String json) {
			
			MyorderJson myorderJson = MyorderJson.readJsonToSendmsgObject(context, json);
			// An unparsable response replaces the list with an empty one and shows the
			// placeholder.
			if (myorderJson == null) {
				List<MyOrderEntity> datas = new ArrayList<MyOrderEntity>();
				mOrderAdpter.setmDatas(datas);
				mOrderAdpter.notifyDataSetChanged();
				nullcoupons.setVisibility(View.VISIBLE);
			} else {
				// A parsed response shows the placeholder only when its list is empty, and that
				// list replaces the adapter data either way.
				if(myorderJson.getValue().size()==0){
					nullcoupons.setVisibility(View.VISIBLE);
				}else{
					nullcoupons.setVisibility(View.GONE);
				}
				mOrderAdpter.setmDatas(myorderJson.getValue());
				mOrderAdpter.notifyDataSetChanged();
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(context, error);
		}

	};

	
}
