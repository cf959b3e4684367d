/*
 * Tests the carousel at the top of the featured home list: its three pictures, the dots that mark
 * the current page, advancing on its own, taps that either download and install an app or open a
 * collection, and that advancing stops once the activity is destroyed. tap first moves the pager
 * to the item, then sends a down and an up event at the same point. started polls for the next
 * started activity, because the install is started after a download that runs off the main thread.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalmeza.client.R;
import com.mirotra.client.util.CommonUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ringserver.RingServer;

@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

	static void tap(HomeListFragment page, int item) {
		page.featuredPager.setCurrentItem(item);
		page.featuredPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		// Both events fall at (50, 50) with no movement between them, 50 ms apart, so the pager
		// receives a tap and not a swipe.
		page.featuredPager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	static int dot(HomeListFragment page, int i) {
		// This gives the drawable resource that the dot image at index i was created from, which
		// is how the focused and unfocused dots are told apart.
		return shadowOf(((ImageView) page.pointContainer.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	/** Waits for an activity started from any thread. */
	static Intent started(Activity activity) {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so the one element of the array
		// keeps the intent that made the wait pass.
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void carouselShowsPicturesAndDotsAdvancesAndOpensACollectionOrInstallsAnApp() {
		AppTestSupport.launch();
		final HomeListFragment page = HomePagerFragment.getCategories().get(0);
		waitUntil(() -> page.featuredAdapter.getCount() == 3);
		assertEquals(3, page.pointContainer.getChildCount());
		final int first = page.featuredPager.getCurrentItem();
		assertEquals(R.drawable.page_focused, dot(page, first));
		// The index wraps modulo 3: when the first shown item is 2, the next one is 0.
		assertEquals(R.drawable.page_unfocused, dot(page, (first + 1) % 3));
		final ImageView picture = (ImageView) page.featuredPager.findViewWithTag(0);
		waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160); // the server's
		waitUntil(() -> page.featuredPager.getCurrentItem() != first); // it advances by itself
		assertEquals((first + 1) % 3, page.featuredPager.getCurrentItem());
		assertEquals(R.drawable.page_focused, dot(page, (first + 1) % 3));
		assertEquals(R.drawable.page_unfocused, dot(page, first));

		// the second item is an app: a tap downloads it, then asks to install it
		String apk = CommonUtil.getLocalPath(page.featuredAdapter.getItems().get(1).getAlbum());
		new File(apk).delete();
		RingServer.shared.stop(); // a first try fails: a tap after it tries again
		try {
			tap(page, 1);
			// The wait passes once CommonUtil logs a downloadFile line, showing that the first
			// attempt ran while the server was down.
			waitUntil(() -> ShadowLog.getLogsForTag("CommonUtil").stream().anyMatch(l -> l.msg.contains("downloadFile")));
		} finally {
			AppTestSupport.restartServer();
		}
		ShadowToast.reset();
		// The tap is repeated inside the wait until a toast shows, so the try that follows the
		// failed one runs once the server is back.
		waitUntil(() -> {
			tap(page, 1);
			return ShadowToast.shownToastCount() > 0;
		});
		assertEquals("正在下载，请稍等..", ShadowToast.getTextOfLatestToast());
		Intent install = started(page.getActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the same local path the download wrote to.
		assertEquals(apk, install.getData().getPath());
		assertTrue(new File(apk).exists());
		tap(page, 1); // once there, it installs at once
		assertEquals(apk, shadowOf(page.getActivity()).getNextStartedActivity().getData().getPath());

		// the first item is a collection: a tap opens its page
		tap(page, 0);
		waitUntil(() -> MainTabActivity.combinDetailFragment != null && MainTabActivity.combinDetailFragment.isAdded());
		assertEquals("合集", MainTabActivity.titleText.getText().toString());
		// The collection opened is the one whose tid is "1", which is the first carousel item.
		assertEquals("1", MainTabActivity.combinDetailFragment.getArguments().getString("tid"));
	}

	@Test
	public void theCarouselStopsWithItsScreen() throws Exception {
		AppTestSupport.launch();
		final HomeListFragment page = HomePagerFragment.getCategories().get(0);
		waitUntil(() -> page.featuredAdapter.getCount() == 3);
		AppTestSupport.controller.pause().stop().destroy();
		// The 100 ms pause lets an advance that was already under way finish before the page is
		// recorded.
		Thread.sleep(100);
		int shown = page.currentPage;
		Thread.sleep(5500); // more than the 5 s between advances
		assertEquals(shown, page.currentPage);
	}
}
