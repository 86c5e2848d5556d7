/*
 * Collects and confirms a password for a phone number and verification code handed in by the
 * previous screen, then posts the three to the register URL through RequestTask. register_listener
 * handles the reply: on status 1 it stores the account and the returned uid and opens
 * SuccessfulTipActivity for a result. When that tip screen closes, onActivityResult finishes this
 * screen with RESULT_CANCELED, so the chain unwinds back to the caller.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolor.SpUtils;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.ListmsgJson;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class SetPwActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pw);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mtop_title = (TextView) findViewById(R.id.top_title);
		mpwd1 = (EditText) findViewById(R.id.et_pwd1);
		mpwd2 = (EditText) findViewById(R.id.et_pwd2);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.register_determine).setOnClickListener(this);
		findViewById(R.id.top_other).setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		// This screen is the password step of registration. The phone number and the verification
		// code come from the "phone" and "code" extras and stay null if the caller did not put them.
		mtop_title.setText("注册");
		mphone = getIntent().getStringExtra("phone");
		mcode = getIntent().getStringExtra("code");
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.register_determine:
			String pwd1 = mpwd1.getText().toString();
			String pwd2=mpwd2.getText().toString();
			// Only the case where both fields are empty is rejected here. If just one is empty the
			// two differ, so the equality check below stops it with the mismatch toast.
			if (pwd1.isEmpty()&&pwd2.isEmpty()){
				showShortToast("密码不能为空");
				return;
			}
			if (!pwd1.equals(pwd2)){
				showShortToast("两次密码不一致");
				return;
			}
			// The phone, the first password and the code are sent together; pwd2 is used only for the
			// match check.
			new RequestTask(SetPwActivity.this,
					HttpUrl.Registerlist(mphone,pwd1,mcode), 
					register_listener, true, "提交注册中...").execute(HttpUrl.register_url);
			break;
		default:
			break;
		}
	}

	/**
	 * 注册返回数据
	 */
	RequestListener register_listener = new RequestListener() {
		@Override
		public void responseResult(String result) {
			ListmsgJson mListmsgJson = ListmsgJson.readJsonToSendmsgObject(SetPwActivity.this, result);
			if (mListmsgJson != null) {
				SetPwActivity.this.showShortToast(mListmsgJson.getMsg());
				// Status 1 counts as success. The uid is kept both in the GlobalVariable singleton
				// and in storage under SPUIDKEY, and ISregisterus is raised before the tip screen
				// opens.
				if (mListmsgJson.getStatus()==1) {
					Bundle bundle = new Bundle();
					bundle.putString("tiptext", "注册成功");
					SpUtils.saveStringSP(SetPwActivity.this, GetSPname(), "account", mphone);
					GlobalVariable.getInstance().setUid(mListmsgJson.getUid());
					GlobalVariable.ISregisterus=true;
					SpUtils.saveStringSP(SetPwActivity.this, GetSPname(), GlobalVariable.getInstance().SPUIDKEY, mListmsgJson.getUid());
					startActivityForResult(SuccessfulTipActivity.class, bundle, RequestCode.SetpwAT_to_ustipAT);
				}else{
					SetPwActivity.this.showShortToast(mListmsgJson.getMsg());
					SetPwActivity.this.finish();
				}
			}
		}

		@Override
		public void responseException(String ExceptionInfo) {
			SetPwActivity.this.showShortToast(ExceptionInfo);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The timer and the back image in SuccessfulTipActivity both return a new Intent, so data
		// is non-null on those paths. A result with null data, as from the system back key there,
		// is ignored.
		if (data != null) {
			if (requestCode == RequestCode.SetpwAT_to_ustipAT) {
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	}
	private TextView mtop_title;
	private EditText mpwd1;
	private EditText mpwd2;
	private String mphone;
	private String mcode;
}
