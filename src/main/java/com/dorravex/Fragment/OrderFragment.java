/*
 * Shows all of the user's orders in a list and reloads them from the server each time the fragment
 * resumes. onCreateView inflates the layout once and keeps it in mView. initViews then binds the
 * list to an OrderAdpter and finds the empty-state view. onResume sends the "all" order-list
 * request, and alllistener loads the parsed orders into the adapter. It shows the empty-state view
 * when the reply cannot be parsed, is empty or fails. The listener needs the views from initViews,
 * and it gets them because onCreateView always runs before onResume.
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
import com.dorravex.Adapter.OrderAdpter;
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
 * 订单栏目_全部
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment {
	
	private ListView order_listView;
	private OrderAdpter mOrderAdpter;
	private List<? extends Entity>		datas;
	private TextView msg;
	private LinearLayout nullcoupons;
	
	private Context context;
	/**
	 * The system recreates the fragment through this one; either way onCreateView takes context
	 * from the activity.
	 */
	public OrderFragment(){}
	public OrderFragment(BaseApplication mApplication, Activity activity,
			Context context) {
		super(mApplication, activity, context);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Only the first call builds the view; later calls reuse the cached mView, so the adapter
		// and empty-state view stay the ones set up here.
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
	protected void initViews() {
		order_listView=(ListView)findViewById(R.id.order_listView);
		nullcoupons=(LinearLayout)findViewById(R.id.nullcoupons);
		((TextView)findViewById(R.id.msg)).setText("我还没有相关订单？");
		// The last argument is 1 here, while the sibling tabs pass 2 (unpaid) and 3 (refunded, to
		// be evaluated).
		mOrderAdpter=new OrderAdpter(mApplication, context, datas,1);
		order_listView.setAdapter(mOrderAdpter);
	}
	
	@Override
	protected void initEvents() {
	}
	
	@Override
	protected void init() {
	}
	
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onResume() {
		// Runs on every resume, including the first one right after onCreateView, so returning to
		// this tab reloads the list.
		new RequestTask(context, HttpUrl.Myorderlist("all"), alllistener, true, null).execute(HttpUrl.myorder_url);
		super.onResume();
	}
	RequestListener alllistener =new RequestListener() {
			
			@Override
			public void responseResult(String result) {
				MyorderJson mAllDetailInfor = MyorderJson.readJsonToSendmsgObject(context, result);
				// A null parse result swaps in a fresh empty list instead of keeping the previous
				// orders, then shows the empty-state view.
				if(mAllDetailInfor==null){
					List<MyOrderEntity> data=new ArrayList<MyOrderEntity>();
					mOrderAdpter.setmDatas(data);
					mOrderAdpter.notifyDataSetChanged();
					nullcoupons.setVisibility(View.VISIBLE);
				}else{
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
				// A failure shows the empty-state view but leaves whatever orders the adapter
				// already holds.
				nullcoupons.setVisibility(View.VISIBLE);
				ToastUtil.showMessage(context, result);
			}
		};
}
