/*
 * Drives every row of the centre tab's menu on a freshly signed-in device and checks what each one
 * opens: the page title, the back icon's return to the "我的" page, the points dialog with its two
 * offer walls, the feedback dialog and the update toast. The same menu ListView is reused
 * throughout, so every sub-page is left with the back icon before the next tap. The points row
 * depends on LoginPointsTest.comeBack, which reloads the amount from RingServer before the dialog
 * reads it.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.client.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ringserver.RingServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CenterMenuTest {

	/**
	 * The looper is idled before the click so the list has laid out its children, because
	 * getChildAt indexes only views on screen and gives null before layout. It is idled again
	 * afterwards so the handlers' posted work and fragment changes run before any assertion; the
	 * h800dp qualifier keeps all seven rows visible.
	 */
	static void tap(ListView list, int row) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title() {
		// This reads MainTabActivity's static title view, so it reports whichever page was shown
		// last.
		return MainTabActivity.titleText.getText().toString();
	}

	@Test
	public void everyCentreMenuEntryWorks() {
		ActivityController<MainTabActivity> c = LoginPointsTest.start("device-menu");
		MainTabActivity main = c.get();
		main.findViewById(R.id.m_t_center).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) main.findViewById(R.id.center1_listview);
		assertEquals(Arrays.asList("当前铃声", "我的下载", "我的收藏", "获取积分", "意见反馈", "关于我们", "检查更新"),
				AppTestSupport.texts(menu));

		tap(menu, 0);
		assertEquals("当前铃声", title());
		ListView current = (ListView) main.findViewById(R.id.current_listview);
		assertEquals(Arrays.asList("来电铃声", "未设置", "短信铃声", "未设置", "闹钟铃声", "未设置"),
				AppTestSupport.texts(current));
		tap(current, 1); // the SMS ringtone row opens the SMS category
		assertEquals("短信铃声", title());
		MainTabActivity.backIcon.performClick();
		// Tapping the centre tab again brings back the menu page, so the held menu reference has
		// rows to tap.
		main.findViewById(R.id.m_t_center).performClick();

		// Null entries are skipped: row 0 was checked above, and rows 3 and 4 open dialogs rather
		// than pages.
		String[] pages = { null, "我的下载", "我的收藏", null, null, "关于我们" };
		for (int i = 1; i < pages.length; i++) {
			if (pages[i] == null)
				continue;
			tap(menu, i);
			assertEquals(pages[i], title());
			MainTabActivity.backIcon.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("我的", title());
		}
		// Row 5 is opened once more after the loop to read the version text on its page.
		tap(menu, 5);
		assertEquals("v1.0", ((TextView) main.findViewById(R.id.about_versioname)).getText().toString());
		MainTabActivity.backIcon.performClick();

		// points: the title shows the points the server keeps; both offer walls open and award nothing
		RingServer.shared.givePoints(LoginPointsTest.prefs().getString("userid", null), 8);
		// The title of the points dialog is built from the stored amount, so that amount must be
		// reloaded first, here to "8".
		LoginPointsTest.comeBack(c, "8");
		for (int wall = 0; wall < 2; wall++) {
			// Toasts are cleared on each round so the latest toast belongs to this wall's tap.
			ShadowToast.reset();
			tap(menu, 3);
			AlertDialog points = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("当前积分：8", shadowOf(points).getTitle());
			assertEquals(3, shadowOf(points).getItems().length);
			// Items 0 and 1 are the two walls; the dialog's third item is not tapped.
			shadowOf(points).clickOnItem(wall);
			assertEquals("积分墙暂未开放", ShadowToast.getTextOfLatestToast());
		}
		// A second comeBack that still reads "8" shows that neither wall changed the balance on
		// the server.
		LoginPointsTest.comeBack(c, "8");

		tap(menu, 4);
		assertEquals("意见反馈", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		tap(menu, 6);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
