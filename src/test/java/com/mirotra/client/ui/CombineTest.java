/*
 * Covers the collections tab: a list of four collections fetched from the server, one collection's
 * detail page with its description, picture, rings and share intent, paging to the end and
 * starting over, and an answer that is not the server's. openTab waits for exactly four adapter
 * entries, so every test depends on the server holding four collections. Within Detail, a
 * collection is matched by getUrl, which holds its title here, while getArtist holds its view
 * count as a decimal string.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dalmeza.client.R;
import com.mirotra.client.model.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CombineTest {

	static CombineListFragment openTab(MainTabActivity main) {
		// Pending transactions are run first so the fragment is attached before the static
		// combinFragment is read; the wait after that covers the background fetch.
		main.findViewById(R.id.m_t_combine).performClick();
		MainTabActivity.fragmentManager.executePendingTransactions();
		final CombineListFragment page = (CombineListFragment) MainTabActivity.combinFragment;
		waitUntil(() -> page.adapter.getCount() == 4);
		return page;
	}

	static Detail find(CombineListFragment page, String title) {
		// Throwing instead of returning null makes a missing collection fail with its title in the
		// message.
		for (Detail d : page.adapter.getItems())
			if (d.getUrl().equals(title))
				return d;
		throw new AssertionError("no collection " + title);
	}

	@Test
	public void collectionPageShowsPictureTextRingsSharesAndCountsTheView() {
		MainTabActivity main = AppTestSupport.launch();
		final CombineListFragment page = openTab(main);
		// Adapter position 1 is the first collection, because position 0 is the list's header row;
		// the first two texts of that row are compared.
		assertEquals("[安静时光, 林小雨]", AppTestSupport.texts(
				page.listView.getAdapter().getView(1, null, page.listView)).subList(0, 2).toString());
		// The count is read before the detail is opened so the one view the visit adds can be
		// checked at the end.
		final int views = Integer.parseInt(find(page, "叫醒服务").getArtist());

		// row 4 under the list's own header row is the fourth collection
		page.listView.performItemClick(page.listView.getAdapter().getView(4, null, page.listView), 4, 4);
		MainTabActivity.fragmentManager.executePendingTransactions();
		assertEquals("合集", MainTabActivity.titleText.getText().toString());
		final CombineDetailFragment detail = (CombineDetailFragment) MainTabActivity.combinDetailFragment;
		// combineId "4" matches the row clicked at position 4, one past the header.
		assertEquals("4", detail.combineId);
		waitUntil(() -> detail.adapter.getCount() == 4);
		assertEquals("再也不怕起不来床。", detail.descView.getText().toString());
		assertEquals(View.GONE, detail.progressBar.getVisibility());
		// The picture loads asynchronously, and a width of 160 shows that the server's bitmap
		// arrived and no placeholder is shown.
		waitUntil(() -> detail.picView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) detail.picView.getDrawable()).getBitmap().getWidth() == 160);
		assertEquals("起床号角", detail.adapter.getItems().get(0).getUrl());

		main.findViewById(R.id.combine_detail_share).performClick();
		// The share button starts a chooser that wraps a text intent; its text begins with the
		// description and ends with the collection's tid path.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("再也不怕起不来床。") && text.endsWith("/tid/4"));

		// the server counted the visit: a refreshed list shows one view more
		main.findViewById(R.id.head_layout_back).performClick();
		MainTabActivity.fragmentManager.executePendingTransactions();
		page.listView.k();
		// The wait passes only once the refetched entry shows one view more, for example 12 before
		// the visit and 13 after it.
		waitUntil(() -> Integer.parseInt(find(page, "叫醒服务").getArtist()) == views + 1);
	}

	@Test
	public void collectionsListEndsAfterItsLastPageAndARefreshStartsOver() {
		final CombineListFragment page = openTab(AppTestSupport.launch());
		// The list's last row is its footer; clicking it asks for the next page, and with only
		// four collections the server sends nothing more.
		page.listView.getAdapter().getView(page.listView.getCount() - 1, null, page.listView).performClick();
		waitUntil(() -> "没有更多".equals(CategoryTest.footer(page.listView).getText().toString()));
		// The count stays 4 after the footer switches to "没有更多", so an empty page adds no rows.
		assertEquals(4, page.adapter.getCount());
		page.listView.k();
		// The footer going back to "查看更多" while the count stays 4 shows the list started over
		// rather than appending a second copy.
		waitUntil(() -> "查看更多".equals(CategoryTest.footer(page.listView).getText().toString()));
		assertEquals(4, page.adapter.getCount());
	}

	@Test
	public void aCollectionAnswerThatIsNotTheServersShowsTheNetworkToast() throws Exception {
		AppTestSupport.launch();
		AppTestSupport.settle();
		// signInPage answers with a page that is not the server's, and the detail for tid 4 is
		// opened directly through showTabWithArgs with 102.
		com.sun.net.httpserver.HttpServer page = AppTestSupport.signInPage();
		try {
			ShadowToast.reset();
			android.os.Bundle args = new android.os.Bundle();
			args.putString("tid", "4");
			MainTabActivity.showTabWithArgs(102, args);
			MainTabActivity.fragmentManager.executePendingTransactions();
			waitUntil(() -> "网络信号不好".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Both steps sit in finally so later tests find the server running again even when the
			// wait times out.
			page.stop(0);
			AppTestSupport.restartServer();
		}
		CombineDetailFragment detail = (CombineDetailFragment) MainTabActivity.combinDetailFragment;
		// A rejected answer leaves the detail's adapter with no rings at all.
		assertEquals(0, detail.adapter.getCount());
	}
}
