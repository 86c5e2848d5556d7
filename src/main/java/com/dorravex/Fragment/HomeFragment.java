/*
 * Builds the home screen: a list whose header holds an auto-advancing banner pager and a dot
 * indicator, plus a city label, a search entry and a nearby-sellers button. The view and its setup
 * are created once, in which init starts location updates and the banner request. Each onResume
 * refreshes the city label, resumes location, fetches coupons into the static value and starts a
 * 3-second loop that advances the banner, which onPause stops along with location updates. The
 * page listener keeps the indicator in step and sets isScroll, which pauses the advance while the
 * user drags.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.obnolor.ToastUtil;
import com.king.refresh.widget.PageAndRefreshListView;
import com.dorravex.Activity.CityListActivity;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.MerchantsSearchActivity;
import com.dorravex.Activity.NearbySellerActivity;
import com.dorravex.Adapter.BannerAdater;
import com.dorravex.Adapter.PageListViewAdapter;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Base.BaseGaoDeaplocation;
import com.dorravex.Base.MyAMapLocationListener;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.Json.HomeJson;
import com.dorravex.Json.SyscouponJson;
import com.dorravex.R;
import com.dorravex.Request.HomePageReuqest;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.View.MyView;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
	private ImageView mnearmerchantsimage;
	private TextView selectorcity;
	private PageListViewAdapter homeadapter;
	/** 轮播 */
	private View mheadlayout;
	private BannerAdater mbanneradater;
	private ViewPager mbanner;
	private MyView my_number;
	private ArrayList<HomeEntity> mbannerlist = new ArrayList<HomeEntity>();
	private PageAndRefreshListView home_pagelist;
	/**
	 * Static, so the coupon data written by couponlistener is shared by all instances; the banner
	 * adapter is given whatever it holds when the banner response arrives.
	 */
	public static SyscouponEntity value = null;
	/** 设置最大的滚动数量 */
	private final int viewCount = 500000;
	/** 是否滚动 */
	private boolean isScroll = false;
	/**
	 * Runs mRunnable on the thread that created the fragment, so the loop can touch the pager
	 * directly.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	/**
	 * Location proxy created in init and passed back to the same helper by onResume and onPause,
	 * so both act on one registration.
	 */
	private LocationManagerProxy minits;

	public HomeFragment() {

	}

	/**
	 * Root view kept for the fragment's lifetime, so a later onCreateView returns the same view
	 * without re-inflating, re-binding or requesting the banner again.
	 */
	private View minflate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup order matters: initViews binds the widgets and header that initEvents attaches to
		// the list, and init's callbacks later write into them.
		if (minflate == null) {
			minflate = inflater.inflate(R.layout.activity_home, null);
			setRootView(minflate);
			initViews();
			initEvents();
			init();
		}
		FragmentCache(minflate);
		return minflate;
	}

	@Override
	protected void initViews() {
		mnearmerchantsimage = (ImageView) findViewById(R.id.iv_nearmerchantsimage);
		mnearmerchantsimage.setOnClickListener(this);
		selectorcity = (TextView) findViewById(R.id.tv_selectorcity);
		findViewById(R.id.ll_tv_selectorcity).setOnClickListener(this);
		findViewById(R.id.ll_homesearch).setOnClickListener(this);
		home_pagelist = (PageAndRefreshListView) findViewById(R.id.home_pagelist);
		mheadlayout = getActivity().getLayoutInflater().inflate(
				R.layout.homelist_headlayout, null);
		my_number = (MyView) mheadlayout.findViewById(R.id.my_number);
		mbanner = (ViewPager) mheadlayout.findViewById(R.id.viewpager_banner);
		isScroll = false;
		Initpagelistener();
	}

	@Override
	protected void initEvents() {
		// Added before setAdapter, and as not selectable, so the banner header is never a
		// clickable item.
		home_pagelist.addHeaderView(mheadlayout, null, false);
		HomePageReuqest homePageReuqest = new HomePageReuqest(getActivity());
		homeadapter = new PageListViewAdapter(getActivity(), homePageReuqest);
		home_pagelist.setAdapter(homeadapter);
		home_pagelist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clicked positions include the two header rows, which are not items to choose,
						// so subtracting 2 turns a list position into a data index; position 2 is the
						// first item.
						HomeEntity item = (HomeEntity) homeadapter.getAllData().get(
								position - 2);
						Bundle bundle = new Bundle();
						bundle.putString("packageid", item.getPackage_id());
						HomeFragment.this.startActivityForResult(
								EventDetailsActivity.class, bundle, 1);
					}
				});
	}

	@Override
	protected void init() {
		// Passes amap as the callback, so location results reach the listener below.
		minits = BaseGaoDeaplocation.getIn().inits(
				getActivity(), amap);
		RequestTask bannerlrequest = new RequestTask(getActivity(),
				HttpUrl.Bannerlist(), bannerlistener, true, "拼命加载中...");
		bannerlrequest.execute(HttpUrl.banner_url);
	}

	RequestListener bannerlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			HomeJson json = HomeJson.readJsonToSendmsgObject(getActivity(),
					result);
			if (json != null) {
				if (json.getValue() == null) {
					ToastUtil.showMessage(getActivity(), getActivity()
							.getString(R.string.jsoninformationiswrong));
				} else {
					// The adapter and the indicator are rebuilt from the new list on every
					// successful response.
					mbannerlist = json.getValue();
					mbanneradater = new BannerAdater(getFragmentManager(),
							mbannerlist, value);
					mbanner.setAdapter(mbanneradater);
					mbanner.setCurrentItem(166666);
					int num = 0;
					if (json != null) {
						num = json.getValue().size();
					}
					// The indicator shows at most 8 dots: 11 banners give 8 dots, 3 give 3.
					if (num > 8) {
						num = 8;
					}
					my_number.setAccordingnumber(num);
				}
			}
		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(getActivity(), exception);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tv_selectorcity:
			this.startActivityForResult(CityListActivity.class, null,
					RequestCode.homefragment_to_citylist);
			break;
		case R.id.ll_homesearch:
			this.startActivityForResult(MerchantsSearchActivity.class, null, 1);
			break;
		case R.id.iv_nearmerchantsimage:
			this.startActivityForResult(NearbySellerActivity.class, null, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		String mycity = GlobalVariable.getInstance().getMycity();
		String city = "";
		// Drops the final character of the stored city, so "abcd" shows as "abc"; an empty value
		// leaves the label blank.
		if (mycity.length() > 0) {
			city = (String) (mycity.subSequence(0, mycity.length() - 1));
		}
		this.selectorcity.setText(city);
		// Resumes updates on the proxy from init; onPause removes them again.
		BaseGaoDeaplocation.getIn().getapLocation(minits, amap);
		RequestTask requesttask = new RequestTask(getActivity(),
				HttpUrl.Syscouponlist(), couponlistener, false, null);
		requesttask.execute(HttpUrl.syscouponurl);
		// A new runnable each resume is safe only because onPause removes the previous one first.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (!isScroll) {
					int currentItem = mbanner.getCurrentItem();
					mbanner.setCurrentItem(currentItem + 1);
				}
				// Re-posts itself, so one post keeps it ticking every 3000 ms until onPause; a
				// drag skips the advance but keeps the timer running.
				mHandler.postDelayed(this, 3000);
			}
		};
		mHandler.postDelayed(mRunnable, 3000);
		super.onResume();
	}

	private void Initpagelistener() {
		mbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				// Maps the page to an indicator dot modulo the capped count: with 10 banners the
				// cap is 8, so page 9 lights dot 9 % 8 = 1; an empty list skips the update to
				// avoid dividing by zero.
				int num = mbannerlist.size();
				if (num == 0) {
					return;
				}
				if (num > 8) {
					num = 8;
				}
				my_number.move(position % num, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Settling leaves the flag as it was.
				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
					isScroll = true;
					break;
				case ViewPager.SCROLL_STATE_IDLE:// 滑动结束
					isScroll = false;
					break;
				}
			}
		});
	}

	RequestListener couponlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			SyscouponJson json = SyscouponJson.readJsonToSendmsgObject(
					getActivity(), result);
			if (json != null) {
				// A failed parse clears the shared coupon value rather than keeping an earlier
				// one.
				value = json.getValue();
			} else {
				value = null;
			}
		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(getActivity(), exception);
		}
	};

	MyAMapLocationListener amap = new MyAMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// A city the user picked by hand takes priority; located results are ignored then.
			if (!GlobalVariable.getInstance().getIsseleortcity()) {
				// Error code 0 is taken as success; the located city is trimmed by one character,
				// as in onResume, then passed with its coordinates to SavaCitys.
				if (minits != null && amapLocation.getAMapException().getErrorCode() == 0) {
					String locatedcity = amapLocation.getCity();
					String city = "";
					if (locatedcity.length() > 0) {
						city = (String) (locatedcity.subSequence(0, locatedcity.length() - 1));
					}
					selectorcity.setText(city);
					SavaCitys(amapLocation.getLatitude(),amapLocation.getLongitude(), amapLocation.getCity());
				} else {
					// The failure toast appears only when no city is stored yet, so a stored city
					// hides location errors.
					if(TextUtils.isEmpty(GlobalVariable.getInstance().getMycity())){
						ToastUtil.showToast(getActivity(), "定位失败，请查看网络！");
					}
				}
			}
		};
	};

	@Override
	public void onPause() {
		// Stops the banner loop before the view is hidden, so no advance runs while paused.
		mHandler.removeCallbacks(mRunnable);
		BaseGaoDeaplocation.getIn().RemoveLocationManagerProxy(minits, amap);
		super.onPause();
	}
}
