/*
 * Robolectric tests that drive the app's "我的" and "更多" screens against a backend and check both
 * the views and what the backend returns afterwards. Each test seeds data with call(...), opens
 * screens with tab, click, next and build, and waits for asynchronous loads with waitUntil,
 * waitText and waitToast. next returns the Intent a screen started for a given class, and build
 * launches an activity from that Intent. Login state lives in static GlobalVariable fields shared
 * by all tests, so it is reset before each one. The helpers at the end find the collection lists,
 * force layout, synthesize taps and drags, and draw a QR code into a camera frame.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dorravex.Activity.AboutUsActivity;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.CollectsActivity;
import com.dorravex.Activity.CouponsActivity;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.FeedBackActivity;
import com.dorravex.Activity.InApplicationActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Activity.MainActivity;
import com.dorravex.Activity.MineMsgActivity;
import com.dorravex.Activity.PaymentHelpactivity;
import com.dorravex.Activity.ScanQRCodeActivity;
import com.dorravex.Activity.SharingSettingsActivity;
import com.dorravex.Entity.PackageEntity;
import com.dorravex.Variable.GlobalVariable;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.igexin.sdk.PushManager;
import com.obnolor.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** My collections, messages, my coupons, the More tab's screens, merchant sign-up and the QR scan. */
public class MoreTest extends BackendTest {

