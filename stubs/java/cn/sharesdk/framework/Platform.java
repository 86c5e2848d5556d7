// Stands in for ShareSDK: a share target / sign-in provider; shares through Android's ACTION_SEND, signs in with the
// user id set in system property sharesdk.userid.<name>.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		private String text;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The account is ignored in this stub, unlike ShareSDK, which fetches that account's profile;
	 * the result map here holds only the id.
	 */
	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	private void signIn(final int action) {
		final String id = System.getProperty("sharesdk.userid." + name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (id == null || id.length() == 0) {
					report(action, new IllegalStateException(name + " sign-in is not available"));
					return;
				}
				db.userId = id;
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", id);
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	public void share(ShareParams params) {
		Context c = ShareSDK.context;
		if (c == null) {
			report(ACTION_SHARE, new IllegalStateException("ShareSDK.initSDK was not called"));
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, params.getText());
		try {
			c.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			report(ACTION_SHARE, e);
			return;
		}
		// Completion is reported as soon as the chooser opens, whether or not anything is sent,
		// and this stub never calls onCancel.
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	private void report(int action, Throwable t) {
		if (listener != null) {
			listener.onError(this, action, t);
		}
	}
}
