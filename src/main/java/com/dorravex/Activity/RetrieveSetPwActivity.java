/*
 * Second step of password recovery: takes the phone and code handed over by RetrieveActivity and
 * submits a new password entered twice. A status 1 reply opens SuccessfulTipActivity for a result,
 * and when that returns data this screen closes with RESULT_CANCELED. Any other parsed status
 * shows the server message and closes this screen at once.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.ListmsgJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

/**
 * 找回密码设置新密码
 */
public class RetrieveSetPwActivity extends BaseActivity {
    private TextView mtop_title;
    private EditText mpwd1, mpwd2;
    private String mphone, mcode;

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
        mtop_title.setText("找回密码");
        // Both extras come from RetrieveActivity under the keys phone and code and are sent
        // unchanged with the new password.
        mphone = getIntent().getStringExtra("phone");
        mcode = getIntent().getStringExtra("code");
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_determine:// 确定
                String pwd1 = mpwd1.getText().toString();
                String pwd2 = mpwd2.getText().toString();
                // Trace: both empty shows the empty-password toast; one empty and one filled
                // passes this check but fails the equality check below, so only two equal
                // non-empty entries are sent.
                if (!pwd1.isEmpty() || !pwd2.isEmpty()) {
                    if (pwd1.equals(pwd2)) {
                        new RequestTask(RetrieveSetPwActivity.this, HttpUrl.Newpwdlist(mphone, pwd1, mcode), register_listener, true, "修改提交中...").execute(HttpUrl.newpwd_url);
                    } else {
                        showShortToast("两次密码不一致");
                    }
                } else {
                    showShortToast("密码不能为空");
                }
                break;
            case R.id.image_back:// 返回
                finish();
                break;

            default:
                break;
        }
    }

    RequestListener register_listener = new RequestListener() {

        public void responseResult(String json) {
            // Status 1 opens the success screen with a tip text under the key tiptext; any other
            // status closes this screen without setting a result here, and an unparseable reply
            // does nothing.
            ListmsgJson mListmsgJson = ListmsgJson.readJsonToSendmsgObject(RetrieveSetPwActivity.this, json);
            if (mListmsgJson != null) {
                showShortToast(mListmsgJson.getMsg());
                if (mListmsgJson.getStatus() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tiptext", "修改成功");
                    startActivityForResult(SuccessfulTipActivity.class, bundle, RequestCode.SetpwAT_to_ustipAT);
                } else {
                    showShortToast(mListmsgJson.getMsg());
                    finish();
                }
            }
        }

        public void responseException(String error) {
            showShortToast(error);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the tip screen returns data for the SetpwAT_to_ustipAT request, then
        // closes with RESULT_CANCELED so RetrieveActivity's own data check can close it in turn.
        if (data != null) {
            if (requestCode == RequestCode.SetpwAT_to_ustipAT) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }
}
