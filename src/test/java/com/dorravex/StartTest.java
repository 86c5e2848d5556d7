/*
 * Drives the app as the launcher does: it starts the splash activity, waits for it to launch
 * MainActivity, then builds that activity from the same intent and checks its four tab labels.
 * Each tab is clicked from last to first, its fragment is found by using the label as the tag, and
 * the visible texts of every tab are printed.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.Activity.MainActivity;
import com.dorravex.Activity.WlconActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start as the launcher runs it; prints what the main window shows (README's start command). */
public class StartTest extends BackendTest {

	@Test
	public void launcherOpensMainWindowWithFourTabs() {
		WlconActivity splash = Robolectric.setupActivity(WlconActivity.class);
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(android.R.id.tabs);
		System.out.println("Window: " + main.getTitle());
		List<String> labels = texts(tabs, new ArrayList<String>());
		System.out.println("Tabs: " + labels);
		assertEquals(List.of("首页", "商家", "我的", "更多"), labels);
		for (int i = 3; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			main.getSupportFragmentManager().executePendingTransactions();
			// Fragments are looked up by a tag equal to the tab label, so renaming a label breaks
			// this lookup as well as the assertion above.
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(labels.get(i));
			assertTrue(shown.isVisible());
			waitUntil(() -> true);
			System.out.println(labels.get(i) + ": " + texts(shown.getView(), new ArrayList<String>()));
		}
	}

	/**
	 * Collects, depth first, the text of every non-empty TextView under view and skips whole
	 * subtrees that are not VISIBLE, so hidden content is left out. It appends to out and returns
	 * that same list.
	 */
	private static List<String> texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
