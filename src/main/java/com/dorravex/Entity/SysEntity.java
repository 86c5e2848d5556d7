/*
 * Holds the system information record of phone and version strings plus two erwei strings, and
 * lets it travel between Android components as a Parcelable. writeToParcel writes the five fields
 * in a fixed order and CREATOR reads them back in that same order into the five-argument
 * constructor, so both lists must change together.
 */
package com.dorravex.Entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @类名:SysEntity
 * @描述:系统信息
 */
public class SysEntity extends Entity implements Parcelable {
	private String sys_tel;
	private String sys_android_erwei;
	private String sys_ios_erwei;
	private String sys_android_version;// ': '1.0.0',
	private String sys_ios_version;// ': '2.0.0'

	public String getSys_tel() {
		return TextUtils.isEmpty(sys_tel) ? "" : sys_tel;
	}

	public void setSys_tel(String sys_tel) {
		this.sys_tel = sys_tel;
	}

	public String getSys_android_erwei() {
		return TextUtils.isEmpty(sys_android_erwei) ? "" : sys_android_erwei;
	}

	public void setSys_android_erwei(String sys_android_erwei) {
		this.sys_android_erwei = sys_android_erwei;
	}

	public String getSys_ios_erwei() {
		return TextUtils.isEmpty(sys_ios_erwei) ? "" : sys_ios_erwei;
	}

	public void setSys_ios_erwei(String sys_ios_erwei) {
		this.sys_ios_erwei = sys_ios_erwei;
	}

	public String getSys_android_version() {
		return TextUtils.isEmpty(sys_android_version) ? "" : sys_android_version;
	}

	public void setSys_android_version(String sys_android_version) {
		this.sys_android_version = sys_android_version;
	}

	/**
	 * Unlike the other getters, returns the raw field, so the result can be null.
	 */
	public String getSys_ios_version() {
		return sys_ios_version;
	}

	public void setSys_ios_version(String sys_ios_version) {
		this.sys_ios_version = sys_ios_version;
	}

	/**
	 * Exposes the same static CREATOR instance that Android looks up when unparceling.
	 */
	public static Parcelable.Creator<SysEntity> getCreator() {
		return CREATOR;
	}

	/**
	 * 从Parcel中还原系统信息
	 */
	public static final Parcelable.Creator<SysEntity> CREATOR = new Parcelable.Creator<SysEntity>() {

		/**
		 * 按writeToParcel的写入顺序读取各字段
		 */
		@Override
		public SysEntity createFromParcel(Parcel source) {
			String sys_tel = source.readString();
			String sys_android_erwei = source.readString();
			String sys_ios_erwei = source.readString();
			String sys_android_version = source.readString();
			String sys_ios_version = source.readString();
			// Constructor arguments must follow the order read above; since all are String, a swap
			// compiles but stores values in the wrong fields.
			return new SysEntity(sys_tel, sys_android_erwei, sys_ios_erwei,
					sys_android_version, sys_ios_version);
		}

		@Override
		public SysEntity[] newArray(int size) {
			return new SysEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString then returns null, so a null field comes back
		// null rather than "".
		dest.writeString(sys_tel);
		dest.writeString(sys_android_erwei);
		dest.writeString(sys_ios_erwei);
		dest.writeString(sys_android_version);
		dest.writeString(sys_ios_version);
	}

	public SysEntity(String sys_tel, String sys_android_erwei, String sys_ios_erwei,
			String sys_android_version, String sys_ios_version) {
		this.sys_tel=sys_tel;
		this.sys_android_erwei=sys_android_erwei;
		this.sys_ios_erwei=sys_ios_erwei;
		this.sys_android_version=sys_android_version;
		this.sys_ios_version=sys_ios_version;
	}
}
