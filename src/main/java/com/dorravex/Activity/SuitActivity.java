/*
 * Loads all packages for the id given in the "sid" extra and shows them in a grid. init fires the
 * request, and allpackagelistener builds SuitGridViewAdapter from the parsed list and attaches it.
 * Tapping a cell passes that package's id as "packageid" to EventDetailsActivity.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.SuitGridViewAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.Packages;
import com.dorravex.Json.AllPackageJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

/**
 * 全部系列
 */
public class SuitActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_wedding_dress_suit);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);// 标题
		findViewById(R.id.top_other).setVisibility(View.GONE);
		pull_refresh_grid = (GridView) findViewById(R.id.pull_refresh_grid);

	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		pull_refresh_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//进入全部系列详情
				if (mSuitGridViewAdapter != null) {
				Bundle bundle = new Bundle();
				// position indexes the adapter's own list, whose items are cast to Packages.
				bundle.putString("packageid", ((Packages) mSuitGridViewAdapter.getDatas().get(position)).getPackage_id());
				startActivityForResult(EventDetailsActivity.class, bundle, RequestCode.starttoback);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		top_title.setText("全部套系");
		// getStringExtra returns null when the extra is absent, replacing the "" set in the field
		// declaration.
		sid=getIntent().getStringExtra("sid");
		// The null last argument passes no message text to RequestTask, unlike the other screens,
		// which pass one.
		new RequestTask(SuitActivity.this, HttpUrl.AllPackagelist(sid),
				allpackagelistener, true, null).execute(HttpUrl.allpackagelist_url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	/* 返回全部套装的数据 */
	RequestListener allpackagelistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			AllPackageJson mAllPackageJson = AllPackageJson
					.readJsonToSendmsgObject(SuitActivity.this, result);
			// A failed parse or a null value list leaves the grid without an adapter, and no
			// message is shown in that case.
			if (mAllPackageJson != null) {
				if (mAllPackageJson.getValue()!=null) {
					mSuitGridViewAdapter = new SuitGridViewAdapter(mApplication, SuitActivity.this,mAllPackageJson.getValue());
					pull_refresh_grid.setAdapter(mSuitGridViewAdapter);
				}
			}
		}

		@Override
		public void responseException(String ExceptionInfo) {
			// Network or request errors are only shown as a toast.
			ToastUtil.showMessage(SuitActivity.this, ExceptionInfo);
		}
	};
	/* 全部系列的适配器 */
	private SuitGridViewAdapter	mSuitGridViewAdapter;

	private TextView top_title;// 顶部标题
	private String sid="";
	private GridView pull_refresh_grid;// 全部列表
}
