/*
 * Tests the four ranked lists behind the home screen's tab strip: switching by tapping a strip
 * tab, the item each list's order puts first, paging with the footer until the server has no more,
 * starting over on refresh, and keeping the loaded list when a fetch fails. page is also used by
 * other tests and returns a tab's list fragment once its adapter holds data.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ringserver.RingServer;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	/** Taps a tab of the home strip and waits for its list. */
	static HomeListFragment page(int tab) {
		((ViewGroup) MainTabActivity.homeFragment.indicator.getChildAt(0)).getChildAt(tab).performClick();
		final HomeListFragment page = HomePagerFragment.getCategories().get(tab);
		waitUntil(() -> page.listAdapter.getCount() > 0);
		return page;
	}

	@Test
	public void fourRankedListsSwitchFromTheStripLoadMoreAndRefresh() {
		AppTestSupport.launch();
		ViewGroup strip = (ViewGroup) MainTabActivity.homeFragment.indicator.getChildAt(0);
		assertEquals("[精选, 最热, 最新, 一周排行榜]", AppTestSupport.texts(strip).toString());
		final HomeListFragment hot = page(1);
		assertEquals(1, MainTabActivity.homeFragment.viewPager.getCurrentItem());
		assertTrue(strip.getChildAt(1).isSelected());
		// A first page holds 20 rings.
		assertEquals(20, hot.listAdapter.getCount());
		assertEquals("欢乐短信提示", hot.listAdapter.getItems().get(0).getUrl()); // the most plays
		assertEquals("钢琴练习曲", page(2).listAdapter.getItems().get(0).getUrl()); // the newest
		assertEquals("笑声不断", page(3).listAdapter.getItems().get(0).getUrl()); // this week's most plays
		assertEquals("清晨鸟鸣", page(0).listAdapter.getItems().get(0).getUrl()); // featured

		CategoryTest.footer(hot.listView).performClick();
		waitUntil(() -> hot.listAdapter.getCount() > 20);
		int all = hot.listAdapter.getCount();
		// The second footer click finds nothing more: the count stays where the first click left
		// it, and the footer changes to "没有更多".
		CategoryTest.footer(hot.listView).performClick();
		waitUntil(() -> CategoryTest.footer(hot.listView).getText().toString().equals("没有更多"));
		assertEquals(all, hot.listAdapter.getCount());

		hot.listView.k(); // pull to refresh
		// After the refresh the list holds only a first page of 20 again, and the footer is back
		// to "查看更多".
		waitUntil(() -> hot.listAdapter.getCount() == 20);
		assertEquals("查看更多", CategoryTest.footer(hot.listView).getText().toString());
	}

	@Test
	public void aFailedFetchShowsTheNetworkToastAndKeepsTheList() {
		AppTestSupport.launch();
		HomeListFragment newest = page(2);
		// The server is stopped after the list loaded, so only the refresh hits the network
		// failure; it is restarted in finally for the tests that follow.
		RingServer.shared.stop();
		try {
			newest.listView.k();
			waitUntil(() -> "网络信号不好".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppTestSupport.restartServer();
		}
		// The failed fetch keeps the 20 rows already shown.
		assertEquals(20, newest.listAdapter.getCount());
	}
}
