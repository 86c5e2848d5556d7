/*
 * Drives the account screens end to end under Robolectric, using BackendTest's helpers: sign-up,
 * password and third-party login, password resets and changes, logout, forced re-login, and the My
 * tab and account pages. Every test starts with an empty uid and cleared flags. System.out is
 * copied into a buffer so code() can read the SMS verification codes that get printed. Success
 * paths walk forward one screen at a time and then close each screen in reverse with back(); error
 * tests check the toast and that no next screen was started.
 */
package com.dorravex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorravex.Activity.AccountSafetyUpdatePwdActivity;
import com.dorravex.Activity.BindingPhoneActivity;
import com.dorravex.Activity.ChoosePicActivity;
import com.dorravex.Activity.CitiesActivity;
import com.dorravex.Activity.CreatShippingAddressActivity;
import com.dorravex.Activity.GetCodeActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Activity.MainActivity;
import com.dorravex.Activity.MineOrderActivity;
import com.dorravex.Activity.MyAccountActivity;
import com.dorravex.Activity.RegisterActivity;
import com.dorravex.Activity.RetrieveActivity;
import com.dorravex.Activity.RetrieveSetPwActivity;
import com.dorravex.Activity.SetPwActivity;
import com.dorravex.Activity.ShippingAddressActivity;
import com.dorravex.Activity.SuccessfulTipActivity;
import com.dorravex.Activity.UpdatePaymentPwdActivity;
import com.dorravex.Activity.UserNameActivity;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.util.CommonAPI;
import com.google.gson.JsonObject;
import com.obnolor.SpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Register, log in, forgot password, log out, forced re-login, the My tab and my account. */
public class AccountTest extends BackendTest {

	/** What the backend replacement prints, where its SMS stand-in shows each code. */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * The real stream, kept so output still shows and so consoleBack() can restore it.
	 */
	private final PrintStream out = System.out;

