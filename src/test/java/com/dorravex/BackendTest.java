/*
 * Base class for the Robolectric tests: one BackendServer is started for the whole JVM, and its
 * base URL is put in the dorravex.server property while the class initialises, before any test
 * builds the app's addresses. Replies arrive on AsyncTask threads, so waitUntil polls a condition
 * by idling the main looper and sleeping. The helpers call endpoints directly by name, open the
 * main window's tabs, build activities from the intents the app started, hand results back and
 * read toasts. After each test, background work is drained so it cannot land in the next one.
 */
package com.dorravex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;

import com.dorravex.Activity.MainActivity;
import com.dorravex.Variable.GlobalVariable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in Robolectric against the backend replacement on 127.0.0.1: the setting
 * dorravex.server is set before the app's addresses are built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	/**
	 * Shared by every test in the JVM, so server data accumulates and tests use fresh phone
	 * numbers.
	 */
	protected static final BackendServer server = BackendServer.start();
	/**
	 * The seed is below 50,000,000, so "139" plus eight padded digits stays eleven digits; for
	 * example, a seed of 1234 makes the first number 13900001235.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 50000000));

	static {
		// Runs after the server field is initialised, because the field is declared above this
		// block.
		System.setProperty("dorravex.server", server.baseUrl());
	}

	/**
	 * Lets requests and image loads still under way reach the app before it is torn down, so that
	 * none of them lands in the next test.
	 */
	@After
	public void letPendingWorkArrive() {
		// quiet marks the last moment the pool was busy. The loop ends once 300 ms pass with no
		// active task, or after 5 s in all, and each round idles the looper so finished tasks
		// deliver their results.
		long quiet = System.currentTimeMillis(), end = quiet + 5000;
		while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
				quiet = System.currentTimeMillis();
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// The limit is 15 s. The condition is checked right after each idle, so one that already
		// holds returns without sleeping, and fail ends the loop with an AssertionError.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static String phone() {
		return String.format("139%08d", PHONES.incrementAndGet());
	}

	/** A request the test itself makes to the backend replacement, with key, value, key, value... */
	protected static JsonObject call(String endpoint, String... kv) throws Exception {
		// Arguments are taken as key, value pairs and only values are URL-encoded; an odd count
		// throws ArrayIndexOutOfBoundsException.
		StringBuilder q = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		// For example, call("sendmsg", "tel", n) requests baseUrl +
		// "app.php/Home/Index/sendmsg.html?tel=" + n.
		URL url = new URL(server.baseUrl() + "app.php/Home/Index/" + endpoint + ".html?" + q);
		try (InputStream in = url.openStream()) {
			// The whole body is decoded as UTF-8 and must be a JSON object; any other reply makes
			// getAsJsonObject throw.
			return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
		}
	}

	/** Registers with the code the SMS stand-in sent to the phone. */
	protected static String signUp(String phone, String pwd) throws Exception {
		// sendmsg makes the server hold a code for the number, and server.code reads it back for
		// the register call.
		call("sendmsg", "tel", phone);
		return call("lr_register", "account", phone, "pwd", pwd, "code", server.code(phone)).get("uid").getAsString();
	}

	/** A user who registered earlier (password secret1): the app runs with the stored uid. */
	protected static String loggedIn() throws Exception {
		// The uid is set directly, without the login screen, and ISlogin is left untouched.
		String phone = phone();
		GlobalVariable.getInstance().setUid(signUp(phone, "secret1"));
		return phone;
	}

	/** A new main window showing the tab of that title. */
	protected static MainActivity tab(String title) {
		// setup() runs the full lifecycle, so the tabs exist before one is tapped.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, title);
		return main;
	}

	/** Taps the main window's tab of that title. */
	protected static Fragment tab(MainActivity main, String title) {
		// Every tab whose tv_tabtitle matches is clicked. Pending fragment transactions are then
		// run so the fragment can be found by its tag, which is the title; the result is null if
		// no fragment has that tag.
		ViewGroup tabs = (ViewGroup) main.findViewById(android.R.id.tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (title.equals(text(tabs.getChildAt(i), R.id.tv_tabtitle))) {
				tabs.getChildAt(i).performClick();
			}
		}
		main.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag(title);
	}

	/** The next screen the activity started whose class or action is that (others are skipped). */
	protected static Intent next(Activity from, String classOrAction) {
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			// found[0] is tested first, so no intent is taken off the queue after the match; the
			// ones skipped before it are discarded.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (classOrAction.equals(i.getAction())
						|| i.getComponent() != null && i.getComponent().getClassName().equals(classOrAction)) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	protected static Intent next(Activity from, Class<?> cls) {
		return next(from, cls.getName());
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T build(Intent intent) {
		try {
			// The activity class comes from the intent's component; setup() takes it to resumed,
			// and an unknown class becomes IllegalStateException.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the finished child's result back to the screen that started it. */
	protected static void back(Activity parent, Intent request, Activity child) {
		// The child must have finished. Its result code and data then go to the parent as the
		// reply to request, and the idle lets onActivityResult run.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap; toasts shown before it no longer count. */
	protected static void click(Activity a, int id) {
		// Clearing toasts first means toast() afterwards sees only what this tap caused.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void waitText(Activity a, int id, String s) {
		waitUntil(() -> s.equals(text(a, id)));
	}

	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		String s = ShadowToast.getTextOfLatestToast();
		// Custom toasts have no text for ShadowToast, so their text is read from the toast_tv
		// view; the result is null when no toast has been shown since the last reset.
		return s != null ? s : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
	}

	protected static void waitToast(String s) {
		waitUntil(() -> s.equals(toast()));
	}

	/** Lets the replies still on their way arrive. */
	protected static void settle() {
		// Waits a fixed 1.5 s while pumping the looper, for replies that have no condition to wait
		// on.
		long end = System.currentTimeMillis() + 1500;
		waitUntil(() -> System.currentTimeMillis() > end);
	}
}
