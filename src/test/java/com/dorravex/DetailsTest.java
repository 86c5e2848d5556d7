/*
 * Tests the merchant details, package details, comments, more details, image viewer and navigation
 * screens end to end against the backend. Each test reaches a screen as a user would: a row on a
 * tab is tapped, and the intent the app started is built into the next activity. The test then
 * checks what is shown and which screens are started. Setup clears the uid, city, coordinates and
 * login flag before each test. The order helper makes an order through the server and forces its
 * state with setOrderState, so the comment rules can be exercised.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.ChoosePicActivity;
import com.dorravex.Activity.CommentActivity;
import com.dorravex.Activity.ConfirmPaymentActivty;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.ImagePagerActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Activity.MainActivity;
import com.dorravex.Activity.MakeCommentsActivity;
import com.dorravex.Activity.MineOrderActivity;
import com.dorravex.Activity.MoreDetailsActivity;
import com.dorravex.Activity.NaviStartActivity;
import com.dorravex.Activity.OrderDetailsActivity;
import com.dorravex.Activity.SuitActivity;
import com.dorravex.Base.BaseGaoDeaplocation;
import com.dorravex.Entity.CommentEntity;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;
import com.google.gson.JsonObject;
import com.king.refresh.PageAndRefreshBaseAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Merchant details, package details, comments, more details, the image viewer and navigation. */
public class DetailsTest extends BackendTest {

