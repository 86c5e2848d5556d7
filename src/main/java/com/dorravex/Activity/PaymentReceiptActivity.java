/*
 * Runs the checkout step for one order: the launching intent supplies the package name, total
 * price, amount due and order id, and the user picks Alipay, WeChat Pay or UnionPay and then
 * confirms. Each method reports back in a different way. Alipay uses the PayListener callback,
 * WeChat uses the shared GlobalVariable.wxpaycode read in onResume, and UnionPay is a server round
 * trip followed by the plugin's onActivityResult. Every successful path sets ResultCode.payusback
 * and finishes, while abandoning through the prompt finishes without setting a result.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.Pay;
import com.alipay.sdk.pay.demo.PayListener;
import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.Payjson;
import com.dorravex.R;
import com.dorravex.Request.WXpayRequest;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.ResultCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CommonAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/** 支付收银台
 */
@SuppressLint("NewApi")
public class PaymentReceiptActivity extends BaseActivity {
	private TextView top_title, tv_prallprice, tv_prbackagename,tv_needpayprice;
	private String backagename = "", allprice = "";
	/**
	 * Static, so these live beyond one instance of the screen; init overwrites them from each
	 * launching intent.
	 */
	private static String needprice = "";
	private static String orderid = "";
	private ImageView default_iv1, default_iv2, default_iv3;
	/**
	 * The order matters: Selectpay highlights the entry whose index equals the payment code, so
	 * Alipay, WeChat and UnionPay must stay at 0, 1 and 2.
	 */
	private ImageView[] mpayids;// 定义一数字图片数组，共有三个图，0,1,2
	/**
	 * 10 matches no payment code and serves as the "nothing chosen" marker that the confirm button
	 * checks.
	 */
	private int paynumber = 10;// 选择支付的方式，默认为10
	private int wxpaynumber = 1, zfbpaynumber = 0,ylpaynumber=2;//微信=1,支付宝=0,银联=2,
	/**
	 * Given to PromptDialogs as the confirm action, so confirming the abandon prompt closes the
	 * screen without setting a result code.
	 */
	View.OnClickListener cl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 确定按钮
			finish();
		}
	};
	private ProgressDialog mLoadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_receipt);// 设置界面布局
		// 封装一个baseActivity类，在里面预先保存好了一些通用的工具类
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);// 顶部标题TEXT
		tv_prallprice = (TextView) findViewById(R.id.tv_prallprice);// 总价格
		tv_needpayprice = (TextView) findViewById(R.id.tv_prneedpayprice);// 需要支付的价格
		tv_prbackagename = (TextView) findViewById(R.id.tv_prbackagename);// 包名

		default_iv3 = (ImageView) findViewById(R.id.default_iv3);// 银联
		default_iv2 = (ImageView) findViewById(R.id.default_iv2);// 微信
		default_iv1 = (ImageView) findViewById(R.id.default_iv1);// 支付宝

		mpayids = new ImageView[] { default_iv1, default_iv2, default_iv3 };

		// 隐藏布局上面的其他文字，因为我们需要的只是一个标题
		findViewById(R.id.top_other).setVisibility(View.GONE);

	}

	@Override
	protected void initEvents() {
		findViewById(R.id.mprConfirm).setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.rl_zfbpay).setOnClickListener(this);
		findViewById(R.id.rl_wxbpay).setOnClickListener(this);
		findViewById(R.id.rl_ylbpay).setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void init() {
		top_title.setText("支付收银台");

		Intent intent = getIntent();
		// An extra that is absent reads as null and replaces the empty-string default.
		if (intent != null) {
			backagename = intent.getStringExtra("backagename");
			allprice = intent.getStringExtra("allprice");
			needprice = intent.getStringExtra("needprice");
			orderid = intent.getStringExtra("orderid");
		}
//总钱数，支付钱数，包名
		tv_prallprice.setText(allprice);
		tv_needpayprice.setText(needprice);
		tv_prbackagename.setText(backagename);
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When IsloginTO returns true, the screen returns RESULT_CANCELED and closes without
		// reading the data; otherwise the data is treated as the UnionPay plugin's result.
		if (IsloginTO()) {// 判断登录
			setResult(RESULT_CANCELED);
			finish();
		} else {
			Plugin(data);// 银联插件调用显示支付结果提示
		}
	}

	
	//插件中开启银联支付，回调
	private void Plugin(final Intent data) {
		// A result intent with no data shows no dialog at all.
		if (null == data) {
			return;
		}
		// 银联支付成功后返回代码
		String msg = "";
		/*
		 * 支付控件返回字符串:success
		 * 、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = data.getExtras().getString("pay_result");
		// Any other value leaves msg empty, so the dialog still appears, with no message.
		if (payResult.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (payResult.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Whatever the outcome, dismissing the dialog reports ResultCode.payusback to the
				// caller.
				setResult(ResultCode.payusback, new Intent());
				finish();
			}
		});
		builder.create().show();

	}

	
	//微信支付过后，回调
	@Override
	protected void onResume() {
		// The WeChat outcome arrives through the shared GlobalVariable.wxpaycode rather than an
		// activity result: 0 means success, -1 error and -2 cancel.
		if (GlobalVariable.wxpaycode == 0) {
			ToastUtil.showMessage(this, "微信支付成功");
			setResult(ResultCode.payusback, new Intent());
			finish();
		} else if (GlobalVariable.wxpaycode == -1) {
			ToastUtil.showMessage(this, "微信支付出错");
		} else if (GlobalVariable.wxpaycode == -2) {
			ToastUtil.showMessage(this, "微信支付取消");
		}
		// The reset to 10 matches no branch, so the same result is not shown again on the next
		// resume; only success closes the screen.
		GlobalVariable.wxpaycode = 10;

		super.onResume();
	}

	
	// 选择支付方式
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_zfbpay:// 支付宝
			// Choosing a method only records and highlights it; payment starts only from the
			// confirm button.
			paynumber = zfbpaynumber;
			Selectpay(zfbpaynumber);
			break;
		case R.id.rl_wxbpay:// 微信
		
			paynumber = wxpaynumber;
			Selectpay(wxpaynumber);
			break;
			
		case R.id.rl_ylbpay:
			paynumber = ylpaynumber;
			Selectpay(ylpaynumber);
			break;
		case R.id.mprConfirm:
			if (paynumber == 10) {
				showShortToast("请选择支付方式");
			} else {
				DeterminePay(paynumber);
			}
			break;
		case R.id.image_back:// 返回
			PromptDialogs("您是否放弃支付？", cl);
			break;
		default:
			break;
		}

	}

	
	/**选择正确的支付方式
	 * @param pays  0:支付宝,1,微信,2,银联
	 */
	public void DeterminePay(int pays) {

		switch (pays) {
		case 0:
			// Alipay receives the price string unchanged, and its outcome arrives through
			// listener.payResult.
			new Pay(this, listener).pay("聚结婚", backagename, ""+needprice, orderid, "notify_url.php");
			break;

		case 1:
			// WeChat takes the amount in hundredths as an integer. If CommonAPI.tofloat gives
			// 12.34, the float product is about 1233.9999, and Math.round makes it 1234 where a
			// cast would give 1233.
			int tofloat = Math.round(CommonAPI.tofloat(needprice) * 100);
			new WXpayRequest(PaymentReceiptActivity.this).Request(
					HttpUrl.WxpayURL, "聚结婚:"+backagename, orderid, tofloat+"");
			Log.e("==", "tofloat==" + tofloat);

			break;
		case 2  :
			// UnionPay works in two steps: this request asks the server for a transaction number,
			// then paylistener hands that number to the plugin, whose result comes back through
			// onActivityResult.
			String TN_URL_01 =HttpUrl.UnionpayURL+"price="+needprice+"&order_id="+orderid;
			new RequestTask(this, paylistener, false, "支付中...").execute(TN_URL_01);
			break;
		}
	}

	
	// 银联支付回调处理
	RequestListener paylistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			Payjson payjson= new Payjson();
			payjson=Payjson.readJsonToSendmsgObject(PaymentReceiptActivity.this, json);
			// A null parse means there is no transaction number, so the plugin is not started and
			// nothing is shown.
			if (payjson!=null) {
				// mMode参数解释： "00" - 启动银联正式环境 "01" - 连接银联测试环境
				String mode = "00";
				UPPayAssistEx.startPayByJAR(PaymentReceiptActivity.this, PayActivity.class, null, null, payjson.getTn(), mode);
			}
		}
	
		@Override
		public void responseException(String error) {
			showShortToast("支付失败");
		}
	};
	
	
	// 支付宝支付回调监听
	PayListener listener = new PayListener() {
		@Override
		public void payResult(int pays) {
			// Codes 0, 1 and 2 mean success, in progress and failure; only success reports back
			// and closes the screen, and any other code does nothing.
			switch (pays) {
			case 0:
				showShortToast("支付宝支付成功");
				setResult(ResultCode.payusback, new Intent());
				finish();
				break;
			case 1:
				showShortToast("支付宝支付中");
				break;
			case 2:
				showShortToast("支付宝支付失败");
				break;
			}

		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flage = false;
		// Back is not passed to super, so it never closes the screen directly; it raises the same
		// abandon prompt as the back image, and the method returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			PromptDialogs("您是否放弃支付？", cl);// 放弃支付
		} else {
			flage = super.onKeyDown(keyCode, event);
		}
		return flage;
	}

	/**
	 * 选择，赋值选中状态
	 * @param selected 0:支付宝,1,微信,2,银联
	 */
	public void Selectpay(int selected) {
		// Exactly one image ends up selected when selected is 0 to 2; any other value clears all
		// three.
		for (int j = 0; j < mpayids.length; j++) {
			if (selected == j) {
				mpayids[j].setSelected(true);
			} else {
				mpayids[j].setSelected(false);
			}
		}
	}

}
