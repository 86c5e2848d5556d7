package com.dorravex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import backend.BackendServer;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric against the backend replacement on 127.0.0.1: the setting
 * dorravex.server is set before the app's addresses are built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	protected static final BackendServer server = BackendServer.start();

	static {
		System.setProperty("dorravex.server", server.baseUrl());
	}

	/**
	 * Lets requests and image loads still under way reach the app before it is torn down, so that
	 * none of them lands in the next test.
	 */
	@After
	public void letPendingWorkArrive() {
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
}
