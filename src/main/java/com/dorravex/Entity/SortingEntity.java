/*
 * Filter option with public name and id fields. getName turns a null or empty name into "", so
 * filter rows never show the text null.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

/**
 * 商家筛选项
 */
public class SortingEntity extends Entity {
	public String name;
	public String id;

	public SortingEntity(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return TextUtils.isEmpty(name) ? "" : name;
	}
}
