/*
 * Shows a list of payment help questions loaded from the server, with a contact phone number.
 * initEvents reads the "sys" Parcelable extra for the phone and builds the list adapter before
 * init sends the question request. The response listener then swaps the server's list into that
 * adapter and refreshes it.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.PaymentHelpAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SysEntity;
import com.dorravex.Json.QuestJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.List;

public class PaymentHelpactivity extends BaseActivity {

	private TextView top_title;

	private ListView listView;

	/**
	 * No value is assigned to this field here, so it only seeds the adapter until the question
	 * response arrives.
	 */
	List<? extends Entity> datas;
	private PaymentHelpAdapter mHelpAdapter;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_help);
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
		}
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);

		// The caller must pass a SysEntity under "sys". getParcelableExtra returns null when it is
		// absent, and getSys_tel would then fail.
		SysEntity par = getIntent().getParcelableExtra("sys");
		phone = par.getSys_tel();

		// The adapter is created here, before init sends the request, so questionlistener always
		// finds mHelpAdapter set.
		mHelpAdapter = new PaymentHelpAdapter(mApplication,
				PaymentHelpactivity.this, datas, phone);
		listView.setAdapter(mHelpAdapter);
	}

	@Override
	protected void init() {
		top_title.setText("支付帮助");

		new RequestTask(PaymentHelpactivity.this,
				HttpUrl.Getquestionlist(), questionlistener, true, null)
				.execute(HttpUrl.getquestion_url);
	}

	private RequestListener questionlistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			QuestJson questJson = QuestJson.readJsonToSendmsgObject(
					PaymentHelpactivity.this, json);
			if (questJson != null) {
				// A response with no value shows the no-data message but still passes that null
				// list to the adapter below.
				if (questJson.getValue() == null) {
					ToastUtil
							.showMessage(
									PaymentHelpactivity.this,
									PaymentHelpactivity.this
											.getResources()
											.getString(
													R.string.jsoninformationisnosj));
				}
				mHelpAdapter.setmDatas(questJson.getValue());
				mHelpAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(PaymentHelpactivity.this, error);
		}
	};
}
