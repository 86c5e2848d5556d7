/*
 * Shows one home banner: an image loaded from the first entry of a HomeEntity's comma-separated
 * image field, plus an optional coupon strip. newInstance packs the banner entity and a coupon
 * into the arguments. onCreateView unpacks them, inflates the layout and runs initViews,
 * initEvents and init in that order. Tapping the image opens event details for the banner's
 * package. Tapping the strip either sends the user to login or requests the coupon and toasts the
 * server's message. The coupon shown and claimed is read from the static HomeFragment.value, which
 * this class shares with that fragment.
 */
package com.dorravex.Fragment;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class BannerFragment extends BaseFragment{
	private LinearLayout ll_preferential;
	private View view;
	private ImageView banner_ima;
	private HomeEntity photoAlbum;
	private TextView mpreferentialnumber;
	private int third;
	/**
	 * Coupon claimed on a strip tap; it is set from the arguments, then replaced in init by
	 * HomeFragment.value whenever that is non-null.
	 */
	private SyscouponEntity value;
	public static BannerFragment newInstance(HomeEntity photoAlbum,SyscouponEntity value) {
		BannerFragment bannerFragment = new BannerFragment();
		Bundle extra = new Bundle();
		extra.putParcelable("homebannerLists", photoAlbum);
		extra.putParcelable("SyscouponEntity", value);
		bannerFragment.setArguments(extra);
		return bannerFragment;
	}
	
	
	@TargetApi(12)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be read before initViews, which uses photoAlbum, and the views must exist
		// before initEvents and init touch them.
		Bundle bundle = getArguments();
		photoAlbum = bundle.getParcelable("homebannerLists");
		value = bundle.getParcelable("SyscouponEntity");
		view = inflater.inflate(R.layout.banner_item, null);
		initViews();
		initEvents();
		init();
		return view;
	}
	@Override
	protected void initViews() {
		banner_ima = (ImageView) view.findViewById(R.id.banner_ima);
		mpreferentialnumber = (TextView) view.findViewById(R.id.tv_preferentialnumber);
		ll_preferential = (LinearLayout) view.findViewById(R.id.ll_preferential);
		ll_preferential.setOnClickListener(this);
		Boolean iswifidome = GlobalVariable.getInstance().getIswifidome();
		if (photoAlbum != null) {
			// Only the first image is shown: "a.jpg,b.jpg" splits into two entries and
			// HttpUrl.ImageURL + "a.jpg" is loaded, with the iswifidome flag passed through to
			// ImageUtils.
			String[] split = photoAlbum.getImg().split(",");
			if (split.length>0) {
				ImageUtils.loadImage(getActivity(), HttpUrl.ImageURL+split[0], banner_ima, iswifidome);
			}
		}
	}
	@Override
	protected void initEvents() {
		banner_ima.setOnClickListener(this);
	}
	
	@Override
	protected void init() {
			// The coupon strip is shown only while HomeFragment holds a coupon. The amount text
			// and the coupon a tap claims come from that shared value.
			if (HomeFragment.value ==null) {
				ll_preferential.setVisibility(View.GONE);
			}
			else {
				ll_preferential.setVisibility(View.VISIBLE);
				value = HomeFragment.value;
				String sc_money = "￥"+HomeFragment.value.getSc_money();
				mpreferentialnumber.setText(sc_money);
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_ima:
			Bundle bundle = new Bundle();
			bundle.putString("packageid", photoAlbum.getPackage_id());
			startActivityForResult(EventDetailsActivity.class, bundle, 1);
			
			break;
		
		case R.id.ll_preferential:
			// An empty uid sends the user to LoginActivity with RequestCode.starttoback instead of
			// requesting; otherwise the claim uses the sc_id of value.
			if (TextUtils.isEmpty(GetUid())) {
				startActivityForResult(LoginActivity.class,null,RequestCode.starttoback);
			}
			else {
				ToastUtil.showToast(getActivity(), "为您努力抢夺优惠卷中...");
				new RequestTask(getActivity(), HttpUrl.Getcouponlist(value.getSc_id()), getcouponlistener, false, null).execute(HttpUrl.get_couponurl);
			}
			break;
		
		default:
			break;
		}
		
	}
	
	// 获取优惠券数据监听器
	RequestListener getcouponlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			// A null parse result shows nothing; otherwise the login message from the response is
			// toasted.
			MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(getActivity(), result);
			if (jsons != null) {
				ToastUtil.showMessage(getActivity(), jsons.getLogin().getMsg());
			}
			
		}

		@Override
		public void responseException(String result) {
			ToastUtil.showMessage(getActivity(), result);
		}
	};
	

	@Override
	public void onResume() {
		super.onResume();
	}
	

}
