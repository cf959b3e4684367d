/*
 * Drives the app under Robolectric. It brings up the launch activity and advances the main looper
 * so its delayed hand-off fires, then builds the next activity from the intent that was started.
 * Once the home list holds data rows beyond its headers and footers, it prints the title bar, the
 * bottom tab labels, the home tab labels and every data row. The text helper reads a TextView by
 * id from either a view or the main activity.
 */
package com.mirotra.client.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.client.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ringserver.RingServer;

/**
 * Starts the app as Android would, on the ringtone server stand-in: the launcher activity, then the
 * screen it opens, and prints what that screen shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		RingServer.ensureStarted();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Robolectric does not run posted work on its own, so the main looper is idled for 2100
		// ms. A delayed start of the next screen has then run before getNextStartedActivity is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The started intent is passed on unchanged, so the main screen receives the same extras
		// the splash screen put in it.
		final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.home_xlistview);
		// waitUntil polls until the adapter holds more entries than header plus footer rows, which
		// means at least one data row has arrived.
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});

		System.out.println("title:       " + text(main, R.id.head_layout_text));
		System.out.println("bottom tabs: " + text(main, R.id.m_text_home) + " " + text(main, R.id.m_text_combine) + " "
				+ text(main, R.id.m_text_cate) + " " + text(main, R.id.m_text_search) + " " + text(main, R.id.m_text_center));
		System.out.println("home tabs:   " + AppTestSupport.texts(main.findViewById(R.id.home_indicator)));
		System.out.println("home list (" + list.getHeaderViewsCount() + " header rows):");
		// Data rows sit between the leading headers and the trailing footers. With 2 headers, 1
		// footer and a count of 13, positions 2 through 11 are printed.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + text(row, R.id.title) + " | " + text(row, R.id.author) + " | "
					+ text(row, R.id.duration) + " | 播放 " + text(row, R.id.play_num));
		}
	}

	static String text(Object parent, int id) {
		// Any parent that is not a View is cast to MainTabActivity, so passing another type throws
		// ClassCastException.
		View view = parent instanceof View ? ((View) parent).findViewById(id) : ((MainTabActivity) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
