/*
 * Checks backend rules through the app's own request path: requests go through RequestTask and the
 * replies are parsed by the app's Json readers rather than by raw HTTP. Each test starts from a
 * bare Activity with the login flag and uid cleared. login() registers a new number using the code
 * the server recorded for it, logs in, and stores the returned uid in GlobalVariable, and later
 * order and coupon calls act as that user. The tests cover user info by uid, forced relogin, login
 * errors, server-side order totals, coupon ownership and home paging.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LorriLor.RequestListener;

import android.app.Activity;
import android.content.Intent;

import com.dorravex.Activity.LoginActivity;
import com.dorravex.Entity.HomeEntity;
import com.dorravex.Json.ListmsgJson;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.Json.MyorderdetailJson;
import com.dorravex.Json.UserInformationJson;
import com.dorravex.Request.HomePageReuqest;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.obnolor.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules the backend replacement's endpoints rest on, through the app's own request path and readers. */
public class BackendRulesTest extends BackendTest {
	/**
	 * Starts at 13500000000 plus a clock-derived multiple of 1000, so separate runs against one
	 * server are unlikely to reuse a number; for example, a remainder of 42 gives 13500042000, and
	 * the first login() uses 13500042001.
	 */
	private static long phone = 13500000000L + (System.nanoTime() % 1000000) * 1000;
	private Activity activity;

	@Before
	public void setUp() {
		// A plain Activity is enough as the request context, and its shadow records any screen the
		// readers start.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears login state so a uid from another test never reaches this one's requests.
		GlobalVariable.ISlogin = false;
		GlobalVariable.getInstance().setUid("");
	}

	/**
	 * Blocks until either callback fills the one-element holder, pumping the main looper through
	 * waitUntil. A failure is turned into an "error ..." string so the wait still ends and the
	 * reader gets a value instead of null.
	 */
	private String call(ArrayList<BasicNameValuePair> params, String url) {
		final String[] out = new String[1];
		new RequestTask(activity, params, new RequestListener() {
			public void responseResult(String result) { out[0] = result; }
			public void responseException(String error) { out[0] = "error " + error; }
		}, false, null).execute(url);
		waitUntil(() -> out[0] != null);
		return out[0];
	}

	/**
	 * Register and login replies are both read by ListmsgJson, so status, message and uid come
	 * from the same reader the app uses.
	 */
	private ListmsgJson account(ArrayList<BasicNameValuePair> params, String url) {
		return ListmsgJson.readJsonToSendmsgObject(activity, call(params, url));
	}

	/**
	 * Only the package, coupon and count vary; the other arguments stay the same for every order
	 * in these tests.
	 */
	private MakeorderJson order(String packageId, String scId, String count) {
		return MakeorderJson.readJsonToSendmsgObject(activity, call(
				HttpUrl.Makeorderlist(packageId, "1", scId, "0", count, "13900000000", "1"), HttpUrl.makeorder_url));
	}

	/**
	 * The verification-code request must come first, because server.code(tel) can only return a
	 * code the server has issued for that number. Both register and login must report status 1,
	 * and the login uid then becomes the current user for every later call.
	 */
	private String login() {
		String tel = String.valueOf(++phone);
		call(HttpUrl.GetVerificationCodelist(tel), HttpUrl.VerificationCode_url);
		assertEquals(1, account(HttpUrl.Registerlist(tel, "pw123", server.code(tel)), HttpUrl.register_url).getStatus());
		ListmsgJson in = account(HttpUrl.Loginlist(tel, "pw123", ""), HttpUrl.login_url);
		assertEquals(1, in.getStatus());
		GlobalVariable.getInstance().setUid(in.getUid());
		return tel;
	}

	private UserInformationJson userInfo(String uid) {
		return UserInformationJson.readJsonToSendmsgObject(activity, call(HttpUrl.Userinformationlist(uid), HttpUrl.userinformation_url));
	}

	@Test
	public void registerLoginThenLoginOnlyCallNeedsTheUid() {
		String tel = login();
		UserInformationJson user = userInfo(GlobalVariable.getInstance().getUid());
		assertEquals("1", user.getLogin().getL_status());
		// The name is masked as the first three digits, four stars, then the digits from index 7;
		// for example, 13500042001 becomes 135****2001.
		assertEquals(tel.substring(0, 3) + "****" + tel.substring(7), user.getUname());
		// Registering the same number a second time is refused with status 0 and the server's
		// message.
		ListmsgJson again = account(HttpUrl.Registerlist(tel, "x", server.code(tel)), HttpUrl.register_url);
		assertEquals(0, again.getStatus());
		assertEquals("该手机号已注册", again.getMsg());

		// An empty uid reads as status -6 with an empty name.
		UserInformationJson anonymous = userInfo("");
		assertEquals("-6", anonymous.getLogin().getL_status());
		assertEquals("", anonymous.getUname());
		// Unlike the unknown-uid case, no screen is opened here.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unknownUidForcesReloginOnce() {
		// The uid is stored both in memory and in shared preferences, so the test can see that the
		// reader clears both.
		GlobalVariable.getInstance().setUid("999999");
		SpUtils.saveStringSP(activity, GlobalVariable.getInstance().spname, GlobalVariable.getInstance().SPUIDKEY, "999999");
		UserInformationJson json = userInfo("999999");
		assertEquals("-5", json.getLogin().getL_status());
		// The message appears in a custom toast, found by its toast_tv view.
		assertTrue(ShadowToast.showedCustomToast("登录已失效，请重新登录", com.dramerix.R.id.toast_tv));
		assertEquals("", GlobalVariable.getInstance().getUid());
		assertEquals("", SpUtils.getStringSP(activity, GlobalVariable.getInstance().spname, GlobalVariable.getInstance().SPUIDKEY));
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Repeating the same unknown uid must not open a second login screen.
		userInfo("999999");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		String tel = login();
		ListmsgJson json = account(HttpUrl.Loginlist(tel, "wrong", ""), HttpUrl.login_url);
		assertEquals(0, json.getStatus());
		assertEquals("账号或密码错误", json.getMsg());
	}

