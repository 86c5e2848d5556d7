/*
 * Robolectric tests for ordering, paying and managing orders against a backend. Each test gets a
 * freshly registered user. Orders are created through o_makeorder and then forced into a state
 * with server.setOrderState, so any screen can be reached directly. Screens are opened the way a
 * user opens them, with click, next and build, and the views are compared with the user's orders
 * as the backend lists them through orders(type). Prices come from the backend. Package 1 costs
 * 4999 with a default discount of 200, and the user's first coupon takes 100.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.Activity.BindingPhoneActivity;
import com.dorravex.Activity.ConfirmPaymentActivty;
import com.dorravex.Activity.CouponsSeleortActivity;
import com.dorravex.Activity.EventDetailsActivity;
import com.dorravex.Activity.MainActivity;
import com.dorravex.Activity.MakeCommentsActivity;
import com.dorravex.Activity.MarriageCertificateActivity;
import com.dorravex.Activity.MineOrderActivity;
import com.dorravex.Activity.MoreDetailsActivity;
import com.dorravex.Activity.OrderDetailsActivity;
import com.dorravex.Activity.PaymentReceiptActivity;
import com.dorravex.Activity.RefundApplicationActivity;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.Entity.SyscouponEntity;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.ResultCode;
import com.dorravex.util.CommonAPI;
import com.google.gson.JsonObject;
import com.alipay.sdk.pay.demo.Pay;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order and pay; my orders, order details, use, refund, delete; wedding vouchers. */
public class OrderTest extends BackendTest {
	/**
	 * Uid of this test's user, set before each test and replaced by the third-login test. orders,
	 * order and tel all query for it.
	 */
	private String uid;

	/**
	 * The uid is set directly while ISlogin stays false, so screens see the user without going
	 * through the login screen.
	 */
	@Before
	public void newUser() throws Exception {
		GlobalVariable.ISlogin = false;
		uid = signUp(phone(), "secret1");
		GlobalVariable.getInstance().setUid(uid);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void orderFromPackageDetailsOpensTheCashier() throws Exception {
		// Package 2 totals 3999.0 and shows 3899.0 to pay, so its discount is 100. The phone is
		// shown masked by CommonAPI.SecretPhone.
		EventDetailsActivity pkg = Robolectric.buildActivity(EventDetailsActivity.class,
				new Intent().putExtra("packageid", "2")).setup().get();
		click(pkg, R.id.rl_edbuy);
		ConfirmPaymentActivty confirm = build(next(pkg, ConfirmPaymentActivty.class));
		waitText(confirm, R.id.tv_cpbackagename, "森系外景套系");
		assertEquals("3999.0", text(confirm, R.id.tv_allprice));
		assertEquals("3899.0", text(confirm, R.id.tv_needtopayprice));
		assertEquals(CommonAPI.SecretPhone(tel()), text(confirm, R.id.tv_cpphone));
		click(confirm, R.id.mcpConfirm);
		// Confirming creates the order. The cashier Intent must carry the order_id of the newest
		// unpaid order.
		Intent toCashier = next(confirm, PaymentReceiptActivity.class);
		assertEquals("订单生成成功", toast());
		assertEquals(orders("nopay").get(0).get("order_id").getAsString(), toCashier.getStringExtra("orderid"));
		PaymentReceiptActivity cashier = build(toCashier);
		assertEquals("森系外景套系", text(cashier, R.id.tv_prbackagename));
		assertEquals("3999.0", text(cashier, R.id.tv_prallprice));
		assertEquals("3899.0", text(cashier, R.id.tv_prneedpayprice));
	}

	@Test
	public void payAnswersUnpaidWithTheAppsMessageForEachMethod() throws Exception {
		// confirmed(confirm("3")) creates an order for package 3 and returns its confirm screen,
		// so next(...) yields the cashier Intent.
		PaymentReceiptActivity cashier = build(next(confirmed(confirm("3")), PaymentReceiptActivity.class));
		click(cashier, R.id.mprConfirm);
		assertEquals("请选择支付方式", toast());
		// Pay.testResult is not set in this test, and Alipay answers with failure here.
		click(cashier, R.id.rl_zfbpay);
		click(cashier, R.id.mprConfirm);
		waitToast("支付宝支付失败");
		click(cashier, R.id.rl_wxbpay);
		click(cashier, R.id.mprConfirm);
		waitToast("支付出错，请更换其他支付方式或联系客服！");
		click(cashier, R.id.rl_ylbpay);
		click(cashier, R.id.mprConfirm);
		Intent toUnionPay = next(cashier, PayActivity.class);
		PayActivity plugin = build(toUnionPay);
		// back(...) hands the UnionPay screen's result back to the cashier, which shows "支付失败！".
		// The negative button finishes it with ResultCode.payusback, and the order stays nopay.
		back(cashier, toUnionPay, plugin);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付失败！", shadowOf(result).getMessage().toString());
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cashier.isFinishing());
		assertEquals(ResultCode.payusback, shadowOf(cashier).getResultCode());
		assertEquals("nopay", orders("all").get(0).get("order_status").getAsString());
	}

