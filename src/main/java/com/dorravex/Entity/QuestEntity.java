/*
 * Read-only title and content pair for one common question.
 */
package com.dorravex.Entity;

/**
 * 常见问题，content为HTML
 */
public class QuestEntity extends Entity {
	String title;
	String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
