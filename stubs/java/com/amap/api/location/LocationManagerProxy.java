// Stands in for the AMap location SDK 1.x: one fix per request from Android's LocationManager, named by the Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, LocationListener> active = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gps;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gps = enable;
	}

	/** Asks for one fix; the listener hears from it once, on the UI thread. */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener l) {
		// minTime and minDistance are ignored in this stub, which answers once; in the AMap SDK a
		// positive minTime keeps sending fixes at that interval.
		removeUpdates(l);
		// Any provider other than gps is served here by Android's network provider, not by AMap's
		// own network positioning.
		final boolean useGps = gps || LocationManager.GPS_PROVIDER.equals(provider);
		final LocationListener fix = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (active.get(l) == this) {
					manager().removeUpdates(this);
					geocode(l, this, location);
				}
			}

			@Override
			public void onProviderDisabled(String p) {
				deliver(l, this, new AMapLocation(13, "provider disabled"));
			}

			@Override
			public void onProviderEnabled(String p) {
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
			}
		};
		active.put(l, fix);
		handler.post(new Runnable() {
			@Override
			public void run() {
				start(l, fix, useGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
			}
		});
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	private void start(AMapLocationListener l, LocationListener fix, String provider) {
		if (active.get(l) != fix) {
			return;
		}
		LocationManager lm = manager();
		try {
			if (!lm.getAllProviders().contains(provider)) {
				provider = LocationManager.GPS_PROVIDER;
			}
			Location last = lm.getLastKnownLocation(provider);
			if (last != null) {
				geocode(l, fix, last);
			} else {
				lm.requestSingleUpdate(provider, fix, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			deliver(l, fix, new AMapLocation(12, "no location permission"));
		} catch (IllegalArgumentException e) {
			deliver(l, fix, new AMapLocation(13, "no location provider"));
		}
	}

	private void geocode(final AMapLocationListener l, final LocationListener fix, final Location location) {
		if (!Geocoder.isPresent()) {
			deliver(l, fix, new AMapLocation(33, "no geocoder"));
			return;
		}
		final Geocoder geocoder = new Geocoder(context, Locale.CHINA);
		final double lat = location.getLatitude(), lng = location.getLongitude();
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocation(lat, lng, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					post(l, fix, location, addresses);
				}

				@Override
				public void onError(String message) {
					post(l, fix, location, null);
				}
			});
		} else {
			new Thread() {
				@Override
				public void run() {
					List<Address> addresses = null;
					try {
						addresses = geocoder.getFromLocation(lat, lng, 1);
					} catch (Exception e) {
					}
					post(l, fix, location, addresses);
				}
			}.start();
		}
	}

	private void post(final AMapLocationListener l, final LocationListener fix, final Location location,
			final List<Address> addresses) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(l, fix, named(location, addresses));
			}
		});
	}

	private static AMapLocation named(Location location, List<Address> addresses) {
		Address a = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
		String city = a == null ? null : a.getLocality();
		if (a != null && TextUtils.isEmpty(city)) {
			city = TextUtils.isEmpty(a.getSubAdminArea()) ? a.getAdminArea() : a.getSubAdminArea();
		}
		if (TextUtils.isEmpty(city)) {
			return new AMapLocation(33, "no address for this position");
		}
		if (!city.endsWith("市")) {
			city += "市";
		}
		String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
		return new AMapLocation(location, city, line == null ? city : line);
	}

	private void deliver(AMapLocationListener l, LocationListener fix, AMapLocation result) {
		if (active.get(l) == fix) {
			active.remove(l);
			l.onLocationChanged(result);
		}
	}

	public void removeUpdates(AMapLocationListener l) {
		LocationListener fix = active.remove(l);
		if (fix != null) {
			manager().removeUpdates(fix);
		}
	}

	/** Stops every request; the proxy can still be used afterwards. */
	public void destroy() {
		for (AMapLocationListener l : new ArrayList<AMapLocationListener>(active.keySet())) {
			removeUpdates(l);
		}
	}
}
