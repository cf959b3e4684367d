/*
 * Shared helpers for the UI tests. launch builds a fresh main screen after stopping leftovers.
 * holdBackgroundTasks and settle use AsyncTask's serial executor to delay or await the app's
 * background work. signInPage and restartServer take the server away and bring it back, and
 * waitUntil and texts read the screen.
 */
package com.mirotra.client.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import ringserver.RingServer;

/** Starts the server stand-in and the main screen, and waits for the app's background work. */
public class AppTestSupport {

	/**
	 * Kept from the last launch so a test can drive that screen's lifecycle, for example closing
	 * it in the middle of a fetch.
	 */
	static ActivityController<MainTabActivity> controller;

	public static MainTabActivity launch() {
		RingServer.ensureStarted();
		MainTabActivity.clearFragments();
		// Done before setup, while getCategories still lists the previous screen's pages.
		stopCarousels();
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		return controller.get();
	}

	/**
	 * Stops the carousel of the last home screen built, which its test left open: else it ticks on into
	 * a later test, where a screen closed meanwhile has released the image loader that it draws with.
	 */
	static void stopCarousels() {
		if (HomePagerFragment.getCategories() != null)
			for (HomeListFragment page : HomePagerFragment.getCategories())
				if (page.scheduledExecutorService != null)
					page.scheduledExecutorService.shutdown();
	}

	/** Holds the background tasks started from now on (they run one after another) until the latch is counted down. */
	static CountDownLatch holdBackgroundTasks() {
		CountDownLatch held = new CountDownLatch(1);
		// This task occupies the single serial thread until the latch opens, so every AsyncTask
		// queued after it waits; an interrupt ends the wait early.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		return held;
	}

	/** Waits for the background tasks started so far (they run one after another) and their results. */
	static void settle() {
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		// The no-op task runs only after everything queued before it, so once it is done those
		// tasks have finished; the looper is then idled to run the results they posted.
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		waitUntil(done::isDone);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Stops the server stand-in; its address then answers with a page that is not the server's JSON,
	 * as a Wi-Fi sign-in page does, until restartServer.
	 */
	static HttpServer signInPage() throws Exception {
		RingServer.shared.stop();
		HttpServer page = HttpServer.create(new java.net.InetSocketAddress(8765), 0);
		page.createContext("/", ex -> {
			byte[] body = "<html><body>WLAN</body></html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		page.start();
		return page;
	}

	static void restartServer() {
		// The stopped instance is dropped first so that ensureStarted starts a new one.
		RingServer.shared = null;
		RingServer.ensureStarted();
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitUntil(Callable<Boolean> condition) {
		// Gives the condition 15 s of wall time, idling the main looper every 20 ms.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out");
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// Rethrown as is, so a timeout fails the test instead of being wrapped like other
			// exceptions.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden or gone view hides its whole subtree; otherwise a view's own text comes before
		// its children's, depth first.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
