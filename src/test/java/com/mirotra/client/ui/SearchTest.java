/*
 * Covers the search tab and its result page. Hot keywords load into a grid of six, and a typed or
 * tapped keyword opens the result page. An empty keyword only shows a toast, and loaded keywords
 * are stored so the next launch shows them at once. openTab clicks the tab and runs the pending
 * transaction. results then checks the opened result page and waits for loading to end before the
 * test reads it.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalmeza.client.R;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	static SearchFragment openTab(MainTabActivity main) {
		main.findViewById(R.id.m_t_search).performClick();
		MainTabActivity.fragmentManager.executePendingTransactions();
		return (SearchFragment) MainTabActivity.searchFragment;
	}

	static SearchDetailFragment results(String keyword) {
		MainTabActivity.fragmentManager.executePendingTransactions();
		assertEquals("搜索", MainTabActivity.titleText.getText().toString());
		final SearchDetailFragment detail = (SearchDetailFragment) MainTabActivity.searchResultFragment;
		assertEquals(keyword, detail.searchEdit.getText().toString());
		// The progress bar turning GONE marks the end of loading, so the adapter is read only
		// after that.
		waitUntil(() -> detail.progressBar.getVisibility() == View.GONE);
		// Every result must contain the keyword in its getUrl or getPath value, and the failure
		// message shows both.
		for (Ringtone r : detail.adapter.getItems())
			assertTrue(r.getUrl() + " " + r.getPath(), r.getUrl().contains(keyword) || r.getPath().contains(keyword));
		return detail;
	}

	@Test
	public void hotKeywordsShowAndASubmittedWordListsItsRings() {
		MainTabActivity main = AppTestSupport.launch();
		final SearchFragment page = openTab(main);
		// The grid fills asynchronously with six hot keywords, the first being the piano keyword.
		waitUntil(() -> page.resultAdapter.getCount() == 6);
		assertEquals("[钢琴]", AppTestSupport.texts(page.resultAdapter.getView(0, null, page.gridView)).toString());

		page.searchEdit.setText("林小雨");
		page.submitButton.performClick();
		final SearchDetailFragment detail = results("林小雨");
		assertTrue(detail.adapter.getCount() > 1);
		// Tapping the footer pages in more results until the footer reports that no more exist.
		CategoryTest.footer(detail.listView).performClick();
		waitUntil(() -> "没有更多".equals(CategoryTest.footer(detail.listView).getText().toString()));

		// a hot keyword searches itself
		main.findViewById(R.id.head_layout_back).performClick();
		MainTabActivity.fragmentManager.executePendingTransactions();
		// The item at grid position 4 is clicked, and its keyword becomes the search word on the
		// result page.
		page.gridView.performItemClick(page.resultAdapter.getView(4, null, page.gridView), 4, 4);
		assertTrue(results("电影").adapter.getCount() > 0);
	}

	@Test
	public void emptyWordGivesAToastAndTheResultPageSearchesAgain() {
		MainTabActivity main = AppTestSupport.launch();
		SearchFragment page = openTab(main);
		page.submitButton.performClick();
		assertEquals("对不起!你没有输入", ShadowToast.getTextOfLatestToast());
		MainTabActivity.fragmentManager.executePendingTransactions();
		// No result page opened, so the back arrow stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.head_layout_back).getVisibility());

		page.searchEdit.setText("口哨");
		page.submitButton.performClick();
		SearchDetailFragment detail = results("口哨");
		assertEquals(1, detail.adapter.getCount());

		ShadowToast.reset();
		detail.searchEdit.setText("");
		// The result page's own submit button repeats the empty-word check.
		detail.getView().findViewById(R.id.search_submit).performClick();
		assertEquals("对不起!你没有输入", ShadowToast.getTextOfLatestToast());
		detail.searchEdit.setText("没有这样的铃声");
		detail.getView().findViewById(R.id.search_submit).performClick();
		detail = results("没有这样的铃声");
		// A keyword with no match gives an empty list whose footer already reports no more.
		assertEquals(0, detail.adapter.getCount());
		assertEquals("没有更多", CategoryTest.footer(detail.listView).getText().toString());
	}

	@Test
	public void keywordsKeptInSqliteShowAtOnceOnTheNextStart() {
		final SearchFragment first = openTab(AppTestSupport.launch());
		waitUntil(() -> first.resultAdapter.getCount() == 6);
		// Loading the six keywords also stores them through DbHelper.
		assertEquals(6, new DbHelper(first.getActivity()).getSearches().size());

		SearchFragment page = openTab(AppTestSupport.launch());
		// The grid is read without waiting, so the six stored keywords must be there as soon as
		// the tab opens.
		assertEquals(6, page.resultAdapter.getCount());
		assertEquals("钢琴", page.resultAdapter.getItems().get(0).getText());
	}
}
