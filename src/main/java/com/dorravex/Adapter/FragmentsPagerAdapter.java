/*
 * Serves a fixed array of fragments to a ViewPager and links tab views to pages. show() installs
 * the adapter, sets the page-change listener and makes each tab jump to its own page. It then
 * calls the marker for page 0 directly, so the first tab is marked before the user swipes or taps.
 */
package com.dorravex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 标签页：每页一个Fragment
 */
public class FragmentsPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;

	public FragmentsPagerAdapter(FragmentManager fm, Fragment... fragments) {
		super(fm);
		this.fragments = fragments;
	}

	/** 把页面放进pager：点tabs[i]翻到第i页，每次翻页（及首页）由marker标记选中的标签 */
	public static void show(final ViewPager pager, FragmentManager fm, View[] tabs,
			ViewPager.OnPageChangeListener marker, Fragment... fragments) {
		pager.setAdapter(new FragmentsPagerAdapter(fm, fragments));
		pager.setOnPageChangeListener(marker);
		// Tabs and pages are matched by index: tabs[i] opens fragments[i].
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so the anonymous click listener can capture the loop
			// index.
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		marker.onPageSelected(0);
	}

	@Override
	public Fragment getItem(int position) {
		// The same fragment instances are returned for every request; the page count is the array
		// length.
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
