/*
 * Application class that, after MyApp's startup, loads the saved uid from preferences into
 * GlobalVariable, so a login survives app restarts.
 */
package com.dorravex.Base;

import com.obnolor.SpUtils;
import com.dorravex.Variable.GlobalVariable;

/**
 * 应用入口：保留MyApp的崩溃处理，启动时恢复已登录的uid
 */
public class BaseApplication extends MyApp {

	@Override
	public void onCreate() {
		super.onCreate();
		GlobalVariable global = GlobalVariable.getInstance();
		global.setUid(SpUtils.getStringSP(this, global.spname, global.SPUIDKEY));
	}
}
