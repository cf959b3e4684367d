/*
 * Walks every bottom tab and detail page of MainTabActivity. For each one it checks the header
 * title and a view that proves the screen is displayed, then steps back out with the back arrow or
 * the back key. shown searches the view tree recursively, and waitShown polls it until a screen's
 * content is visible. The last test checks the double-back exit and catches System.exit with a
 * temporary security manager.
 */
package com.mirotra.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeza.client.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/** Whether a view with this id is on screen (it and all its parents visible) under root. */
	static boolean shown(View root, int id) {
		// isShown also requires every parent to be visible, so a view inside a hidden fragment
		// does not count.
		if (root.getId() == id && root.isShown())
			return true;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shown(((ViewGroup) root).getChildAt(i), id))
					return true;
		return false;
	}

	static void waitShown(View root, int id) {
		AppTestSupport.waitUntil(() -> shown(root, id));
	}

	/** The back key, as the app's key handler receives it. */
	static void back(MainTabActivity main) {
		// onKeyDown is called directly and must report the key as handled. Idling then runs the
		// work it posted.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void everyTabAndDetailPageOpensAndBackStepsOut() {
		MainTabActivity main = AppTestSupport.launch();
		View root = main.getWindow().getDecorView();
		assertTrue(shown(root, R.id.home_xlistview));
		int[] tabs = { R.id.m_t_combine, R.id.m_t_cate, R.id.m_t_search, R.id.m_t_center, R.id.m_t_home };
		String[] titles = { "合集", "分类", "搜索", "我的", "首页" };
		int[] views = { R.id.combine_xlistview, R.id.catgory_gridview, R.id.search_edit, R.id.center1_listview,
				R.id.home_indicator };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[i], MainTabActivity.titleText.getText().toString());
			waitShown(root, views[i]);
			// Bottom tabs never show the back arrow.
			assertFalse(MainTabActivity.backIcon.isShown());
		}

		int[] pages = { 100, 101, 102, 103, 104, 105, 106 };
		String[] pageTitles = { "短信铃声", "搜索", "合集", "当前铃声", "我的下载", "我的收藏", "关于我们" };
		int[] pageViews = { R.id.category_xlistview, R.id.search_xlistview, R.id.combine_detail_listview,
				R.id.current_listview, R.id.download_listview, R.id.category_xlistview, R.id.about_versioname };
		String[] backTitles = { "分类", "搜索", "合集", "我的", "我的", "我的", "我的" };
		for (int i = 0; i < pages.length; i++) {
			Bundle args = new Bundle();
			args.putString("fid", "165");
			// Page 100 takes its title from the text argument; the other pages get a search word.
			args.putString("text", i == 0 ? "短信铃声" : "钢琴");
			args.putString("tid", "1");
			MainTabActivity.showTabWithArgs(pages[i], args);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pageTitles[i], MainTabActivity.titleText.getText().toString());
			waitShown(root, pageViews[i]);
			assertTrue(MainTabActivity.backIcon.isShown());
			// the back arrow and the back key both step out to the page's bottom tab
			if (i % 2 == 0)
				MainTabActivity.backIcon.performClick();
			else
				back(main);
			// Even indexes (pages 100, 102, 104 and 106) use the arrow, and odd ones use the key.
			// Either way, the page view must be gone and the activity must still be running.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(backTitles[i], MainTabActivity.titleText.getText().toString());
			assertFalse(shown(root, pageViews[i]));
			assertFalse(main.isFinishing());
		}
	}

	@Test
	public void oneBackWarnsAndTwoWithinTwoSecondsExit() throws Exception {
		MainTabActivity main = AppTestSupport.launch();
		back(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// a second back more than 2 s later only warns again
		Thread.sleep(2100);
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A real System.exit would stop the test JVM. This security manager turns it into a
		// SecurityException and records the status, while checkPermission allows everything else,
		// including restoring the old manager.
		SecurityManager before = System.getSecurityManager();
		final int[] exitStatus = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// This third back comes right after the second, so it exits, and the exception thrown
			// by checkExit is expected.
			back(main);
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
		assertEquals(0, exitStatus[0]);
	}
}
