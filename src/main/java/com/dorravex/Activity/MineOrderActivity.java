/*
 * Order list screen with five tabs: all, unpaid, unused, awaiting review and refunds.
 * FragmentsPagerAdapter.show receives the pager, the five header views and a page listener that
 * calls Selectguid, which highlights the header and slides an underline cursor under it. Any
 * returning child result first checks IsloginTO(), closing with RESULT_CANCELED when it is true.
 * Otherwise a starttoback request that came back with unlogintoback is passed up to this screen's
 * caller.
 */
package com.dorravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorravex.Adapter.FragmentsPagerAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Fragment.NonConsumptionFragment;
import com.dorravex.Fragment.OrderFragment;
import com.dorravex.Fragment.RefundFormFragment;
import com.dorravex.Fragment.ToBeEvaluatedFragment;
import com.dorravex.Fragment.UnpaidFragment;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.Variable.ResultCode;

/**
 * 我的订单：全部、未付款、未消费、待评价、退款
 */
public class MineOrderActivity extends BaseActivity {
	private ViewPager viewPager;
	private TextView[] guids;
	private View cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_order);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("我的订单");
		findViewById(R.id.top_other).setVisibility(View.GONE);
		// Header order must match the fragment order passed to show, because Selectguid uses one
		// position for both.
		guids = new TextView[] { (TextView) findViewById(R.id.tv_guid1),
				(TextView) findViewById(R.id.tv_guid2), (TextView) findViewById(R.id.tv_guid3),
				(TextView) findViewById(R.id.tv_guid4), (TextView) findViewById(R.id.tv_guid5) };
		cursor = findViewById(R.id.cursor);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
	}

	@Override
	protected void init() {
		FragmentsPagerAdapter.show(viewPager, getSupportFragmentManager(), guids,
				new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						Selectguid(position);
					}
				},
				new OrderFragment(mApplication, this, this), new UnpaidFragment(mApplication, this, this),
				new NonConsumptionFragment(mApplication, this, this),
				new ToBeEvaluatedFragment(mApplication, this, this), new RefundFormFragment(mApplication, this, this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_back) {
			finish();
		}
	}

	/** 选中栏目，下划线移到该栏目下 */
	private void Selectguid(int position) {
		for (int i = 0; i < guids.length; i++) {
			guids[i].setSelected(i == position);
		}
		// Assumes the cursor is one tab wide. For example, with a 144 px cursor, position 2 moves
		// it 288 px.
		cursor.setTranslationX(position * cursor.getWidth());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (IsloginTO()) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (data != null && requestCode == RequestCode.starttoback
				&& resultCode == ResultCode.unlogintoback) {
			setResult(ResultCode.unlogintoback, new Intent());
			finish();
		}
	}
}
