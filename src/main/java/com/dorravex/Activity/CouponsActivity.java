/*
 * Lists the user's coupons. init() requests them from the server, and syscouponlistener swaps the
 * result into the adapter, toggles the empty-state view and puts the count in the title. Going
 * back is the only action on this screen.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.CouponsAdpter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.Json.CouponlistJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 * 
 */
public class CouponsActivity extends BaseActivity {
	private ListView listView;
	private CouponsAdpter mCouponsAdpter;
	private List<? extends Entity> datas;
	private TextView top_title;
	private LinearLayout nullcoupons;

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
		}

	}

	@Override
	protected void initViews() {
		nullcoupons = (LinearLayout) findViewById(R.id.nullcoupons);
		((TextView) findViewById(R.id.msg)).setText("我还没相关优惠卷？");
		top_title = (TextView) findViewById(R.id.top_title);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		// datas is never assigned in this class, so the adapter starts with null data until the
		// reply arrives.
		mCouponsAdpter = new CouponsAdpter(mApplication, CouponsActivity.this,
				datas);
		listView.setAdapter(mCouponsAdpter);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
	}

	@Override
	protected void init() {
		top_title.setText("我的优惠券");
		// The request shows a progress message, and the reply arrives in syscouponlistener.
		new RequestTask(CouponsActivity.this, HttpUrl.Mycouponlist(),
				syscouponlistener, true, "读取优惠劵信息中...")
				.execute(HttpUrl.u_mycouponurl);
	}

	RequestListener syscouponlistener = new RequestListener() {

		public void responseResult(String json) {
			CouponlistJson couponlistJson = CouponlistJson
					.readJsonToSendmsgObject(CouponsActivity.this, json);
			// If parsing fails, the list is cleared with an empty list and the placeholder is
			// shown, while the title keeps its plain text.
			if (couponlistJson == null) {
				nullcoupons.setVisibility(View.VISIBLE);
				ArrayList<SyscouponEntity> lists = new ArrayList<SyscouponEntity>();
				mCouponsAdpter.setmDatas(lists);
				mCouponsAdpter.notifyDataSetChanged();
			} else {
				// An empty list still replaces the adapter data and shows "（0）" in the title.
				if (couponlistJson.getValue().size() == 0) {
					nullcoupons.setVisibility(View.VISIBLE);
				} else {
					nullcoupons.setVisibility(View.GONE);
				}
				top_title.setText("我的优惠券 （" + couponlistJson.getValue().size()
						+ "）");
				mCouponsAdpter.setmDatas(couponlistJson.getValue());
				mCouponsAdpter.notifyDataSetChanged();
			}
		}

		public void responseException(String error) {
			ToastUtil.showMessage(CouponsActivity.this, error);
		}
	};

}
