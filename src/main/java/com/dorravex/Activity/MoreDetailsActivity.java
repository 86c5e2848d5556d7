/*
 * Two-page details screen with seller details and package contents. The sid and packageid extras
 * go to the respective fragments. FragmentsPagerAdapter.show links the pager to the two header
 * layouts, and on each page change select highlights the matching header and shows only its
 * indicator image.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorravex.Adapter.FragmentsPagerAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Fragment.MerchantDetailsFragment;
import com.dorravex.Fragment.SuitContentFragment;
import com.dorravex.R;

/** 更多详情：商家详情与套餐内容两页 */
public class MoreDetailsActivity extends BaseActivity {
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_details);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("更多详情");
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
	}

	@Override
	protected void init() {
		FragmentsPagerAdapter.show(viewPager, getSupportFragmentManager(),
				new View[] { findViewById(R.id.mLinear1), findViewById(R.id.mLinear2) },
				new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						select(position);
					}
				},
				new MerchantDetailsFragment(mApplication, this, this, getIntent().getStringExtra("sid")),
				new SuitContentFragment(mApplication, this, this, getIntent().getStringExtra("packageid")));
	}

	/**
	 * Page 0 maps to the first header and page 1 to the second, mirroring the selection logic in
	 * CollectsActivity.
	 */
	private void select(int position) {
		findViewById(R.id.tv_guid1).setSelected(position == 0);
		findViewById(R.id.tv_guid2).setSelected(position == 1);
		findViewById(R.id.iv_image1).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.iv_image2).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_back) {
			finish();
		}
	}
}
