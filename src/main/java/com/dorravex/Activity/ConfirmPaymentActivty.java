/*
 * Shows the order confirmation for one package and places the order. init() reads "packageid" from
 * the launching intent and asks the server for order details, and Orderinitlistener fills in the
 * phone, package name, unit price and the package's own discount. The quantity field, the coupon
 * dialog and the returned coupon amount all update the shared fields num, allprice and discount,
 * and the total and the amount to pay are redrawn from them. The pay amount shown is never below
 * zero. Confirming posts the order with the pay amount as displayed, then opens
 * PaymentReceiptActivity, and its payusback result closes this screen as well.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.Json.OrderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.Variable.ResultCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CommonAPI;

/**
 * 说明：订单确认支付界面
 */
public class ConfirmPaymentActivty extends BaseActivity {
	private TextView top_title;
	private TextView mcpphone;// 联系电话
	private TextView cppreferential;// 优惠券
	private TextView mcpbackagename;// 套餐名称
	private TextView mallprice;// 总金额
	private TextView mallprice2;// 总金额
	private TextView mneedtopayprice;// 需要支付的金额
	private EditText goods_num;
	private ImageView reduce, add;
	/**
	 * Current quantity, kept in step with goods_num by GoodsNumWatcher, which reparses the text on
	 * every change.
	 */
	private int num = 1; // 商品的数量
	private TextView mConfirm;// 确认支付
	private String package_id;
	private String package_name;
	/**
	 * Discount currently applied: either the package discount from the server or the amount of a
	 * platform coupon chosen in CouponsSeleortActivity.
	 */
	private float discount;// 优惠金额
	private float allprice;// 合计金额
	private float needprice;// 需付金额
	private RelativeLayout mCoupons;
	private String utel; // 电话
	private String sid; // 商家标识
	/**
	 * "0" means no platform coupon is used; it is reset to "0" whenever the package discount is in
	 * force again.
	 */
	private String sc_id = "0"; // 平台优惠号
	private Bundle extras;
	private String packageid;
	private OrderJson orderJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_confirm_payment);
		initViews();
		initEvents();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reduce:
			// The minus button stops at 1, but typing into goods_num can still produce other
			// values.
			if (num > 1) {
				num -= 1;
			}
			goods_num.setText(num + "");// 合计金额与需付金额由GoodsNumWatcher算出
			// Puts the cursor after the last digit once the text has been replaced.
			goods_num.setSelection(goods_num.getText().toString().length());
			break;
		case R.id.add:
			num += 1;
			goods_num.setText(num + "");// 合计金额与需付金额由GoodsNumWatcher算出
			goods_num.setSelection(goods_num.getText().toString().length());
			break;
		case R.id.mCoupons:
			if (orderJson == null) {
				showShortToast("数据出错！");
			} else {
				PromptDialogs("选择优惠卷方式？", "平台", "商家(默认)",
						new NOOnClickListener(), new YESOnClickListener());
			}
			break;
		case R.id.rl_cpphone:
			startActivityForResult(BindingPhoneActivity.class, null,
					RequestCode.starttoback);
			break;
		case R.id.mcpConfirm:
			String count = goods_num.getText().toString();
			// All three checks are needed because the text may be empty or "0", and num comes from
			// CommonAPI.toInteger on that same text.
			if (!TextUtils.isEmpty(count) && !count.equals("0") && num != 0) {
				// "0" is treated like a missing phone. After binding, the starttoback result
				// reloads the order data so that utel is refreshed.
				if (!TextUtils.isEmpty(utel) && !utel.equals("0")) {
					// The server receives the pay amount exactly as shown on screen, so it
					// reflects the latest quantity and discount.
					new RequestTask(ConfirmPaymentActivty.this,
							HttpUrl.Makeorderlist(package_id, sid, sc_id, discount
									+ "", count, utel, mneedtopayprice.getText()
									.toString() + ""), makeolderlistener, true,
							"生成订单中...").execute(HttpUrl.makeorder_url);
				} else {
					showShortToast("尚未绑定手机号，请先绑定手机号");
					startActivityForResult(BindingPhoneActivity.class, null,
							RequestCode.starttoback);
				}
			} else {
				showShortToast("购买数量不能为空或为0");
			}

			break;
		case R.id.image_back:
			finish();
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When IsloginTO() returns true, the screen returns RESULT_CANCELED and closes instead of
		// handling the result.
		if (IsloginTO()) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// Payment finished in PaymentReceiptActivity, so payusback is passed on to this
			// screen's caller and the screen closes.
			if (data != null && requestCode == RequestCode.PayAT
					&& resultCode == ResultCode.payusback) {
				setResult(ResultCode.payusback, new Intent());
				finish();
			} else if (data != null
					&& requestCode == RequestCode.RegisterCPA_to_CSA
					&& resultCode == RESULT_OK) {
				if (TextUtils.isEmpty(data.getStringExtra("sc_id"))) {// 如果是获取的平台优惠券数据出错
					sc_id = "0";
					ToastUtil.showMessage(ConfirmPaymentActivty.this, "平台优惠卷数据出错！");
				} else {
					sc_id = data.getStringExtra("sc_id");
				}
				// The coupon amount replaces the package discount. For example, a total of 40 with
				// a coupon of 5 shows 35.0, while a coupon of 50 shows 0. The needprice field is
				// left as it was.
				String sc_money = data.getStringExtra("sc_money");
				// 优惠券金额
				cppreferential.setText(sc_money);
				discount = CommonAPI.tofloat(sc_money);
				// 应付金额
				if (Tocalculate(num, allprice) - discount > 0) {
					mneedtopayprice.setText(Tocalculate(num, allprice) - discount
							+ ""// 需付金额
					);
				} else {
					mneedtopayprice.setText("0");// 需付金额
				}

				mallprice.setText(Tocalculate(num, allprice) + "");// 合计金额
			} else if (data != null && requestCode == RequestCode.starttoback) {
				if (extras != null) {
					packageid = extras.getString("packageid", "0");
					new RequestTask(ConfirmPaymentActivty.this, HttpUrl
							.Orderinitlist(packageid), Orderinitlistener, true,
							null).execute(HttpUrl.orderinit_url);
				} else {
					ToastUtil.showMessage(ConfirmPaymentActivty.this, "数据出错！");
				}

			}
		}
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		cppreferential = (TextView) findViewById(R.id.tv_cppreferential);
		mcpbackagename = (TextView) findViewById(R.id.tv_cpbackagename);
		mallprice = (TextView) findViewById(R.id.tv_allprice);
		mallprice2 = (TextView) findViewById(R.id.tv_allprice2);
		mneedtopayprice = (TextView) findViewById(R.id.tv_needtopayprice);
		mcpphone = (TextView) findViewById(R.id.tv_cpphone);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		reduce = (ImageView) findViewById(R.id.reduce);
		add = (ImageView) findViewById(R.id.add);
		add.setSelected(true);// 图片添加上
		goods_num = (EditText) findViewById(R.id.goods_num);
		// Moves the starting focus to the forfocus view rather than leaving it on goods_num.
		findViewById(R.id.forfocus).requestFocus();
		mCoupons = (RelativeLayout) findViewById(R.id.mCoupons);
		mConfirm = (TextView) findViewById(R.id.mcpConfirm);
	}

	@Override
	protected void initEvents() {
		mConfirm.setOnClickListener(this);
		mCoupons.setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.rl_cpphone).setOnClickListener(this);
		reduce.setOnClickListener(this);
		add.setOnClickListener(this);
		// The watcher is attached before init(), so every later change to goods_num redraws the
		// totals, including changes made by the plus and minus buttons.
		goods_num.addTextChangedListener(new GoodsNumWatcher());
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		top_title.setText("确定支付");
		// Integer.valueOf throws NumberFormatException, so the layout's initial goods_num text
		// must be a whole number.
		num = Integer.valueOf(goods_num.getText().toString());
		extras = getIntent().getExtras();
		if (extras != null) {
			// If the "packageid" extra is missing, "0" is sent instead.
			packageid = extras.getString("packageid", "0");
			new RequestTask(ConfirmPaymentActivty.this, HttpUrl
					.Orderinitlist(packageid), Orderinitlistener, true, null)
					.execute(HttpUrl.orderinit_url);
		} else {
			ToastUtil.showMessage(ConfirmPaymentActivty.this, "数据出错！");
		}

	}

	/** 计算乘法（价格） */
	public float Tocalculate(int num, float needprice) {
		// Multiplies a price by a quantity in whole cents: the price is rounded to cents,
		// multiplied as an int and divided back. For example, 19.9 becomes 1990 cents, times 3
		// gives 5970, which is returned as 59.7. The int product must stay within int range.
		int price = Math.round(needprice * 100);
		return price * num / 100.0F;
	}

	/**
	 * Parses the order-init reply. If parsing returns null, every field and view is left
	 * untouched.
	 */
	RequestListener Orderinitlistener = new RequestListener() {

		public void responseResult(String json) {
			orderJson = OrderJson.readJsonToSendmsgObject(
					ConfirmPaymentActivty.this, json);
			if (orderJson != null) {
				utel = orderJson.getValue().getUser().getUtel();
				sid = orderJson.getValue().getPackages().getSid();
				package_name = orderJson.getValue().getPackages()
						.getPackage_name();
				discount = CommonAPI.tofloat(orderJson.getValue().getPackages()
						.getPackage_discount());
				allprice = CommonAPI.tofloat(orderJson.getValue().getPackages()
						.getPackage_price());
				package_id = orderJson.getValue().getPackages().getPackage_id();
				// A fresh load drops any platform coupon and applies the package's own discount.
				sc_id = "0";
				cppreferential.setText(discount + "");
				mcpbackagename.setText(package_name);
				mallprice.setText(Tocalculate(num, allprice) + "");
				// mallprice2 shows the unit price, and mallprice shows the unit price times num.
				mallprice2.setText(allprice + "");
				// For example, a unit price of 20, num 2 and a discount of 5 give a total of 40.0
				// and a pay amount of 35.0. A discount above 40 gives a pay amount of 0.
				if (Tocalculate(num, allprice) - discount < 0) {
					needprice = 0;
					mneedtopayprice.setText("0");
				} else {
					// 需付金额
					needprice = Tocalculate(num, allprice) - discount * 100 / 100;
					mneedtopayprice.setText(Tocalculate(1, needprice) + "");
				}
				mcpphone.setText(CommonAPI.SecretPhone(orderJson.getValue()
						.getUser().getUtel()));
			}
		}

		public void responseException(String error) {
			ToastUtil.showMessage(ConfirmPaymentActivty.this, error);
		}
	};
	/**
	 * Handles the make-order reply. An l_status of "-6" sends the user to LoginActivity, whose
	 * starttoback result reloads the order data.
	 */
	RequestListener makeolderlistener = new RequestListener() {

		public void responseResult(String json) {
			MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(
					ConfirmPaymentActivty.this, json);
			if (jsons != null) {
				if (jsons.getLogin().getL_status().equals("-6")) {
					showShortToast(jsons.getLogin().getL_msg());
					startActivityForResult(LoginActivity.class, null,
							RequestCode.starttoback);
				} else {
					// Only a status of "1" with a non-empty order id goes on to the receipt
					// screen. The bundle carries the total and pay texts exactly as displayed.
					if (jsons.getLogin().getStatus().equals("1")) { // 成功
						if (!TextUtils.isEmpty(jsons.getValue().getId())) {
							showShortToast(jsons.getLogin().getMsg());
							Bundle bundle = new Bundle();
							bundle.putString("backagename", package_name);// 套餐名称
							bundle.putString("allprice", mallprice.getText()
									.toString());// 合计金额
							bundle.putString("needprice",
									mneedtopayprice.getText().toString() + "");// 需支付金额
							bundle.putString("orderid", jsons.getValue().getId());// 订单ID
							startActivityForResult(PaymentReceiptActivity.class,
									bundle, RequestCode.PayAT);
						} else {
							showShortToast("订单生成出错！");
						}
					} else {
						showShortToast(jsons.getLogin().getMsg());
					}
				}
			}
		}

		public void responseException(String error) {
			ToastUtil.showMessage(ConfirmPaymentActivty.this, error);
		}
	};

	/** 选择平台优惠券 */
	class NOOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the platform coupon picker. Its RESULT_OK data is read in onActivityResult
			// under RegisterCPA_to_CSA.
			startActivityForResult(CouponsSeleortActivity.class, null,
					RequestCode.RegisterCPA_to_CSA);
		}
	}

	/** 输入的购买数量 */
	class GoodsNumWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every text change. The totals use the freshly parsed num and the current
			// discount, and the pay amount is clamped at 0.
			num = CommonAPI.toInteger(s.toString());
			mneedtopayprice.setText(Math.max(Tocalculate(num, allprice) - discount, 0)
					* 100 / 100 + "");// 需付金额
			mallprice.setText(Tocalculate(num, allprice) + "");// 合计金额
		}
	}

	/** 使用商家默认优惠 */
	class YESOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Goes back to the package discount from orderJson. onClick only shows the dialog when
			// orderJson is non-null, so it is set here.
			sc_id = "0";
			discount = CommonAPI.tofloat(orderJson.getValue().getPackages()
					.getPackage_discount());
			cppreferential.setText(discount + "");
			// Unlike the watcher, this branch writes a pay amount of exactly zero as the text "0".
			if (Tocalculate(num, allprice) - discount <= 0) {
				mneedtopayprice.setText("0");
			} else {
				mneedtopayprice.setText(
						 (Tocalculate(num, allprice) - discount) * 100
								/ 100 + "");// 需付金额
			}
			mallprice.setText(Tocalculate(num, allprice) + "");// 合计金额
		}
	}

}
