/*
 * The name is set only by the constructor, and SearchHistoryAdapter reads it for each row.
 */
package com.dorravex.Entity;

/**
 * 搜索历史
 */
public class SearchHistoryEntity extends Entity {
	private String name;

	public SearchHistoryEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
