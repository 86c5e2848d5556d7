/*
 * Measures and empties the app's external cache directory and shows its size in a TextView.
 * ClearCache_Dialog first recomputes the size, asks for confirmation, and on confirm deletes the
 * cached files and measures again. The static cachePath and fileSize are shared by all calls and
 * reset on each Init_CachSize, which has to run before cachePath is used.
 */
package com.obnolor;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.MyView.Widget.AlertDialogEx;

import java.io.File;

public class ClearCache {

	static private String cachePath;
	private static long fileSize = 0;

	/** 清除缓存对话框 **/
	static public void ClearCache_Dialog(final Context context,
			final TextView cache_size) {
		Init_CachSize(context, cache_size);
		String size_dialog = "";
		// Sizes use 1000 bytes per kB with integer division, so 2500 bytes shows as 2 kB.
		if (fileSize < 1000) {
			size_dialog = fileSize + " B";
		} else {
			size_dialog = fileSize / 1000 + " kB";
		}
		final String sizeText = size_dialog;
		new AlertDialogEx.Builder(context)
				.setMessage("已累计" + 
						sizeText + "缓存，是否立即清除?")
				.setPositiveButton("确定",
						(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ToastUtil.showToast(context, "已清除"+sizeText+"缓存");
								// cachePath here is the one Init_CachSize set when the dialog was
								// built.
								clearCache(new File(cachePath));
								Init_CachSize(context, cache_size);
								// After the recount, the label is overwritten with fixed text.
								cache_size.setText("0 KB");
							}
						}), true).setNegativeButton("取消", null, true).show();
	}

	/** 获得缓存大小并设置缓存文本 **/
	static public void Init_CachSize(Context context, TextView cache_size) {
		fileSize = 0;
		// Resolves to the external storage root followed by /Android/data/, the app's package name
		// and /cache/.
		cachePath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ context.getPackageName() + "/" + "cache/";
		File filePath = new File(cachePath);
		fileSize += CalcCache(filePath);
		if (fileSize < 1000) {
			cache_size.setText(fileSize + " B");
		} else {
			cache_size.setText(fileSize / 1000 + " kB");
		}
	}

	/** 递归获得缓存大小 **/
	public static long CalcCache(File file) {
		long size = 0;
		if (file.isDirectory()) {
			File[] f = file.listFiles();
			for (int i = 0; i < f.length; i++) {
				if (f[i].isDirectory()) {
					size += CalcCache(f[i]);
				} else {
					size += f[i].length();
				}
			}

		} else {
			// A plain file, or a path that does not exist, adds File.length, which is 0 for a
			// missing path.
			size = file.length();
		}

		return size;
	}

	/** 清除缓存 **/
	public static void clearCache(File file) {

		// Only files are deleted; directories at every level, including file itself when it is a
		// directory, are emptied but left in place.
		if (!file.isDirectory()) {
			file.delete();
			return;
		}
		File[] f = file.listFiles();
		for (int i = 0; i < f.length; i++) {
			if (f[i].isDirectory()) {
				clearCache(f[i]);
			} else {
				f[i].delete();
			}
		}
	}

}
