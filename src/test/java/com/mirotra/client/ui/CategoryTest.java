/*
 * Runs the categories tab against the app's server. The grid fills from the server, or from SQLite
 * on a later start, and taps open a category list or a collection. A list pages by twenty behind a
 * footer, and fetches that end after the screen closes leave the detached fragments alone.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalmeza.client.R;
import com.mirotra.client.util.DbHelper;

import java.util.concurrent.CountDownLatch;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ringserver.RingServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	static TextView footer(XListView list) {
		// The last adapter position is taken as the paging footer.
		return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	/** Opens the categories tab; the fragment's view is made at once, its server answer waits for the looper. */
	static CategoryFragment openTab(MainTabActivity main) {
		main.findViewById(R.id.m_t_cate).performClick();
		// Commits the tab switch now, so cateFragment is set before it is read.
		MainTabActivity.fragmentManager.executePendingTransactions();
		return (CategoryFragment) MainTabActivity.cateFragment;
	}

	static void tap(CategoryFragment page, String text) {
		for (int i = 0; i < page.categoryAdapter.getCount(); i++)
			if (page.categoryAdapter.getItems().get(i).getTitle().equals(text)) {
				// The position also serves as the item id.
				page.gridView.performItemClick(page.categoryAdapter.getView(i, null, page.gridView), i, i);
				MainTabActivity.fragmentManager.executePendingTransactions();
				return;
			}
		throw new AssertionError("no category " + text);
	}

	@Test
	public void gridFillsFromTheServerAndOpensACategoryListOrACollection() {
		MainTabActivity main = AppTestSupport.launch();
		final CategoryFragment page = openTab(main);
		// The spinner shows until the answer arrives, and the answer is applied only when
		// waitUntil idles the looper.
		assertEquals(View.VISIBLE, page.progressBar.getVisibility());
		waitUntil(() -> page.categoryAdapter.getCount() == 7);
		assertEquals(View.GONE, page.progressBar.getVisibility());
		// The first cell shows only its title.
		assertEquals("[流行金曲]", AppTestSupport.texts(page.categoryAdapter.getView(0, null, page.gridView)).toString());

		tap(page, "搞笑铃声");
		assertEquals("搞笑铃声", MainTabActivity.titleText.getText().toString());
		final CategoryDetailFragment list = (CategoryDetailFragment) MainTabActivity.cateDetailFragment;
		waitUntil(() -> list.adapter.getCount() > 0);

		main.findViewById(R.id.head_layout_back).performClick();
		assertEquals("分类", MainTabActivity.titleText.getText().toString());
		tap(page, "精选专辑");
		// The collection cell opens a page titled 合集 with tid 1.
		assertEquals("合集", MainTabActivity.titleText.getText().toString());
		final CombineDetailFragment combine = (CombineDetailFragment) MainTabActivity.combinDetailFragment;
		assertEquals("1", combine.getArguments().getString("tid"));
		waitUntil(() -> combine.adapter.getCount() > 0);
	}

	@Test
	public void storedCategoriesShowAtOnceOnTheNextStartAndStillOpenTheirPages() {
		// The first launch fetches the categories and stores them for the next one.
		final CategoryFragment first = openTab(AppTestSupport.launch());
		waitUntil(() -> first.categoryAdapter.getCount() == 7);

		// next start: the grid shows what SQLite kept, before the server has answered
		MainTabActivity main = AppTestSupport.launch();
		CategoryFragment page = openTab(main);
		// Read before any waiting; the stored fid 65 and tid 1 still open their pages.
		assertEquals(7, page.categoryAdapter.getCount());
		assertEquals(View.VISIBLE, page.gridView.getVisibility());
		tap(page, "闹钟铃声");
		assertEquals("65", MainTabActivity.cateDetailFragment.getArguments().getString("fid"));
		main.findViewById(R.id.head_layout_back).performClick();
		tap(page, "精选专辑");
		assertEquals("1", MainTabActivity.combinDetailFragment.getArguments().getString("tid"));
		// then the server's answer replaces what was kept
		waitUntil(() -> page.categoryAdapter.getItems() == page.categories);
		// Storing the server answer again still leaves seven rows, not fourteen.
		assertEquals(7, new DbHelper(main).getCategories().size());
	}

	@Test
	public void aCategoryListPagesByTwentyUntilTheEndAndARefreshStartsOver() {
		AppTestSupport.launch();
		android.os.Bundle args = new android.os.Bundle();
		args.putString("fid", "2");
		args.putString("text", "最新");
		// Opens the list directly as tab 100 with a fid and a title, without going through the
		// grid.
		MainTabActivity.showTabWithArgs(100, args);
		MainTabActivity.fragmentManager.executePendingTransactions();
		final CategoryDetailFragment list = (CategoryDetailFragment) MainTabActivity.cateDetailFragment;
		waitUntil(() -> list.adapter.getCount() == 20);
		footer(list.listView).performClick();
		waitUntil(() -> list.adapter.getCount() > 20);
		int all = list.adapter.getCount();
		// The footer still offers more after the second page; the third request brings nothing,
		// the footer then says there is no more, and the count is unchanged.
		assertEquals("查看更多", footer(list.listView).getText().toString());
		footer(list.listView).performClick();
		waitUntil(() -> footer(list.listView).getText().toString().equals("没有更多"));
		assertEquals(all, list.adapter.getCount());

		list.listView.k();
		// Afterwards the list holds one page of twenty again and offers more, and paging on
		// reaches the earlier total.
		waitUntil(() -> list.adapter.getCount() == 20);
		assertEquals("查看更多", footer(list.listView).getText().toString());
		footer(list.listView).performClick();
		waitUntil(() -> list.adapter.getCount() == all);
	}

	@Test
	public void categoriesAndKeywordsThatFailAfterTheAppIsClosedShowNothing() throws Exception {
		MainTabActivity main = AppTestSupport.launch();
		AppTestSupport.settle();
		// Held before the tabs open, so their fetches queue behind the latch.
		CountDownLatch slow = AppTestSupport.holdBackgroundTasks(); // a slow network: the fetches end after the close
		CategoryFragment page = openTab(main);
		main.findViewById(R.id.m_t_search).performClick();
		MainTabActivity.fragmentManager.executePendingTransactions();
		SearchFragment search = (SearchFragment) MainTabActivity.searchFragment;
		shadowOf(Looper.getMainLooper()).idle(); // the screens are drawn
		// With the server down, the held fetches fail once they run after the destroy.
		RingServer.shared.stop();
		try {
			AppTestSupport.controller.pause().stop().destroy();
			slow.countDown();
			AppTestSupport.settle();
		} finally {
			// Restarted in finally so later tests still find a server.
			AppTestSupport.restartServer();
		}
		// Both fragments end up detached, and settling the failed fetches threw nothing.
		assertNull(page.getActivity());
		assertNull(search.getActivity());
	}
}
