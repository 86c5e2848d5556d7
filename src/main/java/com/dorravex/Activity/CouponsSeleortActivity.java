/*
 * Lets the user pick one platform coupon and returns it to the caller. The coupon list loads the
 * same way as on the plain coupon screen, but top_other acts as the confirm button. It is visible
 * only when coupons are loaded, and tapping it returns the selected entry's "sc_id" and "sc_money"
 * with RESULT_OK. ConfirmPaymentActivty reads these under RegisterCPA_to_CSA.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.CouponsSelseortAdpter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.Json.CouponlistJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.Variable.ResultCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.List;

/**
 * 选择使用的平台优惠券
 * 
 */
public class CouponsSeleortActivity extends BaseActivity {
	private LinearLayout nullcoupons;
	private ListView listView;
	private CouponsSelseortAdpter mCouponsAdpter;
	private List<? extends Entity> datas;
	private TextView top_other;
	private TextView top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);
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
		case R.id.top_other:
			// A selsortnumber of -1 means no row has been chosen in the adapter; any other value
			// is used as an index into the adapter's data.
			if (mCouponsAdpter.selsortnumber == -1) {
				ToastUtil.showToast(CouponsSeleortActivity.this, "尚未选择优惠卷！");
			} else {
				SyscouponEntity entity = (SyscouponEntity) mCouponsAdpter
						.getDatas().get(mCouponsAdpter.selsortnumber);
				Intent intent = new Intent();
				// Both extras are read by the caller with getStringExtra, and an empty sc_id there
				// falls back to "0".
				intent.putExtra("sc_id", entity.getSc_id());
				intent.putExtra("sc_money", entity.getSc_money());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}

	}

	@Override
	protected void initViews() {
		nullcoupons = (LinearLayout) findViewById(R.id.nullcoupons);// 优惠券为空时
		top_other = (TextView) findViewById(R.id.top_other);
		top_title = (TextView) findViewById(R.id.top_title);
		listView = (ListView) findViewById(R.id.listView);
		mCouponsAdpter = new CouponsSelseortAdpter(mApplication,
				CouponsSeleortActivity.this, datas);
		listView.setAdapter(mCouponsAdpter);

	}

	@Override
	protected void initEvents() {
		nullcoupons = (LinearLayout) findViewById(R.id.nullcoupons);// 优惠券为空时
		((TextView) findViewById(R.id.msg)).setText("我还没有优惠卷？");
		// The confirm button is visible until the reply arrives. The listener hides it when no
		// coupons are loaded, so there is nothing to confirm on an empty list.
		top_other.setVisibility(View.VISIBLE);
		top_other.setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
	}

	@Override
	protected void init() {
		top_title.setText("我的优惠券");
		new RequestTask(CouponsSeleortActivity.this, HttpUrl.Mycouponlist(),
				syscouponlistener, true, "读取优惠劵信息中...")
				.execute(HttpUrl.u_mycouponurl);

	}

	RequestListener syscouponlistener = new RequestListener() {

		public void responseResult(String json) {
			CouponlistJson couponlistJson = CouponlistJson
					.readJsonToSendmsgObject(CouponsSeleortActivity.this, json);
			// A failed parse leaves the previous adapter data and title in place.
			if (couponlistJson == null) {
				nullcoupons.setVisibility(View.VISIBLE);
				top_other.setVisibility(View.GONE);
			} else {
				if (couponlistJson.getValue().size() == 0) {
					nullcoupons.setVisibility(View.VISIBLE);
					top_other.setVisibility(View.GONE);
				} else {
					nullcoupons.setVisibility(View.GONE);
					top_other.setVisibility(View.VISIBLE);
				}
				top_title.setText("我的优惠券 （" + couponlistJson.getValue().size()
						+ "）");
				mCouponsAdpter.setmDatas(couponlistJson.getValue());
				mCouponsAdpter.notifyDataSetChanged();
			}
		}

		public void responseException(String error) {
			ToastUtil.showMessage(CouponsSeleortActivity.this, error);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If IsloginTO() reports true, the pick is cancelled with RESULT_CANCELED.
		if (IsloginTO()) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// A starttoback result is passed up to the caller as ResultCode.unlogintoback, and the
			// picker closes.
			if (data != null && requestCode == RequestCode.starttoback) {
				setResult(ResultCode.unlogintoback, new Intent());
				finish();
			}
		}

	}
}
