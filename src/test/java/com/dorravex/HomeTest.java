/*
 * Drives the Home tab and the city list through MainActivity under Robolectric, with the device
 * position and the geocoder's answer set by each test. Every test begins with fresh(), which
 * clears app singletons that would otherwise carry state from one test into the next. at() then
 * plants a last-known network fix and the address list that the shadow geocoder will hand back.
 * Tests wait on the asynchronous backend with waitUntil, then drive lists, banner and dialogs
 * through clicks and touch events, and check toasts, started intents and adapter contents.
 * MerchantsTest reuses the static helpers.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorravex.Activity.CityListActivity;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Activity.MainActivity;
import com.dorravex.Base.BaseGaoDeaplocation;
import com.dorravex.Entity.CityModel;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Fragment.HomeFragment;
import com.dorravex.Variable.GlobalVariable;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.widget.PageAndRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home tab and city choice, run from MainActivity with the device at a given position. */
@Config(shadows = HomeTest.PlaceGeocoder.class)
public class HomeTest extends BackendTest {

	/** Robolectric keeps a geocoder answer per Geocoder object; the location stand-in makes a new one per fix. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Every geocode call answers with this one static list, because the shadow's instances
		 * come and go with each Geocoder. at() and fresh() replace it, and an empty list means the
		 * position has no city.
		 */
		static List<Address> here = new ArrayList<Address>();

