/*
 * Base for AMap location callbacks that gives empty bodies to the platform Location and
 * provider-status methods, so subclasses, such as the one in NaviStartActivity, implement only
 * onLocationChanged(AMapLocation).
 */
package com.dorravex.Base;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocationListener;

/**
 * 定位回调，只需实现onLocationChanged(AMapLocation)
 */
public abstract class MyAMapLocationListener implements AMapLocationListener {

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
