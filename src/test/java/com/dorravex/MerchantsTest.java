/*
 * Drives the merchants tab, the nearby-merchants screen and merchant search, starting from
 * MainActivity with the device placed in Jimei, Xiamen, before each test. It reuses HomeTest's
 * helpers, and its Config plugs in the same geocoder shadow. Merchant ids are compared sorted
 * where the backend's order is not under test and unsorted where sorting is. Search history is
 * checked both on screen and in the "search" entry that SpUtils stores.
 */
package com.dorravex;

import static com.dorravex.HomeTest.at;
import static com.dorravex.HomeTest.loaded;
import static com.dorravex.HomeTest.start;
import static com.dorravex.HomeTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.MainActivity;
import com.dorravex.Activity.MerchantsSearchActivity;
import com.dorravex.Activity.NearbySellerActivity;
import com.dorravex.Entity.SellEntity;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.Entity.SearchHistoryEntity;
import com.dorravex.Fragment.HomeFragment;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.obnolor.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Merchants tab, nearby merchants and merchant search, run from MainActivity at a position in Xiamen's Jimei district. */
@Config(shadows = HomeTest.PlaceGeocoder.class)
public class MerchantsTest extends BackendTest {

	@Before
	public void freshStart() {
		// Positioning runs after the reset, because fresh() empties the geocoder's answer.
		HomeTest.fresh();
		at(24.58, 118.10, "厦门市", "厦门市集美区嘉庚路1号");
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void merchantsTabListsTheCityMerchantsAndOpensOne() {
		MainActivity main = located();
		View v = tab(main, "商家").getView();
		ListView list = (ListView) v.findViewById(R.id.merchants_lv);
		PageAndRefreshBaseAdapter merchants = loaded(list);
		// The ids are sorted because only which merchants appear matters here, not their order.
		assertEquals(List.of("1", "2", "3"), sorted(sids(merchants)));
		// One header row comes before the data, so position 2 opens data index 1.
		list.performItemClick(null, 2, 2);
		assertEquals(sids(merchants).get(1), next(main, BusinessDetailsActivity.class).getStringExtra("sid"));
		// The back image on this tab opens the nearby-merchants screen.
		v.findViewById(R.id.image_back).performClick();
		next(main, NearbySellerActivity.class);
	}

	@Test
	public void nearbyShowsTheAddressFoundAndTheMerchantsThere() {
		MainActivity main = located();
		home(main).findViewById(R.id.iv_nearmerchantsimage).performClick();
		NearbySellerActivity nearby = Robolectric.buildActivity(NearbySellerActivity.class,
				next(main, NearbySellerActivity.class)).setup().get();
		// The address line from the geocoder is shown in full as the user's address.
		waitUntil(() -> "厦门市集美区嘉庚路1号".equals(text(nearby.getWindow().getDecorView(), R.id.tv_myaddress)));
		ListView list = (ListView) nearby.findViewById(R.id.merchants_lv);
		PageAndRefreshBaseAdapter merchants = loaded(list);
		assertEquals(List.of("1", "2", "3"), sorted(sids(merchants)));
		// With the same one-row offset, position 3 opens index 2.
		list.performItemClick(null, 3, 3);
		assertEquals(sids(merchants).get(2), next(nearby, BusinessDetailsActivity.class).getStringExtra("sid"));
	}

	@Test
	public void searchShowsHotWordsFindsMerchantsAndOpensOne() {
		MainActivity main = located();
		home(main).findViewById(R.id.ll_homesearch).performClick();
		MerchantsSearchActivity search = Robolectric.buildActivity(MerchantsSearchActivity.class,
				next(main, MerchantsSearchActivity.class)).setup().get();
		List<String> hot = hotWords(search);
		// The grid's first cell is a blank heading, so real words start at index 1.
		assertEquals("", hot.get(0));
		assertTrue(hot.containsAll(List.of("婚纱摄影", "婚礼策划", "鹭岛", "礼服")));
		((EditText) search.findViewById(R.id.ed_merchantssearch)).setText("婚纱");
		search.findViewById(R.id.tv_merchantsearch).performClick();
		ListView results = (ListView) search.findViewById(R.id.lv_searchresults);
		assertEquals(View.VISIBLE, results.getVisibility());
		PageAndRefreshBaseAdapter found = loaded(results);
		assertEquals(List.of("1", "3", "4", "6"), sorted(sids(found)));
		// Clicks the row view built for index 1, since the results list is reached through its
		// adapter.
		found.getView(1, null, results).performClick();
		assertEquals(sids(found).get(1), next(search, BusinessDetailsActivity.class).getStringExtra("sid"));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void filtersNarrowTheListAndNearestComesFirst() {
		View v = tab(located(), "商家").getView();
		ListView list = (ListView) v.findViewById(R.id.merchants_lv);
		ListView one = (ListView) v.findViewById(R.id.lv_sortingone), two = (ListView) v.findViewById(R.id.lv_sortingtwo);
		loaded(list);

		v.findViewById(R.id.ll_all).performClick();
		// The category filter's first level has 4 entries; picking index 1 opens a second level
		// with 3.
		waitUntil(() -> one.getCount() == 4);
		one.performItemClick(null, 1, 1);
		waitUntil(() -> two.getCount() == 3);
		two.performItemClick(null, 0, 0);
		// The header shows the chosen sub-category, and only merchant 1 matches it.
		assertEquals("韩式婚纱", text(v, R.id.tv_merchantsall_name));
		assertEquals(List.of("1"), sids(loaded(list)));

		v.findViewById(R.id.ll_all).performClick();
		// Picking index 0 lifts the category filter before the region filter is tried.
		one.performItemClick(null, 0, 0);
		v.findViewById(R.id.ll_region).performClick();
		waitUntil(() -> two.getVisibility() == View.VISIBLE && two.getCount() == 4);
		// Index 2 of the region list is 湖里区, and only merchant 2 is there.
		two.performItemClick(null, 2, 2);
		assertEquals("湖里区", text(v, R.id.tv_region_name));
		assertEquals(List.of("2"), sids(loaded(list)));

		v.findViewById(R.id.ll_region).performClick();
		// Clears the region filter again, so the sort below sees all three merchants.
		two.performItemClick(null, 0, 0);
		v.findViewById(R.id.ll_sorting).performClick();
		two.performItemClick(null, 3, 3);
		// Sort option 3 puts the nearest first, so this order is checked unsorted.
		assertEquals(List.of("3", "2", "1"), sids(loaded(list)));
	}

	@Test
	public void searchHistoryIsSavedNewestFirstAndCleared() {
		MerchantsSearchActivity first = Robolectric.setupActivity(MerchantsSearchActivity.class);
		first.findViewById(R.id.tv_merchantsearch).performClick();
		// An empty search is refused with a toast and is never stored, as the saved string below
		// shows.
		assertTrue(toasted("请输入要搜索的内容！"));
		((EditText) first.findViewById(R.id.ed_merchantssearch)).setText("婚纱");
		first.findViewById(R.id.tv_merchantsearch).performClick();
		int word = hotWords(first).indexOf("婚礼策划");
		((GridView) first.findViewById(R.id.gv_hotsearch)).performItemClick(null, word, word);
		// History is stored oldest first as comma-prefixed words, so searching 婚纱 and then tapping
		// 婚礼策划 gives ",婚纱,婚礼策划". Tapping a hot word counts as a search.
		assertEquals(",婚纱,婚礼策划", SpUtils.getStringSP(RuntimeEnvironment.getApplication(), "dorravex", "search"));

		MerchantsSearchActivity again = Robolectric.setupActivity(MerchantsSearchActivity.class);
		ListView history = (ListView) again.findViewById(R.id.lv_searchhistory);
		// A new search screen lists the history newest first, the reverse of the stored order.
		assertEquals(List.of("婚礼策划", "婚纱"), names(history));
		// Tapping a history row fills the box with that word and runs the search.
		history.performItemClick(null, 1, 1);
		assertEquals("婚纱", ((EditText) again.findViewById(R.id.ed_merchantssearch)).getText().toString());
		assertEquals(List.of("1", "3", "4", "6"), sorted(sids(loaded((ListView) again.findViewById(R.id.lv_searchresults)))));

		again.findViewById(R.id.rl_cleanhistory).performClick();
		assertEquals(0, history.getCount());
		// Clearing empties both the list and the stored string, and a new screen then shows no
		// history.
		assertEquals("", SpUtils.getStringSP(RuntimeEnvironment.getApplication(), "dorravex", "search"));
		assertEquals(0, ((ListView) Robolectric.setupActivity(MerchantsSearchActivity.class)
				.findViewById(R.id.lv_searchhistory)).getCount());
	}

	@Test
	public void searchHistoryKeepsTheNewestNine() {
		MerchantsSearchActivity first = Robolectric.setupActivity(MerchantsSearchActivity.class);
		List<String> newest = new ArrayList<String>();
		for (int i = 1; i <= 10; i++) {
			((EditText) first.findViewById(R.id.ed_merchantssearch)).setText("婚纱" + i);
			first.findViewById(R.id.tv_merchantsearch).performClick();
			// Each word goes to the front, so the list ends newest first: 婚纱10 down to 婚纱1.
			newest.add(0, "婚纱" + i);
		}
		MerchantsSearchActivity again = Robolectric.setupActivity(MerchantsSearchActivity.class);
		// Ten searches leave nine rows: the oldest, 婚纱1, is dropped.
		assertEquals(newest.subList(0, 9), names((ListView) again.findViewById(R.id.lv_searchhistory)));
	}

	@Test
	public void leavingSearchBeforeTheHotWordsArriveIsQuiet() {
		ActivityController<MerchantsSearchActivity> search = Robolectric.buildActivity(MerchantsSearchActivity.class).setup();
		assertNotNull(search.get().findViewById(R.id.gv_hotsearch));
		search.pause().stop().destroy();
		// Passes as long as running the pending work after destroy throws nothing, even though the
		// hot words arrive with no screen left.
		settle();
	}

	// ---------------------------------------------------------------- helpers

	/** The main window once Home has shown the located city. */
	private static MainActivity located() {
		MainActivity main = start().get();
		// Home's header is shortened to 厦门, so the wait uses that form.
		waitUntil(() -> "厦门".equals(text(home(main), R.id.tv_selectorcity)));
		return main;
	}

	private static View home(MainActivity main) {
		return ((HomeFragment) tab(main, "首页")).getView();
	}

	/** The hot-search grid's words once they have arrived (row 0 is the blank heading row). */
	private static List<String> hotWords(MerchantsSearchActivity search) {
		// The grid is looked up again on each poll until it exists and has words.
		waitUntil(() -> search.findViewById(R.id.gv_hotsearch) != null
				&& ((GridView) search.findViewById(R.id.gv_hotsearch)).getCount() > 0);
		GridView grid = (GridView) search.findViewById(R.id.gv_hotsearch);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			words.add(((SellEntity) grid.getItemAtPosition(i)).getSname());
		}
		return words;
	}

	private static List<String> sids(PageAndRefreshBaseAdapter a) {
		List<String> sids = new ArrayList<String>();
		for (Object o : a.getAllData()) {
			sids.add(((SerachEntity) o).getSid());
		}
		return sids;
	}

	private static List<String> sorted(List<String> l) {
		// Sorts the given list in place and returns the same list, so the caller's list is
		// changed.
		Collections.sort(l);
		return l;
	}

	private static List<String> names(ListView history) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < history.getCount(); i++) {
			names.add(((SearchHistoryEntity) history.getItemAtPosition(i)).getName());
		}
		return names;
	}
}
