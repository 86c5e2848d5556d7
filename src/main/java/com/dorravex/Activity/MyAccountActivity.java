/*
 * Shows the signed-in user's account screen: on creation it fetches the account from the server
 * and fills in the name, balance, masked phone and pay-password status. The parsed account and the
 * raw phone number are cached, and they decide what the login-password and pay-password rows do.
 * Each row opens a sub-screen for a result, and any returned data triggers a silent re-fetch.
 * Logout asks for confirmation, calls the logout endpoint, and offers a forced local logout when
 * the server refuses or the request fails.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.MyAccount;
import com.dorravex.Json.ListmsgJson;
import com.dorravex.Json.MyAccountJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.Variable.ResultCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CommonAPI;

/**
 * @description 我的账户
 */
public class MyAccountActivity extends BaseActivity {
	
	private TextView mtop_title;
	private ImageView image_back;
	private TextView mminename;
	private TextView mminabalance;
	private TextView mbindingmobilephone;
	private TextView msetupthe;
	private TextView msecuritylevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// initViews must run before initEvents, because initEvents uses image_back, and init then
		// writes to mtop_title.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		initViews();
		initEvents();
		init();
	}
	
	@Override
	protected void initViews() {
		mtop_title=(TextView) findViewById(R.id.top_title);
		image_back=(ImageView) findViewById(R.id.image_back);
		mminename=(TextView) findViewById(R.id.tv_minename);
		mminabalance=(TextView) findViewById(R.id.tv_minabalance);
		mbindingmobilephone=(TextView) findViewById(R.id.tv_bindingmobilephone);
		msetupthe=(TextView) findViewById(R.id.tv_setupthe);
		msecuritylevel=(TextView) findViewById(R.id.tv_securitylevel);
	}
	
	@Override
	protected void initEvents() {
		findViewById(R.id.mine_name).setOnClickListener(this);
		findViewById(R.id.mine_balance).setOnClickListener(this);
		findViewById(R.id.mine_address).setOnClickListener(this);
		findViewById(R.id.mine_bindingmobilephone).setOnClickListener(this);
		findViewById(R.id.mine_loginpw).setOnClickListener(this);
		findViewById(R.id.mine_paypw).setOnClickListener(this);
		findViewById(R.id.tv_minabacklogin).setOnClickListener(this);
		image_back.setVisibility(View.VISIBLE);
		image_back.setOnClickListener(this);
	}
	
	@Override
	protected void init() {
		mtop_title.setText("我的账户");
		// Passing true shows a loading dialog with the given text; accountlistener fills the views
		// and caches value and secretPhone.
		new RequestTask(MyAccountActivity.this,HttpUrl.UserAccountlist(GetUid()),
		accountlistener,true, "拼命加载中...").execute(HttpUrl.useraccount_url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_name: {
			//我的昵称
			
			startActivityForResult(UserNameActivity.class, null,RequestCode.starttoback);
		}
			break;
		case R.id.mine_address: {
			//我的收货地址
			startActivityForResult(ShippingAddressActivity.class, null,RequestCode.starttoback);
		}
			break;
		case R.id.mine_bindingmobilephone: {
			//绑定手机号
			startActivityForResult(BindingPhoneActivity.class, null,RequestCode.starttoback);
		}
			break;
		case R.id.mine_loginpw: {
			//登录密码
			
			if (value == null) {
				break;
			}
			// An empty third-party account field marks a normal login, and only such accounts may
			// change the login password.
			if (TextUtils.isEmpty(value.getThirdaccount())) {
				
				startActivityForResult(AccountSafetyUpdatePwdActivity.class, null,RequestCode.starttoback);
			}else{
				ToastUtil.showMessage(this, "第三方登录无法修改登录密码");
			}
			
		}
			break;
		case R.id.mine_paypw: {
			//支付密码
			
			if (TextUtils.isEmpty(secretPhone)) {
				ToastUtil.showMessage(this, "请先绑定手机号！");
				startActivityForResult(BindingPhoneActivity.class, null,RequestCode.starttoback);
				break;
			}
			Bundle bundle=new Bundle();
			bundle.putString("phone", secretPhone);
			// Request code 1 is not starttoback, so the unlogin pass-through in onActivityResult
			// never matches this screen's return.
			startActivityForResult(GetCodeActivity.class, bundle,1);
			
		}
			break;
		case R.id.tv_minabacklogin: {
			//退出登录
			
			 PromptDialogs("是否退出？", new View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					
					new RequestTask(MyAccountActivity.this,HttpUrl.Outlist(),
					 outlistener,true, "退出登录中...").execute(HttpUrl.out_url);
					 
				}
			});
		}
			break;
		case R.id.image_back:
			
			setResult(RESULT_CANCELED, new Intent());
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Both fields are written only by accountlistener and are null until a response parses.
	 */
	private MyAccount value;
	private String secretPhone;
	
	RequestListener accountlistener=new RequestListener() {
		
		@Override
		public void responseResult(String json) {
			
			// A null parse result leaves the views and the cached fields as they were.
			MyAccountJson mMyAccountJson = MyAccountJson.readJsonToSendmsgObject(
					MyAccountActivity.this, json);
			if (mMyAccountJson != null) {
				mminename.setText(mMyAccountJson.getValue().getUname());
				// An empty balance is shown as "0".
				if (TextUtils.isEmpty(mMyAccountJson.getValue().getUmoney())) {
					mminabalance.setText("0");
				}else{
					mminabalance.setText(mMyAccountJson.getValue().getUmoney());
				}
				value=mMyAccountJson.getValue();
				secretPhone=mMyAccountJson.getValue().getUtel();
				// The label shows the form produced by CommonAPI.SecretPhone, while the raw number
				// stays in secretPhone for the pay-password flow.
				mbindingmobilephone.setText(CommonAPI.SecretPhone(secretPhone));
				// 1 shows "修改" (change); any other value shows "未设置" (not set).
				if (mMyAccountJson.getValue().getIs_setpaypwd() == 1) {
					msetupthe.setText("修改");
				}else{
					msetupthe.setText("未设置");
				}
			}
		}
		
		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(MyAccountActivity.this, error);
		}
	};
	
	RequestListener outlistener=new RequestListener() {
		
		@Override
		public void responseResult(String json) {
			
			ListmsgJson mListmsgJson = ListmsgJson.readJsonToSendmsgObject(
					MyAccountActivity.this, json);
			if (mListmsgJson != null) {
				showShortToast(mListmsgJson.getMsg());
				// Status 1 means the server accepted the logout, so local login state is cleared
				// and the screen closes; otherwise the user may still force a local logout.
				if (mListmsgJson.getStatus() == 1) {
					Unlogin();
					finish();
				} else {
					showShortToast(mListmsgJson.getMsg());
					PromptDialogs("数据出错！是否强制退出？", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Unlogin();
							finish();
						}
					});
				}
			}
		}
		
		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(MyAccountActivity.this, error);
			// A failed request still lets the user clear the local login and leave.
			PromptDialogs("是否强制退出？", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Unlogin();
					
					finish();
				}
			});
		}
	};

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any non-null result data, whatever the codes, re-fetches the account; false means no
		// loading dialog is shown.
		if (data != null) {
			new RequestTask(MyAccountActivity.this,HttpUrl.UserAccountlist(GetUid()),
			accountlistener,false, "拼命加载中...").execute(HttpUrl.useraccount_url);
		}
		// When IsloginTO() is true, this screen closes as cancelled; otherwise an unlogintoback
		// result from a starttoback child is passed up to the caller.
		if (IsloginTO()) {
			setResult(RESULT_CANCELED);
			finish();
		}else if (data != null && requestCode == RequestCode.starttoback
				&& resultCode == ResultCode.unlogintoback) {
			setResult(ResultCode.unlogintoback, new Intent());
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back finishes with RESULT_CANCELED before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
