/*
 * Subclass of com.MyView.Widget.AlertDialogEx that adds only a context constructor.
 */
package com.dorravex.Dialog;

import android.content.Context;

/**
 * 与 com.MyView.Widget.AlertDialogEx 相同的提示对话框
 */
public class AlertDialogEx extends com.MyView.Widget.AlertDialogEx {

	public AlertDialogEx(Context context) {
		super(context);
	}
}