	@Test
	public void paidAlipayAnswerClosesTheCashier() throws Exception {
		// Makes Alipay answer success for this test only. The finally block resets this static
		// field so later tests do not pay.
		Pay.testResult = 0;
		try {
			PaymentReceiptActivity cashier = build(next(confirmed(confirm("3")), PaymentReceiptActivity.class));
			click(cashier, R.id.rl_zfbpay);
			click(cashier, R.id.mprConfirm);
			waitToast("支付宝支付成功");
			assertTrue(cashier.isFinishing());
			assertEquals(ResultCode.payusback, shadowOf(cashier).getResultCode());
		} finally {
			Pay.testResult = null;
		}
	}

	@Test
	public void myOrdersTabsListTheUsersOrdersAndRowsAct() throws Exception {
		// Packages 1 to 4, each forced into a different state. The All tab lists them newest
		// first, and each other tab lists only its own state.
		String nopay = order("1", "nopay"), nouse = order("2", "nouse"), nocomment = order("3", "nocomment"),
				refunding = order("4", "refunding");
		MineOrderActivity mine = myOrders();
		rows(tab(mine, R.id.tv_guid1, 0), List.of(refunding, nocomment, nouse, nopay));
		rows(tab(mine, R.id.tv_guid2, 1), List.of(nopay));
		rows(tab(mine, R.id.tv_guid3, 2), List.of(nouse));
		ListView toComment = rows(tab(mine, R.id.tv_guid4, 3), List.of(nocomment));
		rows(tab(mine, R.id.tv_guid5, 4), List.of(refunding));

		// The comment button passes the order's oid as "sid". The pay button passes the package 1
		// price, 4999 - 200 = 4799.00, as needprice.
		click(row(toComment, 0), R.id.goTo2);
		assertEquals(nocomment, next(mine, MakeCommentsActivity.class).getStringExtra("sid"));
		ListView unpaid = tab(mine, R.id.tv_guid2, 1);
		View row = row(unpaid, 0);
		assertEquals("未付款", ((TextView) row.findViewById(R.id.state)).getText().toString());
		click(row, R.id.goTo3);
		assertEquals("4799.00", next(mine, PaymentReceiptActivity.class).getStringExtra("needprice"));
		row.performClick();
		Intent toDetails = next(mine, OrderDetailsActivity.class);
		assertEquals(nopay, toDetails.getStringExtra("oid"));
		// Opening details from My Orders passes types 0. Opening it from the vouchers screen
		// passes 1.
		assertEquals(0, toDetails.getIntExtra("types", -1));
	}

	@Test
	public void deleteAnUnpaidOrder() throws Exception {
		// The unpaid order is made last, so it is row 0 of the All tab.
		String keep = order("1", "nouse"), gone = order("2", "nopay");
		ListView all = tab(myOrders(), R.id.tv_guid1, 0);
		waitUntil(() -> oids(all).size() == 2);
		click(row(all, 0), R.id.goTo1);
		// In this confirm dialog, btn_negative is the button that deletes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		waitToast("删除成功");
		assertEquals(List.of(keep), oids(all));
		assertEquals(1, orders("all").size());
		assertFalse(gone.equals(orders("all").get(0).get("oid").getAsString()));
	}

