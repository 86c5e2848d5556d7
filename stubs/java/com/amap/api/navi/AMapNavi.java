// Stands in for the AMap navigation SDK (com.amap.api.navi): plans a drive or walk route between two points as their great-circle distance and a time at a typical speed; no map, no guidance.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {
	private static final double EARTH_RADIUS = 6371000, DRIVE_SPEED = 30 / 3.6, WALK_SPEED = 1.2;
	private static AMapNavi instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapNaviListener listener;
	private AMapNaviPath path;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		this.listener = listener;
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		// wayPoints and strategy are ignored in this stub, and only the first origin and
		// destination count; the AMap SDK plans the route around them.
		return !from.isEmpty() && !to.isEmpty() && calculate(from.get(0), to.get(0), DRIVE_SPEED);
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		return calculate(from, to, WALK_SPEED);
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	private boolean calculate(NaviLatLng from, NaviLatLng to, double speed) {
		if (!valid(from) || !valid(to)) {
			return false;
		}
		double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
		double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.getLatitude()))
				* Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
		int length = (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
		path = new AMapNaviPath(length, (int) Math.round(length / speed));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	private static boolean valid(NaviLatLng p) {
		return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
				&& (p.getLatitude() != 0 || p.getLongitude() != 0);
	}
}
