/*
 * Holds one review's values as strings. Getters return "" for missing text, and "0" for a missing
 * total count or score.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class CommentEntity extends Entity {

	private String allcount;
	/** 评论分数 */
	private String score;
	/** 评论内容 */
	private String content;
	/** 评价图片 */
	private String img;
	/** 评论人名称 */
	private String uname;
	/** 评论时间 */
	private String time;

	/**
	 * "0" when the count is absent, so the result can always be parsed as an integer.
	 */
	public String getAllcount() {
		return TextUtils.isEmpty(allcount) ? "0" : allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}

	/**
	 * Truncates the parsed score to a whole number, so "3.9" becomes "3". Text that is not a
	 * number throws NumberFormatException.
	 */
	public String getScore() {
		return TextUtils.isEmpty(score) ? "0" : ((int) (Double
				.valueOf(score) / 1.0)) + "";
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getContent() {
		return TextUtils.isEmpty(content) ? "" : content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return TextUtils.isEmpty(img) ? "" : img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUname() {
		return TextUtils.isEmpty(uname) ? "" : uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getTime() {
		return TextUtils.isEmpty(time) ? "" : time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
