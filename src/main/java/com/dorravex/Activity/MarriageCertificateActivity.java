/*
 * Lists the user's marriage coupons by calling the order list endpoint with the "nouse" filter.
 * The adapter is bound in initViews to datas, and replies replace its rows through setmDatas. init
 * fetches with the RequestTask flag set to true. onActivityResult fetches again with the flag
 * false whenever a result Intent comes back. The empty-state panel nullcoupons appears when
 * parsing fails or the list is empty, and the title shows the count.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.MarriageCertificateAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.Json.MyorderJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class MarriageCertificateActivity extends BaseActivity{
	
	private TextView top_title;
	private MarriageCertificateAdapter mAdapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marriage_certificate);
		
		initViews();
		initEvents();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		top_title = (TextView)findViewById(R.id.top_title);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter starts from datas, which nothing in this class assigns. The real rows only
		// arrive later through setmDatas in orderlistener.
		mAdapter = new MarriageCertificateAdapter(mApplication, this, datas);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
	}

	private LinearLayout nullcoupons;
	@Override
	protected void init() {
		// nullcoupons is bound before the request below is sent, so the listener can always toggle
		// it.
		nullcoupons =(LinearLayout)findViewById(R.id.nullcoupons);
		TextView msg = (TextView)findViewById(R.id.msg);
		msg.setText("我还没结婚卷？");
		top_title.setText("我的结婚券");
		// onActivityResult uses the same query, so a refresh replaces the list under the same
		// "nouse" filter.
		new RequestTask(this, HttpUrl.Myorderlist("nouse"), orderlistener, true, null).execute(HttpUrl.myorder_url);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of a result Intent triggers the refresh; requestCode and resultCode
		// are not checked.
		if (data!=null) {
			new RequestTask(this, HttpUrl.Myorderlist("nouse"), orderlistener, false, null).execute(HttpUrl.myorder_url);
		}
	}
	
	List<? extends Entity> datas;
	RequestListener orderlistener = new RequestListener() {
        @Override
        public void responseResult(String json) {
            MyorderJson myorderJson= MyorderJson.readJsonToSendmsgObject(MarriageCertificateActivity.this,json);
            // A failed parse clears the list with an empty ArrayList rather than null and shows
            // the empty panel. The title keeps whatever it showed before.
            if (myorderJson==null) {
            	List<MyOrderEntity> list = new ArrayList<MyOrderEntity>();
            	mAdapter.setmDatas(list);
            	mAdapter.notifyDataSetChanged();
            	nullcoupons.setVisibility(View.VISIBLE);
            }
            else {
            	if (myorderJson.getValue().size()==0) {
         		   nullcoupons.setVisibility(View.VISIBLE);
         	   }else {
         		   nullcoupons.setVisibility(View.GONE);
         	   }
                // The title always shows the count, so three coupons give 我的结婚券（3） and an empty
                // list gives 我的结婚券（0）.
                top_title.setText("我的结婚券（"+ myorderJson.getValue().size()+"）");
            	mAdapter.setmDatas(myorderJson.getValue());
            	mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void responseException(String error) {
            ToastUtil.showMessage(MarriageCertificateActivity.this, error);
        }
    };
}
