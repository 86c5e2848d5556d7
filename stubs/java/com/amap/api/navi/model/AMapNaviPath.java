// Stands in for the AMap navigation SDK's planned route: its length in metres and time in seconds.
package com.amap.api.navi.model;

public class AMapNaviPath {
	private final int allLength, allTime;

	public AMapNaviPath(int allLength, int allTime) {
		this.allLength = allLength;
		this.allTime = allTime;
	}

	public int getAllLength() {
		return allLength;
	}

	public int getAllTime() {
		return allTime;
	}
}
