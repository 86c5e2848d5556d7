/*
 * One message whose id, title, content and time are strings with getters only; MineMsgAdapter
 * shows all of them except the id.
 */
package com.dorravex.Entity;

/**
 * 消息
 */
public class MsgEntity extends Entity {
	String mbid;
	String title;
	String content;
	String time;

	public String getMbid() {
		return mbid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