	/**
	 * For package 1 the details show a total of 4799.00 and a discount of 200.00. They lead on to
	 * package 1 and seller 1.
	 */
	@Test
	public void orderDetailsShowTheOrderAndLeadOn() throws Exception {
		order("1", "nouse");
		OrderDetailsActivity details = details(myOrders(), R.id.tv_guid3, 2);
		JsonObject o = orders("all").get(0);
		waitText(details, R.id.packgae_name, "海景婚纱套系");
		assertEquals(o.get("order_id").getAsString(), text(details, R.id.odaordernumber));
		assertEquals("4799.00", text(details, R.id.odaorderallpeice));
		assertEquals("200.00", text(details, R.id.odaorderpreferential));
		assertEquals(tel(), text(details, R.id.odaorderphone));
		assertEquals("退　　款", text(details, R.id.mRefund));
		click(details, R.id.moreDetailRelative);
		Intent more = next(details, MoreDetailsActivity.class);
		assertEquals("1", more.getStringExtra("packageid"));
		assertEquals("1", more.getStringExtra("sid"));
		click(details, R.id.ll_myorderpackage);
		assertEquals("1", next(details, EventDetailsActivity.class).getStringExtra("packageid"));
	}

	/**
	 * An unused order shows the use button. Submitting it moves the order to nouse1, which the All
	 * tab shows as "提交中".
	 */
	@Test
	public void submitUseOfAnUnusedOrder() throws Exception {
		order("1", "nouse");
		OrderDetailsActivity details = details(myOrders(), R.id.tv_guid3, 2);
		assertEquals(View.VISIBLE, details.findViewById(R.id.mRefund_submit).getVisibility());
		waitText(details, R.id.packgae_name, "海景婚纱套系");
		click(details, R.id.mRefund_submit);
		waitUntil(details::isFinishing);
		assertEquals("提交成功", toast());
		assertEquals("nouse1", orders("all").get(0).get("order_status").getAsString());
		ListView all = tab(myOrders(), R.id.tv_guid1, 0);
		waitUntil(() -> all.getCount() == 1 && "提交中".equals(((TextView) row(all, 0).findViewById(R.id.state)).getText().toString()));
	}

	@Test
	public void refundAnUnusedOrder() throws Exception {
		order("1", "nouse");
		MineOrderActivity mine = myOrders();
		OrderDetailsActivity details = details(mine, R.id.tv_guid3, 2);
		waitText(details, R.id.packgae_name, "海景婚纱套系");
		// Chooses reason 2 and submits. The order moves to refunding, is listed under the "back"
		// type and shows "退款申请中..." in the fifth tab.
		click(details, R.id.mRefund);
		Intent toRefund = next(details, RefundApplicationActivity.class);
		RefundApplicationActivity refund = build(toRefund);
		assertEquals(orders("all").get(0).get("order_id").getAsString(), text(refund, R.id.tv_odaordernumber));
		click(refund, R.id.ll_reason2);
		click(refund, R.id.subitbackmoney);
		waitUntil(refund::isFinishing);
		assertEquals("退款申请已提交", toast());
		back(details, toRefund, refund);
		// Passing the results back finishes details and then My Orders itself.
		back(mine, details.getIntent(), details);
		assertTrue(mine.isFinishing());
		assertEquals("refunding", orders("back").get(0).get("order_status").getAsString());
		ListView back = tab(myOrders(), R.id.tv_guid5, 4);
		waitUntil(() -> oids(back).size() == 1);
		assertEquals("退款申请中...", ((TextView) row(back, 0).findViewById(R.id.state)).getText().toString());
	}

