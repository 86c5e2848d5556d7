/*
 * Verification-code step before the payment password is changed. The "phone" extra is shown
 * masked, and tapping the get-code button requests an SMS code for that number. Only a successful
 * reply starts a 120-second countdown that locks the button. Next forwards the typed code as
 * "code" to UpdatePaymentPwdActivity under request code 1. mSendmsgJson doubles as the marker that
 * a code request got a parsable reply.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.SendmsgJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CommonAPI;

/**
 * @function_description 更改支付密码前的验证码界面
 */

public class GetCodeActivity extends BaseActivity{
	private TextView top_title;
	private TextView gcatel, mbindinggetcode;
	private EditText binding_gcaetcode;
	private RelativeLayout next;
	private SendmsgJson mSendmsgJson;
	private Boolean			istiming	= false;
	private String phone;
	/**
	 * Created in initEvents and cancelled in onDestroy, so no tick can touch the button after the
	 * activity is destroyed.
	 */
	private TimeCount mtime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getcode);
		initViews();
		initEvents();
		init();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			NextInit();
			break;
		case R.id.tv_gcabindinggetcode:
			// The raw, unmasked number from the intent is what gets sent, not the masked text on
			// screen.
			new RequestTask(this, HttpUrl.GetVerificationCodelist(phone), getVerificationCode_listener, true,
							"验证码请求中...").execute(HttpUrl.VerificationCode_url);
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
		top_title = (TextView)findViewById( R.id.top_title);
		gcatel = (TextView)findViewById( R.id.gcatel);
		binding_gcaetcode = (EditText)findViewById( R.id.binding_gcaetcode);
		mbindinggetcode = (TextView)findViewById( R.id.tv_gcabindinggetcode);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		next = (RelativeLayout)findViewById( R.id.next);
	}

	@Override
	protected void initEvents() {
		findViewById( R.id.image_back).setOnClickListener(this);
		next.setOnClickListener(this);
		mbindinggetcode.setOnClickListener(this);
		// 120000 ms in total with 1000 ms ticks gives roughly a two-minute lockout. Each tick
		// shows the remaining whole seconds, so 45300 ms left displays as 45秒.
		mtime = new TimeCount(120000, 1000);
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		top_title.setText("更改支付密码");
		phone = getIntent().getStringExtra("phone");
		if (phone != null) {
			// Only the masked form from CommonAPI.SecretPhone is displayed, while phone keeps the
			// full number for the request.
			gcatel.setText(CommonAPI.SecretPhone(phone));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When IsloginTO() reports true, this screen closes without forwarding anything or calling
		// super.
		if (IsloginTO()) {
			finish();
		} else {
			if (data != null) {
				// A cancelled return from UpdatePaymentPwdActivity (request 1) is passed up as
				// RESULT_CANCELED and this screen closes too. This only happens when a result
				// Intent was supplied.
				if (requestCode == 1 && resultCode == RESULT_CANCELED) {
					Intent intent = new Intent();
					setResult(RESULT_CANCELED, intent);
					finish();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onDestroy() {
		mtime.cancel();
		super.onDestroy();
	}
	private void NextInit() {
		if (!TextUtils.isEmpty(binding_gcaetcode.getText().toString())) {
			// mSendmsgJson is non-null after any parsable reply, including a failure reply. The
			// typed code is not compared with anything here.
			if (mSendmsgJson != null) {
				Bundle bundle = new Bundle();
				bundle.putString("code", binding_gcaetcode.getText().toString());
				startActivityForResult(UpdatePaymentPwdActivity.class,bundle, 1);
			} else {
				showShortToast("验证码有误！");
			}
		} else {
			showShortToast("请输入验证码！");
		}
	}
	/**
	 * 验证码网络请求
	 */
	RequestListener	getVerificationCode_listener	= new RequestListener() {
		@Override
		public void responseResult(String json) {
			// Assigned before the status check, so even a rejected request makes NextInit accept
			// the input.
			mSendmsgJson = SendmsgJson.readJsonToSendmsgObject(GetCodeActivity.this, json);
			if (mSendmsgJson != null) {
				// The reply needs both returnstatus "Success" and message "ok" to start the
				// countdown. Otherwise the server message is shown and the button stays usable.
				if (mSendmsgJson.getReturnstatus().equals("Success")
						&& mSendmsgJson.getMessage().equals("ok")) {
					mtime.start();
					showShortToast("验证码已发送");
				} else {
					showShortToast(mSendmsgJson.getMessage());
				}
			}
		}
		@Override
		public void responseException(String error) {
			showShortToast(error);
		}
	};
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			istiming = false;
			mbindinggetcode.setSelected(false);
			mbindinggetcode.setText("重新验证");
			mbindinggetcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			istiming = true;
			// Re-applied on every tick, so the button stays locked for the whole countdown.
			mbindinggetcode.setClickable(false);// 防止重复请求
			mbindinggetcode.setSelected(true);
			mbindinggetcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
