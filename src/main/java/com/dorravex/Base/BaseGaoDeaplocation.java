package com.dorravex.Base;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.Random;

public class BaseGaoDeaplocation {

	private LocationManagerProxy mLocationManagerProxy;
	private Random mRandom;

	/**
	 * getIn always returns this one instance, created when the class loads.
	 */
	private static BaseGaoDeaplocation objectClient = new BaseGaoDeaplocation();

	public BaseGaoDeaplocation() {
		mRandom = new Random();
	}

	public static BaseGaoDeaplocation getIn() {
		return objectClient;
	}

	/**
	 * 初始化
	 */
	public LocationManagerProxy inits(Context con, AMapLocationListener amap) {
		// Only the first call, and the first after a removal, builds the proxy; later calls return
		// it unchanged and do not register their listener.
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(con);

			mLocationManagerProxy.setGpsEnable(false);

			mLocationManagerProxy.requestLocationData("lbs", -1, 15, amap);

			getapLocation(mLocationManagerProxy, amap);
		}
		return mLocationManagerProxy;
	}

	/**
	 * 刷新位置信息
	 */
	public void getapLocation(LocationManagerProxy mLocationManagerProxy, AMapLocationListener amap) {
		// Removing before requesting keeps the listener from being registered twice. A null
		// listener leaves the proxy untouched.
		if (amap != null) {
			mLocationManagerProxy.removeUpdates(amap);
			mRandom.nextInt(1000);

			mLocationManagerProxy.requestLocationData("lbs", -1, 15, amap);

			mLocationManagerProxy.setGpsEnable(false);

		}
	}

	public void RemoveLocationManagerProxy(LocationManagerProxy mMobileProxy,
			AMapLocationListener myListener) {
		// A null proxy is ignored; otherwise the listener is removed before the proxy is
		// destroyed, and the next inits builds a new one.
		if (mMobileProxy != null) {				
				mMobileProxy.removeUpdates(myListener);
				mMobileProxy.destroy();
				mLocationManagerProxy = null;
				}
	}

}
