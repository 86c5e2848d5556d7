/*
 * Shows hot-search terms in a grid and hands a tapped term to the hosting MerchantsSearchActivity.
 * newInstance stores a HomeEntity in the arguments, and onCreateView reads it back. onCreateView
 * then inflates a new view on every call, builds the grid with an empty adapter in initViews and
 * sends the hot-search request in init. hotsearchlistener fills the adapter and reports the item
 * count to the activity. Both the click handler and the listener cast getActivity() to
 * MerchantsSearchActivity, so the fragment depends on being hosted by that activity.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnolor.ToastUtil;
import com.dorravex.Activity.MerchantsSearchActivity;
import com.dorravex.Adapter.HotSearchAdapter;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Entity.SellEntity;
import com.dorravex.Json.HotserchJson;
import com.dorravex.R;
import com.dorravex.View.GridForScrollView;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class SearchFragment extends BaseFragment {
    private HomeEntity photoAlbum;
	private HotSearchAdapter hotSearchAdapter;
	private View view;

	/**
	 * Arguments are kept when the system recreates the fragment, so the entity passed here is
	 * readable again in onCreateView.
	 */
	public static SearchFragment newInstance(HomeEntity homebanners) {
		final SearchFragment f = new SearchFragment();

		final Bundle args = new Bundle();
		args.putParcelable("homebannerLists", homebanners);
		f.setArguments(args);

		return f;
	}

	@TargetApi(12)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		photoAlbum = getArguments().getParcelable("homebannerLists");
		
		// Inflated with a null root and no cached view, so each call builds a new view tree and a
		// new adapter, and init sends a fresh request.
		view = inflater.inflate(R.layout.searchfmlayout, null);
		initViews();
		initEvents();
		init();
		return view;
	}
	/**
	 * 初始化UI
	 * @param view 
	 */
	private void UIinit(View view) {
		GridForScrollView mhotsearch=(GridForScrollView)view.findViewById(R.id.gv_hotsearch);
		hotSearchAdapter=new HotSearchAdapter(mApplication, getActivity(), null);
		mhotsearch.setAdapter(hotSearchAdapter);
		mhotsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter's list, where index 0 is the blank SellEntity the
				// listener inserts, so tapping the first cell passes that entity's name.
				SellEntity search=(SellEntity)hotSearchAdapter.getDatas().get(position);
				MerchantsSearchActivity mMerchantsSearchActivity=(MerchantsSearchActivity)getActivity();
				mMerchantsSearchActivity.hotmerchant(search.getSname());
			}
		});
	}

	@Override
	protected void initViews() {
		UIinit(view);
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void init() {
		new RequestTask(getActivity(), HttpUrl.Hotsearchlist(), hotsearchlistener, false, null).execute(HttpUrl.hotsearch_url);
	}
	@Override
	public void onClick(View v) {
		
	}
	
	RequestListener hotsearchlistener =new RequestListener() {
		
		@Override
		public void responseResult(String result) {
			HotserchJson mAllDetailInfor = HotserchJson.readJsonToSendmsgObject(getActivity(), result);
			// A reply that arrives after the user has left the screen finds no activity and is
			// dropped.
			if(mAllDetailInfor!=null && getActivity()!=null){
				MerchantsSearchActivity mMerchantsSearchActivity=(MerchantsSearchActivity)getActivity();
				// Inserting a blank SellEntity at the front shifts every term one place; a reply
				// of 5 terms leaves 6 in the adapter, and setnumber receives 6.
				mAllDetailInfor.getValue().add(0,new SellEntity());
				mMerchantsSearchActivity.setnumber(mAllDetailInfor.getValue().size());
				hotSearchAdapter.setmDatas(mAllDetailInfor.getValue());
				hotSearchAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void responseException(String result) {
			ToastUtil.showMessage(getActivity(), result);
		}
	};
}
