/*
 * Holds one search-result record of seventeen package-private strings, set by the constructor or
 * the setters and read through getters. Most getters turn a null or empty field into "", but
 * getScore_count falls back to "0" and getScore parses the text into an int.
 */
package com.dorravex.Entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SerachEntity extends Entity implements Parcelable {
	/**
	 * Package-private, so only code in com.dorravex.Entity can touch the fields directly; other
	 * code goes through the getters.
	 */
	String sid;
	String sname;
	String saccount;
	String spwd;
	String saddress;
	String stel;
	String sstr;
	String score;
	String score_count;
	String simg;
	String lat;
	String lng;
	String saddid;
	String scover;
	String stype;
	String status;
	String sstyle;//婚纱摄影

	public String getSstyle() {
		return TextUtils.isEmpty(sstyle) ? "" : sstyle;
	}

	public void setSstyle(String sstyle) {
		this.sstyle = sstyle;
	}

	public String getSid() {
		return TextUtils.isEmpty(sid) ? "" : sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSname() {
		return TextUtils.isEmpty(sname) ? "" : sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSaccount() {
		return TextUtils.isEmpty(saccount) ? "" : saccount;
	}

	public void setSaccount(String saccount) {
		this.saccount = saccount;
	}

	public String getSpwd() {
		return TextUtils.isEmpty(spwd) ? "" : spwd;
	}

	public void setSpwd(String spwd) {
		this.spwd = spwd;
	}

	public String getSaddress() {
		return TextUtils.isEmpty(saddress) ? "" : saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	public String getStel() {
		return TextUtils.isEmpty(stel) ? "" : stel;
	}

	public void setStel(String stel) {
		this.stel = stel;
	}

	public String getSstr() {
		return TextUtils.isEmpty(sstr) ? "" : sstr;
	}

	public void setSstr(String sstr) {
		this.sstr = sstr;
	}

	/**
	 * Parses score as a double and truncates toward zero, so "4.7" gives 4 and "-0.5" gives 0; a
	 * non-numeric value makes Double.valueOf throw NumberFormatException.
	 */
	public int getScore() {
		if (TextUtils.isEmpty(score)) {
			// Writes "0" back into the field, so an empty score stays replaced for later reads,
			// not just for this call.
			score = "0";
		}
		return (int) Double.valueOf(score).doubleValue();
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Unlike the other string getters, defaults to "0", so a missing count shows as zero rather
	 * than blank.
	 */
	public String getScore_count() {
		return TextUtils.isEmpty(score_count) ? "0" : score_count;
	}

	public void setScore_count(String score_count) {
		this.score_count = score_count;
	}

	public String getSimg() {
		return TextUtils.isEmpty(simg) ? "" : simg;
	}

	public void setSimg(String simg) {
		this.simg = simg;
	}

	/**
	 * Returns "" when absent, so any caller that parses the coordinate must handle the empty case
	 * before converting.
	 */
	public String getLat() {
		return TextUtils.isEmpty(lat) ? "" : lat;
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

	public String getSaddid() {
		return TextUtils.isEmpty(saddid) ? "" : saddid;
	}

	public void setSaddid(String saddid) {
		this.saddid = saddid;
	}

	public String getScover() {
		return TextUtils.isEmpty(scover) ? "" : scover;
	}

	public void setScover(String scover) {
		this.scover = scover;
	}

	public String getStype() {
		return TextUtils.isEmpty(stype) ? "" : stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getStatus() {
		return TextUtils.isEmpty(status) ? "" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Arguments are assigned in declaration order; because all seventeen are String, passing two
	 * in the wrong position compiles without error and silently mixes fields. Nulls are stored as
	 * given and only softened by the getters.
	 */
	public SerachEntity(String sid, String sname, String saccount, String spwd,
			String saddress, String stel, String sstr, String score,
			String score_count, String simg, String lat, String lng,
			String saddid, String scover, String stype, String status,
			String sstyle) {

		this.sid = sid;
		this.sname = sname;
		this.saccount = saccount;
		this.spwd = spwd;
		this.saddress = saddress;
		this.stel = stel;
		this.sstr = sstr;
		this.score = score;
		this.score_count = score_count;
		this.simg = simg;
		this.lat = lat;
		this.lng = lng;
		this.saddid = saddid;
		this.scover = scover;
		this.stype = stype;
		this.status = status;
		this.sstyle = sstyle;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
