/*
 * Lists shipping addresses and offers an entry to create a new one. The list adapter is built once
 * in init with null data, and the add row opens CreatShippingAddressActivity for a result. Leaving
 * with the hardware back key reports RESULT_OK. The back image finishes without setting a result,
 * which the framework delivers as RESULT_CANCELED.
 */
package com.dorravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.Adapter.ShippingAddressAdpter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;

/**
 * 收货地址页面
 */
public class ShippingAddressActivity extends BaseActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shippingaddress);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);

		topOther = (TextView) findViewById(R.id.top_other);
		topOtherIv = (ImageView) findViewById(R.id.sencond_top_other_iv);
		shippingaddressListView = (ListView) findViewById(R.id.shippingaddress_ListView);
	}

	@Override
	protected void initEvents() {
		topOtherIv.setOnClickListener(this);
		topOther.setVisibility(View.GONE);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.addRelative).setOnClickListener(this);
	}

	@Override
	protected void init() {
		topTitle.setText("收货地址");
		topOther.setVisibility(View.GONE);
		topOtherIv.setVisibility(View.VISIBLE);
		// Built with null data, so the list shows whatever ShippingAddressAdpter does with no
		// items; nothing here fills it later.
		mShippingAddressAdpter = new ShippingAddressAdpter(mApplication, this,
				null);
		shippingaddressListView.setAdapter(mShippingAddressAdpter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addRelative:
			// 新增收货地址
			startActivityForResult(CreatShippingAddressActivity.class, null,
					RequestCode.starttoback);
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	private ListView shippingaddressListView;

	private TextView topTitle;

	private TextView topOther;
	
	private ImageView topOtherIv;
	private ShippingAddressAdpter mShippingAddressAdpter;

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a press, so holding the key does
		// not set the result again. super still runs after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按下的如果是BACK；同时没有重复
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
