/*
 * Holds one listing record with id, category id, style, name, cover and address strings; getters
 * map a null or empty field to "" and setters store values unchanged.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

public class SellEntity extends Entity {
	/**
	 * Public like every field here, so direct reads skip the empty-string default that getSid
	 * applies.
	 */
	public String sid;
	public String scid;// ': '9',
	public String style;//婚纱摄影
	public String sname;
	public String scover;
	public String saddress;// ': ''

	/**
	 * Returns "" for both null and a zero-length scid, never null.
	 */
	public String getScid() {
		return TextUtils.isEmpty(scid) ? "" : scid;
	}

	public void setScid(String scid) {
		this.scid = scid;
	}

	public String getStyle() {
		return TextUtils.isEmpty(style) ? "" : style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSname() {
		return TextUtils.isEmpty(sname) ? "" : sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getScover() {
		return TextUtils.isEmpty(scover) ? "" : scover;
	}

	public void setScover(String scover) {
		this.scover = scover;
	}

	public String getSaddress() {
		return TextUtils.isEmpty(saddress) ? "" : saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	public String getSid() {
		return TextUtils.isEmpty(sid) ? "" : sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
