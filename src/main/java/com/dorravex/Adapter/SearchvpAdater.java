/*
 * Supplies a view pager with search pages, building a fresh SearchFragment per position from an
 * entity that cycles through the list; the page count is the number passed in, not the list size.
 */
package com.dorravex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorravex.Entity.Entity;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Fragment.SearchFragment;

import java.util.List;

public class SearchvpAdater extends FragmentPagerAdapter{
	private List<? extends Entity> entities;
	private int count;
	
	public SearchvpAdater(FragmentManager fm,
			List<? extends Entity> entities, int count) {
		super(fm);
		this.entities = entities;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		SearchFragment fragment = null;
		if (entities == null || entities.size() == 0) {
			fragment = SearchFragment.newInstance(null);
		}else{
			// Wraps the position round the list, e.g. count 5 over 2 entities gives entries
			// 0,1,0,1,0.
			int id = position%entities.size();
			fragment = SearchFragment.newInstance((HomeEntity)entities.get(id));
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return count;
	}
}
