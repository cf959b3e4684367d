/*
 * Tests sign-in by device id, the fallbacks for finding that id, the toast shown when sign-in
 * fails, and how the point balance kept on RingServer reaches the app and gates paid downloads.
 * The SharedPreferences named "mirotra" hold userid and amount, and the shared helpers start,
 * startWithPoints and comeBack wait on those keys rather than on views. start holds background
 * tasks back until the sign-in has stored a userid, so the start's points syncs answer after it.
 * comeBack marks amount with "?" and then cycles the activity, so only a new read from the server
 * can replace it.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.dalmeza.client.R;
import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import ringserver.RingServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPointsTest {

	static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("mirotra", 0);
	}

	@After
	public void operatorSettings() {
		// The settings are cleared after each test so values one test sets never reach the next.
		com.umeng.a.f.setSettings(null);
	}

	/**
	 * Starts the main screen on this device id with the app's data cleared and waits for its sign-in,
	 * then for the points syncs of the start, which answer after the sign-in as on a slow network.
	 */
	static ActivityController<MainTabActivity> start(String deviceId) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		// Clearing the stored data forces a new sign-in, and commit writes it at once, before the
		// activity starts.
		prefs().edit().clear().commit();
		RingServer.ensureStarted();
		// Fragments and carousels left in static state by earlier activities are reset so the new
		// screen starts clean.
		MainTabActivity.clearFragments();
		AppTestSupport.stopCarousels();
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).create();
		// The latch is taken after create and before the rest of the lifecycle, so the tasks it
		// holds stay queued until countDown releases them once userid is stored.
		CountDownLatch signedIn = AppTestSupport.holdBackgroundTasks();
		c.start().postCreate(null).resume().visible().topActivityResumed(true);
		waitUntil(() -> prefs().getString("userid", null) != null);
		signedIn.countDown();
		// settle waits for the released tasks to finish, so callers see the synced amount.
		AppTestSupport.settle();
		return c;
	}

	/** A new user who bought more points than a user needs: downloads are free. */
	static ActivityController<MainTabActivity> startWithPoints(String deviceId) {
		ActivityController<MainTabActivity> c = start(deviceId);
		RingServer.shared.givePoints(prefs().getString("userid", null), 200);
		comeBack(c, "200");
		return c;
	}

	/** The user leaves the app and comes back; the amount is read from the server again. */
	static void comeBack(ActivityController<MainTabActivity> c, String expected) {
		// "?" is never a number of points, so the wait below can only pass after the server's
		// value is written.
		prefs().edit().putString("amount", "?").commit();
		// A full pause, stop, restart and resume is what makes the app read the balance again on
		// its way back to the front.
		c.pause().stop().restart().start().resume();
		waitUntil(() -> prefs().getString("amount", "?").equals(expected));
	}

	@Test
	public void signInSendsTheDeviceIdAndKeepsUserAndPoints() {
		start("device-a");
		String a = prefs().getString("userid", null);
		// A new user starts with "0" points.
		assertEquals("0", prefs().getString("amount", null));
		start("device-b");
		assertNotEquals(a, prefs().getString("userid", null));
		ActivityController<MainTabActivity> c = start("device-a");
		// After data was cleared on device-a and then on device-b, signing in as device-a again
		// gets back the first user id.
		assertEquals(a, prefs().getString("userid", null));

		// points bought on the server reach the app when it comes back to the front
		RingServer.shared.givePoints(a, 30);
		comeBack(c, "30");
	}

	@Test
	public void theDeviceIdFallsBackToTheWifiAddressThenTheAndroidId() {
		Context ctx = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
		phone.setDeviceId("imei-1");
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		// The id is taken in this order: the IMEI; when the IMEI is empty, the Wi-Fi MAC address;
		// when the MAC is null, ANDROID_ID.
		assertEquals("imei-1", MainTabActivity.getDeviceId2(ctx));
		phone.setDeviceId("");
		assertEquals("aa:bb:cc:dd:ee:ff", MainTabActivity.getDeviceId2(ctx));
		shadowOf(wifi).setMacAddress(null);
		assertEquals("android-1", MainTabActivity.getDeviceId2(ctx));
		// a refused permission gives no id at all; the sign-in still goes through
		phone.setReadPhoneStatePermission(false);
		assertEquals(null, MainTabActivity.getDeviceId2(ctx));
		AppTestSupport.launch();
		waitUntil(() -> prefs().getString("userid", null) != null);
	}

	/** Opens the main screen on the centre tab, where nothing but the sign-in goes to the network. */
	static void openOnTheCentreTab() {
		MainTabActivity.clearFragments();
		AppTestSupport.stopCarousels();
		Robolectric.buildActivity(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MainTabActivity.class).putExtra("tabId", R.id.m_t_center)).setup();
	}

	@Test
	public void signInWithoutNetworkOrWithAnUnreadableAnswerShowsTheToast() throws Exception {
		// the network fails: every request goes through a proxy port nothing listens on
		ServerSocket closed = new ServerSocket(0);
		// Closing the socket frees the port, so every connection through it is refused.
		closed.close();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		// An empty nonProxyHosts sends localhost through the proxy as well, where by default it
		// would go direct.
		System.setProperty("http.nonProxyHosts", "");
		try {
			openOnTheCentreTab();
			waitUntil(() -> ShadowToast.shownToastCount() > 0);
			assertEquals("网络信号不好", ShadowToast.getTextOfLatestToast());
			// No userid is stored when the sign-in fails.
			assertEquals(null, prefs().getString("userid", null));
		} finally {
			// These properties are JVM-wide, so they are cleared in finally even when an assertion
			// fails.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
		}

		// a page that is not the server's answers (a Wi-Fi sign-in page): the user kept stays
		prefs().edit().putString("userid", "7").putString("amount", "30").commit();
		ShadowToast.reset();
		RingServer.ensureStarted();
		com.sun.net.httpserver.HttpServer page = AppTestSupport.signInPage();
		try {
			openOnTheCentreTab();
			waitUntil(() -> ShadowToast.shownToastCount() > 0);
			AppTestSupport.settle();
			assertEquals("网络信号不好", ShadowToast.getTextOfLatestToast());
			assertEquals("7", prefs().getString("userid", null));
			assertEquals("30", prefs().getString("amount", null));
		} finally {
			page.stop(0);
			AppTestSupport.restartServer();
		}
	}

	/** The download action of the n-th ring row on screen. */
	static View download(ListView list, int n) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View op = list.getChildAt(i).findViewById(R.id.ring_op_download);
			// Only rows with a download action count, so header rows are skipped; n is compared
			// before it is decremented, so n = 0 returns the first such row.
			if (op != null && n-- == 0)
				return op;
		}
		throw new AssertionError("no row " + n);
	}

	static String ring(ListView list, View row) {
		// The row view is mapped to its adapter position, and from there to the ring's id.
		return ((Ringtone) list.getItemAtPosition(list.getPositionForView(row))).getId();
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void paidDownloadDeductsPointsAndTheGateStopsWhenShort() throws Exception {
		// points bought on the server, then the app's data cleared: they come back with the sign-in
		start("device-c");
		String user = prefs().getString("userid", null);
		RingServer.shared.givePoints(user, 20);
		// Signing in again on the same device after the data was cleared brings back the 20 points
		// from the server.
		ActivityController<MainTabActivity> c = start("device-c");
		assertEquals("20", prefs().getString("amount", null));
		ListView list = (ListView) c.get().findViewById(R.id.home_xlistview);
		waitUntil(() -> list.getChildCount() > 3);

		download(list, 0).performClick();
		// The download costs 15 under the operator's settings, so 20 falls to 5.
		waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()) && prefs().getString("amount", "").equals("5"));
		assertTrue(RingListAdapter.database.isDownloaded(ring(list, download(list, 0))));

		// 5 points are fewer than a download costs (15 in the operator's settings): the credits dialog,
		// no download, nothing spent
		download(list, 1).performClick();
		assertEquals("你的积分不足哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The balance reads "5" again, showing that the refused download spent nothing.
		comeBack(c, "5");
		assertFalse(RingListAdapter.database.isDownloaded(ring(list, download(list, 1))));

		// above the most points a user needs, downloads are free
		RingServer.shared.givePoints(user, 200);
		// 5 left plus 200 given makes 205.
		comeBack(c, "205");
		ShadowToast.reset();
		download(list, 1).performClick();
		waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		// The balance is still 205 after the download, so it was free.
		comeBack(c, "205");
	}
}