	@Test
	public void orderTotalIsCountTimesPriceLessDiscountWhateverTheClientSends() {
		// Two of package 2 with no coupon: 2 × 3999.00 − 100.00 = 7898.00, the total the server
		// stores whatever the client sends.
		login();
		MakeorderJson made = order("2", "0", "2");
		assertEquals("1", made.getLogin().getStatus());
		MyorderdetailJson detail = MyorderdetailJson.readJsonToSendmsgObject(activity,
				call(HttpUrl.Myorderdetaillist(made.getValue().getId()), HttpUrl.myorderdetail_url));
		assertEquals("7898.00", detail.getValue().getOrder().getTotal_pay());
		assertEquals("100.00", detail.getValue().getOrder().getDiscount_money());
	}

	@Test
	public void couponIsTheClaimersAndServesOneOrder() {
		login();
		// Ordering with coupon 1 before claiming it is refused.
		assertEquals("0", order("1", "1", "1").getLogin().getStatus());
		assertEquals("1", MakeorderJson.readJsonToSendmsgObject(activity, call(HttpUrl.Getcouponlist("1"), HttpUrl.get_couponurl)).getLogin().getStatus());
		// A second claim is refused with the server's message.
		MakeorderJson twice = MakeorderJson.readJsonToSendmsgObject(activity, call(HttpUrl.Getcouponlist("1"), HttpUrl.get_couponurl));
		assertEquals("您已经领取过了", twice.getLogin().getMsg());
		String owner = GlobalVariable.getInstance().getUid();

		// A new user, who has not claimed coupon 1, cannot spend it.
		login();
		MakeorderJson other = order("1", "1", "1");
		assertEquals("0", other.getLogin().getStatus());
		assertEquals("优惠券不可用", other.getLogin().getMsg());

		// Switching back only needs the uid, because every request carries it.
		GlobalVariable.getInstance().setUid(owner);
		MakeorderJson made = order("1", "1", "1");
		assertEquals("1", made.getLogin().getStatus());
		// Package 1 costs 4999.00, so the coupon takes 100.00 off the total.
		assertEquals("4899.00", MyorderdetailJson.readJsonToSendmsgObject(activity,
				call(HttpUrl.Myorderdetaillist(made.getValue().getId()), HttpUrl.myorderdetail_url)).getValue().getOrder().getTotal_pay());
		// The coupon is used up once it has served one order.
		assertEquals("0", order("1", "1", "1").getLogin().getStatus());
	}

	@Test
	public void homeIsPagedByEightFromPageOne() {
		// Home results depend on the city, so one is set before paging.
		GlobalVariable.getInstance().setMycity("厦门市");
		final List<List<?>> pages = new ArrayList<List<?>>();
		final List<Integer> counts = new ArrayList<Integer>();
		PageAndRefreshRequestCallBack callback = new PageAndRefreshRequestCallBack() {
			public void onRequestComplete(List<?> data, int pageCount) {
				// The copy keeps each page as delivered, so later changes to the passed list
				// cannot alter the asserts.
				pages.add(new ArrayList<Object>(data));
				counts.add(pageCount);
			}
		};
		HomePageReuqest request = new HomePageReuqest(activity);
		// Pages are requested one at a time, each waiting for its own callback, so pages and
		// counts line up with page numbers 1 to 3.
		for (int p = 1; p <= 3; p++) {
			request.sendRequest(p, callback);
			final int n = p;
			waitUntil(() -> pages.size() == n);
		}
		assertEquals(8, pages.get(0).size());
		assertEquals("1", ((HomeEntity) pages.get(0).get(0)).getPackage_id());
		// The page count reported with the first page is 100 and with the second is 1; the third
		// page is empty, so the city has 11 packages in all.
		assertEquals(100, (int) counts.get(0));
		assertEquals(3, pages.get(1).size());
		assertEquals("9", ((HomeEntity) pages.get(1).get(0)).getPackage_id());
		assertEquals(1, (int) counts.get(1));
		assertEquals(0, pages.get(2).size());
	}
}
