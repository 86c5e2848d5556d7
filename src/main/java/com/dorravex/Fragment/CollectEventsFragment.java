/*
 * Lists the user's collected events in a swipe-to-delete list and keeps the count on the host
 * CollectsActivity's first tab in step. onCreateView stores the activity as context, inflates
 * fragment_collect, then runs initViews (adapter and one delete item per row), initEvents (delete
 * and open handlers) and init (the list request). collectlistener fills the adapter from the
 * parsed PackageJson. A swipe delete sends one request per row and, on success, drops that row
 * locally rather than reloading. The nullcoupons view is the empty state, shown when the list ends
 * up empty.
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
import com.dorravex.Activity.CollectsActivity;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Adapter.CollectEventAdapter;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.PackageEntity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.Json.PackageJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-argument constructor is for system re-creation. Either way onCreateView takes the context
 * field from the activity.
 */
@SuppressLint("ValidFragment")
public class CollectEventsFragment extends BaseFragment {

	private Context context;
	private LinearLayout nullcoupons;
	private TextView msg;
	private SwipeMenuListView collect_listView;
	/**
	 * Never assigned in this class, so the adapter starts from this value and gets its rows from
	 * setmDatas in collectlistener.
	 */
	List<? extends Entity> datas;
	private CollectEventAdapter mCollectEventAdapter;
	private CollectsActivity activity;
	/**
	 * Last parsed list response; non-null means a load was parsed, which gates the tab-count
	 * update after a delete.
	 */
	private PackageJson packageJson;

	public CollectEventsFragment() {
		super();
	}

	public CollectEventsFragment(BaseApplication application, Activity activity, Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		mView=inflater.inflate(R.layout.fragment_collect, container, false);
		initViews();
		initEvents();
		init();
		return mView;
	}
	@Override
	protected void initViews() {
		nullcoupons = (LinearLayout) findViewById(R.id.nullcoupons);
		msg = (TextView) findViewById(R.id.msg);
		msg.setText("我还没活动收藏？");
		collect_listView = (SwipeMenuListView) findViewById(R.id.collect_listView);
		mCollectEventAdapter = new CollectEventAdapter(mApplication, context, datas);
		collect_listView.setAdapter(mCollectEventAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds the same single delete item for every row, which SwipeMenuListView reveals
			// when the row is swiped.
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
		// The host must be a CollectsActivity; any other activity makes this cast throw
		// ClassCastException.
		activity=(CollectsActivity) getActivity();
		collect_listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position indexes the adapter's current list and is final so the response
				// callback can remove the same index.
				PackageEntity packageEntity = (PackageEntity) mCollectEventAdapter.getDatas().get(position);
				new RequestTask(getActivity(), HttpUrl.Mycollectdellist("package",packageEntity.getPcid()), new RequestListener() {
					
					@Override
					public void responseResult(String result) {
						MakeorderJson jsons = MakeorderJson.readJsonToSendmsgObject(context, result);
						if (jsons == null) {
						}
						else {
							// The login check (L_status "-6") comes first: it toasts L_msg and
							// opens LoginActivity, and the list is left unchanged.
							if (jsons.getLogin().getL_status().equals("-6")) {
								showShortToast(jsons.getLogin().getL_msg());
								startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
							}
							else {
								if (jsons.getLogin().getStatus().equals("1")) {
									showShortToast(jsons.getLogin().getMsg());
									// Success removes the row locally: deleting position 2 of 5
									// rows leaves 4, and 4 is sent to settitle1number.
									mCollectEventAdapter.getDatas().remove(position);
									mCollectEventAdapter.notifyDataSetChanged();
									if(packageJson != null){
										activity.settitle1number(mCollectEventAdapter.getDatas().size());
									}
								}
								else {
									showShortToast(jsons.getLogin().getMsg());
								}
							}
							// Runs after both the login and status branches, so the empty state
							// follows whatever the list now holds.
							if (mCollectEventAdapter.getDatas().size()==0) {
								nullcoupons.setVisibility(View.VISIBLE);
							}
							else {
								nullcoupons.setVisibility(View.GONE);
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
				// position is the tapped row in the adapter's current list.
				bundle.putString("packageid", ((PackageEntity)mCollectEventAdapter.getDatas().get(position)).getPackage_id());
				startActivityForResult(EventDetailsActivity.class, bundle, 1);
				}
		});
	}
	
	@Override
	protected void init() {
		// Requests collections of type "package"; the response arrives in collectlistener.
		new RequestTask(getActivity(), HttpUrl.Mycollectlist("package"), collectlistener, true, null).execute(HttpUrl.mycollect_url);
	}

	
	RequestListener collectlistener = new RequestListener() {
		
		@Override
		public void responseResult(String result) {
			packageJson=	PackageJson.readJsonToSendmsgObject(context, result);
			// An unparseable response clears the adapter to an empty list and shows the empty
			// state, but leaves the activity's count unchanged.
			if (packageJson == null) {
				List<PackageEntity> nulldatas = new ArrayList<PackageEntity>();
				mCollectEventAdapter.setmDatas(nulldatas);
				mCollectEventAdapter.notifyDataSetChanged();
				nullcoupons.setVisibility(View.VISIBLE);
			}else {
				if (packageJson.getValue().getPackages().size()==0) {
					 nullcoupons.setVisibility(View.VISIBLE);
				}
				else {
					nullcoupons.setVisibility(View.GONE);
				}
				// A parsed response updates the tab count and replaces the adapter rows with the
				// package list, even when it is empty.
				activity.settitle1number(packageJson.getValue().getPackages().size());
				mCollectEventAdapter.setmDatas(packageJson.getValue().getPackages());
				mCollectEventAdapter.notifyDataSetChanged();
			}
			
		}
		
		@Override
		public void responseException(String result) {
			ToastUtil.showMessage(getActivity(), result);
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		
	}
	/**
	 * Converts dp to pixels with the screen density and truncates: 90 dp at density 2.0 gives 180
	 * px, and at 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
}
