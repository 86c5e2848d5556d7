/*
 * Holds one coupon record with amount, use start and end times, id and name as public strings, and
 * parcels it for passing between Android components. writeToParcel and CREATOR use the same
 * five-field order, and getters turn null or empty fields into "".
 */
package com.dorravex.Entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @类名:SyscouponEntity
 * @描述:优惠券
 */
public class SyscouponEntity extends Entity implements Parcelable {
	/**
	 * The amount is kept as text; getSc_money returns "" when it is missing, so arithmetic on it
	 * needs a parse that handles the empty case.
	 */
	public String sc_money;
	public String sc_use_stime;
	public String sc_use_etime;
	public String sc_id;
	public String sc_name;

	public String getSc_money() {
		return TextUtils.isEmpty(sc_money) ? "" : sc_money;
	}

	public void setSc_money(String sc_money) {
		this.sc_money = sc_money;
	}

	public String getSc_use_stime() {
		return TextUtils.isEmpty(sc_use_stime) ? "" : sc_use_stime;
	}

	public void setSc_use_stime(String sc_use_stime) {
		this.sc_use_stime = sc_use_stime;
	}

	public String getSc_use_etime() {
		return TextUtils.isEmpty(sc_use_etime) ? "" : sc_use_etime;
	}

	public void setSc_use_etime(String sc_use_etime) {
		this.sc_use_etime = sc_use_etime;
	}

	public String getSc_id() {
		return TextUtils.isEmpty(sc_id) ? "" : sc_id;
	}

	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}

	public String getSc_name() {
		return TextUtils.isEmpty(sc_name) ? "" : sc_name;
	}

	public void setSc_name(String sc_name) {
		this.sc_name = sc_name;
	}

	/**
	 * 从Parcel中还原优惠券
	 */
	public static final Parcelable.Creator<SyscouponEntity> CREATOR = new Parcelable.Creator<SyscouponEntity>() {

		/**
		 * 按writeToParcel的写入顺序读取各字段
		 */
		@Override
		public SyscouponEntity createFromParcel(Parcel source) {
			String sc_money = source.readString();
			String sc_use_stime = source.readString();
			String sc_use_etime = source.readString();
			String sc_id = source.readString();
			String sc_name = source.readString();
			// Values must be passed in the constructor's parameter order; all being String, the
			// compiler cannot catch a swapped pair.
			return new SyscouponEntity(sc_money, sc_use_stime, sc_use_etime,
					sc_id, sc_name);
		}

		@Override
		public SyscouponEntity[] newArray(int size) {
			return new SyscouponEntity[size];
		}
	};

	public SyscouponEntity(String sc_money, String sc_use_stime, String sc_use_etime, String sc_id,
			String sc_name) {
		this.sc_money = sc_money;
		this.sc_use_stime = sc_use_stime;
		this.sc_use_etime = sc_use_etime;
		this.sc_id = sc_id;
		this.sc_name = sc_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order defines the parcel layout; a new field needs a write here and a read at
		// the same position in createFromParcel.
		dest.writeString(sc_money);
		dest.writeString(sc_use_stime);
		dest.writeString(sc_use_etime);
		dest.writeString(sc_id);
		dest.writeString(sc_name);
	}

}
