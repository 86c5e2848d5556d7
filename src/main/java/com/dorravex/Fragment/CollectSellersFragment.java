/*
 * Lists the user's collected sellers in a swipe-to-delete list and keeps the count on the host
 * CollectsActivity's second tab in step. onCreateView stores the activity as context and inflates
 * fragment_collect into mView, then returns whatever BaseFragment.onCreateView gives.
 * collectlistener fills the adapter from the parsed SellJson. A swipe delete sends a "sell" delete
 * request and, on success, removes that row locally. Tapping a row opens BusinessDetailsActivity
 * for that seller's id, and nullcoupons serves as the empty state.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.CollectsActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Adapter.CollectSellerAdapter;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.SellEntity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.Json.SellJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView takes the context field used when parsing responses from the activity, also when
 * the system recreates the fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class CollectSellersFragment extends BaseFragment {

	private Context context;
	private LinearLayout nullcoupons;
	private TextView msg;
	private SwipeMenuListView collect_listView;
	/**
	 * Not assigned in this class; the adapter gets its real rows from setmDatas in
	 * collectlistener.
	 */
	List<? extends Entity> datas;
	private CollectSellerAdapter mCollectSellerAdapter;
	private CollectsActivity activity;
	/**
	 * Last parsed list response; a delete updates the tab count only once this is non-null.
	 */
	private SellJson sellJson;
	public CollectSellersFragment() {
		super();
	}
	
	public CollectSellersFragment(BaseApplication application,
			Activity activity, Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		// Inflated with attachToRoot false; the view handed back comes from
		// BaseFragment.onCreateView, not directly from this inflate.
		mView=inflater.inflate(R.layout.fragment_collect, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	protected void initViews() {
		nullcoupons = (LinearLayout) findViewById(R.id.nullcoupons);
		msg = (TextView) findViewById(R.id.msg);
		msg.setText("我还没商家收藏？");
		collect_listView = (SwipeMenuListView) findViewById(R.id.collect_listView);
		// Unlike the events list, this adapter gets mContext from BaseFragment rather than the
		// context field.
		mCollectSellerAdapter = new CollectSellerAdapter(mApplication, mContext, datas);
		collect_listView.setAdapter(mCollectSellerAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(mContext);
				// set item background
				openItem.setBackground(R.color.maincolor); 
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删 除");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		collect_listView.setMenuCreator(creator);
	}

	@Override
	protected void initEvents() {
		// Any host other than CollectsActivity makes this cast throw ClassCastException.
		activity = (CollectsActivity)getActivity();
		
		collect_listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position is final so the response callback removes the row that was swiped; the
				// delete request carries the seller's scid.
				SellEntity sellEntity = (SellEntity) mCollectSellerAdapter.getDatas().get(position);
				new RequestTask(getActivity(), HttpUrl.Mycollectdellist("sell",sellEntity.getScid()), new RequestListener() {
					
					@Override
					public void responseResult(String result) {
						MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(context, result);
						if (jsons == null) {
						}
						else {
							// L_status "-6" is checked first: it toasts L_msg and opens
							// LoginActivity without touching the list.
							if (jsons.getLogin().getL_status().equals("-6")) {
								showShortToast(jsons.getLogin().getL_msg());
								startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
							}
							else {
								if (jsons.getLogin().getStatus().equals("1")) {
									showShortToast(jsons.getLogin().getMsg());
									// On status "1" the row is removed locally: with 3 sellers,
									// deleting position 0 leaves 2, the empty state stays hidden
									// and settitle2number gets 2.
									mCollectSellerAdapter.getDatas().remove(position);
									mCollectSellerAdapter.notifyDataSetChanged();
									if (mCollectSellerAdapter.getDatas().size()==0) {
										nullcoupons.setVisibility(View.VISIBLE);
									}
									else {
										nullcoupons.setVisibility(View.GONE);
									}
									if (sellJson!= null) {
										activity.settitle2number(mCollectSellerAdapter.getDatas().size());
									}
								}
								else {
									// Any other status only toasts the server message; the list
									// and count stay as they were.
									showShortToast(jsons.getLogin().getMsg());
								}
							}
						}
					}
					
					@Override
					public void responseException(String result) {
						ToastUtil.showMessage(getActivity(), result);
						
					}
				}, true, null).execute(HttpUrl.mycollectdel_url);
			}
		});
		collect_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Only the seller's sid is passed, and the detail screen is started with
				// RequestCode.starttoback.
				bundle.putString("sid", ((SellEntity)mCollectSellerAdapter.getDatas().get(position)).getSid());
				startActivityForResult(BusinessDetailsActivity.class, bundle, RequestCode.starttoback);
				
			}
		});
	}
	
	@Override
	protected void init() {
		// Requests collections of type "sell" with the fourth RequestTask argument false, where
		// the events list passes true.
		new RequestTask(getActivity(), HttpUrl.Mycollectlist("sell"), collectlistener, false, null).execute(HttpUrl.mycollect_url);
	}
	RequestListener collectlistener = new RequestListener() {
		
		@Override
		public void responseResult(String result) {
			sellJson = SellJson.readJsonToSendmsgObject(context, result);
			// An unparseable response shows the empty state and clears the adapter, leaving the
			// tab count as it was.
			if (sellJson== null) {
				nullcoupons.setVisibility(View.VISIBLE);
				List<SellEntity> nulldatas = new ArrayList<SellEntity>();
				mCollectSellerAdapter.setmDatas(nulldatas);
				mCollectSellerAdapter.notifyDataSetChanged();
			}
			else {
				if (sellJson.getValue().getSell().size()==0) {
					 nullcoupons.setVisibility(View.VISIBLE);
				}
				else {
					nullcoupons.setVisibility(View.GONE);

				}
				// A parsed response updates the tab count, including 0, before replacing the
				// adapter rows.
				activity.settitle2number(sellJson.getValue().getSell().size());
				mCollectSellerAdapter.setmDatas(sellJson.getValue().getSell());
				mCollectSellerAdapter.notifyDataSetChanged();
			}
			
			
		}
		
		@Override
		public void responseException(String result) {
			ToastUtil.showMessage(getActivity(), result);
		}
	};
	
	/**
	 * Converts dp to pixels via display density, truncated by the cast: 90 dp at density 3.0 is
	 * 270 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
