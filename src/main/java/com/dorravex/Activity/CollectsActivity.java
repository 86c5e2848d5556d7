/*
 * Two-tab screen of saved items, with an events page and a sellers page. init hands the pager, the
 * two tab headers, this activity as the page listener, and both fragments in page order to
 * FragmentsPagerAdapter.show. onPageSelected highlights the matching header and shows only its
 * indicator image. The two public setters rewrite the tab labels with a count, and they are public
 * so code outside this class can update them.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorravex.Adapter.FragmentsPagerAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Fragment.CollectEventsFragment;
import com.dorravex.Fragment.CollectSellersFragment;
import com.dorravex.R;

/**
 * 我的收藏：活动、商家两个标签
 */
public class CollectsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private TextView top_title, tv_guid1, tv_guid2;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		tv_guid1 = (TextView) findViewById(R.id.tv_guid1);
		tv_guid2 = (TextView) findViewById(R.id.tv_guid2);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
	}

	@Override
	protected void init() {
		top_title.setText("我的收藏");
		// Page 0 is events and page 1 is sellers, matching the header order and the index checks
		// in onPageSelected.
		FragmentsPagerAdapter.show(viewPager, getSupportFragmentManager(),
				new View[] { findViewById(R.id.mLinear1), findViewById(R.id.mLinear2) }, this,
				new CollectEventsFragment(mApplication, this, this),
				new CollectSellersFragment(mApplication, this, this));
	}

	/**
	 * For example, 3 gives "活动(3)".
	 */
	public void settitle1number(int number) {
		tv_guid1.setText("活动(" + number + ")");
	}

	public void settitle2number(int number) {
		tv_guid2.setText("商家(" + number + ")");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_back) {
			finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Exactly one header is selected and one indicator is visible, so any position other than
		// 0 or 1 would clear both.
		tv_guid1.setSelected(position == 0);
		tv_guid2.setSelected(position == 1);
		findViewById(R.id.iv_image1).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.iv_image2).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
