/*
 * Merchant-join application form that sends the vendor name, contact phone and contact person with
 * the user id. All three fields must be non-empty before a request is made. The reply's message is
 * always toasted, then the status decides what happens next. Status -2 with the already-applied
 * text keeps the screen open. Status -1 with the not-logged-in text opens LoginActivity and closes
 * this screen. Every other reply closes the screen.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.InApplicationlistmsgJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class InApplicationActivity extends BaseActivity{
	private TextView	mtop_title;
	private ImageView image_back;
	private EditText mvendorname,mcontactphone,mcontact;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_application);
		initViews();
		initEvents();
		init();
	}
	@Override
	protected void initViews() {
		mtop_title = (TextView) findViewById(R.id.top_title);
		image_back = (ImageView)findViewById(R.id.image_back);
		image_back.setVisibility(View.VISIBLE);
		mvendorname = (EditText)findViewById(R.id.et_vendorname);
		mcontactphone = (EditText)findViewById(R.id.et_contactphone);
		mcontact = (EditText)findViewById(R.id.et_contact);
	}

	@Override
	protected void initEvents() {
		image_back.setOnClickListener(this);
		findViewById(R.id.tv_submitapplication).setOnClickListener(this);
	}

	@Override
	protected void init() {
		mtop_title.setText("商家入驻");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submitapplication:
			String vendorname = mvendorname.getText().toString();
			String contactphone = mcontactphone.getText().toString();
			String contact = mcontact.getText().toString();
			// A field made only of spaces counts as filled, because both checks only look for zero
			// length.
			if ((!TextUtils.isEmpty(vendorname))&&(!contactphone.isEmpty())&&(!contact.isEmpty())) {
				// An empty loading text is passed, and inapplication_listener handles the reply.
				new RequestTask(this, HttpUrl.InApplicationlist(GetUid(), vendorname, contactphone, contact), inapplication_listener, true,
						"").execute(HttpUrl.inapplication_url);
			} else {
				showShortToast("请输入商家，电话，联系人！");
			}
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}
	RequestListener	inapplication_listener	= new RequestListener() {
		@Override
		public void responseResult(String json) {
			InApplicationlistmsgJson inApplicationlistmsgJson = InApplicationlistmsgJson.readJsonToSendmsgObject(InApplicationActivity.this,
							json);
			if (inApplicationlistmsgJson != null) {
				String msg = inApplicationlistmsgJson.getMsg();
				// The toast is shown before branching, so every outcome displays the server's
				// message.
				showShortToast(msg);
				int status = inApplicationlistmsgJson.getStatus();
				// Status alone does not decide the branch; the message must also match exactly.
				// For example, a -2 reply with different wording falls through to the final else
				// and closes the screen.
				if (status == -2&& msg.equals("您已经申请过了")) {
					// 已申请过，留在当前页面
				} else if (status == -1&& msg.equals("您未登录或登录出错")) {
					startActivity(LoginActivity.class);
					finish();
				} else {
					finish();
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showToast(InApplicationActivity.this, error);
		}
	};
}
