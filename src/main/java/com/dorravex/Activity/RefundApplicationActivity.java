/*
 * Collects a refund request for one order. It shows the order number and amount from the launching
 * intent, lets the user pick one of five preset reasons, and posts the order id with the chosen
 * reason to the refund endpoint. onClick keeps the reason string and the highlighted image in
 * step, starting from reason 0, which initViews and init both preselect. The server's reply
 * decides whether the screen closes with a result or stays open showing the message.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.InApplicationlistmsgJson;
import com.dorravex.R;
import com.dorravex.Variable.ResultCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

/** 退款申请页
 */
@SuppressLint("NewApi")
public class RefundApplicationActivity extends BaseActivity {
	private TextView top_title,tv_odaordernumber,backgoodPrice,payPrice;

	private String orderid;//订单id
	private ImageView default_iv0,default_iv1,default_iv2,default_iv3,default_iv4,default_ids[];//理由选择
	/**
	 * Overwritten by SeleortPayType in init, after which it holds 0, 1, 2 or 5.
	 */
	private int payType=6;//支付类型
	/**
	 * Sent as-is to the server; it must match the highlighted image, so each reason click updates
	 * both.
	 */
	String reason;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_application);

		initViews();
		initEvents();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_reason0:
			selseortReason(0);
			reason="时间约不上";
			break;
		case R.id.ll_reason1:
			selseortReason(1);
			reason="计划有变，没时间消费";
			break;
		case R.id.ll_reason2:
			selseortReason(2);
			reason="后悔了，不想要了";
			break;
		case R.id.ll_reason3:
			selseortReason(3);
			reason="商家说可以直接以优惠价消费";
			break;
		case R.id.ll_reason4:
			selseortReason(4);
			reason="其他";
			break;
		case R.id.subitbackmoney:


			// HttpUrl.Backmoneylist builds the request from orderid and the current reason, and
			// the reply goes to backmopneylistener.
			new RequestTask(RefundApplicationActivity.this, 
					HttpUrl.Backmoneylist(orderid, reason),backmopneylistener, true, "退款提交中...").execute(HttpUrl.backmoneyURL);
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		// The reason rows and the submit button are wired here and the back image in initEvents;
		// onCreate calls both before init.
		findViewById(R.id.ll_reason0).setOnClickListener(RefundApplicationActivity.this);
		findViewById(R.id.ll_reason1).setOnClickListener(RefundApplicationActivity.this);
		findViewById(R.id.ll_reason2).setOnClickListener(RefundApplicationActivity.this);
		findViewById(R.id.ll_reason3).setOnClickListener(RefundApplicationActivity.this);
		findViewById(R.id.ll_reason4).setOnClickListener(RefundApplicationActivity.this);
		findViewById(R.id.subitbackmoney).setOnClickListener(RefundApplicationActivity.this);
		
		top_title = (TextView) findViewById(R.id.top_title);// 顶部标题TEXT
		tv_odaordernumber=(TextView) findViewById(R.id.tv_odaordernumber);//订单号
		backgoodPrice=(TextView) findViewById(R.id.backgoodPrice);
		payPrice=(TextView) findViewById(R.id.payPrice);


		findViewById(R.id.top_other).setVisibility(View.GONE);//隐藏上面功能
		
		default_iv0=(ImageView) findViewById(R.id.default_iv0);
		// Reason 0 starts selected, matching the default reason text that init sets.
		default_iv0.setSelected(true);
		default_iv1=(ImageView) findViewById(R.id.default_iv1);
		default_iv2=(ImageView) findViewById(R.id.default_iv2);
		default_iv3=(ImageView) findViewById(R.id.default_iv3);
		default_iv4=(ImageView) findViewById(R.id.default_iv4);
		default_ids=new ImageView[]{default_iv0,default_iv1,default_iv2,default_iv3,default_iv4};
	}
	
	
	
	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(RefundApplicationActivity.this);

	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void init() {
		top_title.setText("订单详情");
		Intent intent = getIntent();
		// finish() does not stop this method, so the toast still shows, and the return skips all
		// field setup.
		if (intent==null) {
			finish();
			ToastUtil.showMessage(RefundApplicationActivity.this, "数据出错！");
			return;
		}else {
			orderid= intent.getStringExtra("orderid");
			String totalpay= intent.getStringExtra("totalpay");
			String paytype= intent.getStringExtra("paytype");
			
			tv_odaordernumber.setText(orderid);//订单号
			// The refund amount and the paid amount both show totalpay, so the displayed refund is
			// always the full payment.
			backgoodPrice.setText(totalpay);
			payPrice.setText(totalpay);
			
			
			SeleortPayType(paytype);
			
			reason="时间约不上";
		}
	}

	//转换成支付的类型
	public int SeleortPayType(String type) {
		// Maps the server's method keys: "zfb" becomes 0, "wxzf" 1 and "ylzf" 2, and any other
		// text becomes 5; for example "wxzf" returns 1.
		payType=0;// 0:支付宝,1:微信,2:银联,其他为5
		if (type.equals("zfb")){
			payType=0;
		}else if(type.equals("wxzf")){
			payType=1;
		}else if(type.equals("ylzf")){
			payType=2;
			
		}else {
			payType=5;
		}
		return payType;
		
	}
	
	/**
	 * 选择，赋值选中状态
	 */
	public void selseortReason( int selected) {
		// Exactly one reason image ends up selected when selected is 0 to 4; any other value
		// clears all five.
		for (int j = 0; j < default_ids.length; j++) {
			if (selected == j) {
				default_ids[j].setSelected(true);
			} else {
				default_ids[j].setSelected(false);
			}
		}
	}
	
	
	
	// 退款提交回调
	RequestListener backmopneylistener= new RequestListener() {

		@Override
		public void responseResult(String jsonstring) {
			InApplicationlistmsgJson tojson= InApplicationlistmsgJson.readJsonToSendmsgObject(RefundApplicationActivity.this, jsonstring);
			
			// A null parse shows nothing. Any parsed reply shows the server's message, but only
			// status 1 closes the screen with ResultCode.unlogintoback.
			if (tojson != null) {
				ToastUtil.showToast(RefundApplicationActivity.this, tojson.getMsg());
				if (tojson.getStatus()==1) {//成功后退出
					setResult(ResultCode.unlogintoback,new Intent());
					finish();
				}
			}
		}

		@Override
		public void responseException(String error) {
			// The request's error text is shown directly, and the screen stays open so the user
			// can submit again.
			ToastUtil.showMessage(RefundApplicationActivity.this, error);
		}
	};
	


	
}
