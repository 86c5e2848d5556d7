/*
 * Plans a walking or driving route from the user's position to a shop whose coordinates arrive as
 * string extras, and shows the route's length and time. The destination is parsed first. The start
 * comes from the cached global position or, if that is 0/0, from a location request through
 * BaseGaoDeaplocation. Both the location callback and changes of the radio group lead into
 * calculate(), which does nothing until start and end are both set. The navigation SDK reports a
 * finished route back through onCalculateRouteSuccess. onDestroy detaches the navigation listener
 * and releases the location proxy.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseGaoDeaplocation;
import com.dorravex.Base.MyAMapLocationListener;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;

import java.util.Collections;

/** 导航：从当前位置到商家的路线（extras lat, lng, address, sellname） */
public class NaviStartActivity extends BaseActivity implements AMapNaviListener {
	private TextView routeinfo;
	private RadioGroup method;
	/**
	 * start stays null until a position is known; end stays null when the lat/lng extras could not
	 * be parsed.
	 */
	private NaviLatLng start, end;
	/**
	 * Only assigned when a fresh location request is started in init; otherwise it stays null.
	 */
	private LocationManagerProxy proxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navistart);
		initViews();
		initEvents();
		// The order matters: initEvents attaches a listener to method, so initViews must find it
		// first, and init may call calculate(), which reads method's checked button.
		init();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("导航");
		((TextView) findViewById(R.id.navi_end_edit)).setText(getIntent().getStringExtra("sellname") + "\n" + getIntent().getStringExtra("address"));
		routeinfo = (TextView) findViewById(R.id.navistrategytext);
		method = (RadioGroup) findViewById(R.id.navi_method_radiogroup);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				calculate();
			}
		});
		// Registered before init() runs, so a route started from init already reports back to this
		// activity.
		AMapNavi.getInstance(this).setAMapNaviListener(this);
	}

	@Override
	protected void init() {
		try {
			// A missing extra makes Double.valueOf throw NullPointerException and bad text throws
			// NumberFormatException; both are caught, the message is shown and no location request
			// is made.
			end = new NaviLatLng(Double.valueOf(getIntent().getStringExtra("lat")), Double.valueOf(getIntent().getStringExtra("lng")));
		} catch (Exception e) {
			routeinfo.setText("商家未提供位置");
			return;
		}
		GlobalVariable global = GlobalVariable.getInstance();
		// Only the exact pair 0/0 counts as "no position yet"; a cached position with just one
		// zero coordinate is still used.
		if (global.getLatitude() != 0 || global.getLongitude() != 0) {
			start = new NaviLatLng(global.getLatitude(), global.getLongitude());
			calculate();
		} else {
			routeinfo.setText("正在定位...");
			proxy = BaseGaoDeaplocation.getIn().inits(this, amap);
			BaseGaoDeaplocation.getIn().getapLocation(proxy, amap);
		}
	}

	MyAMapLocationListener amap = new MyAMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// A nonzero error code leaves start null, so calculate() stays a no-op and the failure
			// text remains shown.
			if (amapLocation.getAMapException().getErrorCode() == 0) {
				start = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
				calculate();
			} else {
				routeinfo.setText("定位失败，请查看网络！");
			}
		}
	};

	private void calculate() {
		if (start == null || end == null) {
			return;
		}
		AMapNavi navi = AMapNavi.getInstance(this);
		// The walk button selects a walking route; any other checked id, including none, selects
		// driving with one start, one end, no waypoints and strategy 0. A true result only means
		// the request was accepted; the route itself arrives later in onCalculateRouteSuccess.
		boolean ok = method.getCheckedRadioButtonId() == R.id.navi_walk_button ? navi.calculateWalkRoute(start, end)
				: navi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(end), null, 0);
		if (!ok) {
			routeinfo.setText("路线规划失败");
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		AMapNaviPath path = AMapNavi.getInstance(this).getNaviPath();
		int meters = path.getAllLength();
		// Length under 1000 m is shown in metres, otherwise in km with one decimal: 850 gives
		// 850米, 12345 gives 12.3公里. Seconds are rounded up to whole minutes: 61 s gives (61+59)/60
		// = 2, and 0 s is raised to 1 by Math.max.
		routeinfo.setText("全程" + (meters < 1000 ? meters + "米" : String.format("%.1f公里", meters / 1000.0)) + "，约" + Math.max(1, (path.getAllTime() + 59) / 60) + "分钟");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The navigation object comes from getInstance, so clearing its listener stops route
		// callbacks from reaching this destroyed activity.
		AMapNavi.getInstance(this).setAMapNaviListener(null);
		BaseGaoDeaplocation.getIn().RemoveLocationManagerProxy(proxy, amap);
		super.onDestroy();
	}
}
