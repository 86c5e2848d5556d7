/*
 * Main screen with four bottom tabs, built at runtime from three parallel arrays of fragment
 * classes, titles and icons. Each tab view stores its index in its tag, and a click passes that
 * index to setCurrentTab. setCurrentTab creates a tab's fragment on first selection using its
 * title as the fragment tag, and after that only shows or hides it. Switching tabs therefore keeps
 * each fragment's state rather than recreating it.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.Fragment.HomeFragment;
import com.dorravex.Fragment.MerchantsFragment;
import com.dorravex.Fragment.MoreTheMoreFragment;
import com.dorravex.Fragment.MyFragment;
import com.dorravex.R;

/**
 * 主界面：首页、商家、我的、更多四个标签
 */
public class MainActivity extends BaseActivity {
	private LinearLayout tabs;
	/**
	 * fragments, titles and icons are parallel arrays, and index i in each describes the same tab,
	 * so they must change together.
	 */
	private Class<?>[] fragments = { HomeFragment.class, MerchantsFragment.class,
			MyFragment.class, MoreTheMoreFragment.class };
	/**
	 * Titles also serve as fragment tags for findFragmentByTag in setCurrentTab.
	 */
	private String[] titles = { "首页", "商家", "我的", "更多" };
	private int[] icons = { R.drawable.tab_home_selector, R.drawable.tab_merchants_selector,
			R.drawable.tab_my_selector, R.drawable.tab_morethemore_selector };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		tabs = (LinearLayout) findViewById(android.R.id.tabs);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void init() {
		for (int i = 0; i < titles.length; i++) {
			View tab = getLayoutInflater().inflate(R.layout.ic_tab_item, tabs, false);
			((ImageView) tab.findViewById(R.id.image_tabic)).setImageResource(icons[i]);
			((TextView) tab.findViewById(R.id.tv_tabtitle)).setText(titles[i]);
			// The tag holds the index that onClick casts back to Integer.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Zero width with weight 1 divides the bar equally among the four tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		setCurrentTab(0);
	}

	private void setCurrentTab(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < titles.length; i++) {
			// Assumes tab i is the i-th child of the bar, as added in init.
			tabs.getChildAt(i).setSelected(i == index);
			Fragment fragment = manager.findFragmentByTag(titles[i]);
			// The first selection instantiates the class by name and tags it with the title, and
			// later selections reuse it.
			if (i == index && fragment == null) {
				transaction.add(android.R.id.tabcontent,
						Fragment.instantiate(this, fragments[i].getName()), titles[i]);
			} else if (i == index) {
				transaction.show(fragment);
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		// All show, hide and add steps for one switch go into a single transaction.
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		setCurrentTab((Integer) v.getTag());
	}
}
