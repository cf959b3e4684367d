/*
 * Exercises the splash ad's bridge between its web page and the adapter: the page calls URLs with
 * the bridge scheme to announce assets, and the adapter counts pending assets and reports loaded
 * once all are in. Timeout tasks and listener calls are checked to fire once. setUp replaces the
 * error, loaded and addAsset hooks so that they only record into the test's fields.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

	static final String BRIDGE = SplashAdapter.URL_SCHEME + "://";

	Activity activity;
	RtSplashAd ad;
	RtSplashAdapter adapter;
	SplashWebView webView;
	List<String> assets = new ArrayList<String>();
	List<AdHelper.ErrorCode> errors = new ArrayList<AdHelper.ErrorCode>();
	int loaded;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ad = new RtSplashAd(activity, "pub", "ad", "user");
		ad.handler = new AdRequestHandler() {
			@Override
			void onError(AdHelper.ErrorCode errorCode) {
				errors.add(errorCode);
			}
		};
		AdCallbacks callbacks = new AdCallbacks();
		callbacks.splashAd = ad;
		AdRequest request = new AdRequest();
		// c1 is the creative id that the interceptor stamps on each asset it adds.
		request.creative.id = "c1";
		adapter = new RtSplashAdapter(activity, new AdParams(), request, callbacks) {
			@Override
			public void notifyLoaded() {
				loaded++;
			}
		};
		webView = new SplashWebView(activity, "", 0, adapter) {
			@Override
			void addAsset(String url, String alias, String creativeId) {
				// Recorded as alias=url@creative so one string shows all three arguments.
				assets.add(alias + "=" + url + "@" + creativeId);
			}
		};
	}

	@Test
	public void rtSplashLoadsItsPageAndHearsTheBridgeThroughTheWebView() {
		adapter.settings.spec.type = "url";
		adapter.settings.spec.url = "http://localhost:8765/ad.html";
		adapter.load();
		WebView view = (WebView) adapter.getView();
		assertEquals("http://localhost:8765/ad.html", shadowOf(view).getLastLoadedUrl());
		// Calling the installed client directly plays the page navigating to a bridge URL; one key
		// gives one pending asset.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, BRIDGE + "addAssets?logo=u1");
		assertEquals(1, adapter.pendingResources);
	}

	@Test
	public void rtSplashCountsAnnouncedAssetsOnceAndLoadsWhenAllAreIn() {
		RtSplashWebViewListener listener = new RtSplashWebViewListener(adapter);
		listener.onUrlIntercept(webView, BRIDGE + "addAssets?logo=u1&bg=u2");
		// A second addAssets is ignored: the count stays at the first call's two, and u3 is never
		// added.
		listener.onUrlIntercept(webView, BRIDGE + "addAssets?more=u3");
		assertEquals(2, adapter.pendingResources);
		// The listener passes no creative id, hence @null, unlike the interceptor's @c1.
		assertEquals(Arrays.asList("bg=u2@null", "logo=u1@null"), sorted(assets));
		assertEquals("rt_sp_res_timeout", ad.timeoutKey);
		// Three page-loaded signals are needed for two announced assets; loaded is reported only
		// after the looper runs, and only once.
		adapter.onPageLoaded();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, loaded);
		adapter.onPageLoaded();
		adapter.onPageLoaded();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loaded);
	}

	@Test
	public void rtSplashWithoutAssetsLoadsAtOnceAndIgnoresOtherCalls() {
		RtSplashWebViewListener listener = new RtSplashWebViewListener(adapter);
		listener.onUrlIntercept(webView, "http://addAssets?a=1");
		listener.onUrlIntercept(webView, BRIDGE + "addAsset?url=u&alias=a");
		assertEquals(0, loaded);
		// Neither a foreign scheme nor the singular addAsset counts; a bare addAssets with nothing
		// announced reports loaded at once and leaves the count at -1.
		listener.onUrlIntercept(webView, BRIDGE + "addAssets");
		assertEquals(1, loaded);
		assertEquals(-1, adapter.pendingResources);
		assertTrue(assets.isEmpty());
	}

	@Test
	public void interceptorAddsOneAssetOnlyForExactlyUrlAndAlias() {
		SplashUrlInterceptor interceptor = new SplashUrlInterceptor(adapter);
		// A missing alias, an extra parameter or a foreign scheme each make the call add nothing.
		interceptor.onUrlIntercepted(webView, BRIDGE + "addAsset?url=u1");
		interceptor.onUrlIntercepted(webView, BRIDGE + "addAsset?url=u1&alias=a&x=1");
		interceptor.onUrlIntercepted(webView, "http://addAsset?url=u1&alias=a");
		assertTrue(assets.isEmpty());
		// The url value is decoded, so u%3D1 is stored as u=1.
		interceptor.onUrlIntercepted(webView, BRIDGE + "addAsset?url=u%3D1&alias=logo");
		assertEquals(Arrays.asList("logo=u=1@c1"), assets);
	}

	@Test
	public void interceptorAddsEveryKeyOfAddAssetsAsAlias() {
		new SplashUrlInterceptor(adapter).onUrlIntercepted(webView, BRIDGE + "addAssets?logo=u1&bg=u2");
		assertEquals(Arrays.asList("bg=u2@c1", "logo=u1@c1"), sorted(assets));
	}

	@Test
	public void requestTimeoutFiresAfterTwoSecondsFromAttach() {
		ad.attach(activity, new View(activity));
		// Nothing fires at 1999 ms after attach; the request timeout error comes at exactly 2000
		// ms and marks the ad as timed out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertTrue(errors.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(Arrays.asList(AdHelper.ErrorCode.RT_SPLASH_TIMEOUT_REQUEST_AD), errors);
		assertTrue(ad.isTimedOut());
	}

	@Test
	public void resourceKeyGivesLoadResourceTimeoutAndClosedAdNone() {
		ad.setTimeoutKey("rt_sp_res_timeout");
		// With the resource key set, the same task reports the load-resource error instead of the
		// request one.
		new RtSplashTimeoutTask(ad).run();
		assertEquals(Arrays.asList(AdHelper.ErrorCode.RT_SPLASH_TIMEOUT_LOAD_RESOURCE), errors);
		RtSplashAd closed = new RtSplashAd(activity, "pub", "ad", "user");
		// For a closed ad the task does nothing, and the ad is not marked timed out.
		closed.adClosed = true;
		new RtSplashTimeoutTask(closed).run();
		assertFalse(closed.isTimedOut());
	}

	@Test
	public void rtSplashListenerHearsShownOnceAndClosedOnce() {
		final List<String> heard = new ArrayList<String>();
		ad.setListener(new SplashListener() {
			public void onAdSkipped() { heard.add("skipped"); }
			public void onAdShown() { heard.add("shown"); }
			public void onAdClosed() { heard.add("closed"); }
		});
		// Repeated calls are swallowed, and onAdSkipped is never called on this path.
		ad.reportOnce();
		ad.reportOnce();
		ad.onClose();
		ad.onClose();
		assertEquals(Arrays.asList("shown", "closed"), heard);
	}

	static List<String> sorted(List<String> list) {
		// Sorts a copy, since these tests do not fix the order in which query keys are handed
		// over.
		List<String> copy = new ArrayList<String>(list);
		java.util.Collections.sort(copy);
		return copy;
	}
}
