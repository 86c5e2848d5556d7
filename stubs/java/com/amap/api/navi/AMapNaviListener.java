// Stands in for the AMap navigation SDK's route-planning callback.
package com.amap.api.navi;

public interface AMapNaviListener {
	void onCalculateRouteSuccess();
}
