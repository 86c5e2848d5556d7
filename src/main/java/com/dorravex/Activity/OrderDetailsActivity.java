/*
 * Shows the details of one order and offers the next step for its state. The caller passes the
 * order id, a second id and an integer state under "types" (10 when absent). onCreate runs
 * initViews, initEvents and init in that order, so views are found and listeners set before init
 * reads the extras, labels the action button and sends the detail request. The detail response
 * fills the screen and sets value, and every click that needs order data checks value first. Child
 * pages opened from here report back through onActivityResult, which may close this page as well.
 */
package com.dorravex.Activity;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.InApplicationlistmsgJson;
import com.dorravex.Json.MyorderdetailJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.Variable.ResultCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class OrderDetailsActivity extends BaseActivity {
	private TextView top_title, packgae_name, goodPrice, odagooddetauls,
			odaordernumber, odaordertime, odaorderphone, odaorderallpeice,
			odaorderpreferential, tv_paynumber, tv_paytype,mRefund,mRefund_submit;

	private ImageView goodImg;
	private RelativeLayout moreDetailRelative;

	/**
	 * Stays null until the detail request returns both an order and a package. Every click that
	 * reads it checks for null first.
	 */
	private MyorderdetailJson.Value value;
	/**
	 * Order state from the "types" extra. init uses it to label or hide mRefund, onClick uses it
	 * to choose the page mRefund opens, and the detail listener uses it to decide whether payment
	 * fields are shown.
	 */
	private int types;

	/**
	 * Both are replaced in init by getStringExtra, which returns null for a missing extra. oid
	 * keys the detail request and sid is forwarded to MoreDetailsActivity.
	 */
	private String oid = "", sid = "";
	private LinearLayout linear_refused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		initViews();
		initEvents();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.mRefund_submit:
			// mRefund_submit is made visible only for state 1. It posts the order id to
			// Submit_use_url, and submituselistener closes the page on status 1.
			if (value != null) {
				new RequestTask(OrderDetailsActivity.this,
						HttpUrl.Submit_uselist(value.getOrder().getOrder_id()),
						submituselistener, true, null)
						.execute(HttpUrl.Submit_use_url);
			} else {
				showShortToast("数据获取失败！");
			}
			break;

		case R.id.ll_myorderpackage:
			if (value != null) {
				Bundle bundle = new Bundle();
				bundle.putString("packageid", value.getPackages()
						.getPackage_id());
				startActivityForResult(EventDetailsActivity.class, bundle,
						1);
			} else {
				showShortToast("数据获取失败！");
			}
			break;

		
		case R.id.moreDetailRelative:
			if (value != null) {
				Bundle bundle = new Bundle();
				bundle.putString("packageid", value.getPackages()
						.getPackage_id());
				bundle.putString("sid", sid);
				startActivityForResult(MoreDetailsActivity.class, bundle,
						1);
			} else {
				showShortToast("数据获取失败！");
			}
			break;

		// Sets the label again before acting. States 0, 1 and 10 open payment or refund pages with
		// RequestCode.starttoback, so their results can close this page. State 2 opens the comment
		// page with request code 1. States 3, 4 and 6 only disable the button. Any other state
		// shows a toast and closes the page.
		case R.id.mRefund:
			if (value == null) {
				showShortToast("数据获取失败！");
			} else if (types == 0) {
				mRefund.setText("付　　款");

				Bundle bundle = new Bundle();
				bundle.putString("backagename", value.getPackages()
						.getPackage_name());
				bundle.putString("allprice", value.getPackages()
						.getPackage_price());
				// Total_pay is turned into a String by concatenating it with "", so the bundle
				// gets its text form.
				bundle.putString("needprice", value.getOrder()
						.getTotal_pay()
						+ "");
				bundle.putString("orderid", value.getOrder().getOrder_id());
				startActivityForResult(PaymentReceiptActivity.class, bundle,
						RequestCode.starttoback);
			} else if (types == 1) {
				mRefund.setText("退　　款");

				Bundle bundle = new Bundle();
				bundle.putString("orderid", value.getOrder().getOrder_id());
				bundle.putString("totalpay", value.getOrder()
						.getTotal_pay());
				bundle.putString("paytype", value.getOrder().getPay_type());
				startActivityForResult(RefundApplicationActivity.class, bundle,
						RequestCode.starttoback);
			} else if (types == 2) {
				mRefund.setText("评　　价");

				// 评价
				Bundle bundle = new Bundle();
				bundle.putString("sid", oid);
				bundle.putString("sname",
						"" + value.getPackages().getPackage_name());
				startActivityForResult(MakeCommentsActivity.class, bundle, 1);
			} else if (types == 3) {
				mRefund.setText("已退款");

				mRefund.setEnabled(false);
				mRefund.setSelected(true);
			} else if (types == 4) {
				mRefund.setText("交易完成");

				mRefund.setEnabled(false);
				mRefund.setSelected(true);
			} else if (types == 6) {
				mRefund.setText("退款中...");

				mRefund.setEnabled(false);
				mRefund.setSelected(true);
			} else if (types == 10) {
				mRefund.setText("再次申请退款");

				Bundle bundle = new Bundle();
				bundle.putString("orderid", value.getOrder().getOrder_id());
				bundle.putString("totalpay", value.getOrder()
						.getTotal_pay());
				bundle.putString("paytype", value.getOrder().getPay_type());
				startActivityForResult(RefundApplicationActivity.class, bundle,
						RequestCode.starttoback);
			} else {
				showShortToast("状态异常");
				finish();
			}
			break;
		// Sends the same refund-application bundle as mRefund in state 1, without checking types.
		case R.id.btn1:
			if (value != null) {
				Bundle bundle1 = new Bundle();
				bundle1.putString("orderid", value.getOrder().getOrder_id());
				bundle1.putString("totalpay", value.getOrder()
						.getTotal_pay());
				bundle1.putString("paytype", value.getOrder().getPay_type());
				startActivityForResult(RefundApplicationActivity.class, bundle1,
						RequestCode.starttoback);
			} else {
				showShortToast("数据获取失败！");
			}
			break;
		// Sends the same submit request as mRefund_submit, without checking types.
		case R.id.btn2:
			if (value != null) {
				new RequestTask(OrderDetailsActivity.this,
						HttpUrl.Submit_uselist(value.getOrder().getOrder_id()),
						submituselistener, true, null)
						.execute(HttpUrl.Submit_use_url);
			} else {
				showShortToast("数据获取失败！");
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		top_title=(TextView) findViewById(R.id.top_title);
		// The top_other view is hidden on this page, and only the title is set in init.
		findViewById(R.id.top_other).setVisibility(View.GONE);
		
		mRefund = (TextView) findViewById(R.id.mRefund);
		mRefund_submit = (TextView) findViewById(R.id.mRefund_submit);
		packgae_name = (TextView) findViewById(R.id.packgae_name);
		goodPrice = (TextView) findViewById(R.id.goodPrice);
		odagooddetauls = (TextView) findViewById(R.id.odagooddetauls);
		odaordernumber = (TextView) findViewById(R.id.odaordernumber);
		odaordertime = (TextView) findViewById(R.id.odaordertime);
		odaorderphone = (TextView) findViewById(R.id.odaorderphone);
		odaorderallpeice = (TextView) findViewById(R.id.odaorderallpeice);
		odaorderpreferential = (TextView) findViewById(R.id.odaorderpreferential);
		tv_paytype = (TextView) findViewById(R.id.tv_paytype);
		tv_paynumber = (TextView) findViewById(R.id.tv_paynumber);
		goodImg = (ImageView) findViewById(R.id.goodImg);
		moreDetailRelative = (RelativeLayout) findViewById(R.id.moreDetailRelative);
		linear_refused=(LinearLayout) findViewById(R.id.linear_refused);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		mRefund_submit.setOnClickListener(this);
		findViewById(R.id.ll_myorderpackage).setOnClickListener(this);
		mRefund.setOnClickListener(this);
		moreDetailRelative.setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
	}

	/**
	 * Must run after initViews, because it writes to mRefund, mRefund_submit and linear_refused.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void init() {
		top_title.setText("订单详情");
		
		oid = OrderDetailsActivity.this.getIntent().getStringExtra("oid");
		sid = OrderDetailsActivity.this.getIntent().getStringExtra("sid");

		// With no "types" extra the default 10 applies. For example, a caller that passes only
		// "oid" gets the hidden mRefund and the visible linear_refused.
		types = OrderDetailsActivity.this.getIntent().getIntExtra("types", 10);
		Log.e("==", types + "");
		if (types == 0) {
			mRefund.setText("付　　款");

		} else if (types == 1) {
			mRefund.setText("退　　款");
			mRefund_submit.setVisibility(View.VISIBLE);
		} else if (types == 2) {
			mRefund.setText("评　　价");

		} else if (types == 3) {
			mRefund.setText("已退款");

			mRefund.setEnabled(false);
			mRefund.setSelected(true);
		} else if (types == 4) {
			mRefund.setText("交易完成");

			mRefund.setEnabled(false);
			mRefund.setSelected(true);
		} else if (types == 6) {
			mRefund.setText("退款申请中...");

			mRefund.setEnabled(false);
			mRefund.setSelected(true);
		} else if (types == 7) {
			mRefund.setText("提交中...");

			mRefund.setEnabled(false);
			mRefund.setSelected(true);
		} else if (types == 8) {
			mRefund.setText("拍摄中...");

			mRefund.setEnabled(false);
			mRefund.setSelected(true);
		} else if (types == 9) {
			mRefund.setText("已退款");

			mRefund.setEnabled(false);
			mRefund.setSelected(true);
		} else if (types == 10) {
			// States 10 and 11 replace the single action button with linear_refused. States 3 to 9
			// instead keep mRefund but disable it and mark it selected.
			mRefund.setVisibility(View.GONE);
			linear_refused.setVisibility(View.VISIBLE);
		} else if (types == 11) {
			mRefund.setVisibility(View.GONE);
			linear_refused.setVisibility(View.VISIBLE);
		} else {
			// Any state outside 0–4 and 6–11 closes the page without the detail request.
			showShortToast("状态异常");
			finish();
			return;
		}
		
		// 网络请求
		new RequestTask(OrderDetailsActivity.this,
				HttpUrl.Myorderdetaillist(oid), orderdetaillistener, true, null)
				.execute(HttpUrl.myorderdetail_url);
	}
	
	/**
	 * Shared by the mRefund_submit and btn2 clicks. If the response cannot be parsed into a
	 * non-null object, nothing is shown.
	 */
	RequestListener submituselistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			InApplicationlistmsgJson inApplicationlistmsgJson = InApplicationlistmsgJson
					.readJsonToSendmsgObject(OrderDetailsActivity.this, json);
			if (inApplicationlistmsgJson != null) {
				ToastUtil.showToast(OrderDetailsActivity.this,
						inApplicationlistmsgJson.getMsg());
				if (inApplicationlistmsgJson.getStatus() == 1) {
					// The page closes with RESULT_CANCELED only when the server reports status 1.
					// Otherwise only the server message is shown.
					setResult(RESULT_CANCELED, new Intent());
					finish();
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showToast(OrderDetailsActivity.this, error);
		}
	};
	/**
	 * Fills the views only when the parsed response has both an order and a package. value is set
	 * only on that path, which is what unlocks the click handlers.
	 */
	RequestListener orderdetaillistener = new RequestListener() {

		@Override
		public void responseResult(String json) {
			MyorderdetailJson myorderdetailJson = MyorderdetailJson
					.readJsonToSendmsgObject(OrderDetailsActivity.this, json);
			if (myorderdetailJson != null
					&& myorderdetailJson.getValue().getOrder() != null
					&& myorderdetailJson.getValue().getPackages() != null) {
				value = myorderdetailJson.getValue();

				packgae_name.setText(value.getPackages().getPackage_name());
				goodPrice.setText(value.getPackages().getPackage_price());

				odagooddetauls.setText(value.getPackages()
						.getPackage_promotion());
				
				odaordernumber.setText(value.getOrder()
						.getOrder_id());
				odaordertime.setText(value.getOrder()
						.getOrder_ctime());
				odaorderphone.setText(value.getOrder()
						.getUser_tel());
				odaorderallpeice.setText(value.getOrder()
						.getTotal_pay());
				odaorderpreferential.setText(value.getOrder()
						.getDiscount_money());
				// State 0 shows an empty amount and the unpaid label instead of the order's total
				// and pay type.
				if (types != 0) {
					tv_paynumber.setText(value.getOrder().getTotal_pay());
					tv_paytype.setText(SeleortPayType(value
							.getOrder().getPay_type()));
				} else {
					tv_paynumber.setText("");
					tv_paytype.setText("尚未支付");
				}

				// package_img holds comma-separated names, and only the first is loaded, appended
				// to HttpUrl.ImageURL. For example, "a.jpg,b.jpg" loads ImageURL + "a.jpg". split
				// on a non-null string always yields at least one element, so split[0] exists.
				if (value.getPackages().getPackage_img() != null) {
					String[] split = value.getPackages()
							.getPackage_img().split(",");
					if (split != null&&split.length>0) {
						ImageUtils.loadImage(OrderDetailsActivity.this,HttpUrl.ImageURL + split[0], goodImg,
								Imagedown());
					}
				}
			}
		}

		@Override
		public void responseException(String error) {
			// Failures show a message only, so value stays null and the clicks that need data keep
			// showing the failure toast.
			ToastUtil.showMessage(OrderDetailsActivity.this, error);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When IsloginTO() is true, any return from a child page closes this one with RESULT_CANCELED.
		if (IsloginTO()) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// Without the IsloginTO() close, only a result from a starttoback request (payment or
			// refund), with resultCode unlogintoback and a non-null Intent, is passed on. This
			// page then finishes with that same code. Results from request code 1 are ignored
			// here.
			if (data != null && requestCode == RequestCode.starttoback
					&& resultCode == ResultCode.unlogintoback) {
				setResult(ResultCode.unlogintoback, new Intent());
				finish();
			}
		}
	}

	/**
	 * Maps the pay-type codes "zfb", "wxzf" and "ylzf" to display names and returns any other code
	 * unchanged. The code must be non-null, because equals is called on it.
	 */
	public String SeleortPayType(String str) {
		if (str.equals("zfb")) {
			str = "支付宝支付";
		} else if (str.equals("wxzf")) {
			str = "微信支付";
		} else if (str.equals("ylzf")) {
			str = "银联支付";
		}
		return str;
	}
}
