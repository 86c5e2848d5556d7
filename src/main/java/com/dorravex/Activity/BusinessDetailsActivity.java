/*
 * Shows the details of the merchant whose id arrives as the "sid" extra. At start two requests
 * run: one for merchant info (name, score, address, cover image, phone, favourite state) and one
 * for its packages, which fill a grid. mvalue holds the loaded merchant and gates most click
 * actions until it arrives, and phone is copied from it for the call button. The favourite icon
 * flips iscollect at once and sends an add or remove request. Their listeners then set iscollect
 * from the server reply and restore it on failure. A detail request that fails or cannot be parsed
 * closes the screen.
 */
package com.dorravex.Activity;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.HotActivityAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseShare;
import com.dorravex.Entity.BusinessDetailEntity;
import com.dorravex.Entity.Packages;
import com.dorravex.Json.AllPackageJson;
import com.dorravex.Json.BusinessDetailsJson;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.View.GridForScrollView;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CallPhone;

import java.util.ArrayList;

/** 商家详情界面 */
public class BusinessDetailsActivity extends BaseActivity {
	private TextView top_title, tv_allcomm, mbdbusinesscount,
	mbdbusinessname, mbdbusinessaddress, goToComment;
	private ImageView mbdbusinessimage, sencond_top_other_iv2,
	sencond_top_other_iv1;
	/**
	 * Null until the details reply is parsed; image, navigation, comment and share clicks do
	 * nothing before then.
	 */
	private BusinessDetailEntity mvalue;
	private RatingBar mbdbusinessratings, mbdbusinessrating;
	private GridForScrollView mhotactivity;
	private ScrollView mScrollView;
	/**
	 * eventsid comes from the launching intent, while phone is filled from the details reply and
	 * stays null if that never arrives.
	 */
	private String eventsid, phone;
	private RelativeLayout allComment;
	private RelativeLayout allSuit;
	/**
	 * Favourite state as last known; toggled before the request and corrected by eventlistener or
	 * eventdellistener.
	 */
	boolean iscollect = false;
	/**
	 * Created by the packages reply; HotActivityOnitem ignores clicks while it is null.
	 */
	private HotActivityAdapter hotActivityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_details);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		tv_allcomm = (TextView) findViewById(R.id.tv_allcomm);
		mbdbusinessname = (TextView) findViewById(R.id.tv_bdbusinessname);
		mbdbusinesscount = (TextView) findViewById(R.id.tv_bdbusinesscount);
		mbdbusinessaddress = (TextView) findViewById(R.id.tv_bdbusinessaddress);
		mbdbusinessratings = (RatingBar) findViewById(R.id.rb_bdbusinessratings);
		mbdbusinessrating = (RatingBar) findViewById(R.id.rb_bdbusinessrating);
		mbdbusinessimage = (ImageView) findViewById(R.id.iv_bdbusinessimage);
        findViewById(R.id.top_other).setVisibility(View.GONE);
		sencond_top_other_iv2 = (ImageView) findViewById(R.id.sencond_top_other_iv2);
		sencond_top_other_iv1 = (ImageView) findViewById(R.id.sencond_top_other_iv1);
		sencond_top_other_iv2.setVisibility(View.VISIBLE);
		sencond_top_other_iv2.setImageDrawable(getResources().getDrawable(R.drawable.share));
		sencond_top_other_iv1.setVisibility(View.VISIBLE);
		sencond_top_other_iv1.setImageDrawable(getResources().getDrawable(R.drawable.isshare_seletor));
		mhotactivity = (GridForScrollView) findViewById(R.id.girdview_hotactivity);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		// Scrolls to the top so the page opens at its header.
		if (mScrollView != null) {
			mScrollView.smoothScrollTo(0, 0);
		}
        allComment = (RelativeLayout) findViewById(R.id.rl_bdbusinessallComment);
        allSuit = (RelativeLayout) findViewById(R.id.allSuit);
        goToComment = (TextView) findViewById(R.id.goToComment);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.ll_sellnavigation).setOnClickListener(this);
		findViewById(R.id.rl_bdbusinesscallphone).setOnClickListener(this);
		mhotactivity.setOnItemClickListener(new HotActivityOnitem());
		sencond_top_other_iv2.setOnClickListener(this);
		sencond_top_other_iv1.setOnClickListener(this);
		mbdbusinessimage.setOnClickListener(this);
		allComment.setOnClickListener(this);
		allSuit.setOnClickListener(this);
		goToComment.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		top_title.setText("商家详情");
		eventsid = getIntent().getStringExtra("sid");
		// Without a "sid" extra no request is made and the page stays unfilled.
		if (eventsid != null) {
			new RequestTask(BusinessDetailsActivity.this, HttpUrl.Businessdetailslist(eventsid), businessdetailslistener, true, null).execute(HttpUrl.businessdetails_url);
			new RequestTask(BusinessDetailsActivity.this, HttpUrl.AllPackagelist(eventsid), allpackagelistener, false, null).execute(HttpUrl.allpackagelist_url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_bdbusinessimage:
				if (mvalue != null) {
					Intent intent = new Intent(this, ImagePagerActivity.class);
					ArrayList<String> list = new ArrayList<String>();
					// The viewer gets a one-element list holding the cover path prefixed with
					// HttpUrl.ImageURL.
					list.add(HttpUrl.ImageURL + mvalue.getScover());
					intent.putExtra("image_urls", list);
					intent.putExtra("image_index", 1);
					startActivity(intent);
				}
				break;
			case R.id.ll_sellnavigation:
				if (mvalue != null) {
					Intent naviStartIntent = new Intent(this,
							NaviStartActivity.class);
					naviStartIntent.putExtra("lat", mvalue.getLat());
					naviStartIntent.putExtra("lng", mvalue.getLng());
					naviStartIntent.putExtra("address", mvalue.getSaddress());
					naviStartIntent.putExtra("sellname", mvalue.getSname());
					startActivity(naviStartIntent);
				}
				break;
			case R.id.rl_bdbusinesscallphone:
				// phone is empty before the details load or when the merchant has no number, and
				// either case shows the contact-customer-service message.
				if (!TextUtils.isEmpty(phone)) {
					CallPhone.Call_Phone(BusinessDetailsActivity.this, phone);
				} else {
					ToastUtil.showMessage(BusinessDetailsActivity.this,
							"商家未留下联系方式，请和客服联系");
				}
				break;
			case R.id.allSuit:
				// 查看全部套装
				Bundle bundle1 = new Bundle();
				bundle1.putString("sid", eventsid + "");
				startActivityForResult(SuitActivity.class, bundle1,
						RequestCode.starttoback);
				break;
			case R.id.rl_bdbusinessallComment:
				if (mvalue != null) {
					Bundle bundles = new Bundle();
					bundles.putString("allcount", mvalue.getScomment_count());
					bundles.putString("score", mvalue.getScore());
					bundles.putString("sid", "" + eventsid);
					bundles.putString("sname", "" + mvalue.getSname());
					startActivityForResult(CommentActivity.class, bundles,
							RequestCode.starttoback);
				}
				break;
			case R.id.goToComment:
				if (mvalue != null) {
					Bundle bundle = new Bundle();
					bundle.putString("sid", eventsid);
					bundle.putString("sname", mvalue.getSname());
					startActivityForResult(MakeCommentsActivity.class, bundle, 1);
				}
				break;
			case R.id.image_back:
				finish();
				break;
			case R.id.sencond_top_other_iv1:
				// Flips the flag first and then picks the request, e.g. false becomes true and
				// sends Collectlist with the type "sell" and this merchant id.
				iscollect = !iscollect;
				if (iscollect) {
					new RequestTask(BusinessDetailsActivity.this, HttpUrl.Collectlist(GetUid(), "sell", eventsid), eventlistener, true, "收藏中...").execute(HttpUrl.collect_url);
				} else {
					new RequestTask(BusinessDetailsActivity.this, HttpUrl.Collectdellist(GetUid(), "sell", eventsid), eventdellistener, true, "取消收藏中...").execute(HttpUrl.collectdel_url);
				}
				break;
			case R.id.sencond_top_other_iv2: 
				if (mvalue != null) {
					// Shares the merchant name and cover path with a detail-page address that ends
					// in the merchant id.
					BaseShare bs = new BaseShare(BusinessDetailsActivity.this); 
					bs.showShare("聚结婚",mvalue.getSname(), mvalue.getScover(), "http://wedding.dev.example/index.php/Home/Index/sell_detail.html?id="+eventsid); 
				}
				break;
		}
	}

	RequestListener allpackagelistener = new RequestListener() {
		public void responseResult(String json) {
			AllPackageJson packageJson = AllPackageJson.readJsonToSendmsgObject(
					BusinessDetailsActivity.this, json);
			if (packageJson != null) {
				if (packageJson.getValue() != null) {
					hotActivityAdapter = new HotActivityAdapter(mApplication, BusinessDetailsActivity.this, packageJson.getValue());
					mhotactivity.setAdapter(hotActivityAdapter);
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(BusinessDetailsActivity.this, error);
		}
	};
	/** 热门活动点选 */
	public class HotActivityOnitem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (hotActivityAdapter != null) {
				Bundle bundle = new Bundle();
				// position indexes the adapter's data list directly, and each item is cast to
				// Packages to read its package id.
				bundle.putString("packageid", ((Packages) hotActivityAdapter.getDatas().get(position)).getPackage_id());
				startActivityForResult(EventDetailsActivity.class, bundle,RequestCode.starttoback);
			}
		}
	}

	RequestListener businessdetailslistener = new RequestListener() {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void responseResult(String json) {
			BusinessDetailsJson detailsJson = BusinessDetailsJson
					.readJsonToSendmsgObject(BusinessDetailsActivity.this,
							json);
			if (detailsJson != null) {
				if (detailsJson.getValue() != null) {
					mvalue = detailsJson.getValue();
					tv_allcomm.setText("查看全部" + mvalue.getScomment_count() + "条评论");
					mbdbusinessname.setText(detailsJson.getValue().getSname());
					mbdbusinesscount.setText(detailsJson.getValue().getScore());
					mbdbusinessaddress.setText(detailsJson.getValue().getSaddress());
					// The score text is parsed as a double and truncated to a whole star count,
					// e.g. "4.7" gives 4, and both rating bars get that value.
					int rating = (int) (Double.valueOf(detailsJson.getValue().getScore()) / 1);
					mbdbusinessrating.setRating(rating);
					mbdbusinessratings.setRating(rating);
					if (!TextUtils.isEmpty(detailsJson.getValue().getScover())) {
						ImageUtils.loadImage(BusinessDetailsActivity.this,
								HttpUrl.ImageURL + detailsJson.getValue().getScover(),
								mbdbusinessimage, Imagedown());
					}
					phone = detailsJson.getValue().getStel();
					// An Iscollect value of "1" marks the merchant as favourited; any other value
					// clears both the flag and the icon's selected state.
					if (detailsJson.getValue().getIscollect().equals("1")) {
						iscollect = true;
						sencond_top_other_iv1.setSelected(true);
					} else {
						iscollect = false;
						sencond_top_other_iv1.setSelected(false);

					}
				} else {
					ToastUtil.showMessage(BusinessDetailsActivity.this,
							getString(R.string.jsoninformationissb));
				}
			}else{
				// An unparsable reply closes the screen, while a parsed reply with no value only
				// shows a message.
				finish();
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(BusinessDetailsActivity.this, error);
			finish();
		}
	};
	RequestListener eventlistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(BusinessDetailsActivity.this,json);
			if (jsons != null) {
				// Starts from false so that only a status of "1" leaves the merchant marked as
				// favourited; a login redirect or a failure keeps it false.
				iscollect = false;
				if (jsons.getLogin().getL_status().equals("-6")) {
					showShortToast(jsons.getLogin().getL_msg());
					startActivityForResult(LoginActivity.class, null,RequestCode.starttoback);
				} else {
					if (jsons.getLogin().getStatus().equals("1")) {
						showShortToast(jsons.getLogin().getMsg());
						iscollect = true;
						sencond_top_other_iv1.setSelected(true);
					} else {
						showShortToast(jsons.getLogin().getMsg());
					}
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(BusinessDetailsActivity.this, error);
			// Reverts the optimistic toggle, which had set the flag to true.
			iscollect = false;
		}
	};
	RequestListener eventdellistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(BusinessDetailsActivity.this,json);
			if (jsons != null) {
				// Mirror of eventlistener: the flag stays true unless the server confirms the
				// removal with status "1".
				iscollect = true;
				if (jsons.getLogin().getL_status().equals("-6")) {
					showShortToast(jsons.getLogin().getL_msg());
					startActivityForResult(LoginActivity.class, null,RequestCode.starttoback);
				} else {
					if (jsons.getLogin().getStatus().equals("1")) {
						showShortToast(jsons.getLogin().getMsg());
						iscollect = false;
						sencond_top_other_iv1.setSelected(false);
					} else {
						showShortToast(jsons.getLogin().getMsg());
					}
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(BusinessDetailsActivity.this, error);
			// Reverts the optimistic toggle, which had set the flag to false.
			iscollect = true;
		}
	};
}
