/*
 * Lists nearby merchants in a paging, refreshable list while an image spins continuously, and
 * shows the current address from a location request. init registers the amap listener through
 * BaseGaoDeaplocation. The listener updates the address and saves the coordinates only while
 * GlobalVariable's getIsseleortcity() is false. Tapping a merchant opens its details by sid.
 * onDestroy stops the spin and removes the location listener. initViews must run before
 * initEvents, because it creates merchants_lv and the adapter that the click handler reads.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.obnolor.ToastUtil;
import com.king.refresh.widget.PageAndRefreshListView;
import com.dorravex.Adapter.MerchantPageListViewAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseGaoDeaplocation;
import com.dorravex.Base.MyAMapLocationListener;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.R;
import com.dorravex.Request.MerchantsPageReuqest;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;

/**
 * @description 附近的商家
 */
public class NearbySellerActivity extends BaseActivity {
	
	private TextView top_title;
	private TextView tv_myaddress;
	
	private PageAndRefreshListView merchants_lv;
	private MerchantPageListViewAdapter adpter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_seller);
		
		initViews();
		initEvents();
		init();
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
	
	private ImageView mImageView;
	/**
	 * One cycle lasts 1200 ms and covers 720 degrees, so the image makes two full turns per cycle.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1200;
	private Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	private Animation mRotateAnimation;

	@Override
	protected void initViews() {
		top_title=(TextView) findViewById(R.id.top_title);
		tv_myaddress=(TextView) findViewById(R.id.tv_myaddress);
		
		findViewById(R.id.top_other).setVisibility(View.GONE);
		
		mImageView = (ImageView) findViewById(R.id.mImageView);
		
		// Pivots of 0.5 relative to the view on both axes make the image spin around its own
		// centre.
		mRotateAnimation = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// 设置匀速旋转
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		// 设置旋转时间
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		// 设置为一直旋转
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		// 每次重复从头开始
		mRotateAnimation.setRepeatMode(Animation.RESTART);

		mImageView.startAnimation(mRotateAnimation);
		
		merchants_lv=(PageAndRefreshListView) findViewById(R.id.merchants_lv);
		// The adapter loads merchant pages through this request object, so paging and refresh go
		// through it.
		MerchantsPageReuqest merchantspagerequ=new MerchantsPageReuqest(NearbySellerActivity.this);
		adpter=new MerchantPageListViewAdapter(this, merchantspagerequ);
		merchants_lv.setAdapter(adpter);
	}
	
	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		merchants_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				// List positions run one ahead of the adapter data (position 1 is data index 0),
				// so one is subtracted before reading the sid.
				bundle.putString("sid", ((SerachEntity) adpter.getAllData().get(position-1)).getSid());
				startActivityForResult(BusinessDetailsActivity.class, bundle,RequestCode.starttoback);
			}
		});
	}
	
	@Override
	protected void init() {
		top_title.setText("附近");
		
		// minits is assigned before the request starts, because the listener treats a null minits
		// as a failed fix.
		minits=BaseGaoDeaplocation.getIn().inits(this, amap);
		BaseGaoDeaplocation.getIn().getapLocation(minits, amap);
	}
	
	/**
	 * Null until init runs; onDestroy unregisters only when it is set.
	 */
	private LocationManagerProxy minits;
	/**
	 * 全局定位
	 */
	MyAMapLocationListener amap = new MyAMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			if (!GlobalVariable.getInstance().getIsseleortcity()) {
				// A fix counts only if minits exists and the error code is 0; the address is then
				// shown and the latitude and longitude are saved with the global city.
				if (minits != null
						&& aMapLocation.getAMapException().getErrorCode() == 0) {
					tv_myaddress.setText(aMapLocation.getAddress());
					
					SavaCitys(aMapLocation.getLatitude(),aMapLocation.getLongitude(),GlobalVariable.getInstance().getMycity());
				} else {
					// The failure notice appears only when no city is known yet, so an earlier
					// city is kept without a warning.
					if (TextUtils.isEmpty(GlobalVariable.getInstance().getMycity())) {
						ToastUtil.showToast(NearbySellerActivity.this, "定位失败，请查看网络！");
						tv_myaddress.setText("定位失败，请查看网络！");
					}
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		
		mImageView.clearAnimation();
		
		// Removing the listener stops location callbacks from reaching views of a destroyed
		// activity.
		if (minits != null && amap != null) {
			BaseGaoDeaplocation.getIn().RemoveLocationManagerProxy(minits, amap);
		}
		
		super.onDestroy();
	}
}
