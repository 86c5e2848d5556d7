/*
 * Lets a user attach a phone number to an account in two steps: ask the server to text a
 * verification code to the typed number, then submit that number together with the received code.
 * Text watchers keep the get-code and confirm buttons disabled while their fields are empty. A
 * 120-second countdown, shared through the istiming flag, locks the get-code button after a
 * successful send. The confirm step relies on mphone and mSendmsgJson, which only the code request
 * path fills in. A successful bind opens a success screen, and a "-6" login status sends the user
 * to the login screen.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.Json.SendmsgJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CommonAPI;

public class BindingPhoneActivity extends BaseActivity {
	private TextView mtop_title,mgetcode,mnextstop;
	private EditText mbinding_phone,mbinding_etcode;
	/**
	 * Number captured when the code was requested; NextInit compares it with the field's current
	 * text so a code cannot be submitted for a different number.
	 */
	private String mphone;
	/**
	 * Last parsed code-request response, stored even when the send failed; NextInit treats null as
	 * "no code requested yet".
	 */
	private SendmsgJson mSendmsgJson;
	private TimeCount mtime;
	/**
	 * True while the countdown runs; the phone watcher reads it so typing cannot re-enable the
	 * get-code button mid-countdown.
	 */
	private Boolean istiming=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		initViews();
		initEvents();
		// Views must be looked up before initEvents and init attach listeners to them or set their
		// text.
		init();
	}

	@Override
	protected void initViews() {
		mtop_title=(TextView) findViewById(R.id.top_title);
		mbinding_phone=(EditText) findViewById(R.id.binding_phone);
		mbinding_etcode=(EditText) findViewById(R.id.binding_etcode);
		mnextstop=(TextView) findViewById(R.id.binding_nextstop);
		mgetcode=(TextView) findViewById(R.id.bpabindinggetcode);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		findViewById(R.id.binding_nextstop).setOnClickListener(this);
		mgetcode.setOnClickListener(this);
	}

	@Override
	protected void init() {
		mtop_title.setText("绑定手机");
		// 120000 ms total with 1000 ms ticks; each tick shows the whole seconds left, e.g. 119500
		// ms left shows 119秒.
		mtime=new TimeCount(120000, 1000);
		// Starts both buttons disabled; the watchers enable them once text is entered.
		Associated();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bpabindinggetcode:GetVerificationCode();break;
		case R.id.binding_nextstop:NextInit();break;
		case R.id.image_back:finish();break;
		}
	}
	//绑定方法

	RequestListener isbinding_listener=new RequestListener() {
		@SuppressLint("NewApi")
		@Override
		public void responseResult(String json) {
			MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(BindingPhoneActivity.this, json);
			if(jsons!=null){
				// The "-6" login status is checked before the normal status and routes to
				// LoginActivity instead of reporting the bind result.
				if(jsons.getLogin().getL_status().equals("-6")){
					showShortToast(jsons.getLogin().getL_msg());
					startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
				}else{
					if(jsons.getLogin().getStatus().equals("1")){
						showShortToast(jsons.getLogin().getMsg());
						Bundle bundle = new Bundle();
						bundle.putString("tiptext", "绑定成功");
						startActivityForResult(SuccessfulTipActivity.class, bundle, RequestCode.SetpwAT_to_ustipAT);
					}else{
						showShortToast(jsons.getLogin().getMsg());
					}
				}
			}
		}	
		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(BindingPhoneActivity.this, error);
		}
	};
	//获取验证码
	private void GetVerificationCode() {
		mphone=mbinding_phone.getText().toString();
		if(mphone!=null && !mphone.equals("")){
			//判断手机号
			Boolean isMobileNO = CommonAPI.isMobileNO(mphone);
			if(isMobileNO){
				// Only a number accepted by CommonAPI.isMobileNO is sent; the reply goes to
				// getVerificationCode_listener.
				new RequestTask(BindingPhoneActivity.this, HttpUrl.GetVerificationCodelist(mphone),getVerificationCode_listener, true, "验证码请求中...").execute(HttpUrl.VerificationCode_url);
			}else{
				showShortToast("手机号有误！");
			}
		}else if(mphone==null || mphone.equals("")){
			showShortToast("手机号不能为空");
		}
		}
	

	RequestListener getVerificationCode_listener=new RequestListener() 
	{
		public void responseResult(String json) 
		{
			mSendmsgJson=SendmsgJson.readJsonToSendmsgObject(BindingPhoneActivity.this, json);
			if(mSendmsgJson!=null){
				// Both a "Success" return status and an "ok" message are needed to start the
				// countdown; otherwise the server message is shown and the button stays usable.
				if(mSendmsgJson.getReturnstatus().equals("Success") && mSendmsgJson.getMessage().equals("ok")){
					mtime.start();
					showShortToast("验证码已发送");
				}else{
					showShortToast(mSendmsgJson.getMessage());
				}
			}
		}

		@Override
		public void responseException(String error) {
			showShortToast(error);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When IsloginTO() is true the activity closes without passing the result on to super.
		if(IsloginTO()){
			finish();
		}else{
			if(data!=null){
				if(requestCode==RequestCode.SetpwAT_to_ustipAT){
					// A cancelled result from the success screen is passed back to this activity's
					// caller before closing.
					if(resultCode==RESULT_CANCELED){
						Intent intent=new Intent();
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				}			
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onDestroy() {
		// Stops the timer so later ticks do not update views of a destroyed activity.
		mtime.cancel();
		super.onDestroy();
	}
	/** 为输入框做关联 */
	private void Associated() {
		mgetcode.setSelected(true);
		mgetcode.setClickable(false);
		mnextstop.setSelected(true);
		mnextstop.setClickable(false);
		mbinding_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enabled only when the field is non-empty and no countdown is running.
				if((s.length()!=0) && !istiming){
					mgetcode.setSelected(false);
					mgetcode.setClickable(true);
				}else{
					mgetcode.setSelected(true);
					mgetcode.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		mbinding_etcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != 0) {
					mnextstop.setSelected(false);
					mnextstop.setClickable(true);
				} else {
					mnextstop.setSelected(true);
					mnextstop.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	//确定
	private void NextInit() {
		if(!TextUtils.isEmpty(mbinding_etcode.getText().toString())){
			if(mSendmsgJson!=null){
				// mphone is non-null here because mSendmsgJson is only set after
				// GetVerificationCode has assigned mphone.
				if(mphone.equals(mbinding_phone.getText().toString())){
					new RequestTask(BindingPhoneActivity.this, HttpUrl.Changetellist(mphone, mbinding_etcode.getText().toString()), isbinding_listener, true, "提交中...").execute(HttpUrl.u_changetel_url);
				}else{
					showShortToast("当前的手机号与获取的验证码的手机号不符！");
				}
			}else{
				showShortToast("验证码有误！");
			}
		}else{
			showShortToast("请输入验证码！");
		}
	}
	/**
	 * Drives the get-code button label during the lockout period.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button with the text "重新验证" whether or not the phone field still has
			// text.
			istiming=false;
			mgetcode.setSelected(false);
			mgetcode.setText("重新验证");
			mgetcode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			istiming=true;
			mgetcode.setClickable(false);
			mgetcode.setSelected(true);
			mgetcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
