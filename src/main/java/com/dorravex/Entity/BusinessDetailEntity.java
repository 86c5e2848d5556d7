/*
 * Holds one merchant's detail values as strings. Each getter replaces null or empty with a
 * default: "" for text fields, and "0" for the collect flag, the comment count and the score.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class BusinessDetailEntity extends Entity {


	private String iscollect;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;


	private String scomment_count;

	/** 商户名称 */
	private String sname;
	/** 商户地址 */
	private String saddress;
	/** 商户评分 */
	private String score;
	/** 商户头像 */
	private String scover;

	private String stel;

	/**
	 * Coordinates stay strings; a missing one comes back as "", so parse it only after an empty
	 * check.
	 */
	public String getLat() {
		return TextUtils.isEmpty(lat)?"":lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return TextUtils.isEmpty(lng) ? "" : lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * A missing flag reads as "0", so callers can compare the result without a null check.
	 */
	public String getIscollect() {
		return TextUtils.isEmpty(iscollect) ? "0" : iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}




	/**
	 * Defaults to "0" so a missing count can still be shown or parsed.
	 */
	public String getScomment_count() {
		return TextUtils.isEmpty(scomment_count) ? "0" : scomment_count;
	}

	public void setScomment_count(String scomment_count) {
		this.scomment_count = scomment_count;
	}

	public String getSname() {
		return TextUtils.isEmpty(sname) ? "" : sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSaddress() {
		return TextUtils.isEmpty(saddress) ? "" : saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	/**
	 * Parses the score and truncates it toward zero into an integer string: "4.7" gives "4" and
	 * "-1.5" gives "-1". Dividing by 1.0 leaves the value unchanged. A score that is not a number
	 * throws NumberFormatException.
	 */
	public String getScore() {
		return TextUtils.isEmpty(score) ? "0" : ((int) (Double
				.valueOf(score) / 1.0)) + "";
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScover() {
		return TextUtils.isEmpty(scover) ? "" : scover;
	}

	public void setScover(String scover) {
		this.scover = scover;
	}

	public String getStel() {
		return TextUtils.isEmpty(stel) ? "" : stel;
	}

	public void setStel(String stel) {
		this.stel = stel;
	}

}
