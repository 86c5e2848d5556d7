/*
 * Shows the about screen, where the user can cast one vote, praise or complaint, on the app. On
 * creation it loads the views, wires the back, praise and complaint clicks, then asks the server
 * for the user's current vote through dzlistener. A vote click posts "good" or "bad" through
 * Wodzlistener, and on status 1 that listener repeats the status request through dzlistener.
 * dzlistener then marks the voted icon and count as selected and clears the other pair.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.DianzanJson;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

/**
 * 关于我们
 * 
 * */
public class AboutUsActivity extends BaseActivity {
	private TextView top_title;
	private TextView mversionnumber;
	private TextView mpraisenumber;
	private ImageView mpraiseimage;
	private ImageView mgagimage;
	private TextView mgagnumber;
	/**
	 * Set together with isgag by dzlistener: praise gives true/false, complaint gives false/true,
	 * and status "1" sets both true.
	 */
	private boolean ispraise;
	private boolean isgag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		mversionnumber = (TextView) findViewById(R.id.tv_versionnumber);
		mpraisenumber = (TextView) findViewById(R.id.tv_praisenumber);
		mpraiseimage = (ImageView) findViewById(R.id.iv_praiseimage);
		mgagimage = (ImageView) findViewById(R.id.iv_gagimage);
		mgagnumber = (TextView) findViewById(R.id.tv_gagnumber);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.aboutus_praise).setOnClickListener(this);
		findViewById(R.id.aboutus_gag).setOnClickListener(this);
		findViewById(R.id.image_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		top_title.setText("关于聚结婚");
		// Loads the current vote status on open, so the icons start in the right state.
		new RequestTask(this, HttpUrl.Getsysdzlist(), dzlistener, true, null).execute(HttpUrl.getsysdz);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.aboutus_praise:
			// Praise and complaint post to the same URL and differ only in the charge value,
			// "good" or "bad".
			new RequestTask(this, HttpUrl.Wodzlist("good"), Wodzlistener, true, "进行点赞中...").execute(HttpUrl.w_dzurl);
			break;
		case R.id.aboutus_gag:
			new RequestTask(this, HttpUrl.Wodzlist("bad"), Wodzlistener, true, "进行吐槽中...").execute(HttpUrl.w_dzurl);

			break;
		}
	}

	RequestListener dzlistener = new RequestListener() {

		@Override
		public void responseResult(String json) {
			DianzanJson dianzanJson = DianzanJson.readJsonToSendmsgObject(AboutUsActivity.this, json);
			if (dianzanJson != null) {
				// Status "0" means a vote exists, and charge says which one. A charge that is
				// neither "good" nor "bad" changes nothing.
				if (dianzanJson.getValue().getStatus().equals("0")) {
					if (dianzanJson.getValue().getCharge().equals("good")) {
						ispraise = true;
						isgag = false;
						mpraiseimage.setSelected(true);
						mpraisenumber.setSelected(true);
						mgagnumber.setSelected(false);
						mgagimage.setSelected(false);
					} else if (dianzanJson.getValue().getCharge().equals("bad")) {
						isgag = true;
						ispraise = false;
						mgagnumber.setSelected(true);
						mgagimage.setSelected(true);
						mpraiseimage.setSelected(false);
						mpraisenumber.setSelected(false);
					}
				} else if (dianzanJson.getValue().getStatus().equals("1")) {
					// Status "1" clears all four views while both flags become true.
					ispraise = true;
					isgag = true;
					mpraiseimage.setSelected(false);
					mpraisenumber.setSelected(false);
					mgagnumber.setSelected(false);
					mgagimage.setSelected(false);
				} else {
					// Any status other than "0" or "1" only shows a data-error toast.
					ToastUtil.showMessage(AboutUsActivity.this, "系统数据出错");
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(AboutUsActivity.this, error);
		}
	};
	RequestListener Wodzlistener = new RequestListener() {

		@Override
		public void responseResult(String json) {
			MakeorderJson makeorderJson = MakeorderJson.readJsonToSendmsgObject(AboutUsActivity.this, json);
			if (makeorderJson != null) {
				// The server message is shown whatever the status, so a refused vote still gives
				// feedback.
				showShortToast(makeorderJson.getLogin().getMsg());
				// Only status "1" triggers the refresh, with false in place of the true used by
				// init(), so the new vote shows at once.
				if (makeorderJson.getLogin().getStatus().equals("1")) {
					new RequestTask(AboutUsActivity.this, HttpUrl.Getsysdzlist(), dzlistener, false, null).execute(HttpUrl.getsysdz);
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(AboutUsActivity.this, error);
		}
	};
}
