/*
 * Login screen supporting phone and password, or a third-party account through ShareSDK. Both
 * paths send a RequestTask carrying the push client id, and both use login_listener. On status 1
 * the listener stores the uid in GlobalVariable and in preferences, then LoginOk closes the screen
 * with RESULT_OK. Only the phone path also remembers the account, because mphone is nulled before
 * a third-party login. The register and retrieve screens open for a result, and when they return,
 * the ISregisterus flag decides whether to finish as logged in.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.igexin.sdk.PushManager;
import com.obnolor.SpUtils;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.ListmsgJson;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	private TextView mtop_title, mtop_other;
	private EditText muserphone, muserpwd;
	/**
	 * Phone number from the last password login; null marks a third-party login so it is not saved
	 * as the account.
	 */
	private String mphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mtop_title = (TextView) findViewById(R.id.top_title);
		mtop_other = (TextView) findViewById(R.id.top_other);
		muserphone = (EditText) findViewById(R.id.et_userphone);
		muserpwd = (EditText) findViewById(R.id.et_userpwd);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.tv_btnlogin).setOnClickListener(this);
		findViewById(R.id.forgotpwd_Layout).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		mtop_other.setOnClickListener(this);
	}

	@Override
	protected void init() {
		mtop_title.setText("登录");
		mtop_other.setText("注册");
		// Prefills the phone field with the account saved by the last successful phone login.
		muserphone.setText(SpUtils.getStringSP(this, GetSPname(), "account"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btnlogin:
			mphone = muserphone.getText().toString();
			String pwd = muserpwd.getText().toString();
			if (TextUtils.isEmpty(mphone)) {
				showShortToast("手机号不能为空");
			} else if (TextUtils.isEmpty(pwd)) {
				showShortToast("密码不能为空");
			} else {
				// Both fields must be non-empty; the request also carries the push client id, with
				// a progress message.
				new RequestTask(this, HttpUrl.Loginlist(mphone, pwd, PushManager.getInstance().getClientid(this)),
						login_listener, true, "登录中...").execute(HttpUrl.login_url);
			}
			break;
		case R.id.top_other:
			startActivityForResult(RegisterActivity.class, null, RequestCode.starttoback);
			break;
		case R.id.forgotpwd_Layout:
			startActivityForResult(RetrieveActivity.class, null, RequestCode.starttoback);
			break;
		case R.id.login_weixin:
			ThirdLogin(Wechat.NAME);
			break;
		case R.id.login_qq:
			ThirdLogin(QQ.NAME);
			break;
		case R.id.login_sina:
			ThirdLogin(SinaWeibo.NAME);
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void ThirdLogin(String name) {
		// Cleared before authorising so a stale phone number from an earlier attempt is not saved
		// after a third-party success.
		mphone = null;
		Platform platform = ShareSDK.getPlatform(name);
		platform.setPlatformActionListener(third_listener);
		platform.showUser(null);
	}

	PlatformActionListener third_listener = new PlatformActionListener() {
		@Override
		public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
			// Switches to the UI thread before creating the request and its progress dialog,
			// whatever thread the SDK calls back on.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Logs in to the server with the platform's user id and the push client id.
					new RequestTask(LoginActivity.this, HttpUrl.Third_loginlist(platform.getDb().getUserId(),
							PushManager.getInstance().getClientid(LoginActivity.this)),
							login_listener, true, "登录中...").execute(HttpUrl.third_login_url);
				}
			});
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShortToast("授权失败");
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int action) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShortToast("取消授权");
				}
			});
		}
	};

	RequestListener login_listener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			// A null parse result is ignored silently, and the screen stays open.
			ListmsgJson mlogin = ListmsgJson.readJsonToSendmsgObject(LoginActivity.this, json);
			if (mlogin != null) {
				showShortToast(mlogin.getMsg());
				// Shows the server message for any status, but only status 1 counts as success.
				if (mlogin.getStatus() == 1) {
					if (mphone != null) {
						SpUtils.saveStringSP(LoginActivity.this, GetSPname(), "account", mphone);
					}
					GlobalVariable.getInstance().setUid(mlogin.getUid());
					// The uid is kept in memory and in preferences under SPUIDKEY, so it is
					// available to later app starts as well.
					SpUtils.saveStringSP(LoginActivity.this, GetSPname(), GlobalVariable.getInstance().SPUIDKEY, mlogin.getUid());
					LoginOk();
				}
			}
		}

		@Override
		public void responseException(String error) {
			showShortToast(error);
		}
	};

	private void LoginOk() {
		// Clears the global ISlogin flag before returning RESULT_OK to the caller.
		GlobalVariable.ISlogin = false;
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code or result. The flag is cleared first so a single registration
		// triggers only one automatic finish.
		if (GlobalVariable.ISregisterus) {// 注册完成即登录
			GlobalVariable.ISregisterus = false;
			LoginOk();
		}
	}
}
