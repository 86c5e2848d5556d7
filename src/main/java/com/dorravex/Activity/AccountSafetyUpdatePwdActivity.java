/*
 * Lets a logged-in user change the login password. The confirm click checks the old, new and
 * confirm fields, then sends the user id, the old password and the new one to modifyuser_url.
 * Status "1" opens SuccessfulTipActivity for a result. When that screen returns with data, this
 * one sets RESULT_CANCELED and closes, which passes control back to the screen that opened it.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

/**
 * 修改登录密码
 * */
public class AccountSafetyUpdatePwdActivity extends BaseActivity {
	/**
	 * The fields are read in this order: update_et_pwd1 is sent as the old password and
	 * update_et_pwd2 as the new one.
	 */
	private EditText update_et_pwd1, update_et_pwd2, update_et_pwd3;// 原始密码，新密码，确认密码
	private TextView topTitle, topOther;
	private ImageView topOtherIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_account_safely_updatepwd);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topOther = (TextView) findViewById(R.id.top_other);
		topOtherIv = (ImageView) findViewById(R.id.sencond_top_other_iv);
		update_et_pwd1 = (EditText) findViewById(R.id.update_et_pwd1);
		update_et_pwd2 = (EditText) findViewById(R.id.update_et_pwd2);
		update_et_pwd3 = (EditText) findViewById(R.id.update_et_pwd3);
	}

	@Override
	protected void initEvents() {
		topOtherIv.setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.confirmRelative).setOnClickListener(this);
	}

	@Override
	protected void init() {
		topTitle.setText("修改登录密码");
		// Hides the right-side title bar text and icon. The icon still has a click listener, but
		// it cannot be tapped while hidden.
		topOther.setVisibility(View.GONE);
		topOtherIv.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmRelative:
			// All three fields must be non-empty, and the new and confirm fields need at least 6
			// characters each and must match. Every failure shows the same toast. The original
			// password is checked by the server (u_changemsg, type pwd); the tip screen opens on
			// status 1.
			if (!update_et_pwd1.getText().toString().equals("") && !update_et_pwd2.getText().toString().equals("")
					&& !update_et_pwd3.getText().toString().equals("")) {
				// The length is counted in characters, so "12345" fails here while "123456"
				// passes.
				if (update_et_pwd2.getText().length() >= 6 && update_et_pwd3.getText().length() >= 6) {
					// compareTo returning 0 means the strings are equal, so "abc123" against
					// "abc124" falls through to the toast.
					if (update_et_pwd2.getText().toString().compareTo(update_et_pwd3.getText().toString()) == 0) {
						// The second argument is an empty string. Only the old and new passwords
						// come from the input fields.
						new RequestTask(this, HttpUrl.Modifypwdlist(GetUid(), "", update_et_pwd1.getText().toString(),
								update_et_pwd2.getText().toString()), pwdlistener, true, "修改中...").execute(HttpUrl.modifyuser_url);
					} else {
						showShortToast("你输入的密码不符合要求");

					}
				} else {
					showShortToast("你输入的密码不符合要求");
				}
			} else {
				showShortToast("你输入的密码不符合要求");
			}

			break;
		case R.id.image_back:
			finish();
			break;

		default:
			break;
		}
	}

	RequestListener pwdlistener = new RequestListener() {
		@Override
		public void responseResult(String result) {
			MakeorderJson json = MakeorderJson.readJsonToSendmsgObject(AccountSafetyUpdatePwdActivity.this, result);
			if (json != null) {
				if (json.getLogin().getStatus().equals("1")) {
					Bundle bundle = new Bundle();
					bundle.putString("tiptext", "修改成功");
					// The request code ties the tip screen's return to the check in
					// onActivityResult.
					startActivityForResult(SuccessfulTipActivity.class, bundle, RequestCode.SetpwAT_to_ustipAT);
				} else {
					// On any status other than "1" the server message is shown and the fields keep
					// their text for another try.
					showShortToast(json.getLogin().getMsg());
				}
			}
		}

		@Override
		public void responseException(String error) {
			showShortToast(error);
		}
	};

	// 获取从别的activity中传回的值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The screen closes only if the tip screen returned an Intent. A null data value leaves
		// this screen open.
		if (data != null && requestCode == RequestCode.SetpwAT_to_ustipAT) {
			Intent intent = new Intent();
			// RESULT_CANCELED is returned even after a successful change.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

}