	/**
	 * GlobalVariable is a process-wide singleton, so the uid and flags from an earlier test would
	 * otherwise carry over.
	 */
	@Before
	public void loggedOut() {
		GlobalVariable.getInstance().setUid("");
		GlobalVariable.ISlogin = false;
		GlobalVariable.ISregisterus = false;
		// Copies each byte to the real stream and to the buffer under one lock, so output from
		// background request threads arrives in the same order in both; autoflush is on so printed
		// codes reach the buffer at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public synchronized void write(int b) {
				out.write(b);
				console.write(b);
			}
		}, true));
	}

	@After
	public void consoleBack() {
		// Puts the real stream back so later test classes do not write into this test's buffer.
		System.setOut(out);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void registerSetPasswordThenLoggedIn() {
		// Full sign-up starting from the My tab: the login screen's top_other opens registration,
		// the agreement box has to be ticked, and a success tip ends the chain.
		MainActivity main = tab("我的");
		click(main, R.id.tv_userName);
		Intent toLogin = next(main, LoginActivity.class);
		LoginActivity login = build(toLogin);
		click(login, R.id.top_other);
		Intent toReg = next(login, RegisterActivity.class);
		RegisterActivity reg = build(toReg);
		String phone = phone();
		type(reg, R.id.register_phone, phone);
		// The code request must be confirmed by toast before code() reads the console, or it could
		// find no code or an older one.
		click(reg, R.id.getcode);
		waitToast("验证码已发送");
		type(reg, R.id.register_etcode, code());
		((CheckBox) reg.findViewById(R.id.register_checkBox)).setChecked(true);
		click(reg, R.id.register_nextstop);
		Intent toSet = next(reg, SetPwActivity.class);
		SetPwActivity set = build(toSet);
		type(set, R.id.et_pwd1, "secret1");
		type(set, R.id.et_pwd2, "secret1");
		click(set, R.id.register_determine);
		Intent toTip = next(set, SuccessfulTipActivity.class);
		SuccessfulTipActivity tip = build(toTip);
		assertEquals("注册成功", text(tip, R.id.tv_prompttitle));
		click(tip, R.id.image_back);
		back(set, toTip, tip);
		back(reg, toSet, set);
		back(login, toReg, reg);
		// Once the registration chain closes, the login screen finishes with RESULT_OK as if the
		// user had logged in.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		back(main, toLogin, login);
		waitText(main, R.id.tv_userName, CommonAPI.SecretPhone(phone));
		// The uid in memory also has to be saved under "dorravex"/"uid", the same names as
		// GlobalVariable.spname and SPUIDKEY.
		assertEquals(GlobalVariable.getInstance().getUid(), SpUtils.getStringSP(main, "dorravex", "uid"));
	}

	/**
	 * The account is created through signUp, not the UI, and tapping the avatar while logged out
	 * also leads to login.
	 */
	@Test
	public void logIn() throws Exception {
		String phone = phone();
		signUp(phone, "secret1");
		MainActivity main = tab("我的");
		click(main, R.id.imageView_pic);
		Intent toLogin = next(main, LoginActivity.class);
		LoginActivity login = build(toLogin);
		type(login, R.id.et_userphone, phone);
		type(login, R.id.et_userpwd, "secret1");
		click(login, R.id.tv_btnlogin);
		// A successful login closes the login screen on its own; the test waits for that because
		// the request runs in the background.
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		back(main, toLogin, login);
		waitText(main, R.id.tv_userName, CommonAPI.SecretPhone(phone));
		assertEquals(GlobalVariable.getInstance().getUid(), SpUtils.getStringSP(main, "dorravex", "uid"));
	}

	/**
	 * Third-party login with Wechat: the user id comes from a system property made unique with
	 * phone(), so every run is a new account.
	 */
	@Test
	public void thirdPartyLogIn() {
		System.setProperty("sharesdk.userid.Wechat", "wx-" + phone());
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			click(login, R.id.login_weixin);
			waitUntil(login::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
			assertFalse(GlobalVariable.getInstance().getUid().isEmpty());
			MyAccountActivity account = Robolectric.setupActivity(MyAccountActivity.class);
			// A third-party account gets a generated name starting with "用户" instead of a masked
			// phone.
			waitUntil(() -> text(account, R.id.tv_minename).startsWith("用户"));
			click(account, R.id.mine_loginpw);
			// Such accounts cannot change their login password: the tap only shows a toast and
			// opens nothing.
			assertEquals("第三方登录无法修改登录密码", toast());
			assertNull(shadowOf(account).getNextStartedActivity());
		} finally {
			// Cleared in finally so later tests, such as the QQ failure case, run with no
			// third-party user set.
			System.clearProperty("sharesdk.userid.Wechat");
		}
	}

	/**
	 * Reset a password by SMS code, then log in with the new one.
	 */
	@Test
	public void forgotPassword() throws Exception {
		String phone = phone();
		signUp(phone, "secret1");
		MainActivity main = tab("我的");
		click(main, R.id.tv_userName);
		LoginActivity login = build(next(main, LoginActivity.class));
		click(login, R.id.forgotpwd_Layout);
		Intent toRetrieve = next(login, RetrieveActivity.class);
		RetrieveActivity retrieve = build(toRetrieve);
		type(retrieve, R.id.retrieve_phone, phone);
		click(retrieve, R.id.retrieve_getcode);
		waitToast("验证码已发送");
		type(retrieve, R.id.retrieve_etcode, code());
		click(retrieve, R.id.retrieve_nextstop);
		Intent toSet = next(retrieve, RetrieveSetPwActivity.class);
		RetrieveSetPwActivity set = build(toSet);
		type(set, R.id.et_pwd1, "secret2");
		type(set, R.id.et_pwd2, "secret2");
		click(set, R.id.register_determine);
		Intent toTip = next(set, SuccessfulTipActivity.class);
		SuccessfulTipActivity tip = build(toTip);
		click(tip, R.id.image_back);
		back(set, toTip, tip);
		back(retrieve, toSet, set);
		back(login, toRetrieve, retrieve);
		// After the reset chain closes, the login screen stays open so the user can log in with
		// the new password.
		assertFalse(login.isFinishing());
		type(login, R.id.et_userphone, phone);
		type(login, R.id.et_userpwd, "secret2");
		click(login, R.id.tv_btnlogin);
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	/**
	 * Logout goes through a confirmation dialog, and the uid must be cleared both in memory and in
	 * preferences.
	 */
	@Test
	public void logOut() throws Exception {
		String phone = loggedIn();
		MainActivity main = tab("我的");
		waitText(main, R.id.tv_userName, CommonAPI.SecretPhone(phone));
		click(main, R.id.tv_userName);
		Intent toAccount = next(main, MyAccountActivity.class);
		MyAccountActivity account = build(toAccount);
		waitText(account, R.id.tv_minename, CommonAPI.SecretPhone(phone));
		click(account, R.id.tv_minabacklogin);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitUntil(account::isFinishing);
		assertEquals("", GlobalVariable.getInstance().getUid());
		assertEquals("", SpUtils.getStringSP(main, "dorravex", "uid"));
		back(main, toAccount, account);
		assertEquals("未登录", text(main, R.id.tv_userName));
	}

	/**
	 * A uid that no sign-up in this test created makes the My tab clear it and open login once.
	 */
	@Test
	public void expiredSessionOpensLoginOnce() {
		GlobalVariable.getInstance().setUid("999999");
		MainActivity main = tab("我的");
		waitUntil(() -> GlobalVariable.getInstance().getUid().isEmpty());
		// settle() lets any further queued work run, so a second login launch would show up in the
		// next check.
		settle();
		// Exactly one LoginActivity: next() takes the first start, and nothing else may follow.
		assertNotNull(next(main, LoginActivity.class));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("", SpUtils.getStringSP(main, "dorravex", "uid"));
	}

	/**
	 * Checks the guest view first, then the same tab after logging in with one favourite added.
	 */
	@Test
	public void myTabShowsUserInfoAndOpensEntries() throws Exception {
		MainActivity guest = tab("我的");
		assertEquals("未登录", text(guest, R.id.tv_userName));
		// The guest balance reads "00.00", while a logged-in account with nothing shows "0.00".
		assertEquals("00.00", text(guest, R.id.mine_money));
		// The order entry requires login when no one is logged in.
		click(guest, R.id.mine_order);
		assertNotNull(next(guest, LoginActivity.class));

		String phone = loggedIn();
		// One favourite added straight through the backend, so the count should read "1".
		call("collect", "uid", GlobalVariable.getInstance().getUid(), "type", "sell", "id", "1");
		MainActivity main = tab("我的");
		waitText(main, R.id.tv_userName, CommonAPI.SecretPhone(phone));
		assertEquals("0.00", text(main, R.id.mine_money));
		assertEquals("1", text(main, R.id.collect_Num));
		assertEquals("0", text(main, R.id.weddingsNum));
		click(main, R.id.mine_order);
		assertNotNull(next(main, MineOrderActivity.class));
	}

	/**
	 * The camera is faked: the CAPTURE intent is answered with a 64x64 bitmap in the "data" extra,
	 * the way a camera returns a thumbnail when no output file is given.
	 */
	@Test
	public void changeAvatarFromCamera() throws Exception {
		loggedIn();
		MainActivity main = tab("我的");
		click(main, R.id.imageView_pic);
		Intent toChoose = next(main, ChoosePicActivity.class);
		ChoosePicActivity choose = build(toChoose);
		// The permission is granted before the tap so the camera intent starts without a prompt.
		shadowOf(choose.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		click(choose, R.id.btn_take_photo);
		Intent capture = shadowOf(choose).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The chooser saves the photo to a file and returns its path, which must end in ".jpg".
		assertTrue(shadowOf(choose).getResultIntent().getStringExtra("photo_path").endsWith(".jpg"));
		back(main, toChoose, choose);
		waitToast("图片上传成功");
		assertTrue(((ImageView) main.findViewById(R.id.imageView_pic)).getDrawable() instanceof BitmapDrawable);
		JsonObject info = call("u_init", "uid", GlobalVariable.getInstance().getUid());
		// After the upload, the server's user record must point at an image under "avatar/".
		assertTrue(info.getAsJsonObject("value").get("uimg").getAsString().startsWith("avatar/"));
	}

	/**
	 * top_other saves the new nickname, and the account page must show it when it comes back.
	 */
	@Test
	public void changeNickname() throws Exception {
		MyAccountActivity account = myAccount(loggedIn());
		click(account, R.id.mine_name);
		Intent toName = next(account, UserNameActivity.class);
		UserNameActivity name = build(toName);
		type(name, R.id.ed_nickname, "新人小王");
		click(name, R.id.top_other);
		waitUntil(name::isFinishing);
		back(account, toName, name);
		waitText(account, R.id.tv_minename, "新人小王");
	}

	@Test
	public void bindPhone() throws Exception {
		MyAccountActivity account = myAccount(loggedIn());
		// A second fresh number, so binding replaces the phone the account signed up with.
		String phone = phone();
		click(account, R.id.mine_bindingmobilephone);
		Intent toBind = next(account, BindingPhoneActivity.class);
		BindingPhoneActivity bind = build(toBind);
		type(bind, R.id.binding_phone, phone);
		click(bind, R.id.bpabindinggetcode);
		waitToast("验证码已发送");
		type(bind, R.id.binding_etcode, code());
		click(bind, R.id.binding_nextstop);
		Intent toTip = next(bind, SuccessfulTipActivity.class);
		SuccessfulTipActivity tip = build(toTip);
		click(tip, R.id.image_back);
		back(bind, toTip, tip);
		back(account, toBind, bind);
		waitText(account, R.id.tv_bindingmobilephone, CommonAPI.SecretPhone(phone));
	}

	/**
	 * The three fields are the old password, the new one and its repeat.
	 */
	@Test
	public void changeLoginPassword() throws Exception {
		String phone = loggedIn();
		MyAccountActivity account = myAccount(phone);
		click(account, R.id.mine_loginpw);
		AccountSafetyUpdatePwdActivity update = build(next(account, AccountSafetyUpdatePwdActivity.class));
		type(update, R.id.update_et_pwd1, "secret1");
		type(update, R.id.update_et_pwd2, "secret2");
		type(update, R.id.update_et_pwd3, "secret2");
		click(update, R.id.confirmRelative);
		assertNotNull(next(update, SuccessfulTipActivity.class));
		// status 1 here, against 0 in registerRefusesAWrongCode, tells an accepted login from a
		// refused one; logging in with "secret2" proves the change reached the server.
		assertEquals(1, call("login", "account", phone, "pwd", "secret2", "cid", "").get("status").getAsInt());
	}

	@Test
	public void setPayPassword() throws Exception {
		MyAccountActivity account = myAccount(loggedIn());
		// Before setup the label reads "未设置"; afterwards it must read "修改".
		assertEquals("未设置", text(account, R.id.tv_setupthe));
		click(account, R.id.mine_paypw);
		Intent toCode = next(account, GetCodeActivity.class);
		GetCodeActivity getCode = build(toCode);
		click(getCode, R.id.tv_gcabindinggetcode);
		waitToast("验证码已发送");
		type(getCode, R.id.binding_gcaetcode, code());
		click(getCode, R.id.next);
		Intent toPwd = next(getCode, UpdatePaymentPwdActivity.class);
		// The password widget keeps its digits in its first child EditText, so the test types
		// there directly.
		UpdatePaymentPwdActivity pwd = build(toPwd);
		((EditText) ((ViewGroup) pwd.findViewById(R.id.password)).getChildAt(0)).setText("123456");
		click(pwd, R.id.ok);
		Intent toTip = next(pwd, SuccessfulTipActivity.class);
		SuccessfulTipActivity tip = build(toTip);
		click(tip, R.id.image_back);
		back(pwd, toTip, tip);
		back(getCode, toPwd, pwd);
		back(account, toCode, getCode);
		waitText(account, R.id.tv_setupthe, "修改");
	}

	@Test
	public void pickRegionForShippingAddress() throws Exception {
		MyAccountActivity account = myAccount(loggedIn());
		click(account, R.id.mine_address);
		ShippingAddressActivity list = build(next(account, ShippingAddressActivity.class));
		click(list, R.id.addRelative);
		CreatShippingAddressActivity create = build(next(list, CreatShippingAddressActivity.class));
		click(create, R.id.receiver_provinces);
		Intent toCities = next(create, CitiesActivity.class);
		CitiesActivity cities = build(toCities);
		// The province, city and area lists are picked in that order, each by its visible name.
		pick(cities, R.id.id_province, "福建省");
		pick(cities, R.id.id_city, "厦门市");
		pick(cities, R.id.id_area, "湖里区");
		click(cities, R.id.btn_ok);
		back(create, toCities, cities);
		// The three choices come back joined with single spaces.
		assertEquals("福建省 厦门市 湖里区", text(create, R.id.receiver_provinces));
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void loginNeedsBothFieldsAndTheRightPassword() throws Exception {
		// The checks run in order: empty phone, empty password, then the server refusing a wrong
		// password.
		String phone = phone();
		signUp(phone, "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.tv_btnlogin);
		assertEquals("手机号不能为空", toast());
		type(login, R.id.et_userphone, phone);
		click(login, R.id.tv_btnlogin);
		assertEquals("密码不能为空", toast());
		type(login, R.id.et_userpwd, "wrong99");
		click(login, R.id.tv_btnlogin);
		waitToast("账号或密码错误");
		// After a refused login, the screen stays open and no uid is set.
		assertFalse(login.isFinishing());
		assertEquals("", GlobalVariable.getInstance().getUid());
	}

	/**
	 * Tapping QQ login with no third-party user set must report failure and leave the screen open.
	 */
	@Test
	public void thirdPartyLoginWithoutSignInReportsFailure() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_qq);
		waitToast("授权失败");
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerChecksPhoneAgreementAndTakenNumber() throws Exception {
		String taken = phone();
		signUp(taken, "secret1");
		RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
		click(reg, R.id.getcode);
		assertEquals("手机号不能为空", toast());
		// "12345" is too short to pass the phone format check.
		type(reg, R.id.register_phone, "12345");
		click(reg, R.id.getcode);
		assertEquals("手机号有误！", toast());
		type(reg, R.id.register_phone, taken);
		// A taken number still gets a code; it is refused only at the next step.
		click(reg, R.id.getcode);
		waitToast("验证码已发送");
		type(reg, R.id.register_etcode, code());
		click(reg, R.id.register_nextstop);
		// The agreement is checked on the device, before the server is asked about the number.
		assertEquals("尚未阅读用户协议！", toast());
		((CheckBox) reg.findViewById(R.id.register_checkBox)).setChecked(true);
		click(reg, R.id.register_nextstop);
		waitToast("该手机号已注册");
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	/**
	 * The code is not checked until the password is submitted, so a wrong code still reaches
	 * SetPwActivity.
	 */
	@Test
	public void registerRefusesAWrongCode() throws Exception {
		String phone = phone();
		RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
		type(reg, R.id.register_phone, phone);
		click(reg, R.id.getcode);
		waitToast("验证码已发送");
		type(reg, R.id.register_etcode, wrongCode());
		((CheckBox) reg.findViewById(R.id.register_checkBox)).setChecked(true);
		click(reg, R.id.register_nextstop);
		SetPwActivity set = build(next(reg, SetPwActivity.class));
		type(set, R.id.et_pwd1, "secret1");
		type(set, R.id.et_pwd2, "secret1");
		click(set, R.id.register_determine);
		waitToast("验证码有误");
		assertNull(shadowOf(set).getNextStartedActivity());
		// status 0: the refused sign-up created no account with this phone.
		assertEquals(0, call("login", "account", phone, "pwd", "secret1", "cid", "").get("status").getAsInt());
	}

	@Test
	public void setPasswordNeedsTwoEqualEntries() {
		// Built directly with the "phone" extra this screen reads.
		SetPwActivity set = Robolectric.buildActivity(SetPwActivity.class,
				new Intent().putExtra("phone", phone())).setup().get();
		click(set, R.id.register_determine);
		assertEquals("密码不能为空", toast());
		type(set, R.id.et_pwd1, "secret1");
		type(set, R.id.et_pwd2, "secret2");
		click(set, R.id.register_determine);
		assertEquals("两次密码不一致", toast());
	}

	@Test
	public void forgotPasswordRefusesUnregisteredPhone() {
		RetrieveActivity retrieve = Robolectric.setupActivity(RetrieveActivity.class);
		type(retrieve, R.id.retrieve_phone, phone());
		click(retrieve, R.id.retrieve_getcode);
		// A code is sent even for an unregistered number; the refusal comes at the next step.
		waitToast("验证码已发送");
		type(retrieve, R.id.retrieve_etcode, code());
		click(retrieve, R.id.retrieve_nextstop);
		waitToast("该手机号尚未注册");
		assertNull(shadowOf(retrieve).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordRefusesAWrongCode() throws Exception {
		String phone = phone();
		signUp(phone, "secret1");
		RetrieveActivity retrieve = Robolectric.setupActivity(RetrieveActivity.class);
		type(retrieve, R.id.retrieve_phone, phone);
		click(retrieve, R.id.retrieve_getcode);
		waitToast("验证码已发送");
		type(retrieve, R.id.retrieve_etcode, wrongCode());
		click(retrieve, R.id.retrieve_nextstop);
		RetrieveSetPwActivity set = build(next(retrieve, RetrieveSetPwActivity.class));
		type(set, R.id.et_pwd1, "secret2");
		type(set, R.id.et_pwd2, "secret2");
		click(set, R.id.register_determine);
		waitToast("验证码有误");
		// The old password still logs in, so the refused reset changed nothing.
		assertEquals(1, call("login", "account", phone, "pwd", "secret1", "cid", "").get("status").getAsInt());
	}

	@Test
	public void bindPhoneRefusesAWrongCode() throws Exception {
		String phone = loggedIn();
		BindingPhoneActivity bind = Robolectric.setupActivity(BindingPhoneActivity.class);
		type(bind, R.id.binding_phone, phone());
		click(bind, R.id.bpabindinggetcode);
		waitToast("验证码已发送");
		type(bind, R.id.binding_etcode, wrongCode());
		click(bind, R.id.binding_nextstop);
		waitToast("验证码有误");
		assertNull(shadowOf(bind).getNextStartedActivity());
		JsonObject info = call("u_setting_init", "uid", GlobalVariable.getInstance().getUid());
		// The account keeps the phone it was created with.
		assertEquals(phone, info.getAsJsonObject("value").get("utel").getAsString());
	}

	@Test
	public void loginPasswordNeedsRightOldPasswordAndSixCharacters() throws Exception {
		String phone = loggedIn();
		AccountSafetyUpdatePwdActivity update = Robolectric.setupActivity(AccountSafetyUpdatePwdActivity.class);
		type(update, R.id.update_et_pwd1, "secret1");
		// "abc" is rejected on the device before any request, with the same text in both
		// new-password fields.
		type(update, R.id.update_et_pwd2, "abc");
		type(update, R.id.update_et_pwd3, "abc");
		click(update, R.id.confirmRelative);
		assertEquals("你输入的密码不符合要求", toast());
		type(update, R.id.update_et_pwd1, "wrong99");
		type(update, R.id.update_et_pwd2, "secret2");
		type(update, R.id.update_et_pwd3, "secret2");
		click(update, R.id.confirmRelative);
		waitToast("原密码错误");
		assertNull(shadowOf(update).getNextStartedActivity());
		// After the wrong old password, "secret1" still logs in.
		assertEquals(1, call("login", "account", phone, "pwd", "secret1", "cid", "").get("status").getAsInt());
	}

	/**
	 * GetCodeActivity moves on even with a wrong code; the server refuses it only when the six
	 * digits are submitted.
	 */
	@Test
	public void payPasswordNeedsTheCodeAndSixDigits() throws Exception {
		String phone = loggedIn();
		GetCodeActivity getCode = Robolectric.buildActivity(GetCodeActivity.class,
				new Intent().putExtra("phone", phone)).setup().get();
		click(getCode, R.id.tv_gcabindinggetcode);
		waitToast("验证码已发送");
		type(getCode, R.id.binding_gcaetcode, wrongCode());
		click(getCode, R.id.next);
		UpdatePaymentPwdActivity pwd = build(next(getCode, UpdatePaymentPwdActivity.class));
		EditText grid = (EditText) ((ViewGroup) pwd.findViewById(R.id.password)).getChildAt(0);
		grid.setText("123456");
		click(pwd, R.id.ok);
		waitToast("验证码有误");
		// Four digits are rejected on the device, with no request sent.
		grid.setText("1234");
		click(pwd, R.id.ok);
		assertEquals("密码设置有误！", toast());
		assertNull(shadowOf(pwd).getNextStartedActivity());
	}

	@Test
	public void loginPasswordTapBeforeTheAccountArrives() throws Exception {
		loggedIn();
		// The paused executor holds the background work of every AsyncTask, so the account data
		// never arrives.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		MyAccountActivity account = Robolectric.setupActivity(MyAccountActivity.class);
		// Closes the loading dialog with back so the page can be tapped.
		ShadowDialog.getLatestDialog().onBackPressed();
		click(account, R.id.mine_loginpw);
		// While the account data is still pending, tapping login password opens nothing.
		assertNull(shadowOf(account).getNextStartedActivity());
	}

	/**
	 * A gallery pick must be copied into a file, and that file's path handed back.
	 */
	@Test
	public void avatarFromGalleryIsCopiedToAFile() throws Exception {
		ChoosePicActivity choose = Robolectric.setupActivity(ChoosePicActivity.class);
		click(choose, R.id.btn_pick_photo);
		Intent pick = shadowOf(choose).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The content URI is given four known bytes so the copy can be checked.
		shadowOf(choose.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("jpeg".getBytes(UTF_8)));
		shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		String path = shadowOf(choose).getResultIntent().getStringExtra("photo_path");
		// The file holds exactly the picked bytes, so the copy leaves the content unchanged.
		assertEquals("jpeg", new String(java.nio.file.Files.readAllBytes(java.nio.file.Path.of(path)), UTF_8));
	}

	/**
	 * A not-logged-in reply to a nickname change opens login from UserNameActivity itself, not
	 * from the My tab.
	 */
	@Test
	public void notLoggedInReplyOpensLoginFromTheAskingScreen() {
		UserNameActivity name = Robolectric.setupActivity(UserNameActivity.class);
		type(name, R.id.ed_nickname, "新人小王");
		click(name, R.id.top_other);
		assertNotNull(next(name, LoginActivity.class));
	}

	/**
	 * After one forced re-login and a successful login, a second unknown uid must open login
	 * again, so the once-only guard from expiredSessionOpensLoginOnce has to be released by
	 * logging in.
	 */
	@Test
	public void forcedReloginWorksAgainAfterLoggingIn() throws Exception {
		GlobalVariable.getInstance().setUid("999998");
		MainActivity main = tab("我的");
		Intent toLogin = next(main, LoginActivity.class);
		String phone = phone();
		// The account is created after login has already been launched, then used on that waiting
		// login screen.
		signUp(phone, "secret1");
		LoginActivity login = build(toLogin);
		type(login, R.id.et_userphone, phone);
		type(login, R.id.et_userpwd, "secret1");
		click(login, R.id.tv_btnlogin);
		waitUntil(login::isFinishing);
		GlobalVariable.getInstance().setUid("999997");
		MainActivity again = tab("我的");
		assertNotNull(next(again, LoginActivity.class));
	}

	// ---------------------------------------------------------------- helpers

	private static MyAccountActivity myAccount(String phone) {
		// Opens the account page from the My tab and returns only once the masked phone shows, so
		// the account data has loaded before any tap.
		MainActivity main = tab("我的");
		click(main, R.id.tv_userName);
		MyAccountActivity account = build(next(main, MyAccountActivity.class));
		waitText(account, R.id.tv_minename, CommonAPI.SecretPhone(phone));
		return account;
	}

	/**
	 * Clicks the first list item whose value equals name, passing its position as the id as well.
	 */
	private static void pick(CitiesActivity a, int id, String name) {
		ListView list = (ListView) a.findViewById(id);
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// A missing name fails the test with that name as the message.
		throw new AssertionError(name);
	}

	/** A code other than the last one the SMS stand-in printed. */
	private String wrongCode() {
		// Never equal to the last printed code: "000000" unless that was the code, then "111111".
		// With no code printed, it gives "000000".
		return "000000".equals(code()) ? "111111" : "000000";
	}

	/** The last code the SMS stand-in printed, as the user reads it. */
	private String code() {
		// Scans the whole console and keeps the last match, so after several sends the newest code
		// wins: "…code 123456 … code 654321" gives "654321". It returns null if no code was
		// printed.
		Matcher m = Pattern.compile("verification code (\\d{6})").matcher(console.toString(UTF_8));
		String last = null;
		while (m.find()) last = m.group(1);
		return last;
	}
}
