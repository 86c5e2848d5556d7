/*
 * Shows the user's refunded orders, requested with the "back" order-list type and displayed
 * through a BackOrderAdpter. The view is inflated once and cached in mView. initViews binds the
 * list and empty-state view that orderlistener later fills. On the first display the request goes
 * out twice: once from init inside onCreateView with true as the fourth argument, and again from
 * onResume with false. Each later resume sends only the onResume request. Both replies go to the
 * same listener, and each one replaces the rows, so the reply that arrives last decides what the
 * list shows.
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
import com.dorravex.Adapter.BackOrderAdpter;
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
 * 已退订单
 */
@SuppressLint("ValidFragment")
public class RefundFormFragment extends BaseFragment {
	private ListView				order_listView;
	private BackOrderAdpter		mOrderAdpter;
	private LinearLayout			nullcoupons;
	private TextView				msg;
	
	List<? extends Entity>		datas;
	private Context context;
	/**
	 * The system recreates the fragment through this one; either way onCreateView takes context
	 * from the activity.
	 */
	public RefundFormFragment(){}
	public RefundFormFragment(BaseApplication mApplication, Activity activity,
			Context context) {
		super(mApplication, activity, context);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Only the first call inflates and runs init, so the init request is not repeated when the
		// cached view is reused.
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
	    	new RequestTask(context, HttpUrl.Myorderlist("back"),orderlistener, false, null).execute(HttpUrl.myorder_url);
	    	super.onResume();
	    }
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void initViews() {
		nullcoupons=(LinearLayout)findViewById(R.id.nullcoupons);
		((TextView)findViewById(R.id.msg)).setText("我还没相关订单？");
		order_listView=(ListView)findViewById(R.id.order_listView);
		// Uses mContext from BaseFragment rather than the context field set in onCreateView; 3 is
		// the same last argument ToBeEvaluatedFragment passes.
		mOrderAdpter=new BackOrderAdpter(mApplication, mContext, datas,3);
		order_listView.setAdapter(mOrderAdpter);
	}
	@Override
	protected void initEvents() {
		
	}
	@Override
	protected void init() {
		new RequestTask(context, HttpUrl.Myorderlist("back"),
				orderlistener, true, null).execute(HttpUrl.myorder_url);

	}
	RequestListener orderlistener =new RequestListener() {
	
	@Override
	public void responseResult(String result) {
		MyorderJson mAllDetailInfor = MyorderJson.readJsonToSendmsgObject(context, result);
		// When parsing yields null, the list is replaced with an empty one and the empty-state
		// view is shown.
		if(mAllDetailInfor==null){
			nullcoupons.setVisibility(View.VISIBLE);
			List<MyOrderEntity> data=new ArrayList<MyOrderEntity>();
			mOrderAdpter.setmDatas(data);
			mOrderAdpter.notifyDataSetChanged();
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
		ToastUtil.showMessage(context, result);
	}
};
}