	/**
	 * Runs before every test and clears the uid and the ISlogin flag, so no test inherits a user
	 * from an earlier one. Tests that need a user call logIn themselves.
	 */
	@Before
	public void loggedOut() {
		GlobalVariable.getInstance().setUid("");
		GlobalVariable.ISlogin = false;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void collectionsListedOpenedAndDeletedBySwipe() throws Exception {
		// Logs in through the real login screen, so the uid is also stored in shared preferences.
		String uid = logIn();
		// Seeds one package collection and one seller collection, which gives the tab counts 活动(1)
		// and 商家(1) below.
		call("collect", "uid", uid, "type", "package", "id", "1");
		call("collect", "uid", uid, "type", "sell", "id", "2");
		MainActivity main = tab("我的");
		click(main, R.id.mLayout2);
		CollectsActivity collects = build(next(main, CollectsActivity.class));
		waitText(collects, R.id.tv_guid1, "活动(1)");
		waitText(collects, R.id.tv_guid2, "商家(1)");
		// The two lists are picked by the class of their first row, so the test does not depend on
		// the order of the pager's children.
		ListView events = list(collects, "PackageEntity"), sellers = list(collects, "SellEntity");
		// Clicking row 0 must start the details screen with the collected id as its extra:
		// packageid for an event, sid for a seller.
		events.performItemClick(events.getChildAt(0), 0, 0);
		assertEquals("1", next(collects, EventDetailsActivity.class).getStringExtra("packageid"));
		sellers.performItemClick(sellers.getChildAt(0), 0, 0);
		assertEquals("2", next(collects, BusinessDetailsActivity.class).getStringExtra("sid"));
		// The swipe delete is answered by the backend. The tab count then falls to 0, and the
		// empty view in the list's parent becomes visible.
		swipeDelete(events, 0);
		waitText(collects, R.id.tv_guid1, "活动(0)");
		assertEquals("取消收藏成功", toast());
		assertEquals(View.VISIBLE, ((View) events.getParent()).findViewById(R.id.nullcoupons).getVisibility());
		// The backend must have removed only the package collection, so the seller collection is
		// still listed.
		JsonObject left = call("u_mycollect", "uid", uid, "type", "package").getAsJsonObject("value");
		assertEquals(0, left.getAsJsonArray("packages").size());
		assertEquals(1, left.getAsJsonArray("sell").size());
	}

	/**
	 * Uses recreate(), as after a configuration change, to check that the recreated screen loads
	 * both collection lists again.
	 */
	@Test
	public void collectionsListedAgainWhenRecreated() throws Exception {
		loggedIn();
		String uid = GlobalVariable.getInstance().getUid();
		call("collect", "uid", uid, "type", "package", "id", "1");
		call("collect", "uid", uid, "type", "sell", "id", "2");
		CollectsActivity collects = Robolectric.buildActivity(CollectsActivity.class).setup().recreate().get();
		waitText(collects, R.id.tv_guid1, "活动(1)");
		waitText(collects, R.id.tv_guid2, "商家(1)");
		// The list(...) call waits until the events list has rows again and fails if it never
		// does.
		list(collects, "PackageEntity");
	}

	/**
	 * Each of the nine orders adds one "订单生成成功" message and the welcome message makes a tenth.
	 * Page 1 shows 8 of them, and pulling up loads page 2 for 10 in total, with "欢迎加入" last. After
	 * one row is deleted, 9 remain, so backend page 2 holds 8 + 1, that is 1.
	 */
	@Test
	public void messagesPagedRefreshedDeletedOneThenAll() throws Exception {
		String uid = logIn();
		for (int i = 0; i < 9; i++) {
			call("o_makeorder", "uid", uid, "package_id", "1", "package_count", "1", "tel", "13900000000");
		}
		MainActivity main = tab("我的");
		click(main, R.id.mine_message);
		MineMsgActivity msgs = build(next(main, MineMsgActivity.class));
		ListView list = (ListView) msgs.findViewById(R.id.listView);
		waitUntil(() -> list.getCount() == 8);
		assertEquals("订单生成成功", text(list.getAdapter().getView(0, null, list), R.id.title));
		// A negative dy drags up at the end of the scroll view, which loads the next page.
		pull(msgs, -400);
		waitUntil(() -> list.getCount() == 10);
		assertEquals("欢迎加入", text(list.getAdapter().getView(9, null, list), R.id.title));
		// Settling and laying out the list gives it real child rows, which tap needs.
		settle();
		layout(list);
		// Pulling down refreshes from page 1, so the count returns to 8 whatever was loaded
		// before.
		pull(msgs, 400);
		tap(list, 0);
		waitUntil(() -> list.getCount() == 8);
		swipeDelete(list, 0);
		waitUntil(() -> list.getCount() == 7);
		assertEquals("删除成功", toast());
		assertEquals(1, call("u_mymsg", "uid", uid, "pages", "2").getAsJsonArray("value").size());
		click(msgs, R.id.sencond_top_other_iv2);
		// The delete-all icon opens a confirm dialog. Only dialog_ok sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitUntil(() -> list.getCount() == 0);
		assertEquals("清除成功", toast());
		assertEquals(View.VISIBLE, msgs.findViewById(R.id.nullcoupons).getVisibility());
		assertEquals(0, call("u_mymsg", "uid", uid, "pages", "1").getAsJsonArray("value").size());
	}

	/**
	 * Only counts and the empty view are checked against literals. The row's name, amount and end
	 * time are compared with what the backend's u_mycoupon reply holds.
	 */
	@Test
	public void myCouponsEmptyThenListed() throws Exception {
		String uid = logIn();
		MainActivity main = tab("我的");
		click(main, R.id.mine_preferentialprice);
		CouponsActivity coupons = build(next(main, CouponsActivity.class));
		waitText(coupons, R.id.top_title, "我的优惠券 （0）");
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.nullcoupons).getVisibility());
		// The coupon is fetched on the backend while main stays open. Opening the coupons screen
		// again from the same tab must show the new count.
		call("get_coupon", "uid", uid, "scid", "1");
		click(main, R.id.mine_preferentialprice);
		coupons = build(next(main, CouponsActivity.class));
		waitText(coupons, R.id.top_title, "我的优惠券 （1）");
		assertEquals(View.GONE, coupons.findViewById(R.id.nullcoupons).getVisibility());
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		View row = list.getAdapter().getView(0, null, list);
		JsonObject c = call("u_mycoupon", "uid", uid).getAsJsonArray("value").get(0).getAsJsonObject();
		assertEquals(c.get("sc_name").getAsString(), text(row, R.id.name));
		assertEquals(c.get("sc_money").getAsString(), text(row, R.id.money1));
		assertEquals(c.get("sc_use_etime").getAsString(), text(row, R.id.time2));
	}

	/**
	 * iv_switch turns Getui push on and off. Toggling the message switch twice puts it back as it
	 * was and must leave push on.
	 */
	@Test
	public void pushSwitchesTurnGetuiOnAndOff() {
		MainActivity main = tab("更多");
		click(main, R.id.iv_switch);
		assertTrue(main.findViewById(R.id.iv_switch).isSelected());
		assertTrue(PushManager.getInstance().isPushTurnedOn(main));
		click(main, R.id.iv_switchmessahe);
		click(main, R.id.iv_switchmessahe);
		assertTrue(PushManager.getInstance().isPushTurnedOn(main));
		click(main, R.id.iv_switch);
		assertFalse(PushManager.getInstance().isPushTurnedOn(main));
	}

	/**
	 * Writes 3072 bytes into a subfolder of the cache dir: 3072 / 1024 = 3.00, shown as "3.00KB".
	 * Clearing must also delete files in subfolders, which leaves "0B".
	 */
	@Test
	public void cacheSizeShownAndCleared() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[3072]);
		}
		MainActivity main = tab("更多");
		assertEquals("3.00KB", text(main, R.id.tv_cachesize));
		click(main, R.id.setting_cachesize);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("0B", text(main, R.id.tv_cachesize));
		assertFalse(cached.exists());
	}

	/**
	 * Waits for the service number to load, then expects the row to start ACTION_DIAL with a tel:
	 * URI of that same number.
	 */
	@Test
	public void servicePhoneShownAndDialled() {
		MainActivity main = tab("更多");
		waitText(main, R.id.tv_servicetelephone, "400-800-1234");
		click(main, R.id.setting_servicetelephone);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
	}

	/**
	 * An empty submission is refused with a toast and the screen stays open. After text is typed,
	 * the screen finishes once the backend replies.
	 */
	@Test
	public void feedbackNeedsTextThenSent() throws Exception {
		logIn();
		MainActivity main = tab("更多");
		click(main, R.id.setting_feedback);
		FeedBackActivity fb = build(next(main, FeedBackActivity.class));
		click(fb, R.id.tv_feedbacksubit);
		assertEquals("请输入反馈意见！", toast());
		type(fb, R.id.ed_fbfeedback, "希望多些套餐");
		click(fb, R.id.tv_feedbacksubit);
		waitUntil(fb::isFinishing);
		assertEquals("感谢您的反馈", toast());
	}

	/**
	 * The service number is loaded on the More tab first, because the help row's call button dials
	 * that number, as the last assert checks. The help screen lists three questions.
	 */
	@Test
	public void paymentHelpListsQuestionsAndDials() {
		MainActivity main = tab("更多");
		waitText(main, R.id.tv_servicetelephone, "400-800-1234");
		click(main, R.id.mine_paymenthelp);
		PaymentHelpactivity help = build(next(main, PaymentHelpactivity.class));
		ListView list = (ListView) help.findViewById(R.id.listView);
		waitUntil(() -> list.getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("支付失败怎么办？", text(row, R.id.title));
		row.findViewById(R.id.call).performClick();
		assertEquals("tel:400-800-1234", shadowOf(help).getNextStartedActivity().getDataString());
	}

	/**
	 * Settles first so the initial vote state has loaded. After a praise, a gag is refused with
	 * "您已经评价过了" and its image stays unselected.
	 */
	@Test
	public void aboutUsVotesOnce() throws Exception {
		logIn();
		MainActivity main = tab("更多");
		click(main, R.id.settin_abouttm);
		AboutUsActivity about = build(next(main, AboutUsActivity.class));
		settle();
		assertFalse(about.findViewById(R.id.iv_praiseimage).isSelected());
		click(about, R.id.aboutus_praise);
		waitUntil(() -> about.findViewById(R.id.iv_praiseimage).isSelected());
		assertEquals("点赞成功", toast());
		click(about, R.id.aboutus_gag);
		waitUntil(() -> "您已经评价过了".equals(toast()));
		assertFalse(about.findViewById(R.id.iv_gagimage).isSelected());
	}

	/**
	 * Waits for the More tab's settings reply before tapping. The share is an ACTION_SEND whose
	 * text is the yaoqingfriend string plus a link, wrapped in a chooser.
	 */
	@Test
	public void inviteFriendsOpensShareChooser() {
		MainActivity main = tab("更多");
		waitText(main, R.id.tv_servicetelephone, "400-800-1234");
		click(main, R.id.setting_invitefriends);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(main.getString(R.string.yaoqingfriend) + " http://www.baidu.com", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharingSettingsOpens() {
		MainActivity main = tab("更多");
		click(main, R.id.setting_sharingsettings);
		SharingSettingsActivity s = build(next(main, SharingSettingsActivity.class));
		assertEquals("分享设置", text(s, R.id.top_title));
	}

	/**
	 * The camera permission is granted before the scan screen is built. The surface callbacks are
	 * fired by hand so that surfaceCreated starts the camera preview.
	 */
	@Test
	public void scanDecodesQrCodeFromCameraFrame() throws Exception {
		MainActivity main = tab("更多");
		click(main, R.id.mine_flicking);
		shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		ScanQRCodeActivity scan = build(next(main, ScanQRCodeActivity.class));
		SurfaceView surface = (SurfaceView) scan.findViewById(R.id.surfaceview);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		// Reads the activity's private camera field through reflection so its shadow can be fed
		// preview frames.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 frame size: w * h luminance bytes plus half as many chroma bytes, for example 640 *
		// 480 * 3 / 2 = 460800.
		byte[] blank = new byte[size.width * size.height * 3 / 2];
		// A uniform grey frame holds no code, so no dialog may appear.
		Arrays.fill(blank, (byte) 200);
		shadowOf(camera).invokePreviewCallback(blank);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(camera).invokePreviewCallback(qrFrame("http://127.0.0.1/qr?id=7", size.width, size.height));
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("http://127.0.0.1/qr?id=7", shadowOf(shown).getMessage().toString());
		// The positive button of the result dialog finishes the scan screen once the main looper
		// has run the posted work.
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scan.isFinishing());
	}

	/**
	 * A successful application finishes the screen and makes the backend put "入驻申请已收到" at the top
	 * of the user's first message page.
	 */
	@Test
	public void merchantSignUpSubmitted() throws Exception {
		String uid = logIn();
		InApplicationActivity apply = signUpScreen();
		fill(apply, "喜悦婚庆", "13912345678", "王先生");
		click(apply, R.id.tv_submitapplication);
		waitUntil(apply::isFinishing);
		assertEquals("提交成功", toast());
		assertEquals("入驻申请已收到", call("u_mymsg", "uid", uid, "pages", "1").getAsJsonArray("value")
				.get(0).getAsJsonObject().get("title").getAsString());
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void merchantSignUpAnswersNotLoggedInAndAlreadyApplied() throws Exception {
		// Logged out: empty fields are refused first. With all three fields filled, the screen
		// opens login, toasts and finishes.
		InApplicationActivity apply = signUpScreen();
		click(apply, R.id.tv_submitapplication);
		assertEquals("请输入商家，电话，联系人！", toast());
		fill(apply, "喜悦婚庆", "13912345678", "王先生");
		click(apply, R.id.tv_submitapplication);
		next(apply, LoginActivity.class);
		assertEquals("您未登录或登录出错", toast());
		assertTrue(apply.isFinishing());

		String uid = logIn();
		// An application is placed directly on the backend, so the screen's own submission is
		// refused as a duplicate, and the screen stays open without starting anything.
		call("u_settleapply", "uid", uid, "sname", "A", "tel", "13912345678", "name", "B");
		InApplicationActivity again = signUpScreen();
		fill(again, "喜悦婚庆", "13912345678", "王先生");
		click(again, R.id.tv_submitapplication);
		waitToast("您已经申请过了");
		assertFalse(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Without a login, both feedback and about-us start LoginActivity instead of their own screen.
	 */
	@Test
	public void loginRequiredItemsOpenLogin() {
		MainActivity more = tab("更多");
		click(more, R.id.setting_feedback);
		next(more, LoginActivity.class);
		click(more, R.id.settin_abouttm);
		next(more, LoginActivity.class);
	}

	/**
	 * Logged out, the message load fails with the jsoninformationiswrong toast and the empty view.
	 * Delete-all then answers locally that there is nothing to delete.
	 */
	@Test
	public void messagesLoggedOutShowEmptyAndDeleteAllNeedsNoRequest() {
		MainActivity main = tab("我的");
		click(main, R.id.mine_message);
		MineMsgActivity msgs = build(next(main, MineMsgActivity.class));
		waitUntil(() -> msgs.findViewById(R.id.nullcoupons).getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.jsoninformationiswrong), toast());
		click(msgs, R.id.sencond_top_other_iv2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("您还没有消息！无需删除！", toast());
	}

	/**
	 * The collection is removed on the backend first, so the swipe delete gets "收藏不存在" and the row
	 * and the 活动(1) count must stay.
	 */
	@Test
	public void deletingAnAlreadyRemovedCollectionKeepsTheRow() throws Exception {
		String uid = logIn();
		call("collect", "uid", uid, "type", "package", "id", "2");
		MainActivity main = tab("我的");
		click(main, R.id.mLayout2);
		CollectsActivity collects = build(next(main, CollectsActivity.class));
		waitText(collects, R.id.tv_guid1, "活动(1)");
		ListView events = list(collects, "PackageEntity");
		// The delete request takes the collection's pcid from the row entity, not the package id
		// 2.
		String pcid = ((PackageEntity) events.getItemAtPosition(0)).getPcid();
		call("u_mycollect_del", "uid", uid, "type", "package", "id", pcid);
		swipeDelete(events, 0);
		waitToast("收藏不存在");
		assertEquals(1, events.getCount());
		assertEquals("活动(1)", text(collects, R.id.tv_guid1));
	}

	// ---------------------------------------------------------------- helpers

	/** Registers (lr_register) and logs in through the app's login screen; returns the stored uid. */
	private static String logIn() throws Exception {
		// Registers the number from phone() with the password secret1, then signs in with the same
		// credentials on the login screen.
		String phone = phone();
		signUp(phone, "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.et_userphone, phone);
		type(login, R.id.et_userpwd, "secret1");
		click(login, R.id.tv_btnlogin);
		waitUntil(login::isFinishing);
		String uid = GlobalVariable.getInstance().getUid();
		// The uid must also be saved under the app's spname and SPUIDKEY, so screens that read it
		// from preferences see the same user.
		assertEquals(uid, SpUtils.getStringSP(login, GlobalVariable.getInstance().spname, GlobalVariable.getInstance().SPUIDKEY));
		return uid;
	}

	/**
	 * Opens the merchant sign-up screen from the 我的 tab.
	 */
	private static InApplicationActivity signUpScreen() {
		MainActivity main = tab("我的");
		click(main, R.id.mine_inapplication);
		return build(next(main, InApplicationActivity.class));
	}

	private static void fill(Activity a, String shop, String tel, String contact) {
		type(a, R.id.et_vendorname, shop);
		type(a, R.id.et_contactphone, tel);
		type(a, R.id.et_contact, contact);
	}

	/** The collection list whose rows hold the given entity class. */
	private static ListView list(CollectsActivity a, String entity) {
		// A one-element array, because the lambda cannot assign a local variable. Each poll scans
		// every pager child and keeps the list whose first row has the given simple class name, so
		// the wait ends only when that list has at least one row.
		ListView[] found = new ListView[1];
		waitUntil(() -> {
			ViewGroup pager = (ViewGroup) a.findViewById(R.id.viewPager);
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.collect_listView);
				if (l != null && l.getCount() > 0 && l.getItemAtPosition(0).getClass().getSimpleName().equals(entity)) {
					found[0] = l;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps the menu item that the swipe menu list shows next to the row (the row's second child). */
	private static void swipeDelete(ListView list, int position) {
		// Layout comes first so that getChildAt returns real rows. The child index is the position
		// minus the first visible position, so the row must be on screen. In the swipe row, child
		// 1 is the menu and its child 0 the item that is tapped.
		layout(list);
		ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
	}

	/**
	 * Forces a measure and layout pass at 480 px wide and at most 800 px tall, so the list creates
	 * child views for its rows.
	 */
	private static void layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
	}

	/** A finger's tap on the row shown at that position. */
	private static void tap(ListView list, int position) {
		// Touches 5 px below the row's top and 10 px from the left. DOWN and UP share one
		// timestamp, so the gesture is a tap and not a long press.
		int y = list.getChildAt(position - list.getFirstVisiblePosition()).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent ev = MotionEvent.obtain(t, t, action, 10, y, 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** Drags the pull-to-refresh view by dy pixels (positive: down from the top, negative: up at the end). */
	private static void pull(Activity a, int dy) {
		// Positive dy: scroll to the top and start at y = 10. Negative dy: scroll to the child's
		// full height and start at y = 500. For example, pull(a, -400) sends DOWN at 500 and MOVE
		// and UP at 100.
		PullToRefreshScrollView v = (PullToRefreshScrollView) a.findViewById(R.id.pull_refresh_scrollview);
		ScrollView scroll = v.getRefreshableView();
		scroll.scrollTo(0, dy > 0 ? 0 : scroll.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		float y = dy > 0 ? 10 : 500;
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, dy }, { MotionEvent.ACTION_UP, dy } }) {
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], 10, y + e[1], 0);
			v.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** An NV21 preview frame whose luminance plane shows a QR code of the text. */
	private static byte[] qrFrame(String text, int w, int h) throws Exception {
		// The code is square, with a side of min(w, h). For a 640 x 480 frame, a 480 x 480 code
		// sits at the top-left of the luminance plane.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(w, h), Math.min(w, h));
		byte[] f = new byte[w * h * 3 / 2];
		// The frame starts all 255, a white background. Each dark module sets only its luminance
		// byte at y * w + x to 0, and the chroma half stays as filled.
		Arrays.fill(f, (byte) 255);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				if (m.get(x, y)) {
					f[y * w + x] = 0;
				}
			}
		}
		return f;
	}
}
