/*
 * Defines two custom permission name strings as constants, one for each package name.
 */
package com.dorravex;

public final class Manifest {

	public static final class permission {
		public static final String dorravex = "getui.permission.GetuiService.com.dorravex";
		public static final String demo = "getui.permission.GetuiService.com.getui.demo";
	}
}
