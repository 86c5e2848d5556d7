/*
 * Base for screens. Subclasses implement initViews, initEvents and init, which the screens call in
 * that order from onCreate after setContentView. Every screen is also a click listener. The base
 * caches the application object, wraps toasts and activity starts, and reads or writes the login
 * and location state held in the GlobalVariable singleton. A user counts as logged in exactly when
 * the stored uid is non-empty.
 */
package com.dorravex.Base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnolor.SpUtils;
import com.obnolor.ToastUtil;
import com.dorravex.Dialog.PromptDialog;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected BaseApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the app's application class to be BaseApplication; otherwise every
		// screen fails in onCreate.
		mApplication = (BaseApplication) getApplication();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	public void showShortToast(String text) {
		ToastUtil.showToast(this, text);
	}

	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		// A null bundle starts the activity without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public String GetUid() {
		return GlobalVariable.getInstance().getUid();
	}

	/** 判断登录：已退出登录时为true */
	public boolean IsloginTO() {
		// A null or empty uid both count as logged out.
		return TextUtils.isEmpty(GetUid());
	}

	/** 退出登录 */
	public void Unlogin() {
		// The in-memory uid and the saved preference are both cleared, so BaseApplication restores
		// an empty uid on the next launch too.
		GlobalVariable.getInstance().setUid("");
		SpUtils.saveStringSP(this, GetSPname(), GlobalVariable.getInstance().SPUIDKEY, "");
	}

	public String GetSPname() {
		return GlobalVariable.getInstance().spname;
	}

	/** 是否只在WiFi下加载图片 */
	public boolean Imagedown() {
		return GlobalVariable.getInstance().getIswifidome();
	}

	public void PromptDialogs(String msg, final View.OnClickListener listener) {
		new PromptDialog(this) {
			@Override
			protected void doEvents_ok() {
				// The listener is called with a null view, so it must not use its argument.
				listener.onClick(null);
			}
		}.setText(msg).show();
	}

	/** 两个选项的提示框：text1/listener1 在左，text2/listener2 在右 */
	public void PromptDialogs(String msg, String text1, String text2,
			final View.OnClickListener listener1, final View.OnClickListener listener2) {
		PromptDialog dialog = new PromptDialog(this) {
			@Override
			protected void doEvents_ok() {
			}

			@Override
			public void onClick(View v) {
				(v.getId() == R.id.dialog_ok ? listener2 : listener1).onClick(v);
				dismiss();
			}
		};
		((TextView) dialog.findViewById(R.id.dialog_cancle)).setText(text1);
		((TextView) dialog.findViewById(R.id.dialog_ok)).setText(text2);
		// The button labels are set before show(), so the dialog appears with the caller's texts.
		dialog.setText(msg).show();
	}

	/**
	 * Updates the shared in-memory position and city only; nothing is written to preferences here.
	 */
	public void SavaCitys(double latitude, double longitude, String city) {
		GlobalVariable.getInstance().setLatitude(latitude);
		GlobalVariable.getInstance().setLongitude(longitude);
		GlobalVariable.getInstance().setMycity(city);
	}
}
