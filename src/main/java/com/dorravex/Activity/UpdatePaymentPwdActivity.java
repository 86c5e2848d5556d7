/*
 * Lets the user enter a new six-digit payment password in a GridPasswordView and posts it with the
 * "code" extra to the set-pay-password URL. passlistener keeps passwordStr and the look of tv_ok
 * in step with the input, and onClick sends only when six digits are present. On login status "-6"
 * the reply sends the user to LoginActivity; on status "1" it opens SuccessfulTipActivity.
 * onActivityResult then closes this screen.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amberwhitesky.pwd.GridPasswordView;
import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class UpdatePaymentPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_payment_pwd);
		initViews();
		initEvents();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Only a six-character password is sent. passwordStr is set in onMaxLength and cleared
			// in onChanged, so it is null unless the grid is full.
			if (!TextUtils.isEmpty(passwordStr)&&passwordStr.length()==6) {
				new RequestTask(this, HttpUrl.Setpaypwdlist(passwordStr, mcode),
						setpawlistener, true, "设置中...").execute(HttpUrl.setpaypwd_url);
			}else{
				showShortToast("密码设置有误！");
			}
			break;
		// The back image is hidden in initViews, so the top_other text, labelled 取消 in init, is
		// the way out.
		case R.id.top_other:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_other = (TextView) findViewById(R.id.top_other);
		tv_ok=(TextView) findViewById(R.id.tv_ok);
		mpassword = (GridPasswordView) findViewById(R.id.password);
		mpassword.setOnPasswordChangedListener(passlistener);
		ok = (RelativeLayout) findViewById(R.id.ok);
		findViewById(R.id.image_back).setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.top_other).setOnClickListener(this);
		ok.setOnClickListener(this);
		// Starts in the same disabled, selected state that onChanged uses for fewer than six
		// digits.
		tv_ok.setEnabled(false);
		tv_ok.setSelected(true);
	}

	@Override
	protected void init() {
		top_title.setText("更改支付密码");
		top_other.setText("取消");
		// mcode is sent unchanged with the password; it is null if the caller gave no "code"
		// extra.
		mcode = getIntent().getStringExtra("code");
	}

	/**
	 * onChanged restyles tv_ok and clears passwordStr below six digits. Clicks go to the ok layout,
	 * so the length check in onClick still guards the request.
	 */
	GridPasswordView.OnPasswordChangedListener passlistener = new GridPasswordView.OnPasswordChangedListener() {
		@Override
		public void onMaxLength(String psw) {
			passwordStr=psw;
		}

		@Override
		public void onChanged(String psw) {
			// Exactly six characters enables tv_ok and clears its selected state. Any other length
			// disables it, marks it selected and clears passwordStr.
			if (psw.length() != 6) {
				passwordStr=null;
				tv_ok.setEnabled(false);
				tv_ok.setSelected(true);
			} else {
				tv_ok.setSelected(false);
				tv_ok.setEnabled(true);
			}
		}
	};

	RequestListener setpawlistener = new RequestListener() {
		@Override
		public void responseResult(String result) {
			MakeorderJson mMakeorderJson = MakeorderJson
					.readJsonToSendmsgObject(UpdatePaymentPwdActivity.this,result);
			if (mMakeorderJson != null) {
				// L_status "-6" is checked before status. In that case the login screen opens and
				// the status field is not looked at.
				if (mMakeorderJson.getLogin().getL_status().equals("-6")) {
					UpdatePaymentPwdActivity.this.showShortToast(mMakeorderJson.getLogin().getL_msg());
					startActivityForResult(LoginActivity.class, null,
							RequestCode.starttoback);
				}else{
					// On status "1" the same tip screen as in registration opens, with "设置成功" and
					// request code SetpwAT_to_ustipAT.
					if (mMakeorderJson.getLogin().getStatus().equals("1")) {// 状态
						UpdatePaymentPwdActivity.this.showShortToast(mMakeorderJson.getLogin().getMsg());
						Bundle bundle = new Bundle();
						bundle.putString("tiptext", "设置成功");
						startActivityForResult(SuccessfulTipActivity.class, bundle, RequestCode.SetpwAT_to_ustipAT);
					}else{
						UpdatePaymentPwdActivity.this.showShortToast(mMakeorderJson.getLogin().getMsg());
					}
				}
			}
		}

		@Override
		public void responseException(String ExceptionInfo) {
			ToastUtil.showMessage(UpdatePaymentPwdActivity.this, ExceptionInfo);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When IsloginTO() is true the screen finishes at once and super is not called.
		if (IsloginTO()) {
			finish();
		} else {
			// SuccessfulTipActivity returns RESULT_CANCELED with a non-null Intent, so closing it
			// passes RESULT_CANCELED on to this screen's caller as well.
			if (data != null) {
				// 如果是设置密码的回调
				if (requestCode == RequestCode.SetpwAT_to_ustipAT) {
					if (resultCode == RESULT_CANCELED) {
						Intent intent = new Intent();
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private GridPasswordView mpassword;
	private RelativeLayout ok;
	private TextView top_title, top_other;
	private TextView tv_ok;
	private String passwordStr;
	private String mcode;
}
