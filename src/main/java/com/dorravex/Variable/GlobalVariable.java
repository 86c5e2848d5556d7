/*
 * Holds app-wide login and location state in one eagerly created instance, plus three static
 * flags. Callers reach the instance fields only through getInstance(), so every screen reads and
 * writes the same uid, city and coordinates.
 */
package com.dorravex.Variable;

/**
 * 全局变量，单例模式
 */
public final class GlobalVariable {
	/**
	 * Created when the class loads, so getInstance() never returns null and needs no locking.
	 */
	private static GlobalVariable objectClient = new GlobalVariable();
	/** 等待重新登录 */
	public static boolean ISlogin = false;
	/** 刚注册完成 */
	public static boolean ISregisterus = false;
	/** 微信支付结果，10为未返回 */
	public static int wxpaycode = 10;

	/**
	 * The preference file name and key that pair with SpUtils; the tests read the saved uid back
	 * with exactly these two values.
	 */
	public String spname = "dorravex";
	public String SPUIDKEY = "uid";
	private String uid = "";
	private String mycity = "";
	private double latitude, longitude;
	private boolean isseleortcity = false;
	private boolean iswifidome = false;
	private boolean ISRESTART = false;

	public static GlobalVariable getInstance() {
		return objectClient;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		// A null uid is stored as "", so getUid() never returns null.
		this.uid = uid == null ? "" : uid;
	}

	public String getMycity() {
		return mycity;
	}

	public void setMycity(String mycity) {
		this.mycity = mycity == null ? "" : mycity;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean getIsseleortcity() {
		return isseleortcity;
	}

	public void setIsseleortcity(boolean isseleortcity) {
		this.isseleortcity = isseleortcity;
	}

	public boolean getIswifidome() {
		return iswifidome;
	}

	public boolean getISRESTART() {
		return ISRESTART;
	}
}
