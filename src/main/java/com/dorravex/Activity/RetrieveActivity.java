/*
 * Password-recovery screen that checks a phone number by SMS code before opening
 * RetrieveSetPwActivity with the phone and code. On start it fetches system info to fill in a
 * service phone number that the call row dials. The code request, the 120-second TimeCount and the
 * text-watcher button locking work as on the registration screen, through the shared istiming
 * flag. Pressing next asks the server whether the phone is registered and continues only on status
 * 0. When the child screen returns data, this screen closes with RESULT_CANCELED.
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
import com.dorravex.Json.ListmsgJson;
import com.dorravex.Json.SendmsgJson;
import com.dorravex.Json.SysJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CallPhone;
import com.dorravex.util.CommonAPI;

/**
 * 找回密码
 */
public class RetrieveActivity extends BaseActivity {
    private TextView mtop_title, mgetcode, mnextstop, mservicetelephone;
    private EditText mretrieve_phone, mretrieve_etcode;
    /**
     * Phone number the last code was requested for; Nextinit only submits if the field still
     * matches it.
     */
    private String mphone;
    private TimeCount mtime;
    /**
     * Null until a code request returns a parseable reply; Nextinit uses it as the sign that a
     * code was requested.
     */
    private SendmsgJson mSendmsgJson;
    /**
     * Set by TimeCount.onTick and cleared by onFinish; the phone watcher reads it to keep get-code
     * locked during the countdown.
     */
    private Boolean istiming = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        initViews();
        initEvents();
        init();
    }

    @Override
    protected void initViews() {
        mtop_title = (TextView) findViewById(R.id.top_title);
        mgetcode = (TextView) findViewById(R.id.retrieve_getcode);
        mretrieve_phone = (EditText) findViewById(R.id.retrieve_phone);
        mretrieve_etcode = (EditText) findViewById(R.id.retrieve_etcode);
        mnextstop = (TextView) findViewById(R.id.retrieve_nextstop);
        mservicetelephone = (TextView) findViewById(R.id.tv_servicetelephone);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.ll_callphone).setOnClickListener(this);
        findViewById(R.id.top_other).setVisibility(View.GONE);
        mgetcode.setOnClickListener(this);
        mnextstop.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mtop_title.setText("找回密码");
        // Two-minute cooldown with one-second ticks; the same timer is started again after each
        // successful send.
        mtime = new TimeCount(120000, 1000);
        Associated();
        // Background lookup of the service phone: it passes false and an empty message, unlike the
        // user-triggered requests below, which pass true with progress text.
        new RequestTask(RetrieveActivity.this, HttpUrl.Getsysmsglist(), syslistener, false, "").execute(HttpUrl.getsysmsg);
    }

    RequestListener syslistener = new RequestListener() {
        @Override
        public void responseResult(String json) {
            // A parsed reply with a null value shows a system-data error and leaves the phone
            // label as the layout set it; otherwise the label takes sys_tel.
            SysJson sysJson = SysJson.readJsonToSendmsgObject(RetrieveActivity.this, json);
            if (sysJson != null) {
                if (sysJson.getValue() == null) {
                    ToastUtil.showMessage(RetrieveActivity.this, "系统数据出错！");
                } else {
                    mservicetelephone.setText(sysJson.getValue().getSys_tel());
                }

            }
        }

        @Override
        public void responseException(String error) {
            ToastUtil.showMessage(RetrieveActivity.this, error);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_getcode:
                GetVerificationCode();
                break;
            case R.id.retrieve_nextstop:
                Nextinit();
                break;
            case R.id.ll_callphone:
                // Dials whatever the label holds at tap time, which is the layout text if the
                // system lookup has not filled it yet.
                CallPhone.Call_Phone(RetrieveActivity.this, mservicetelephone.getText().toString());
                break;
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Same order as registration minus the agreement check: code entered, a code requested (which
     * also means mphone is set), and phone field unchanged since the request.
     */
    private void Nextinit() {
        if (!TextUtils.isEmpty(mretrieve_etcode.getText().toString())) {
            if (mSendmsgJson != null) {
                if (mphone.equals(mretrieve_phone.getText().toString())) {
                    new RequestTask(RetrieveActivity.this, HttpUrl.IsRegisterlist(mphone), isregister_listener, true, "提交中...").execute(HttpUrl.isregister_url);
                } else {
                    showShortToast("当前的手机号与获取的验证码的手机号不符！");
                }
            } else {
                showShortToast("验证码有误！");
            }
        } else {
            showShortToast("请输入验证码！");
        }
    }

    /**
     * Here status 0 is the case that continues, the opposite of registration, and any other status
     * shows a not-registered toast; the child screen is opened under the RegisterAT_to_Setpw
     * request code, which onActivityResult checks for.
     */
    RequestListener isregister_listener = new RequestListener() {
        @SuppressLint("NewApi")
        public void responseResult(String json) {
            ListmsgJson mListmsgJson = ListmsgJson.readJsonToSendmsgObject(RetrieveActivity.this, json);
            if (mListmsgJson != null) {
                // Phone and typed code go to RetrieveSetPwActivity under the keys phone and code,
                // which it reads back in init.
                if (mListmsgJson.getStatus() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", mphone);
                    bundle.putString("code", mretrieve_etcode.getText().toString());
                    startActivityForResult(RetrieveSetPwActivity.class, bundle, RequestCode.RegisterAT_to_Setpw);
                } else {
                    showShortToast("该手机号尚未注册");
                }
            }
        }

        public void responseException(String error) {
            showShortToast(error);
        }
    };

    private void GetVerificationCode() {
        // Stored before validation, so an invalid or empty entry still replaces the number
        // Nextinit compares with.
        mphone = mretrieve_phone.getText().toString();
        if (mphone != null && !mphone.equals("")) {
            Boolean isMobileNO = CommonAPI.isMobileNO(mphone);
            if (isMobileNO) {
                new RequestTask(RetrieveActivity.this, HttpUrl.GetVerificationCodelist(mphone), getVerificationCode_listener, true, "验证码请求中...").execute(HttpUrl.VerificationCode_url);
            } else {
                showShortToast("手机号有误！");
            }
        } else if (mphone == null || mphone.equals("")) {
            showShortToast("手机号不能为空");
        }
    }

    RequestListener getVerificationCode_listener = new RequestListener() {

        public void responseResult(String json) {
            // Stored whatever its status, so Nextinit's non-null check passes after any parseable
            // reply; only Success with message ok starts the countdown.
            mSendmsgJson = SendmsgJson.readJsonToSendmsgObject(RetrieveActivity.this, json);
            if (mSendmsgJson != null) {
                if (mSendmsgJson.getReturnstatus().equals("Success") && mSendmsgJson.getMessage().equals("ok")) {
                    mtime.start();
                    showShortToast("验证码已发送");
                } else {
                    showShortToast(mSendmsgJson.getMessage());
                }
            }
        }

        public void responseException(String error) {
            showShortToast(error);
        }
    };

    /**
     * Both buttons start locked; the watchers below unlock each one once its field has text, and
     * selected is always kept opposite to clickable.
     */
    private void Associated() {
        mgetcode.setSelected(true);
        mgetcode.setClickable(false);
        mnextstop.setSelected(true);
        mnextstop.setClickable(false);
        mretrieve_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Stays locked while a countdown runs even if the user edits the phone, e.g.
                // clearing and retyping mid-countdown has no effect.
                if (s.length() != 0 && !istiming) {
                    mgetcode.setSelected(false);
                    mgetcode.setClickable(true);
                } else {
                    mgetcode.setSelected(true);
                    mgetcode.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mretrieve_etcode.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ends the cooldown: clears istiming and unlocks get-code with a retry label.
         */
        public void onFinish() {
            istiming = false;
            mgetcode.setSelected(false);
            mgetcode.setText("重新验证");
            mgetcode.setClickable(true);
        }

        /**
         * Label shows whole seconds left by integer division, e.g. 59999 ms left shows 59秒.
         */
        public void onTick(long millisUntilFinished) {
            istiming = true;
            mgetcode.setClickable(false);
            mgetcode.setSelected(true);
            mgetcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen after RetrieveSetPwActivity returns data, passing RESULT_CANCELED and
        // an empty Intent to this screen's caller.
        if (data != null) {
            if (requestCode == RequestCode.RegisterAT_to_Setpw) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not touch views after destruction.
        mtime.cancel();
        super.onDestroy();
    }

}
