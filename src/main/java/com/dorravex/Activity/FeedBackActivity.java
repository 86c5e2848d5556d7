/*
 * Collects free-text feedback and submits it with the user id through a RequestTask, then acts on
 * the parsed reply. Empty text is rejected before any request is made. The reply handler reads a
 * login block. An l_status of "-6" sends the user to LoginActivity with RequestCode.starttoback. A
 * status of "1" shows the message and closes the screen. Any other status only shows the message,
 * so the user can edit and resend.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class FeedBackActivity extends BaseActivity{

	private TextView top_title;
	private EditText mfbfeedback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initViews();
		initEvents();
		init();
	}
	@Override
	protected void initViews() {
		top_title = (TextView)findViewById(R.id.top_title);
		mfbfeedback = (EditText)findViewById(R.id.ed_fbfeedback);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.tv_feedbacksubit).setOnClickListener(this);
		findViewById(R.id.image_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		top_title.setText("意见反馈");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_feedbacksubit:
			String feedback = mfbfeedback.getText().toString();
			// TextUtils.isEmpty only rejects the empty string, so text made only of spaces is
			// still sent.
			if (TextUtils.isEmpty(feedback)) {
				showShortToast("请输入反馈意见！");
				return;
			}
			// HttpUrl.FeedBacklist builds the parameters from the uid and the text, and they are
			// sent to feedback_url. fblistener receives the reply.
			new RequestTask(FeedBackActivity.this, HttpUrl.FeedBacklist(GetUid(),feedback), fblistener, true,
							"提交中...").execute(HttpUrl.feedback_url);
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}
	RequestListener fblistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			MakeorderJson listmsgJson = MakeorderJson.readJsonToSendmsgObject(
					mApplication, json);
			// A reply that fails to parse is dropped without any toast.
			if (listmsgJson != null) {
				// The -6 login check runs first, so an expired login takes precedence over
				// whatever the general status says.
				if (listmsgJson.getLogin().getL_status().equals("-6")) {
					showShortToast(listmsgJson.getLogin().getL_msg());
					startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
				} else if (listmsgJson.getLogin().getStatus().equals("1")) {
					showShortToast(listmsgJson.getLogin().getMsg());
					finish();
				} else {
					showShortToast(listmsgJson.getLogin().getMsg());
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(mApplication, error);
		}
	};
}
