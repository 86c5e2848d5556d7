/*
 * Shows a welcome layout, then after 1.5 seconds starts MainActivity and finishes itself. The wait
 * runs on a plain background thread so the UI thread is not blocked.
 */
package com.dorravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

/**
 * 欢迎页，延时后进入主界面
 */
public class WlconActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wlcon);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					startActivity(new Intent().setClass(WlconActivity.this,
							MainActivity.class));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				WlconActivity.this.finish();
			}
		}).start();
	}

	@Override
	protected void init() {
	}

	@Override
	public void onClick(View v) {

	}
}
