/*
 * Measures and empties the app's internal cache directory, and also the external one when it
 * exists, using ClearCache for each directory.
 */
package com.dorravex.util;

import android.content.Context;

import com.obnolor.ClearCache;

import java.io.File;

/**
 * 应用缓存：内部与外部缓存目录
 */
public class CleanManager {
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = 0;
		for (File dir : cacheDirs(context)) {
			size += ClearCache.CalcCache(dir);
		}
		// Sizes below 1024 are shown as whole bytes; 1536 gives "1.50KB" and 3145728 gives
		// "3.00MB".
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024.0);
		}
		return String.format("%.2fMB", size / 1024.0 / 1024.0);
	}

	public static void clearAllCache(Context context) {
		for (File dir : cacheDirs(context)) {
			ClearCache.clearCache(dir);
		}
	}

	private static File[] cacheDirs(Context context) {
		// getExternalCacheDir() returns null when external storage is not available; then only the
		// internal cache is counted or cleared.
		File external = context.getExternalCacheDir();
		return external == null ? new File[] { context.getCacheDir() }
				: new File[] { context.getCacheDir(), external };
	}
}
