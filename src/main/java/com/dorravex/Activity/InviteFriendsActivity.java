/*
 * Invite-friends screen that shows the app version and a QR code image. The image path comes from
 * the SysEntity passed as the "sys" parcelable extra. All five share icons get the click listener.
 * The WeChat branch sends a text-only share through ShareSDK's Wechat platform, and paListener is
 * registered as its callback.
 */
package com.dorravex.Activity;

import Image.ImageUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.obnolor.GetAppVersion;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.SysEntity;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;

import java.util.HashMap;

public class InviteFriendsActivity extends BaseActivity{

	private ImageView mifaewmcode;
	private TextView mversionnumber,top_title;
	private SysEntity parcelable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title =(TextView) findViewById(R.id.top_title);
		mifaewmcode=(ImageView)findViewById(R.id.iv_ifaewmcode);
		mversionnumber=(TextView)findViewById(R.id.tv_versionnumber);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.imageView_weixin).setOnClickListener(this);
		findViewById(R.id.imageView_qq).setOnClickListener(this);
		findViewById(R.id.imageView_sina).setOnClickListener(this);
		findViewById(R.id.imageView_qqkongjian).setOnClickListener(this);
		findViewById(R.id.imageView_friendcircle).setOnClickListener(this);
		findViewById(R.id.image_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		top_title.setText("邀请好友");
		mversionnumber.setText(GetAppVersion.getAppVersionName(this));
		// Without the extra, parcelable is null, the QR image is never requested and the ImageView
		// keeps whatever the layout gives it.
		parcelable = getIntent().getParcelableExtra("sys");
		if (parcelable != null) {
			// The image URL is HttpUrl.ImageURL followed directly by the relative path from
			// getSys_android_erwei, with no separator added.
			ImageUtils.loadImage(InviteFriendsActivity.this, HttpUrl.ImageURL+parcelable.getSys_android_erwei(), mifaewmcode, Imagedown());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.imageView_weixin:
			
			// The share parameters carry only text; no title, image or link is set.
			Platform.ShareParams sp = new Platform.ShareParams();  
			sp.setText("聚结婚分享");	
			Platform wechat = ShareSDK.getPlatform (Wechat.NAME);  
			// The listener is set before share is called, because the platform reports the outcome
			// through it later.
			wechat.setPlatformActionListener (paListener); // 设置分享事件回调  
			// 执行分享  
			wechat.share(sp);
			break;
			
		default:
			break;
		}
	}
	
	
    PlatformActionListener paListener = new PlatformActionListener() {  
  
		@Override
		public void onCancel(Platform arg0, int arg1) {
			
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			
		}  
	  
    };  
}