		@Implementation
		protected static boolean isPresent() {
			// Reporting a geocoder as present keeps the app on its geocoding path under the test
			// runner.
			return true;
		}

		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener l) {
			// Answers synchronously with the planted list, whatever the coordinates or max. Only
			// `here` decides the city, never the fix passed in.
			l.onGeocode(here);
		}
	}

	@Before
	public void freshStart() {
		// Runs before every test, so each test starts logged out with no chosen city.
		fresh();
	}

	/** A fresh start on a touch screen: the app's singletons outlive Robolectric's application between tests. */
	static void fresh() {
		GlobalVariable g = GlobalVariable.getInstance();
		// An empty uid is the logged-out state that the coupon test relies on to reach the login
		// screen.
		g.setUid("");
		g.setMycity("");
		g.setIsseleortcity(false);
		// This static is cleared so that waiting for it to become non-null only succeeds once the
		// current test has filled it.
		HomeFragment.value = null;
		// The BaseGaoDeaplocation singleton outlives each test's application, so its kept location
		// manager proxy is cleared.
		ReflectionHelpers.setField(BaseGaoDeaplocation.getIn(), "mLocationManagerProxy", null);
		// A new empty list means no city is found until a test calls at().
		PlaceGeocoder.here = new ArrayList<Address>();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void homeListsLocatedCityPackagesEightAPageAndOpensThem() {
		// The geocoder names the locality 厦门市, but the Home header shows it without its last
		// character, so the wait below looks for 厦门.
		at(24.4798, 118.0894, "厦门市", "厦门市思明区鹭江道8号");
		MainActivity main = start().get();
		HomeFragment home = (HomeFragment) tab(main, "首页");
		// The position and city arrive asynchronously, so the header is polled rather than read
		// once.
		waitUntil(() -> "厦门".equals(text(home.getView(), R.id.tv_selectorcity)));
		PageAndRefreshListView list = (PageAndRefreshListView) home.getView().findViewById(R.id.home_pagelist);
		PageAndRefreshBaseAdapter packages = loaded(list);
		// The first page was asked for before the position was known: pulling reloads it for the city.
		pull(list);
		waitUntil(() -> !packages.isLoading());
		// A full first page holds 8 rows, and hasMore signals that a second page is expected.
		assertEquals(8, packages.getCount());
		assertTrue(packages.hasMore());
		reachEnd(list);
		waitUntil(() -> !packages.isLoading() && !packages.hasMore());
		// The second page adds the remaining 3 rows, for 8 + 3 = 11. After that hasMore turns
		// false and the all-loaded toast is shown.
		assertEquals(11, packages.getCount());
		assertTrue(toasted("已加载所有数据！"));

		// List positions count the header rows: position 3 lands on data index 1, which is why the
		// next check reads getAllData().get(1).
		list.performItemClick(null, 3, 3);
		Intent row = next(main, EventDetailsActivity.class);
		assertEquals(((HomeEntity) packages.getAllData().get(1)).getPackage_id(), row.getStringExtra("packageid"));

		// Reads the banner page that is on screen now; its image opens event details for package
		// "1".
		View banner = banner(home).getView();
		banner.findViewById(R.id.banner_ima).performClick();
		assertEquals("1", next(main, EventDetailsActivity.class).getStringExtra("packageid"));
	}

	@Test
	public void couponStripSendsLoggedOutUserToLoginAndClaimsOnceWhenLoggedIn() throws Exception {
		MainActivity main = start().get();
		HomeFragment home = (HomeFragment) tab(main, "首页");
		waitUntil(() -> HomeFragment.value != null);
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager_banner);
		// Jumps two pages ahead without animation, to the banner page that carries the coupon
		// strip.
		pager.setCurrentItem(pager.getCurrentItem() + 2, false);
		View strip = banner(home).getView().findViewById(R.id.ll_preferential);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// The coupon amount is shown with two decimals.
		assertEquals("￥100.00", text(banner(home).getView(), R.id.tv_preferentialnumber));

		strip.performClick();
		// With uid still empty from fresh(), tapping the strip goes to login instead of claiming.
		next(main, LoginActivity.class);

		loggedIn();
		// Once logged in, the first tap claims and the second tap gets the already-claimed toast
		// instead of a second claim.
		strip.performClick();
		waitUntil(() -> toasted("领取成功"));
		strip.performClick();
		waitUntil(() -> toasted("您已经领取过了"));
	}

	@Test
	public void bannerDotsAreDrawnInTheirGrey() {
		MainActivity main = start().get();
		HomeFragment home = (HomeFragment) tab(main, "首页");
		// Called only for its waiting: it returns once the pager has an adapter and the main
		// looper is idle, so the dot view is ready to draw.
		banner(home);
		Canvas canvas = new Canvas();
		home.getView().findViewById(R.id.my_number).draw(canvas);
		// The shadow Canvas records draw calls, so the paint of the first circle drawn shows the
		// dot colour.
		assertEquals(main.getResources().getColor(R.color.danheise), shadowOf(canvas).getDrawnCircle(0).paint.getColor());
	}

	@Test
	public void chosenCityComesBackToHomeAndFiltersItsList() {
		at(24.4798, 118.0894, "厦门市", "厦门市思明区鹭江道8号");
		ActivityController<MainActivity> controller = start();
		MainActivity main = controller.get();
		HomeFragment home = (HomeFragment) tab(main, "首页");
		waitUntil(() -> "厦门".equals(text(home.getView(), R.id.tv_selectorcity)));

		home.getView().findViewById(R.id.ll_tv_selectorcity).performClick();
		Intent request = next(main, CityListActivity.class);
		// Home is paused while the city list is in front, then receives a result and resumes, as
		// on a device.
		controller.pause();
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, request).setup().get();
		ListView all = (ListView) cities.findViewById(R.id.city_list);
		// The full city list has more than 100 rows, so more than a handful of cities is loaded.
		assertTrue(all.getCount() > 100);
		GridView hot = (GridView) cities.findViewById(R.id.gv_hotcity);
		// The hot-city cell at position 1 is Beijing, as the dialog text checked next confirms.
		hot.performItemClick(null, 1, 1);
		confirm("设置当前城市为：北京市");
		assertTrue(cities.isFinishing());
		// The result carries no data and is cancelled, yet the header still changes after resume.
		// Home therefore takes the chosen city from elsewhere, not from this result.
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		controller.resume();

		assertEquals("北京", text(home.getView(), R.id.tv_selectorcity));
		PageAndRefreshListView list = (PageAndRefreshListView) home.getView().findViewById(R.id.home_pagelist);
		PageAndRefreshBaseAdapter packages = loaded(list);
		pull(list);
		waitUntil(() -> !packages.isLoading());
		// After the pull, the Beijing list holds only packages 12 and 13, in that order.
		assertEquals(List.of("12", "13"), ids(packages));
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void cityListSearchesByPinyinInitialsAndJumpsByLetter() {
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		EditText search = (EditText) cities.findViewById(R.id.ed_citysearch);
		ListView found = (ListView) cities.findViewById(R.id.lv_search);
		// Pinyin initials match: every row found must have a pinyin starting with BJ.
		search.setText("bj");
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals("北京市", ((CityModel) found.getItemAtPosition(0)).getCityName());
		for (int i = 0; i < found.getCount(); i++) {
			assertTrue(((CityModel) found.getItemAtPosition(i)).getNamePY().startsWith("BJ"));
		}
		// Chinese text matches too, and 上海市 ranks first for 上.
		search.setText("上");
		assertEquals("上海市", ((CityModel) found.getItemAtPosition(0)).getCityName());
		search.setText("");
		// Clearing the box hides the results list again.
		assertEquals(View.GONE, found.getVisibility());

		View bar = cities.findViewById(R.id.cityLetterListView);
		// Splits the bar into 30 equal bands and aims at the middle of band 5, counting from 0.
		// With a height of 600, y = 110, which falls within 100–120.
		float y = bar.getHeight() * 5.5f / 30;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
		// The letter overlay has no id, so the test reads the activity's field directly.
		TextView overlay = (TextView) ReflectionHelpers.getField(cities, "overlay");
		assertEquals("B", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		ListView all = (ListView) cities.findViewById(R.id.city_list);
		// Running pending main-thread work lets the list finish its jump to the letter before its
		// scroll position is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(all.getFirstVisiblePosition() > 0);

		search.setText("sh");
		found.performItemClick(null, 0, 0);
		confirm("设置当前城市为：上海市");
		// Confirming a city from the search results stores it globally and closes the list.
		assertEquals("上海市", GlobalVariable.getInstance().getMycity());
		assertTrue(cities.isFinishing());
	}

	@Test
	public void locatedCityReplacesAnEarlierChoice() {
		GlobalVariable.getInstance().setMycity("北京市");
		// Begins with Beijing already chosen and the chosen flag set, so the test can show that a
		// located city overrides it.
		GlobalVariable.getInstance().setIsseleortcity(true);
		at(24.4798, 118.0894, "厦门市", "厦门市思明区鹭江道8号");
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		// The positioning row shows the full locality, 厦门市, unlike the shortened form in the Home
		// header.
		waitUntil(() -> "厦门市".equals(text(cities.getWindow().getDecorView(), R.id.tv_positioningcity)));
		cities.getWindow().getDecorView().findViewById(R.id.tv_positioningcity).performClick();
		// The confirm dialog may appear only after later main-thread work, so the test waits for
		// it to be showing.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		confirm("设置当前城市为：厦门市");
		assertEquals("厦门市", GlobalVariable.getInstance().getMycity());
		// Picking the located city keeps the chosen flag set.
		assertTrue(GlobalVariable.getInstance().getIsseleortcity());
	}

	@Test
	public void homeSaysSoWhenThePositionHasNoCity() {
		// An empty geocoder answer at 0,0 gives a position with no city.
		at(0, 0, null, null);
		MainActivity main = start().get();
		HomeFragment home = (HomeFragment) tab(main, "首页");
		waitUntil(() -> toasted("定位失败，请查看网络！"));
		// When no city is found, the header stays empty rather than keeping an earlier value.
		assertEquals("", text(home.getView(), R.id.tv_selectorcity));
	}

	// ---------------------------------------------------------------- helpers

	/** Puts the device at lat/lng; the geocoder names the city there (none when city is null). */
	static void at(double lat, double lng, String city, String line) {
		// A new list on every call keeps addresses from earlier calls from piling up.
		PlaceGeocoder.here = new ArrayList<Address>();
		if (city != null) {
			Address a = new Address(Locale.CHINA);
			a.setLocality(city);
			a.setAddressLine(0, line);
			PlaceGeocoder.here.add(a);
		}
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		// The fix is stamped with the current wall time and elapsed time, like a fresh reading.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider gets a last-known location.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	static ActivityController<MainActivity> start() {
		// setup() takes the activity through create, start, resume and visible in one call.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The list's paged adapter once its first page has arrived. */
	static PageAndRefreshBaseAdapter loaded(ListView list) {
		// The list's adapter is wrapped by a HeaderViewListAdapter because the list has header or
		// footer rows, so it is unwrapped to reach the paged adapter.
		PageAndRefreshBaseAdapter a = (PageAndRefreshBaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Waits until the list has rows and is not loading. A list whose first page is empty never
		// meets this condition.
		waitUntil(() -> a.getCount() > 0 && !a.isLoading());
		return a;
	}

	/** Drags the list down from its top and lets go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// All three events share one down time, 50 ms apart, dragging from y 10 through 300 to
		// 600, well past the top of the list.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** Scrolls to the last row, as a user flinging to the end. */
	static void reachEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Advancing the main looper by 100 ms lets the scroll-driven request for the next page
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static Fragment banner(HomeFragment home) {
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager_banner);
		waitUntil(() -> pager.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		// Finds the page by the tag a FragmentPagerAdapter gives its fragments,
		// android:switcher:<pager id>:<item id>, with the current item as the id.
		return home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_banner + ":" + pager.getCurrentItem());
	}

	static List<String> ids(PageAndRefreshBaseAdapter a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : a.getAllData()) {
			ids.add(((HomeEntity) o).getPackage_id());
		}
		return ids;
	}

	/** Taps OK on the confirm dialog showing msg. */
	static void confirm(String msg) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// Checks the message first, so the test taps OK only on the dialog it expects.
		assertEquals(msg, ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
		d.findViewById(R.id.dialog_ok).performClick();
		// Running main-thread work lets what follows OK finish before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean toasted(String s) {
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// Custom toasts carry their text in toast_tv. Toasts without a view are skipped here.
			TextView custom = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast_tv);
			if (custom != null && s.equals(custom.getText().toString())) {
				return true;
			}
		}
		// Toasts with plain text are checked by ShadowToast.
		return ShadowToast.showedToast(s);
	}
}