	/**
	 * Only the unused order counts as a wedding voucher. The package 5 order belongs to seller 2,
	 * as set in order(...).
	 */
	@Test
	public void weddingVouchersAreTheUnusedOrders() throws Exception {
		String nouse = order("5", "nouse");
		order("1", "nopay");
		MainActivity main = tab("我的");
		main.findViewById(R.id.mLayout1).performClick();
		MarriageCertificateActivity vouchers = build(next(main, MarriageCertificateActivity.class));
		waitText(vouchers, R.id.top_title, "我的结婚券（1）");
		ListView list = (ListView) vouchers.findViewById(R.id.listView);
		assertEquals(List.of(nouse), oids(list));
		row(list, 0).performClick();
		Intent toDetails = next(vouchers, OrderDetailsActivity.class);
		assertEquals(nouse, toDetails.getStringExtra("oid"));
		assertEquals(1, toDetails.getIntExtra("types", -1));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void totalFollowsCountAndChosenDiscount() throws Exception {
		// Coupon 1 is worth 100 and the default discount is 200. One unit: 4999 - 200 = 4799. Two:
		// 9998 - 200 = 9798. With the coupon: 9998 - 100 = 9898. Reducing twice stops at 1: 4999 -
		// 100 = 4899. dialog_ok restores the 200 discount, so 4799.0 is stored as 4799.00.
		call("get_coupon", "uid", uid, "scid", "1");
		ConfirmPaymentActivty confirm = confirm("1");
		assertEquals("4799.0", text(confirm, R.id.tv_needtopayprice));
		click(confirm, R.id.add);
		assertEquals("2", text(confirm, R.id.goods_num));
		assertEquals("9998.0", text(confirm, R.id.tv_allprice));
		assertEquals("9798.0", text(confirm, R.id.tv_needtopayprice));
		chooseCoupon(confirm);
		assertEquals("100.00", text(confirm, R.id.tv_cppreferential));
		assertEquals("9898.0", text(confirm, R.id.tv_needtopayprice));
		click(confirm, R.id.reduce);
		click(confirm, R.id.reduce);
		assertEquals("1", text(confirm, R.id.goods_num));
		assertEquals("4899.0", text(confirm, R.id.tv_needtopayprice));
		click(confirm, R.id.mCoupons);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("200.0", text(confirm, R.id.tv_cppreferential));
		assertEquals("4799.0", text(confirm, R.id.tv_needtopayprice));
		confirmed(confirm);
		assertEquals("4799.00", orders("all").get(0).get("total_pay").getAsString());
	}

	/**
	 * A typed count of 2 with the coupon gives 9898.0. Returning from phone binding reloads the
	 * discount as 200.0, so both the cashier extra and the stored total follow the reload: 9998 -
	 * 200 = 9798.
	 */
	@Test
	public void aTypedCountAndAReloadAfterBindingKeepTheAmountSent() throws Exception {
		call("get_coupon", "uid", uid, "scid", "1");
		ConfirmPaymentActivty confirm = confirm("1");
		chooseCoupon(confirm);
		type(confirm, R.id.goods_num, "2");
		assertEquals("9998.0", text(confirm, R.id.tv_allprice));
		assertEquals("9898.0", text(confirm, R.id.tv_needtopayprice));
		click(confirm, R.id.rl_cpphone);
		shadowOf(confirm).receiveResult(next(confirm, BindingPhoneActivity.class), 0, new Intent());
		waitText(confirm, R.id.tv_cppreferential, "200.0");
		assertEquals("9998.0", text(confirm, R.id.tv_allprice));
		assertEquals("9798.0", text(confirm, R.id.tv_needtopayprice));
		assertEquals("9798.0", next(confirmed(confirm), PaymentReceiptActivity.class).getStringExtra("needprice"));
		assertEquals("9798.00", orders("all").get(0).get("total_pay").getAsString());
	}

	/**
	 * Both screens chose the same coupon. The first order uses it (4999 - 100 = 4899.00), the
	 * second is refused, and the picker then shows it as empty.
	 */
	@Test
	public void aCouponIsUsedOnce() throws Exception {
		call("get_coupon", "uid", uid, "scid", "1");
		ConfirmPaymentActivty first = confirm("1"), second = confirm("1");
		chooseCoupon(first);
		chooseCoupon(second);
		confirmed(first);
		assertEquals("4899.00", orders("all").get(0).get("total_pay").getAsString());
		click(second, R.id.mcpConfirm);
		waitToast("优惠券不可用");
		assertEquals(1, orders("all").size());
		CouponsSeleortActivity coupons = Robolectric.setupActivity(CouponsSeleortActivity.class);
		waitUntil(() -> coupons.findViewById(R.id.nullcoupons).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aUserWithoutPhoneIsSentToBindIt() throws Exception {
		// A third-party login user has no phone, so confirming sends them to binding and creates
		// no order.
		uid = call("third_login", "id", "wx" + phone()).get("uid").getAsString();
		GlobalVariable.getInstance().setUid(uid);
		ConfirmPaymentActivty confirm = confirm("1");
		click(confirm, R.id.mcpConfirm);
		next(confirm, BindingPhoneActivity.class);
		assertEquals("尚未绑定手机号，请先绑定手机号", toast());
		assertEquals(0, orders("all").size());
	}

	@Test
	public void tapsOnDetailsThatFailedToLoadSaySo() throws Exception {
		String oid = order("1", "nouse");
		MineOrderActivity mine = myOrders();
		ListView unused = tab(mine, R.id.tv_guid3, 2);
		waitUntil(() -> unused.getCount() == 1);
		// Once the order is moved to nopay and deleted on the backend, the stale row opens a
		// details screen whose load fails. Both buttons then answer "数据获取失败！".
		server.setOrderState(oid, "nopay");
		call("u_myorder_del", "uid", uid, "oid", oid);
		row(unused, 0).performClick();
		OrderDetailsActivity details = build(next(mine, OrderDetailsActivity.class));
		settle();
		click(details, R.id.mRefund_submit);
		assertEquals("数据获取失败！", toast());
		click(details, R.id.mRefund);
		assertEquals("数据获取失败！", toast());
	}

	@Test
	public void onlyUnpaidDoneOrRefundedOrdersMayBeDeleted() throws Exception {
		// Each order is inserted at index 0, so oids matches the newest-first All list. Walking i
		// down from the last row visits the states in list order. Only nopay, complete and
		// refunding1 show the delete button.
		List<String> states = List.of("nopay", "nouse", "nouse1", "using", "nocomment", "complete", "refunding", "refunding1",
				"refunding2");
		List<String> oids = new ArrayList<>();
		for (String state : states) {
			oids.add(0, order("1", state));
		}
		ListView all = tab(myOrders(), R.id.tv_guid1, 0);
		waitUntil(() -> oids(all).equals(oids));
		List<Boolean> deletable = new ArrayList<>();
		for (int i = states.size() - 1; i >= 0; i--) {
			deletable.add(row(all, i).findViewById(R.id.goTo1).getVisibility() == View.VISIBLE);
		}
		assertEquals(List.of(true, false, false, false, false, true, false, true, false), deletable);
		View unpaid = row(all, states.size() - 1);
		// The unpaid order is moved to nouse on the backend after its row was drawn, so the
		// backend refuses the delete and all nine rows stay.
		server.setOrderState(oids.get(states.size() - 1), "nouse");
		click(unpaid, R.id.goTo1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		waitToast("该订单不能删除");
		assertEquals(states.size(), oids(all).size());
	}

	@Test
	public void useAndRefundOnlyFromUnusedOrRefusedOrders() throws Exception {
		String oid = order("1", "nouse");
		MineOrderActivity mine = myOrders();
		OrderDetailsActivity details = details(mine, R.id.tv_guid3, 2);
		waitText(details, R.id.packgae_name, "海景婚纱套系");
		// The state changes after details have loaded, so the screen still offers use and refund,
		// and the backend refuses both with "订单状态不正确".
		server.setOrderState(oid, "nocomment");
		click(details, R.id.mRefund_submit);
		waitToast("订单状态不正确");
		assertFalse(details.isFinishing());
		click(details, R.id.mRefund);
		RefundApplicationActivity refund = build(next(details, RefundApplicationActivity.class));
		click(refund, R.id.subitbackmoney);
		waitToast("订单状态不正确");
		assertFalse(refund.isFinishing());

		// refunding2 is shown as a refused refund. Its details show linear_refused, and btn1
		// applies again, which moves the order back to refunding.
		server.setOrderState(oid, "refunding2");
		ListView back = tab(mine, R.id.tv_guid5, 4);
		waitUntil(() -> oids(back).size() == 1);
		View row = row(back, 0);
		assertEquals("退款被拒绝", ((TextView) row.findViewById(R.id.state)).getText().toString());
		row.performClick();
		OrderDetailsActivity refused = build(next(mine, OrderDetailsActivity.class));
		assertEquals(View.VISIBLE, refused.findViewById(R.id.linear_refused).getVisibility());
		waitText(refused, R.id.packgae_name, "海景婚纱套系");
		click(refused, R.id.btn1);
		RefundApplicationActivity again = build(next(refused, RefundApplicationActivity.class));
		click(again, R.id.subitbackmoney);
		waitUntil(again::isFinishing);
		assertEquals("退款申请已提交", toast());
		assertEquals("refunding", orders("all").get(0).get("order_status").getAsString());
	}

	@Test
	public void couponPickerRowsShowAndKeepTheirOwnChoice() throws Exception {
		call("get_coupon", "uid", uid, "scid", "1");
		call("get_coupon", "uid", uid, "scid", "2");
		CouponsSeleortActivity coupons = Robolectric.setupActivity(CouponsSeleortActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		waitUntil(() -> list.getCount() == 2);
		ListAdapter a = list.getAdapter();
		// The rows are then rebound with their views swapped as convertView. Each must show its
		// own position's choice, not the check state of the view it reuses.
		View first = a.getView(0, null, list), second = a.getView(1, null, list);
		first.performClick();
		assertFalse(checked(first));
		second.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(checked(list.getChildAt(0)));
		assertFalse(checked(a.getView(0, second, list)));
		assertTrue(checked(a.getView(1, first, list)));
		click(coupons, R.id.top_other);
		// top_other returns the sc_id of the chosen row, item 1.
		assertEquals(((SyscouponEntity) a.getItem(1)).getSc_id(), shadowOf(coupons).getResultIntent().getStringExtra("sc_id"));
	}

	@Test
	public void aRecycledRowShowsNoOtherOrderForAnOrderMissingItsPackage() throws Exception {
		// Two orders per state, so All, unpaid, unused, to-comment and the vouchers list each have
		// the two rows that sellerOfRecycledRow needs.
		for (String state : List.of("nopay", "nopay", "nouse", "nouse", "nocomment", "nocomment")) {
			order("1", state);
		}
		MineOrderActivity mine = myOrders();
		int[] labels = { R.id.tv_guid1, R.id.tv_guid2, R.id.tv_guid3, R.id.tv_guid4 };
		for (int i = 0; i < labels.length; i++) {
			assertEquals("", sellerOfRecycledRow(tab(mine, labels[i], i)));
		}
		MainActivity main = tab("我的");
		main.findViewById(R.id.mLayout1).performClick();
		MarriageCertificateActivity vouchers = build(next(main, MarriageCertificateActivity.class));
		assertEquals("", sellerOfRecycledRow((ListView) vouchers.findViewById(R.id.listView)));
	}

	@Test
	public void myOrdersListedAgainWhenRecreated() throws Exception {
		String nouse = order("2", "nouse"), nocomment = order("3", "nocomment");
		MainActivity main = tab("我的");
		main.findViewById(R.id.mine_order).performClick();
		// Recreates My Orders from its launch Intent and checks that each tab loads its orders
		// again.
		MineOrderActivity mine = Robolectric.buildActivity(MineOrderActivity.class, next(main, MineOrderActivity.class))
				.setup().recreate().get();
		rows(tab(mine, R.id.tv_guid1, 0), List.of(nocomment, nouse));
		rows(tab(mine, R.id.tv_guid3, 2), List.of(nouse));
		rows(tab(mine, R.id.tv_guid4, 3), List.of(nocomment));
	}

	// ---------------------------------------------------------------- helpers

	private String tel() throws Exception {
		// The user's phone as the backend's u_setting_init reply gives it.
		return call("u_setting_init", "uid", uid).getAsJsonObject("value").get("utel").getAsString();
	}

	/** The user's orders of that type as the backend lists them, newest first. */
	private List<JsonObject> orders(String type) throws Exception {
		// Each array element wraps the order under "order". Only that object is kept.
		List<JsonObject> l = new ArrayList<>();
		call("u_myorder", "uid", uid, "type", type).getAsJsonArray("value")
				.forEach(e -> l.add(e.getAsJsonObject().getAsJsonObject("order")));
		return l;
	}

	/** An order made by the backend for this user, then moved by the test to the state; returns its row id. */
	private String order(String pid, String state) throws Exception {
		// Package 5 belongs to seller 2 and the others to seller 1. sc_id 0 means no coupon, and
		// the count is 1.
		String sid = pid.equals("5") ? "2" : "1";
		String no = call("o_makeorder", "uid", uid, "package_id", pid, "sid", sid, "sc_id", "0", "package_count", "1",
				"tel", tel()).getAsJsonObject("value").get("id").getAsString();
		// value.id from the make-order reply identifies the order for setOrderState. The row id
		// returned is the oid of the newest order, which is the one just made.
		server.setOrderState(no, state);
		return orders("all").get(0).get("oid").getAsString();
	}

	/**
	 * Waits for the package name, because the prices on the screen come from the same load.
	 */
	private static ConfirmPaymentActivty confirm(String pid) {
		ConfirmPaymentActivty confirm = Robolectric.buildActivity(ConfirmPaymentActivty.class,
				new Intent().putExtra("packageid", pid)).setup().get();
		waitUntil(() -> text(confirm, R.id.tv_cpbackagename).length() > 0);
		return confirm;
	}

	/**
	 * Returns the same screen so a caller can read the Intent it started for the cashier.
	 */
	private static ConfirmPaymentActivty confirmed(ConfirmPaymentActivty confirm) {
		click(confirm, R.id.mcpConfirm);
		waitToast("订单生成成功");
		return confirm;
	}

	/** 平台 in the coupon dialog, then the first of the user's coupons. */
	private static void chooseCoupon(ConfirmPaymentActivty confirm) {
		// Precondition: the user has exactly one usable coupon, or the wait never ends. back(...)
		// passes the picker's result to the confirm screen.
		click(confirm, R.id.mCoupons);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
		Intent toCoupons = next(confirm, CouponsSeleortActivity.class);
		CouponsSeleortActivity coupons = build(toCoupons);
		waitUntil(() -> ((ListView) coupons.findViewById(R.id.listView)).getCount() == 1);
		click(coupons, R.id.top_other);
		back(confirm, toCoupons, coupons);
	}

	private static MineOrderActivity myOrders() {
		MainActivity main = tab("我的");
		main.findViewById(R.id.mine_order).performClick();
		return build(next(main, MineOrderActivity.class));
	}

	/** The tab's order list, shown by tapping its label. */
	private static ListView tab(MineOrderActivity mine, int label, int index) {
		// The pager must switch to the label's index. Fragments are found by the tag
		// FragmentPagerAdapter gives them, "android:switcher:<pager id>:<index>". The wait lasts
		// until the fragment has a view.
		click(mine, label);
		ViewPager pager = (ViewPager) mine.findViewById(R.id.viewPager);
		assertEquals(index, pager.getCurrentItem());
		String tag = "android:switcher:" + R.id.viewPager + ":" + index;
		waitUntil(() -> mine.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& mine.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return (ListView) mine.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.order_listView);
	}

	/** The first row of the tab opened: the order details screen. */
	private static OrderDetailsActivity details(MineOrderActivity mine, int label, int index) {
		// Precondition: the tab lists exactly one order. Its row is opened.
		ListView list = tab(mine, label, index);
		waitUntil(() -> list.getCount() == 1);
		row(list, 0).performClick();
		return build(next(mine, OrderDetailsActivity.class));
	}

	/**
	 * The seller shown when the second order, its package missing from the reply, is bound to the
	 * first order's row.
	 */
	private static String sellerOfRecycledRow(ListView list) {
		// Clears item 1's packages, then binds item 1 onto a row built for item 0. The seller text
		// shows whether item 0's seller is left behind.
		waitUntil(() -> list.getCount() >= 2);
		settle();
		((MyOrderEntity) list.getAdapter().getItem(1)).setPackages(null);
		View recycled = list.getAdapter().getView(1, row(list, 0), list);
		return ((TextView) recycled.findViewById(R.id.seller_name)).getText().toString();
	}

	private static boolean checked(View couponRow) {
		return ((CheckBox) couponRow.findViewById(R.id.cb_seleortyes)).isChecked();
	}

	/**
	 * Builds a fresh row for the position each time, rather than returning the row on screen.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Waits until the list shows exactly these orders. */
	private static ListView rows(ListView list, List<String> oids) {
		// Matches only the exact order of oids, not just the same set.
		waitUntil(() -> oids(list).equals(oids));
		return list;
	}

	private static List<String> oids(ListView list) {
		List<String> l = new ArrayList<>();
		// The adapter's data is null before the first load and counts as no orders.
		List<?> data = ((BaseObjectListAdapter) list.getAdapter()).getDatas();
		for (Object o : data == null ? List.of() : data) {
			l.add(((MyOrderEntity) o).getOrder().getOid());
		}
		return l;
	}

	private static void click(View row, int id) {
		// Resets toasts so toast() sees only those from this click, and idles the main looper so
		// posted work has run before the caller asserts.
		ShadowToast.reset();
		row.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
