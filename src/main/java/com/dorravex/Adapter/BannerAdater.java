/*
 * Supplies BannerFragment pages for an endless banner pager. getCount reports Integer.MAX_VALUE,
 * and getItem wraps each position onto the entity list, so pages repeat. Every page gets the same
 * coupon.
 */
package com.dorravex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorravex.Entity.Entity;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.Fragment.BannerFragment;

import java.util.List;

public class BannerAdater extends FragmentPagerAdapter {
	private final int viewCount = Integer.MAX_VALUE;
	private List<? extends Entity> entities;
	private SyscouponEntity coupon;

	public BannerAdater(FragmentManager fm, List<? extends Entity> entities, SyscouponEntity coupon) {
		super(fm);
		this.entities = entities;
		this.coupon = coupon;
	}

	@Override
	public Fragment getItem(int position) {
		BannerFragment f = null;
		if (entities.size() != 0) {
			// Modulo maps any position onto the list; with 3 entities, position 7 gives 7 % 3 = 1.
			// An empty list takes the else branch, which avoids dividing by zero and builds a page
			// with a null entity.
			int i = position % (entities.size());
			f = BannerFragment.newInstance((HomeEntity) entities.get(i), coupon);
		} else {
			f = BannerFragment.newInstance(null, coupon);
		}
		return f;
	}

	@Override
	public int getCount() {
		return viewCount;
	}
}
