/*
 * Data holder for one city. ListAdapter compares NameSort between neighbouring rows to place the
 * letter headers, so a city with a null NameSort never gets a header.
 */
package com.dorravex.Entity;

/**
 * 城市：名称、首字母分组、拼音首字母
 */
public class CityModel extends Entity {
	private String CityName;
	private String NameSort;
	private String NamePY;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getNameSort() {
		return NameSort;
	}

	public void setNameSort(String nameSort) {
		NameSort = nameSort;
	}

	public String getNamePY() {
		return NamePY;
	}

	public void setNamePY(String namePY) {
		NamePY = namePY;
	}
}
