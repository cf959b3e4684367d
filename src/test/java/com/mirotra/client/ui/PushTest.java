/*
 * Drives push messages through the push agent and checks what the app does with them. A delivered
 * custom message shows its text as a toast. A tapped notification carries a JSON payload whose
 * page names a category, collection, search or home screen, with up to two arguments that choose
 * what that screen shows. Before every test, setup makes the activity manager report one task with
 * MainTabActivity on top, so every tap runs against that task list. The tap helper takes the
 * intent the tap starts and builds MainTabActivity from it, because Robolectric only records
 * started activities.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void appIsRunning() {
		// Only one running task is reported, and its top activity is MainTabActivity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainTabActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	static com.umeng.message.entity.UMessage message(String text) {
		com.umeng.message.entity.UMessage msg = new com.umeng.message.entity.UMessage();
		msg.custom = text;
		return msg;
	}

	/** Taps a notification and opens the screen the app then starts. */
	MainTabActivity tap(String payload) {
		AppTestSupport.launch();
		PushAgent.getInstance(app).tap(app, message(payload));
		// The tap itself only starts an activity, so no home fragment exists until the intent is
		// turned into a screen below.
		assertNull(MainTabActivity.homeFragment);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
		// The tap starts the activity from the application context, and a start from outside an
		// activity needs NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		AppTestSupport.stopCarousels();
		// Building the activity from the recorded intent brings up the screen. Running the pending
		// fragment transaction at once puts the requested page in place before this method
		// returns.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
		MainTabActivity.fragmentManager.executePendingTransactions();
		return main;
	}

	@Test
	public void customMessageShowsAToastAndATapOpensThePageItNames() {
		PushAgent.getInstance(app).deliver(app, message("新铃声上线了"));
		// Idling the main looper lets the work posted by the delivery run before the latest toast
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新铃声上线了", ShadowToast.getTextOfLatestToast());

		// args1 becomes the category fragment's fid ("12"), and args2 becomes the header title.
		tap("{\"page\":\"分类\",\"args1\":\"12\",\"args2\":\"搞笑铃声\"}");
		assertEquals("搞笑铃声", MainTabActivity.titleText.getText().toString());
		final CategoryDetailFragment list = (CategoryDetailFragment) MainTabActivity.cateDetailFragment;
		assertEquals("12", list.getArguments().getString("fid"));
		// The category list fills asynchronously, so the test polls until it has at least one row.
		waitUntil(() -> list.adapter.getCount() > 0);
	}

	@Test
	public void eachPageNameOpensItsScreenAndAnythingElseOpensHome() {
		tap("{\"page\":\"合集\",\"args1\":\"3\",\"args2\":\"\"}");
		assertEquals("合集", MainTabActivity.titleText.getText().toString());
		final CombineDetailFragment combine = (CombineDetailFragment) MainTabActivity.combinDetailFragment;
		assertEquals("3", combine.combineId);
		waitUntil(() -> combine.adapter.getCount() > 0);

		tap("{\"page\":\"搜索\",\"args1\":\"钢琴\",\"args2\":\"\"}");
		assertEquals("搜索", MainTabActivity.titleText.getText().toString());
		assertEquals("钢琴", ((SearchDetailFragment) MainTabActivity.searchResultFragment).searchEdit.getText().toString());

		tap("{\"page\":\"首页\",\"args1\":\"\",\"args2\":\"\"}");
		assertEquals("首页", MainTabActivity.titleText.getText().toString());
		assertTrue(MainTabActivity.homeFragment.isAdded());

		// a payload without page and args carries no extras: the home tab opens
		tap("{\"page\":\"分类\"}");
		assertEquals("首页", MainTabActivity.titleText.getText().toString());
		assertTrue(MainTabActivity.homeFragment.isAdded());

		// a notification with no custom text only opens the app
		PushAgent.getInstance(app).tap(app, message(null));
		// With no custom text, the tap starts SplashActivity instead of MainTabActivity.
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
