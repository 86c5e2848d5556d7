/*
 * Message dialog with up to two buttons, assembled through a fluent Builder. The Builder only
 * stores the message, button texts, listeners and dismiss flags. show() creates a new dialog from
 * the alert_dialog_ex layout, fills the message view, wires both buttons through one helper, and
 * displays it. A button whose text was never set is hidden, so a dialog can have zero, one or two
 * buttons.
 */
package com.MyView.Widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerix.R;

/**
 * 提示对话框：Builder 设置内容与按钮，show() 显示
 */
public class AlertDialogEx extends Dialog {
	/**
	 * Builder that produced this dialog, attached in show().
	 */
	private Builder mBuilder;

	public AlertDialogEx(Context context) {
		super(context, R.style.dialogBaseTheme);
		setContentView(R.layout.alert_dialog_ex);
	}

	public void setBuilder(Builder builder) {
		mBuilder = builder;
	}

	public static class Builder {
		private Context mContext;
		private String mMessage;
		private String mPositiveText, mNegativeText;
		private View.OnClickListener mPositiveListener, mNegativeListener;
		private boolean mPositiveDismiss, mNegativeDismiss;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setPositiveButton(String text, View.OnClickListener listener, boolean dismiss) {
			mPositiveText = text;
			mPositiveListener = listener;
			mPositiveDismiss = dismiss;
			return this;
		}

		public Builder setNegativeButton(String text, View.OnClickListener listener, boolean dismiss) {
			mNegativeText = text;
			mNegativeListener = listener;
			mNegativeDismiss = dismiss;
			return this;
		}

		/**
		 * Creates a new AlertDialogEx on every call, so calling show() twice on one Builder opens
		 * two dialogs. It returns the Builder, not the dialog.
		 */
		public Builder show() {
			AlertDialogEx dialog = new AlertDialogEx(mContext);
			dialog.setBuilder(this);
			((TextView) dialog.findViewById(R.id.tv_msg)).setText(mMessage);
			button(dialog, R.id.btn_positive, mPositiveText, mPositiveListener, mPositiveDismiss);
			button(dialog, R.id.btn_negative, mNegativeText, mNegativeListener, mNegativeDismiss);
			dialog.show();
			return this;
		}

		/**
		 * Null text hides the button (GONE) but still attaches the click handler. On click, the
		 * caller's listener runs first and the dialog is dismissed afterwards only when the
		 * dismiss flag is true, so a false flag keeps the dialog open.
		 */
		private void button(final Dialog dialog, int id, String text,
				final View.OnClickListener listener, final boolean dismiss) {
			TextView button = (TextView) dialog.findViewById(id);
			button.setVisibility(text == null ? View.GONE : View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(v);
					}
					if (dismiss) {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