	@Before
	public void loggedOutNowhere() {
		GlobalVariable g = GlobalVariable.getInstance();
		g.setUid("");
		g.setMycity("");
		g.setLatitude(0);
		g.setLongitude(0);
		GlobalVariable.ISlogin = false;
		// Clears this field of the object returned by getIn, so location state from an earlier
		// test does not carry over.
		ReflectionHelpers.setField(BaseGaoDeaplocation.getIn(), "mLocationManagerProxy", null);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void merchantDetailsShowsPackagesCollectsCallsSharesAndNavigates() throws Exception {
		loggedIn();
		BusinessDetailsActivity shop = merchant("1");
		// Expected values come from the server's own s_selldetail reply, so the comment count and
		// score are not hard-coded.
		JsonObject v = call("s_selldetail", "sid", "1").getAsJsonObject("value");
		assertEquals("厦门市思明区环岛路100号", text(shop, R.id.tv_bdbusinessaddress));
		assertEquals("查看全部" + v.get("scomment_count").getAsString() + "条评论", text(shop, R.id.tv_allcomm));
		// Both sides are cut to whole stars; for example, a score of 4.6 and a rating of 4.6 both
		// compare as 4.
		assertEquals((int) v.get("score").getAsDouble(), (int) ((RatingBar) shop.findViewById(R.id.rb_bdbusinessrating)).getRating());
		GridView hot = (GridView) shop.findViewById(R.id.girdview_hotactivity);
		// The four hot packages load separately; position 1 is the second of them, package 2.
		waitUntil(() -> hot.getCount() == 4);
		hot.performItemClick(null, 1, 1);
		assertEquals("2", next(shop, EventDetailsActivity.class).getStringExtra("packageid"));

		click(shop, R.id.allSuit);
		SuitActivity suit = build(next(shop, SuitActivity.class));
		GridView all = (GridView) suit.findViewById(R.id.pull_refresh_grid);
		waitUntil(() -> all.getCount() == 4);
		// Position 3 of the full list is package 4.
		all.performItemClick(null, 3, 3);
		assertEquals("4", next(suit, EventDetailsActivity.class).getStringExtra("packageid"));

		View collect = shop.findViewById(R.id.sencond_top_other_iv1);
		// The collect button toggles: the first tap collects and selects it, and the second
		// cancels and clears it.
		click(shop, R.id.sencond_top_other_iv1);
		waitToast("收藏成功");
		assertTrue(collect.isSelected());
		click(shop, R.id.sencond_top_other_iv1);
		waitToast("取消收藏成功");
		assertFalse(collect.isSelected());

		click(shop, R.id.rl_bdbusinesscallphone);
		assertEquals("tel:0592-5550001", next(shop, Intent.ACTION_DIAL).getDataString());
		click(shop, R.id.sencond_top_other_iv2);
		// Sharing goes through a chooser, so the share intent itself is read from EXTRA_INTENT.
		Intent share = next(shop, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("鹭岛婚纱摄影"));
		click(shop, R.id.ll_sellnavigation);
		Intent navi = next(shop, NaviStartActivity.class);
		assertEquals("24.4446", navi.getStringExtra("lat"));
		assertEquals("鹭岛婚纱摄影", navi.getStringExtra("sellname"));
		click(shop, R.id.iv_bdbusinessimage);
		// The viewer gets a one-element list holding the merchant's cover URL under ImageURL.
		assertEquals(List.of(HttpUrl.ImageURL + "sell/1_cover.jpg"),
				next(shop, ImagePagerActivity.class).getSerializableExtra("image_urls"));
	}

	@Test
	public void packageDetailsFromHomeRowShowsPackageCommentBarAndBuys() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EventDetailsActivity pkg = packageFromHome(main, "1");
		assertEquals("4999.00", text(pkg, R.id.tv_edsprice));
		assertEquals("￥4999.00/套", text(pkg, R.id.tv_ednewprices));
		assertEquals("鹭岛婚纱摄影", text(pkg, R.id.tv_businessname));
		// The comment count arrives by a separate request, so the test waits for allcount from the
		// h_onecomment reply.
		waitText(pkg, R.id.tv_edallcommtextnumber, call("h_onecomment", "sid", "1").getAsJsonObject("value").get("allcount").getAsString());
		GridView others = (GridView) pkg.findViewById(R.id.girdview_hotactivity);
		waitUntil(() -> others.getCount() == 4);
		// Position 2 of the other packages is package 3.
		others.performItemClick(null, 2, 2);
		assertEquals("3", next(pkg, EventDetailsActivity.class).getStringExtra("packageid"));

		View bar = pkg.findViewById(R.id.inc_edfpay);
		// Scrolling far past the end makes the floating pay bar visible.
		pkg.findViewById(R.id.mScrollView).scrollTo(0, 100000);
		assertEquals(View.VISIBLE, bar.getVisibility());

		// Buying while logged out opens login. After loggedIn() sets a uid, the floating buy
		// button on the same screen opens payment for package 1.
		click(pkg, R.id.rl_edbuy);
		next(pkg, LoginActivity.class);
		loggedIn();
		click(pkg, R.id.rl_fedbuy);
		assertEquals("1", next(pkg, ConfirmPaymentActivty.class).getStringExtra("packageid"));
		click(pkg, R.id.sencond_top_other_iv1);
		waitToast("收藏成功");
		click(pkg, R.id.ll_eventdcallphone);
		assertEquals("tel:0592-5550001", next(pkg, Intent.ACTION_DIAL).getDataString());
		click(pkg, R.id.ll_eventdetailsnavigation);
		assertEquals("118.0986", next(pkg, NaviStartActivity.class).getStringExtra("lng"));
	}

