/*
 * Shows a settings page titled 分享设置 whose only active control is the back image.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

public class SharingSettingsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharingsettings);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.image_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		top_title.setText("分享设置");
	}

	/**
	 * Empty, so a tap on the back image, the only view registered with this listener, does nothing
	 * and the screen does not close from it.
	 */
	@Override
	public void onClick(View v) {
	}

	private TextView top_title;
}
