// Stands in for the AMap location SDK 1.x: a fix with its city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final AMapLocException exception;
	private final String city, address;

	public AMapLocation(Location location, String city, String address) {
		super(location);
		this.city = city == null ? "" : city;
		this.address = address == null ? "" : address;
		exception = new AMapLocException(0, "success");
	}

	public AMapLocation(int errorCode, String message) {
		super("lbs");
		city = "";
		address = "";
		exception = new AMapLocException(errorCode, message);
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}
}