	@Test
	public void commentWrittenFromMerchantDetailsWithAPictureIsListed() throws Exception {
		loggedIn();
		// A comment by this user on merchant 3 is stored directly before the order is made.
		call("s_commentadd", "uid", GlobalVariable.getInstance().getUid(), "sid", "3", "comment_score", "5",
				"comment_content", "好", "comment_status", "1");
		order("8", "3", "nouse");
		BusinessDetailsActivity shop = merchant("3");
		click(shop, R.id.goToComment);
		Intent toComment = next(shop, MakeCommentsActivity.class);
		MakeCommentsActivity make = build(toComment);
		settle();
		// A picture is added through the chooser screen and then the gallery pick it launches.
		click(make, R.id.addImg12);
		Intent toChoose = next(make, ChoosePicActivity.class);
		ChoosePicActivity choose = build(toChoose);
		click(choose, R.id.btn_pick_photo);
		Intent gallery = shadowOf(choose).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/5");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 32×32 JPEG is registered under the content Uri, so the app's resolver can read the
		// picked photo.
		Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(choose.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
		// The gallery reply reaches the chooser, and back() then hands the chooser's result to the
		// comment screen.
		shadowOf(choose).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		back(make, toChoose, choose);
		// After one picture is added, mLinearLayouts holds two children.
		assertEquals(2, ((LinearLayout) make.findViewById(R.id.mLinearLayouts)).getChildCount());
		((RatingBar) make.findViewById(R.id.rb_comprehensiveevaluation)).setRating(4);
		((EditText) make.findViewById(R.id.ed_evaluation)).setText("拍得很好");
		// top_other submits; the screen must finish with RESULT_OK and the server's success
		// message.
		click(make, R.id.top_other);
		waitUntil(make::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
		assertEquals("评论成功", toast());

		click(shop, R.id.rl_bdbusinessallComment);
		CommentActivity comments = build(next(shop, CommentActivity.class));
		ListView list = (ListView) comments.findViewById(R.id.pagelist);
		waitUntil(() -> rows(list).size() > 0);
		CommentEntity first = (CommentEntity) rows(list).get(0);
		assertEquals("拍得很好", first.getContent());
		assertEquals("4", first.getScore());
		assertTrue(first.getImg().startsWith("comment/"));
		PageAndRefreshBaseAdapter a = (PageAndRefreshBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Row 0 is bound over a view first built for row 1, so the picture must show even on a
		// reused row.
		View pictured = a.getView(0, a.getView(1, null, list), list);
		assertEquals(View.VISIBLE, pictured.findViewById(R.id.iv_image1).getVisibility());
		RatingBar score = (RatingBar) comments.findViewById(R.id.ratingBar_rating);
		// The star tile width is read by reflection; the bar's width inside its padding must be
		// exactly five tiles.
		int tile = (Integer) ReflectionHelpers.getField(score, "mSampleWidth");
		assertTrue(tile > 0);
		assertEquals(5 * tile, score.getWidth() - score.getPaddingLeft() - score.getPaddingRight());
	}

	@Test
	public void moreDetailsFromOrderDetailsShowsMerchantAndPackageTabs() throws Exception {
		loggedIn();
		order("13", "5", "nouse");
		MainActivity main = tab("我的");
		click(main, R.id.mine_order);
		MineOrderActivity orders = build(next(main, MineOrderActivity.class));
		ListView list = (ListView) orders.findViewById(R.id.order_listView);
		waitUntil(() -> list.getCount() > 0);
		// The only order is row 0, and its view is tapped directly.
		list.getAdapter().getView(0, null, list).performClick();
		OrderDetailsActivity details = build(next(orders, OrderDetailsActivity.class));
		settle();
		click(details, R.id.moreDetailRelative);
		Intent toMore = next(details, MoreDetailsActivity.class);
		assertEquals("13", toMore.getStringExtra("packageid"));
		MoreDetailsActivity more = build(toMore);
		View page = more.findViewById(R.id.viewPager);
		waitText(more, R.id.tv_mdfsellname, "园林婚礼策划");
		// Tapping mLinear2 moves the pager to page 1, whose list must show one image.
		click(more, R.id.mLinear2);
		assertEquals(1, ((ViewPager) page).getCurrentItem());
		ListView images = (ListView) more.findViewById(R.id.suitcontent_listView);
		waitUntil(() -> images.getCount() == 1);
	}

	@Test
	public void moreDetailsShowBothTabsAgainWhenRecreated() {
		Intent toMore = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MoreDetailsActivity.class)
				.putExtra("sid", "5").putExtra("packageid", "13");
		// recreate() destroys and rebuilds the screen, and both tabs must load again afterwards.
		MoreDetailsActivity more = Robolectric.buildActivity(MoreDetailsActivity.class, toMore).setup().recreate().get();
		waitText(more, R.id.tv_mdfsellname, "园林婚礼策划");
		ListView images = (ListView) more.findViewById(R.id.suitcontent_listView);
		waitUntil(() -> images.getCount() == 1);
	}

	@Test
	public void imageViewerPagesThroughThePackageImages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EventDetailsActivity pkg = packageFromHome(main, "1");
		click(pkg, R.id.iv_eventdimage);
		ImagePagerActivity viewer = build(next(pkg, ImagePagerActivity.class));
		ViewPager pager = (ViewPager) viewer.findViewById(com.dramerix.R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The indicator shows position + 1 over the count, so moving to item 2 gives "3/3".
		assertEquals("1/3", text(viewer, com.dramerix.R.id.indicator));
		pager.setCurrentItem(2);
		assertEquals("3/3", text(viewer, com.dramerix.R.id.indicator));
	}

	@Test
	@Config(shadows = HomeTest.PlaceGeocoder.class)
	public void navigationShowsTheRouteFromTheDeviceToTheMerchant() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(24.4446);
		here.setLongitude(118.1086);
		// The simulated device sits 0.01° of longitude east of the merchant, about 0.01 × 111.32 ×
		// cos 24.44° ≈ 1.01 km, which matches the asserted 1.0 km.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Address a = new Address(Locale.CHINA);
		a.setLocality("厦门市");
		// The shadow's here field is given one address whose locality is the city.
		HomeTest.PlaceGeocoder.here = List.of(a);
		BusinessDetailsActivity shop = merchant("1");
		click(shop, R.id.ll_sellnavigation);
		NaviStartActivity navi = build(next(shop, NaviStartActivity.class));
		waitText(navi, R.id.navistrategytext, "全程1.0公里，约3分钟");
		// Switching to walking keeps the distance and changes the time from 3 to 15 minutes.
		click(navi, R.id.navi_walk_button);
		waitText(navi, R.id.navistrategytext, "全程1.0公里，约15分钟");
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void collectWhenLoggedOutOpensLogin() throws Exception {
		BusinessDetailsActivity shop = merchant("2");
		// Collecting while logged out shows the message, opens login and leaves the icon
		// unselected.
		click(shop, R.id.sencond_top_other_iv1);
		waitToast("请先登录");
		next(shop, LoginActivity.class);
		assertFalse(shop.findViewById(R.id.sencond_top_other_iv1).isSelected());
	}

	@Test
	public void commentsComeEightAPage() throws Exception {
		String uid = signUp(phone(), "secret1");
		// Comments are added until page 2 is non-empty, so merchant 2 has more than eight.
		while (call("h_allcomment", "sid", "2", "pages", "2").getAsJsonArray("value").size() == 0) {
			call("s_commentadd", "uid", uid, "sid", "2", "comment_score", "5", "comment_content", "好", "comment_status", "1");
		}
		int all = Integer.parseInt(call("s_selldetail", "sid", "2").getAsJsonObject("value").get("scomment_count").getAsString());
		BusinessDetailsActivity shop = merchant("2");
		click(shop, R.id.rl_bdbusinessallComment);
		CommentActivity comments = build(next(shop, CommentActivity.class));
		assertEquals("评论（" + all + "）", text(comments, R.id.top_title));
		ListView list = (ListView) comments.findViewById(R.id.pagelist);
		waitUntil(() -> rows(list).size() == 8);
		// Tapping the list's last row loads the next page, which must bring the total to 16, or to
		// all comments if there are fewer.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list).size() == Math.min(all, 16));
	}

	@Test
	public void commentNeedsLoginAndACommentableOrder() throws Exception {
		BusinessDetailsActivity shop = merchant("4");
		click(shop, R.id.goToComment);
		MakeCommentsActivity make = build(next(shop, MakeCommentsActivity.class));
		Intent toLogin = next(make, LoginActivity.class);
		assertEquals("请先登录", toast());

		loggedIn();
		// Login's OK result makes the screen check again; this user has no order to review, so it
		// closes with the message.
		shadowOf(make).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
		waitUntil(make::isFinishing);
		assertEquals("您还没有可评价的订单", toast());
	}

	@Test
	public void commentOnAnOrderNeedsRatingAndTextAndCompletesIt() throws Exception {
		loggedIn();
		String uid = GlobalVariable.getInstance().getUid();
		// The order is forced into the nocomment state, and details open with types 2.
		String oid = order("12", "4", "nocomment");
		Intent row = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
				.putExtra("oid", oid).putExtra("sid", "4").putExtra("types", 2);
		OrderDetailsActivity details = build(row);
		settle();
		click(details, R.id.mRefund);
		Intent toComment = next(details, MakeCommentsActivity.class);
		// The order id travels in the extra named sid.
		assertEquals(oid, toComment.getStringExtra("sid"));
		MakeCommentsActivity make = build(toComment);
		settle();
		// Submitting with no rating is refused at once.
		click(make, R.id.top_other);
		assertEquals("请为商家评分", toast());
		((RatingBar) make.findViewById(R.id.rb_comprehensiveevaluation)).setRating(5);
		click(make, R.id.top_other);
		// With a rating but no text, the screen refuses and stays open.
		waitToast("请填写评论内容");
		assertFalse(make.isFinishing());
		((EditText) make.findViewById(R.id.ed_evaluation)).setText("服务周到");
		click(make, R.id.top_other);
		waitUntil(make::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
		// Once the comment is accepted, the server reports the order's status as 0.
		assertEquals("0", call("order_status", "uid", uid, "oid", oid).getAsJsonObject("order_status").get("status").getAsString());

		// Reopening from the same intent closes at once, because the order can no longer be
		// reviewed.
		MakeCommentsActivity again = build(toComment);
		waitUntil(again::isFinishing);
		assertEquals("您还没有可评价的订单", toast());
	}

	// ---------------------------------------------------------------- helpers

	/** An order of the user's, moved by the test to the given state; returns its row id. */
	private static String order(String pid, String sid, String state) throws Exception {
		String uid = GlobalVariable.getInstance().getUid();
		// The order uses the phone number the server holds for this user.
		String tel = call("u_setting_init", "uid", uid).getAsJsonObject("value").get("utel").getAsString();
		String no = call("o_makeorder", "uid", uid, "package_id", pid, "sid", sid, "sc_id", "0", "package_count", "1", "tel", tel)
				.getAsJsonObject("value").get("id").getAsString();
		// The state is set through the server using the id that o_makeorder returned.
		server.setOrderState(no, state);
		// Entry 0 is taken; every caller has just signed up, so this order is the user's only one.
		return call("u_myorder", "uid", uid, "type", "all").getAsJsonArray("value").get(0).getAsJsonObject()
				.getAsJsonObject("order").get("oid").getAsString();
	}

	/** The Merchants tab's row of that merchant, tapped. */
	private static BusinessDetailsActivity merchant(String sid) {
		// Each call builds a new main window on the merchants tab.
		MainActivity main = tab("商家");
		ListView list = (ListView) main.findViewById(R.id.merchants_lv);
		tap(list, e -> ((SerachEntity) e).getSid().equals(sid));
		BusinessDetailsActivity shop = build(next(main, BusinessDetailsActivity.class));
		// A non-empty name shows that the details reply has arrived.
		waitUntil(() -> text(shop, R.id.tv_bdbusinessname).length() > 0);
		return shop;
	}

	/** The Home tab's row of that package, tapped. */
	private static EventDetailsActivity packageFromHome(MainActivity main, String pid) {
		ListView list = (ListView) main.findViewById(R.id.home_pagelist);
		tap(list, e -> ((HomeEntity) e).getPackage_id().equals(pid));
		EventDetailsActivity pkg = build(next(main, EventDetailsActivity.class));
		waitUntil(() -> text(pkg, R.id.tv_edactivityname).length() > 0);
		return pkg;
	}

	private static List<?> rows(ListView list) {
		// The list's adapter is a HeaderViewListAdapter wrapping the paging adapter, and this
		// returns all rows loaded so far.
		return ((PageAndRefreshBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getAllData();
	}

	/**
	 * Waits until some row matches; if several match, the last one wins.
	 */
	private static void tap(ListView list, Predicate<Object> row) {
		int[] at = {-1};
		waitUntil(() -> {
			List<?> data = rows(list);
			for (int i = 0; i < data.size(); i++) {
				if (row.test(data.get(i))) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		// Listener positions count header views, so one header and a match at index 2 give
		// position 3; the listener is called directly, with no row view.
		int position = list.getHeaderViewsCount() + at[0];
		((AdapterView.OnItemClickListener) list.getOnItemClickListener()).onItemClick(list, null, position, position);
	}
}
