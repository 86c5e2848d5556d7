/*
 * Shows the user's unpaid orders, requested with the "nopay" order-list type and shown through a
 * NopayOrderAdpter. The layout is inflated once and cached in mView. initViews binds the list and
 * empty-state view before init sends the first request. onResume sends the same request, with the
 * same arguments, each time the fragment resumes. So the first display issues it twice, and each
 * later return to the tab issues it once. Each reply replaces the adapter's rows through
 * orderlistener, which also toggles the empty-state view.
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
import com.dorravex.Adapter.NopayOrderAdpter;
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
 * 订单栏目_未付款
 */
@SuppressLint("ValidFragment")
public class UnpaidFragment extends BaseFragment {
	private Context context;
	private ListView				order_listView;
	private NopayOrderAdpter		mOrderAdpter;
	private TextView				msg;
	private LinearLayout			nullcoupons;
	
	List<? extends Entity>		datas;
	/**
	 * The system recreates the fragment through this one; either way onCreateView takes context
	 * from the activity.
	 */
	public UnpaidFragment(){}
	public UnpaidFragment(BaseApplication mApplication, Activity activity,
			Context context) {
		super(mApplication, activity, context);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Only the first call inflates and runs init; a reused view depends on onResume alone for
		// fresh data.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_order,container, false);
			
			initEvents();
			initViews();
			init();
		}
		
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		FragmentCache(mView);
		return mView;
	}
	
	
	 @Override
	public void onResume() {
    	// Same call as in init; this is the only one that runs when returning to an already
    	// created fragment.
    	new RequestTask(context, HttpUrl.Myorderlist("nopay"), orderlistener, false, null).execute(HttpUrl.myorder_url);
		super.onResume();
	}

	
	@Override
	protected void initViews() {
		nullcoupons=(LinearLayout)findViewById(R.id.nullcoupons);
		((TextView)findViewById(R.id.msg)).setText("我还没相关订单？");
		order_listView=(ListView)findViewById(R.id.order_listView);
		// Passes 2 here, versus 1 in OrderFragment and 3 in the refunded and to-be-evaluated tabs.
		mOrderAdpter=new NopayOrderAdpter(mApplication, mContext, datas,2);
		order_listView.setAdapter(mOrderAdpter);
	}
	
	@Override
	protected void initEvents() {
	}
	
	@Override
	protected void init() {
		new RequestTask(context, HttpUrl.Myorderlist("nopay"), orderlistener, false, null).execute(HttpUrl.myorder_url);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	RequestListener orderlistener =new RequestListener() {
		
		@Override
		public void responseResult(String result) {
			MyorderJson mAllDetailInfor = MyorderJson.readJsonToSendmsgObject(context, result);
			// A null parse result clears the rows with a fresh empty list and shows the
			// empty-state view.
			if(mAllDetailInfor==null){
				nullcoupons.setVisibility(View.VISIBLE);
				List<MyOrderEntity> data=new ArrayList<MyOrderEntity>();
				mOrderAdpter.setmDatas(data);
				mOrderAdpter.notifyDataSetChanged();
			}else{
				// An empty order list shows the empty-state view and a non-empty one hides it; the
				// rows are replaced in both cases.
				if(mAllDetailInfor.getValue().size()==0){
					nullcoupons.setVisibility(View.VISIBLE);
				}else{
					nullcoupons.setVisibility(View.GONE);
				}
				mOrderAdpter.setmDatas(mAllDetailInfor.getValue());
				mOrderAdpter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void responseException(String result) {
			// A failure only shows a toast, leaving the current rows and the empty-state view
			// unchanged.
			ToastUtil.showMessage(context, result);
		}
	};
}
