/*
 * Shows a paged merchant list with four filter tabs (all categories, region, style, sort order)
 * that open a drop-down panel of one or two option lists. Tapping a tab goes through TitleSorting,
 * which updates tab highlights and the open-tab index xuanzhong. RequestSearchContent and the
 * listeners then fill the panel lists from a per-tab cache or the server. Choosing an option
 * stores it in one of the ALLname/REGIONname/STYLEname/SORTINGname fields. The list adapter is
 * then replaced with one whose request carries all four filters plus lat/lng, and the panel
 * closes.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.king.refresh.widget.PageAndRefreshListView;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.MerchantsSearchActivity;
import com.dorravex.Activity.NearbySellerActivity;
import com.dorravex.Adapter.MerchantPageListViewAdapter;
import com.dorravex.Adapter.SortingOneAdapter;
import com.dorravex.Adapter.SortingTwoAdapter;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.Entity.SortingEntity;
import com.dorravex.Json.SortingJson;
import com.dorravex.R;
import com.dorravex.Request.MerchantsPageReuqest;
import com.dorravex.Request.MerchantsSortingPageReuqest;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

public class MerchantsFragment extends BaseFragment {

	private ImageView image_back, top_other_iv;
	private TextView top_title;

	private PageAndRefreshListView merchants_lv;
	private ListView lv_sortingone, lv_sortingtwo;

	private MerchantPageListViewAdapter mmerchantadpter;
	private SortingOneAdapter mstadpter1;
	private SortingTwoAdapter mstadpter2;
	/**
	 * iv_ids and tv_ids are indexed by the tab constants ALL..SORTING (0 to 3), so the order in
	 * initEvents must match those values.
	 */
	private ImageView mall_image, mregion_image, mstyle_image, msorting_image,
			iv_ids[];
	private TextView mall_name, mregion_name, mstyle_name, msorting_name,
			tv_ids[];

	private LinearLayout msortings;

	private View minflate;
	/**
	 * ALL, REGION, STYLE and SORTING are tab indices; NOXING means no tab is open. xuanzhong holds
	 * the open tab and starts at 5, which matches no tab, so the first tap is treated as opening
	 * one.
	 */
	private int ALL = 0;
	private int REGION = 1;
	private int STYLE = 2;
	private int SORTING = 3;
	private int NOXING = 6;
	private int xuanzhong = 5;
	private ArrayList<SortingEntity> types = new ArrayList<SortingEntity>();
	private ArrayList<SortingEntity> sortinglist = new ArrayList<SortingEntity>();
	/**
	 * Labels for the sort tab; a label's position is the value TwoOnItemClick turns into
	 * SORTINGname.
	 */
	String Intelligentsorting[] = { "智能排序", "销量最高", "好评最多", "离我最进" };

	private String ALLname;
	private String REGIONname;
	private String STYLEname;
	private String SORTINGname;
	private String lat;
	private String lng;
	
	// 缓存数据的ArrayList
	private ArrayList<SortingEntity> al_all = new ArrayList<SortingEntity>();
	private ArrayList<SortingEntity> al_region = new ArrayList<SortingEntity>();
	private ArrayList<SortingEntity> al_style = new ArrayList<SortingEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field so that setup, including AddSorting, runs only once
		// even when the view is created again.
		if (minflate == null) {
			minflate = inflater.inflate(R.layout.activity_merchants, null);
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
		top_title = (TextView) findViewById(R.id.top_title);
		image_back = (ImageView) findViewById(R.id.image_back);
		top_other_iv = (ImageView) findViewById(R.id.top_other_iv);
		merchants_lv = (PageAndRefreshListView) findViewById(R.id.merchants_lv);
		lv_sortingone = (ListView) findViewById(R.id.lv_sortingone);
		lv_sortingtwo = (ListView) findViewById(R.id.lv_sortingtwo);

		mall_image = (ImageView) findViewById(R.id.iv_merchantsall_image);
		mall_name = (TextView) findViewById(R.id.tv_merchantsall_name);
		mregion_image = (ImageView) findViewById(R.id.iv_region_image);
		mregion_name = (TextView) findViewById(R.id.tv_region_name);
		mstyle_image = (ImageView) findViewById(R.id.iv_style_image);
		mstyle_name = (TextView) findViewById(R.id.tv_style_name);
		msorting_image = (ImageView) findViewById(R.id.iv_sorting_image);
		msorting_name = (TextView) findViewById(R.id.tv_sorting_name);

		msortings = (LinearLayout) findViewById(R.id.ll_sortings);

	}

	@Override
	protected void initEvents() {
		iv_ids = new ImageView[] { mall_image, mregion_image, mstyle_image,
				msorting_image };

		tv_ids = new TextView[] { mall_name, mregion_name, mstyle_name,
				msorting_name };

		image_back.setOnClickListener(this);
		top_other_iv.setOnClickListener(this);
		findViewById(R.id.ll_all).setOnClickListener(this);
		findViewById(R.id.ll_region).setOnClickListener(this);
		findViewById(R.id.ll_style).setOnClickListener(this);
		findViewById(R.id.ll_sorting).setOnClickListener(this);
		msortings.setOnClickListener(this);

		// The first adapter uses an unfiltered request; filter choices later replace it with a
		// MerchantsSortingPageReuqest-backed adapter.
		MerchantsPageReuqest merchantsPageReuqest = new MerchantsPageReuqest(
				getActivity());
		mmerchantadpter = new MerchantPageListViewAdapter(getActivity(),
				merchantsPageReuqest);
		merchants_lv.setAdapter(mmerchantadpter);
		merchants_lv.setOnItemClickListener(new MerchantOnItemClick());

		mstadpter1 = new SortingOneAdapter(mApplication, getActivity(), null);
		lv_sortingone.setAdapter(mstadpter1);
		mstadpter2 = new SortingTwoAdapter(mApplication, getActivity(), null);
		lv_sortingtwo.setAdapter(mstadpter2);

		lv_sortingone.setOnItemClickListener(new OneOnItemClick());
		lv_sortingtwo.setOnItemClickListener(new TwoOnItemClick());
	}

	@Override
	protected void init() {
		top_title.setText("商家");
		AddSorting();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// TitleSorting runs before the request, so RequestSearchContent sees the updated
		// xuanzhong. The server type code is the tab index plus one: region sends 2 with the
		// user's city.
		case R.id.ll_all:
			TitleSorting(ALL);
			RequestSearchContent(ALL + 1, null);
			break;
		case R.id.ll_region:
			TitleSorting(REGION);
			RequestSearchContent(REGION + 1, GlobalVariable.getInstance()
					.getMycity());
			break;
		case R.id.ll_style:
			TitleSorting(STYLE);
			RequestSearchContent(STYLE + 1, null);
			break;
		// The sort options are local, so no request is made; they go straight into the second
		// list.
		case R.id.ll_sorting:
			TitleSorting(SORTING);
			lv_sortingtwo.setVisibility(View.VISIBLE);
			lv_sortingone.setVisibility(View.GONE);
			mstadpter2.setmDatas(sortinglist);
			mstadpter2.notifyDataSetChanged();
			break;
		// Tapping the panel background closes whatever tab is open without changing any filter.
		case R.id.ll_sortings:
			TitleSorting(NOXING);
			msortings.setVisibility(View.GONE);
			break;
		case R.id.image_back:
			startActivityForResult(NearbySellerActivity.class, null, 1);
			break;
		case R.id.top_other_iv:
			startActivityForResult(MerchantsSearchActivity.class, null,
					RequestCode.starttoback);
			break;
		default:
			break;
		}
	}

	/**
	 * Chooses what to show by xuanzhong, not by pyte. Cases 0 to 2 use the cached list when it is
	 * non-empty. Any other value, such as NOXING after a tab was tapped a second time, always
	 * sends a request.
	 */
	public void RequestSearchContent(int pyte, String city) {
		switch (xuanzhong) {
		case 0:
			// The all-categories tab uses the first list, because its items lead on to sub-lists;
			// region and style show in the second list.
			if (al_all.size() > 0) {
				mstadpter1.setmDatas(al_all);
				mstadpter1.notifyDataSetChanged();
			} else {
				new RequestTask(getActivity(), HttpUrl.SearchContentlist(pyte,
						city), searchcontentlistener, true, "")
						.execute(HttpUrl.search_content_url);
			}
			break;
		case 1:
			if (al_region.size() > 0) {
				mstadpter2.setmDatas(al_region);
				mstadpter2.notifyDataSetChanged();
				lv_sortingtwo.setVisibility(View.VISIBLE);
				lv_sortingone.setVisibility(View.GONE);
			} else {
				new RequestTask(getActivity(), HttpUrl.SearchContentlist(pyte,
						city), searchcontentlistener, true, "")
						.execute(HttpUrl.search_content_url);
			}
			break;
		case 2:
			if (al_style.size() > 0) {
				mstadpter2.setmDatas(al_style);
				mstadpter2.notifyDataSetChanged();
				lv_sortingtwo.setVisibility(View.VISIBLE);
				lv_sortingone.setVisibility(View.GONE);
			} else {
				new RequestTask(getActivity(), HttpUrl.SearchContentlist(pyte,
						city), searchcontentlistener, true, "")
						.execute(HttpUrl.search_content_url);
			}
			break;
		default:
			new RequestTask(getActivity(), HttpUrl.SearchContentlist(pyte,
					city), searchcontentlistener, true, "")
					.execute(HttpUrl.search_content_url);
			break;
		}
	}

	/**
	 * Shows the parsed options in the list that belongs to the open tab, then caches them under
	 * that tab. A missing value list shows a "not open yet" toast, and a null parse result does
	 * nothing.
	 */
	RequestListener searchcontentlistener = new RequestListener() {
		public void responseResult(String json) {
			SortingJson sortingJson = SortingJson.readJsonToSendmsgObject(getActivity(), json);
			if (sortingJson != null) {
				if (sortingJson.getValue() != null) {
					// xuanzhong is read when the response arrives, so the data goes to whichever
					// tab is open at that moment.
					if (xuanzhong == ALL) {
						mstadpter1.setmDatas(sortingJson.getValue());
						mstadpter1.notifyDataSetChanged();
					} else {
						mstadpter2.setmDatas(sortingJson.getValue());
						mstadpter2.notifyDataSetChanged();
						lv_sortingtwo.setVisibility(View.VISIBLE);
						lv_sortingone.setVisibility(View.GONE);
					}
					
					// 缓存一下数据
					switch (xuanzhong) {
					case 0:
						al_all.clear();
						al_all.addAll(sortingJson.getValue());
						break;
					case 1:
						al_region.clear();
						al_region.addAll(sortingJson.getValue());
						break;
					case 2:
						al_style.clear();
						al_style.addAll(sortingJson.getValue());
						break;
					}
				}else{
					ToastUtil.showMessage(getActivity(), "暂未开放");
				}
			}
		};

		@Override
		public void responseException(String result) {
			ToastUtil.showMessage(getActivity(), result);
		}
	};

	@Override
	public void onPause() {
		TitleSortingOff();
		xuanzhong = NOXING;
		super.onPause();
	}

	/**
	 * Opens tab ts, or closes it if it is already open. Example: with xuanzhong 6, TitleSorting(1)
	 * selects the region tab and sets xuanzhong to 1. Calling it again with 1 takes the xuanzhong
	 * == i branch, deselects region, hides the panel and stores NOXING. Passing NOXING while
	 * NOXING is stored clears every tab and hides the panel.
	 */
	public void TitleSorting(int ts) {
		mstadpter1.setpos(10000);
		msortings.setVisibility(View.VISIBLE);
		lv_sortingone.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the second list's space beside the first. The sort tab has no
		// first-level list, so there it is GONE.
		lv_sortingtwo.setVisibility(View.INVISIBLE);
		if (ts == SORTING) {
			lv_sortingtwo.setVisibility(View.GONE);
		}
		if (mstadpter1 != null) {
			mstadpter1.setmDatas(types);
			mstadpter1.notifyDataSetChanged();
		}
		for (int i = 0; i < tv_ids.length; i++) {
			// The arrow's selected state is set only when the rotation ends, so it does not jump
			// before the animation plays.
			if (xuanzhong != ts && i == ts) {
				// 选中
				tv_ids[i].setSelected(true);
				final ImageView view = iv_ids[i];
				final Animation mclockwise = AnimationUtils.loadAnimation(
						getActivity(), R.anim.rotating_clockwise);
				iv_ids[i].startAnimation(mclockwise);
				mclockwise.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setSelected(true);
					}
				});
			} else if (xuanzhong == i) {
				tv_ids[i].setSelected(false);
				final ImageView view = iv_ids[i];
				final Animation mclockwise = AnimationUtils.loadAnimation(
						getActivity(), R.anim.rotating_clockwise);
				iv_ids[i].startAnimation(mclockwise);
				mclockwise.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setSelected(false);
					}
				});
			} else {
				iv_ids[i].setSelected(false);
				tv_ids[i].setSelected(false);
			}
		}
		// A second tap on the open tab closes it; storing NOXING makes the next tap on any tab
		// open it again.
		if (xuanzhong == ts) {
			msortings.setVisibility(View.GONE);
			ts = NOXING;
		}
		xuanzhong = ts;
	}

	public void TitleSortingOff() {
		msortings.setVisibility(View.GONE);
		for (int i = 0; i < tv_ids.length; i++) {
			iv_ids[i].setSelected(false);
			tv_ids[i].setSelected(false);
		}
	}

	/**
	 * The length check skips indices of 4 and above, such as NOXING (6), so calls made while no
	 * tab is open do nothing.
	 */
	public void setTitlename(int i, String name) {
		if (tv_ids.length > i) {
			tv_ids[i].setText(name);
		}
	}

	/**
	 * Runs once from init; calling it again would add the four labels a second time.
	 */
	public void AddSorting() {
		for (int i = 0; i < Intelligentsorting.length; i++) {
			sortinglist.add(new SortingEntity(Intelligentsorting[i], ""));
		}
	}

	/**
	 * Fills the second list with the sub-options of the category chosen in the first list. On a
	 * null response or an error it falls back to types and shows a toast. The first adapter is
	 * refreshed in each path so its highlighted row, set with setpos, is redrawn.
	 */
	RequestListener search_contenttwolistener = new RequestListener() {
		public void responseResult(String json) {
			SortingJson sortingJson = SortingJson.readJsonToSendmsgObject(
					getActivity(), json);
			if (sortingJson != null && sortingJson.getValue() != null) {
				mstadpter2.setmDatas(sortingJson.getValue());
				mstadpter2.notifyDataSetChanged();
				mstadpter1.notifyDataSetChanged();
			} else {
				mstadpter2.setmDatas(types);
				mstadpter2.notifyDataSetChanged();
				ToastUtil.showMessage(getActivity(), "暂未开放");
				mstadpter1.notifyDataSetChanged();
			}
		};

		@Override
		public void responseException(String result) {
			mstadpter2.setmDatas(types);
			mstadpter2.notifyDataSetChanged();
			mstadpter1.notifyDataSetChanged();
			ToastUtil.showMessage(getActivity(), result);
		}
	};

	class MerchantOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// The list view's position is one ahead of the adapter index, so the first merchant is
			// at position 1.
			String sid = ((SerachEntity) mmerchantadpter.getAllData().get(
					position - 1)).getSid();
			bundle.putString("sid", sid);
			startActivityForResult(BusinessDetailsActivity.class, bundle,
					RequestCode.starttoback);
		}

	}

	class OneOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The first list only gets items on the all-categories tab; taps there are ignored on
			// any other tab.
			if (xuanzhong == ALL) {
				SortingEntity entity = (SortingEntity) mstadpter1.getDatas()
						.get(position);
				setTitlename(xuanzhong, entity.getName());
				// Position 0 clears the category filter and reloads at once. Any other row
				// highlights itself and fetches that category's sub-options into the second list.
				if (position != 0) {
					lv_sortingtwo.setVisibility(View.VISIBLE);
					mstadpter1.setpos(position);
					mstadpter2.setmDatas(types);
					new RequestTask(getActivity(),
							HttpUrl.SearchContentTwolist(entity.getName()),
							search_contenttwolistener, false, null)
							.execute(HttpUrl.search_contenttwo_url);
				} else {
					msortings.setVisibility(View.GONE);
					ALLname = null;
					MerchantsSortingPageReuqest merchantsPageReuqest = new MerchantsSortingPageReuqest(
							getActivity(), ALLname, REGIONname, STYLEname,
							SORTINGname, lat, lng);
					mmerchantadpter = new MerchantPageListViewAdapter(
							getActivity(), merchantsPageReuqest);
					merchants_lv.setAdapter(mmerchantadpter);
					// Setting NOXING before TitleSorting(NOXING) makes it clear every tab without
					// animation and hide the panel.
					xuanzhong = NOXING;
					TitleSorting(NOXING);
				}
			}
		}

	}

	class TwoOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Labels the open tab with the chosen name, then saves the choice as that tab's
			// filter. For region and style, position 0 clears the filter.
			SortingEntity entity = (SortingEntity) mstadpter2.getDatas().get(
					position);
			setTitlename(xuanzhong, entity.getName());
			msortings.setVisibility(View.GONE);
			switch (xuanzhong) {
			case 0:
				ALLname = entity.getName();
				break;
			case 1:
				if (position != 0) {
					REGIONname = entity.getName();
				} else {
					REGIONname = null;
				}
				break;
			case 2:
				if (position != 0) {
					STYLEname = entity.getName();
				} else {
					STYLEname = null;
				}
				break;
			case 3:
				// The sort code is the label's position as a string. For example, the third label
				// (position 2) gives "2", while position 0, the first label, gives null.
				switch (position) {
				case 1:
					SORTINGname = "1";
					break;
				case 2:
					SORTINGname = "2";
					break;
				case 3:
					SORTINGname = "3";
					break;
				default:
					SORTINGname = null;
					break;
				}
				break;
			}
			// A new adapter built from the stored filters replaces the old one, so the list
			// restarts from its first page with every current choice applied.
			MerchantsSortingPageReuqest merchantsPageReuqest = new MerchantsSortingPageReuqest(
					getActivity(), ALLname, REGIONname, STYLEname, SORTINGname,
					lat, lng);
			mmerchantadpter = new MerchantPageListViewAdapter(getActivity(),
					merchantsPageReuqest);
			merchants_lv.setAdapter(mmerchantadpter);
			xuanzhong = NOXING;
			TitleSorting(NOXING);
		}

	}
}
