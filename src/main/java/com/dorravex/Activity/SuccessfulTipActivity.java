/*
 * Shows a success message passed in the "tiptext" extra and counts down before closing itself.
 * Both the timer and the back image end with RESULT_CANCELED and a new empty Intent. The callers
 * rely on this because they check that data is not null.
 */
package com.dorravex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

public class SuccessfulTipActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_successful_tip);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mtitle = (TextView) findViewById(R.id.top_title);
		mback = (ImageView) findViewById(R.id.image_back);
		msuccess_timenum = (TextView) findViewById(R.id.success_timenum);
		mprompttitle = (TextView) findViewById(R.id.tv_prompttitle);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initEvents() {
		mback.setVisibility(View.VISIBLE);
		mback.setOnClickListener(this);
		tiptext = getIntent().getStringExtra("tiptext");
	}

	@Override
	protected void init() {
		// Concatenation with "" turns a missing extra into the text "null".
		mtitle.setText("" + tiptext);
		mprompttitle.setText(""+tiptext);
		// Ticks every second from timenum 5. The first tick shows 4 and the fifth reaches 0 and
		// finishes, so the screen closes about five seconds after init.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				timenum = timenum - 1;
				if (timenum == 0) {
					Intent intent = new Intent();
					setResult(RESULT_CANCELED, intent);
					finish();
					return;
				} else {
					msuccess_timenum.setText("" + timenum);
				}
				handler.postDelayed(this, 1000);
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending tick so it cannot call finish or touch the views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private TextView mtitle;
	private ImageView mback;
	private String tiptext;
	private TextView mprompttitle;
	private TextView msuccess_timenum;
	private int timenum = 5;
	private final Handler handler = new Handler();
}
