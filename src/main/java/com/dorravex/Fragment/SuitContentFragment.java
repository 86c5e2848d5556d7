/*
 * Shows the images of one order package as a list. The constructor puts the package id into the
 * arguments. onCreateView reads the id back, inflates a new view on each call, binds the list to a
 * SuitContentAdapter in initViews and sends the detail request in init. ordermoredetaillistener
 * splits the comma-separated image field of the reply into ImageEntity rows and replaces the
 * adapter's data with them.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.SuitContentAdapter;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.Entity;
import com.dorravex.Json.OrderMoreJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 订單套餐內容
 */
@SuppressLint("ValidFragment")
public class SuitContentFragment extends BaseFragment {
	
	private ListView suitcontent_listView;
	private SuitContentAdapter mSuitContentAdapter;
	List<? extends Entity>		datas;
	private Context context;
	/**
	 * Sent as the "package" id with the detail request. Read from the arguments, which a fragment
	 * the system recreates still has.
	 */
	private String packageid;
	public SuitContentFragment(){}
	public SuitContentFragment(BaseApplication mApplication, Activity activity,
			Context context, String packageid) {
		super(mApplication, activity, context);
		Bundle bundle = new Bundle();
		bundle.putString("packageid", packageid);
		setArguments(bundle);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Must be read before init runs, because the request built there sends this id.
		packageid = getArguments().getString("packageid");
		// No cached view here: each call inflates anew and sends the request again.
		mView = inflater.inflate(R.layout.fragment_suitcontent,container, false);
		
		initEvents();
		initViews();
		init();
		
		return mView;
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void initViews() {
		suitcontent_listView=(ListView)findViewById(R.id.suitcontent_listView);
		mSuitContentAdapter=new SuitContentAdapter(mApplication, mContext, datas);
		suitcontent_listView.setAdapter(mSuitContentAdapter);
	}
	
	@Override
	protected void initEvents() {
	}
	
	@Override
	protected void init() {
		new RequestTask(context, HttpUrl.Ordermoredetaillist("package",packageid),ordermoredetaillistener, true, null).execute(HttpUrl.ordermoredetail_url);
	}
	RequestListener ordermoredetaillistener =new RequestListener() {
		@Override
		public void responseResult(String result) {
			OrderMoreJson mOrderJson=OrderMoreJson.readJsonToSendmsgObject(context, result);
			// When parsing fails or the reply has no value, the adapter keeps its current rows and
			// no message is shown.
			if(mOrderJson!=null&&mOrderJson.getValue()!=null){
				// String.split drops trailing empty parts, so "a.jpg,b.jpg," yields two rows,
				// while an empty image field still yields one row with an empty path.
				String[] multimg=mOrderJson.getValue().getImg().split(",");
				List<ImageEntity> imagelist=new ArrayList<ImageEntity>();
				for(int i=0;i<multimg.length;i++){
					ImageEntity images=new 	ImageEntity();
					images.setImage(multimg[i]);
					imagelist.add(images);
				}
				// Replaces rather than appends, so a repeated reply does not duplicate rows.
				mSuitContentAdapter.setmDatas(imagelist);
				mSuitContentAdapter.notifyDataSetChanged();
			}
		}
		@Override
		public void responseException(String result) {
			ToastUtil.showMessage(context, result);
		}
	};
	/**
	 * Holds one image path for the adapter; being an inner, non-static class, each instance keeps
	 * a reference to the enclosing fragment.
	 */
	public class ImageEntity extends Entity{
		String image;

		public String getImage() {
			// Null and empty both come back as "", so callers never receive null.
			return TextUtils.isEmpty(image)?"":image;
		}

		public void setImage(String image) {
			this.image = image;
		}
		
	}
}
