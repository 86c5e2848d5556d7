/*
 * Edits the user's nickname. The current name arrives in the "name" extra, and the 完成 text at
 * top_other posts the edited name with the uid from GetUid() to the modify-user URL.
 * nicknamelistener closes the screen on status "1" or opens LoginActivity on login status "-6".
 * onActivityResult then closes this screen if IsloginTO() says so.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class UserNameActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_name);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);

		topOther = (TextView) findViewById(R.id.top_other);
		topOtherIv = (ImageView) findViewById(R.id.sencond_top_other_iv);
		mnickname = (EditText) findViewById(R.id.ed_nickname);
	}

	@Override
	protected void initEvents() {
		topOther.setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.image_clean).setOnClickListener(this);
	}

	@Override
	protected void init() {
		topTitle.setText("修改用户名");
		topOther.setText("完成");
		topOtherIv.setVisibility(View.GONE);
		// Without the extra the field keeps its layout text.
		if (getIntent().getStringExtra("name") != null) {
			mnickname.setText(getIntent().getStringExtra("name"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_other:
			String nickname = mnickname.getText().toString();
			// Only the empty string is rejected; a name made of spaces is sent as typed.
			if (nickname == null || nickname.equals("")) {
				showShortToast("请输入昵称");
				return;
			}
			new RequestTask(UserNameActivity.this, HttpUrl.ModifyNicknamelist(
					GetUid(), nickname), nicknamelistener,true, null)
					.execute(HttpUrl.modifyuser_url);
			break;
		case R.id.image_clean:
			mnickname.setText("");
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	RequestListener nicknamelistener = new RequestListener() {
		@Override
		public void responseResult(String result) {
			MakeorderJson mMakeorderJson = MakeorderJson.readJsonToSendmsgObject(
					UserNameActivity.this, result);
			if (mMakeorderJson != null) {
				// L_status "-6" takes priority over status, as in the other screens that parse
				// MakeorderJson.
				if (mMakeorderJson.getLogin().getL_status().equals("-6")) {
					UserNameActivity.this.showShortToast(mMakeorderJson.getLogin()
							.getL_msg());
					startActivityForResult(LoginActivity.class, null,
							RequestCode.starttoback);
				} else {
					// Success finishes with RESULT_CANCELED and an empty Intent. The back image
					// also ends with RESULT_CANCELED, though with no Intent.
					if (mMakeorderJson.getLogin().getStatus().equals("1")) {
						UserNameActivity.this.showShortToast(mMakeorderJson
								.getLogin().getMsg());
						Intent intent = new Intent();
						setResult(RESULT_CANCELED, intent);
						finish();
					} else {
						// Any other status keeps the screen open with the server message so the
						// name can be corrected.
						UserNameActivity.this.showShortToast(mMakeorderJson
								.getLogin().getMsg());
					}
				}
			}
		}

		@Override
		public void responseException(String ExceptionInfo) {
			ToastUtil.showMessage(UserNameActivity.this, ExceptionInfo);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after any returned result, including from the login screen; when IsloginTO() is
		// true this screen closes with RESULT_CANCELED.
		if (IsloginTO()) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private EditText mnickname;
	private TextView topTitle;
	private TextView topOther;
	private ImageView topOtherIv;
}
