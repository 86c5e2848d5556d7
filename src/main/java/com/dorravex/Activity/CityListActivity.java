/*
 * Lets the user choose a current city from a full alphabetical list read from a local SQLite
 * database, a grid of hot cities in the list header, a letter index bar, a search box, or the
 * device's own located city. Getsql loads the cities and builds alphaIndexer, which maps each sort
 * key to its first row; the list adapter, the search adapter, the letter listener and the location
 * listener all read that shared state. Typing swaps the indexed list for a search list that is
 * refilled by prefix match. Each route to a choice opens a PromptDialogs confirmation, which saves
 * the city through SavaCitys, sets the global selected flag and finishes.
 */
package com.dorravex.Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.obnolor.ToastUtil;
import com.dorravex.Adapter.HotcityAdapter;
import com.dorravex.Adapter.ListAdapter;
import com.dorravex.BD.DBManager;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseGaoDeaplocation;
import com.dorravex.Base.MyAMapLocationListener;
import com.dorravex.Entity.CityModel;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.View.GridForScrollView;
import com.dorravex.View.MyLetterListView;
import com.dorravex.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity {
	private ListView mCityLit, mlv_search;
	private GridForScrollView mhotcity;
	private BaseAdapter adapter;
	private ListAdapter search_adapter;
	private MyLetterListView letterListView;
	private TextView tv_positioningcity, top_title;
	private View mcityhead;
	private EditText mcitysearch;
	private ImageView mback;
	private RelativeLayout city_layout;
	/**
	 * Maps a NameSort key to the row of the first city in mCityNames with that key; rows do not
	 * count the list header.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private ArrayList<CityModel> mCityNames = new ArrayList<CityModel>();
	/**
	 * Search results, cleared and refilled in place by city_search, then shown through
	 * search_adapter.
	 */
	private ArrayList<CityModel> mallCityNames = new ArrayList<CityModel>();
	/**
	 * Sized to the city count; only a row that starts a new NameSort group gets an entry, and the
	 * other slots stay null.
	 */
	private String[] sections;
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;
	private SQLiteDatabase database;
	private LocationManagerProxy inits;
	/**
	 * Hot cities for the header grid; the models built from these carry only a name.
	 */
	private String[] citys = { "厦门市", "北京市", "上海市", "广州市", "深圳市", "澳门市" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		// The views must be found before initEvents attaches listeners to them and before init
		// fills them.
		initViews();
		initEvents();
		init();

	}

	@Override
	protected void initViews() {
		mback = (ImageView) findViewById(R.id.image_back);
		// Inflated with no parent; it holds the located-city text and the hot-city grid, so those
		// two views are looked up inside it.
		mcityhead = getLayoutInflater().inflate(R.layout.cityhead, null);
		tv_positioningcity = (TextView) mcityhead
				.findViewById(R.id.tv_positioningcity);
		top_title = (TextView) findViewById(R.id.top_title);
		city_layout = (RelativeLayout) findViewById(R.id.city_layout);
		mCityLit = (ListView) findViewById(R.id.city_list);
		mlv_search = (ListView) findViewById(R.id.lv_search);
		mcitysearch = (EditText) findViewById(R.id.ed_citysearch);
		mhotcity = (GridForScrollView) mcityhead.findViewById(R.id.gv_hotcity);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
	}

	@Override
	protected void initEvents() {
		mback.setOnClickListener(this);
		mback.setVisibility(View.VISIBLE);
		tv_positioningcity.setOnClickListener(this);
		mhotcity.setOnItemClickListener(new CitygridOnItemClick());
		// Must run before setAdapter below, because Getsql replaces mCityNames with the loaded
		// list; the adapter would otherwise get the empty initial list.
		Getsql();
		mCityLit.setOnItemClickListener(new CityListOnItemClick());
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		// The header is added before the adapter is set, the order older ListView versions
		// require. From here on, list positions count the header as row 0; it has no city, so it is
		// not an item to choose.
		mCityLit.addHeaderView(mcityhead, null, false);
		setAdapter(mCityNames);
		initOverlay();
		search_adapter = new ListAdapter(this, mallCityNames);
		mlv_search.setAdapter(search_adapter);
		mlv_search.setOnItemClickListener(new CityListOnItemClick());
		Search();
		// Starts locating; results come back through amap.onLocationChanged.
		inits = BaseGaoDeaplocation.getIn().inits(this, amap);
		BaseGaoDeaplocation.getIn().getapLocation(inits, amap);
	}

	private void Search() {
		mcitysearch.addTextChangedListener(new TextWatcher() {
			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty text hides the indexed layout and shows the search list; clearing the
				// box restores the indexed layout.
				if (s.length() != 0) {
					city_layout.setVisibility(View.GONE);
					mlv_search.setVisibility(View.VISIBLE);
					// Lower-case Latin input is compared in upper case; Chinese characters are
					// unchanged.
					String str = s.toString().toUpperCase();
					city_search(str, before);
				} else {
					city_layout.setVisibility(View.VISIBLE);
					mlv_search.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

	}

	/**
	 * Prefix search: an all-Latin query is matched against each city's pinyin, any other query
	 * against the Chinese name. For example, "北" keeps names starting with 北, while "B1" is not
	 * all letters and so is matched against names.
	 */
	public void city_search(String str, int before) {
		if (!IsAllLetters(str)) {
			mallCityNames.clear();
			for (int i = 0; i < mCityNames.size(); i++) {
				boolean startsWith = mCityNames.get(i).getCityName()
						.startsWith(str);
				if (startsWith) {
					mallCityNames.add(mCityNames.get(i));
				}
			}
		} else {
			mallCityNames.clear();
			for (int i = 0; i < mCityNames.size(); i++) {
				boolean startsWith = mCityNames.get(i).getNamePY()
						.startsWith(str);
				if (startsWith) {
					mallCityNames.add(mCityNames.get(i));
				}
			}
		}
		search_adapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void init() {
		top_title.setText("选择城市");
		ArrayList<CityModel> mhotCityNames = new ArrayList<CityModel>();
		for (int i = 0; i < citys.length; i++) {
			CityModel cityModel = new CityModel();
			cityModel.setCityName(citys[i]);
			mhotCityNames.add(cityModel);
		}
		mhotcity.setAdapter(new HotcityAdapter(mApplication, this,
				mhotCityNames));
	}

	/**
	 * DBManager is opened and closed first; the query then reads the file at DB_PATH, opened
	 * directly, and that handle is closed once the names are read.
	 */
	private void Getsql() {
		DBManager dbManager = new DBManager(this);
		dbManager.openDateBase();
		dbManager.closeDatabase();
		database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/"
				+ "china_city_name.db", null);
		mCityNames = getCityNames();
		database.close();
		mallCityNames.addAll(mCityNames);
		// Groups adjacent equal keys: for sort keys A, A, B, alphaIndexer becomes {A:0, B:2}, with
		// sections[0]="A" and sections[2]="B". Row 0 is compared with a single space, so it starts
		// a group unless its key is a space.
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[mCityNames.size()];
		for (int i = 0; i < mCityNames.size(); i++) {
			String currentStr = mCityNames.get(i).getNameSort();
			String previewStr = (i - 1) >= 0 ? mCityNames.get(i - 1)
					.getNameSort() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = mCityNames.get(i).getNameSort();
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}

	// 定位监听事件
	MyAMapLocationListener amap = new MyAMapLocationListener() {

		@Override
		public void onLocationChanged(final AMapLocation location) {
			// A fix counts as a success only when the location request exists and the error code
			// is 0; anything else shows the failure toast.
			if (inits != null
					&& location.getAMapException().getErrorCode() == 0) {
				tv_positioningcity.setText(location.getCity());
				// The first successful fix only fills the text and sets isfist; each later
				// successful fix adds a toast and the confirmation dialog.
				if (isfist != false) {
					ToastUtil.showToast(mApplication, "定位成功"
							+ location.getCity());
					PromptDialogs("设置当前城市为：" + location.getCity(),
							new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									tv_positioningcity.setText(location
											.getCity());
									// The located city and the coordinates of this fix are saved.
									if (GlobalVariable.getInstance()
											.getIsseleortcity() == false) {
										SavaCitys(
												location.getLatitude(),
												location.getLongitude(),
												location.getCity());
									} else {
										SavaCitys(
												location.getLatitude(),
												location.getLongitude(),
												location.getCity());
									}
									Toast.makeText(
											CityListActivity.this,
											"设置 " + location.getCity()
													+ " 为当前城市",
											Toast.LENGTH_SHORT).show();
									GlobalVariable.getInstance()
											.setIsseleortcity(true);
									finish();
								}
							});
				} else {
					isfist = true;
				}
			} else {
				ToastUtil.showToast(mApplication, "定位失败，请查看网络！");
			}
		}
	};
	/**
	 * False until the first successful fix arrives.
	 */
	boolean isfist = false;

	@Override
	protected void onDestroy() {
		// Unregisters the location listener so no fix reaches this activity after it is destroyed.
		BaseGaoDeaplocation.getIn().RemoveLocationManagerProxy(inits, amap);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_positioningcity:
			// Tapping the located city shows a placeholder, requests a new fix and clears the
			// global selected flag until a city is confirmed.
			tv_positioningcity.setText("定位中...");
			ToastUtil.showMessage(this, "定位中...");
			BaseGaoDeaplocation.getIn().getapLocation(inits, amap);
			GlobalVariable.getInstance().setIsseleortcity(false);
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every T_City row ordered by NameSort and builds one model per row, with pinyin derived
	 * from the name. That order keeps equal keys adjacent, which the grouping in Getsql depends
	 * on.
	 */
	private ArrayList<CityModel> getCityNames() {
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM T_City ORDER BY NameSort", null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			String CityName = cursor.getString((cursor
					.getColumnIndex("CityName")));
			cityModel.setCityName(CityName);
			cityModel.setNameSort((cursor.getString(cursor
					.getColumnIndex("NameSort"))));
			cityModel.setNamePY(PinyinUtils.getAlpha(CityName));
			names.add(cityModel);
		}
		cursor.close();
		return names;
	}

	private void setAdapter(List<CityModel> list) {
		// A null list leaves the current adapter in place.
		if (list != null) {
			adapter = new ListAdapter(this, list);
			mCityLit.setAdapter(adapter);
		}
	}

	/**
	 * The floating letter bubble is added straight to the window manager as a view that takes no
	 * touch or focus, and it starts invisible.
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * True only for one or more ASCII letters, such as "bj"; an empty string or any digit or
	 * Chinese character gives false.
	 */
	public static boolean IsAllLetters(CharSequence s) {
		String strPattern = "^[a-zA-Z]+$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(s);
		return m.matches();
	}

	class CitygridOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The grid has no header, so position indexes its adapter directly.
			final CityModel cityModel = (CityModel) mhotcity
					.getAdapter().getItem(position);
			PromptDialogs("设置当前城市为：" + cityModel.getCityName(),
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Toast.makeText(CityListActivity.this,
									"设置 " + cityModel.getCityName() + " 为当前城市",
									Toast.LENGTH_SHORT).show();
							GlobalVariable.getInstance().setIsseleortcity(true);
							// A city picked from a list is saved with the coordinates already held
							// in GlobalVariable, not with a new fix.
							SavaCitys(GlobalVariable.getInstance()
									.getLatitude(), GlobalVariable
									.getInstance().getLongitude(), cityModel
									.getCityName());
							finish();
						}
					});

		}

	}

	class CityListOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The tapped list's adapter: the full list's wraps its header, so position counts it.
			final CityModel cityModel = (CityModel) parent
					.getAdapter().getItem(position);
			PromptDialogs("设置当前城市为：" + cityModel.getCityName(),
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Toast.makeText(CityListActivity.this,
									"设置 " + cityModel.getCityName() + " 为当前城市",
									Toast.LENGTH_SHORT).show();
							GlobalVariable.getInstance().setIsseleortcity(true);
							SavaCitys(GlobalVariable.getInstance()
									.getLatitude(), GlobalVariable
									.getInstance().getLongitude(), cityModel
									.getCityName());
							finish();
						}
					});
		}

	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// Each letter change shows the bubble and reschedules its hiding, so while the user
			// drags it stays visible until 1.5 s after the last change.
			overlay.setText(s);
			overlay.setVisibility(View.VISIBLE);
			handler.removeCallbacks(overlayThread);
			handler.postDelayed(overlayThread, 1500);
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				// Header rows are added: with one header, a group starting at index 5 is shown at
				// list position 6.
				mCityLit.setSelection(position + mCityLit.getHeaderViewsCount());
			} else if (s.equals("#") || s.equals("热门") || s.equals("全部")
					|| s.equals("定位")) {
				// These labels have no city group, so they jump to position 0, the header with the
				// located and hot cities.
				mCityLit.setSelection(0);
			}
		}

	}

	/**
	 * A Runnable posted to the main-thread handler, not a separate thread.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

}
