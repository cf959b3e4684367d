/*
 * Exercises the action bar that a tap opens under a ring row: download, favourite, share, set as
 * incoming, SMS, alarm or contact ring, play and delete. It also covers the recommend, unrecommend
 * and hide actions that appear for one channel. A content provider registered under the media
 * authority records each inserted row, so the tests can read back the flags and the default ring
 * URIs the app sets. Helpers open a row's actions, wait for exactly one toast, and check through
 * /proc/self/fd that a downloaded file is no longer open. After each test the settings and the
 * StrictMode policy are reset.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.StrictMode;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.dalmeza.client.R;
import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ringserver.RingServer;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {

	/**
	 * The media store of the app's platform (API 19): it takes rows by _data and gives their type.
	 * Robolectric's fake of today's refuses the app's rows (_data, type "audio/*").
	 */
	public static class MediaStore19 extends ContentProvider {
		/**
		 * Rows are kept in insert order and shared statically so the tests can read them. An
		 * insert's id is the list size after adding, so the first row gets id 1, the second id 2,
		 * and so on.
		 */
		static List<ContentValues> rows = new ArrayList<ContentValues>();

		/**
		 * onCreate clears the list, so every registration in setup starts a test with no rows and
		 * ids counting from 1.
		 */
		public boolean onCreate() { rows.clear(); return true; }
		public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
		public String getType(Uri uri) { return "audio/mpeg"; }
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
	}

	@Before
	public void platformMediaStore() {
		// Registering before every test under the media authority makes MediaStore URIs reach
		// MediaStore19.
		Robolectric.setupContentProvider(MediaStore19.class, "media");
	}

	@After
	public void operatorSettings() {
		// Passes null to setSettings and sets StrictMode back to LAX, so the leak-catching VM
		// policy the first test installs does not carry into later tests.
		com.umeng.a.f.setSettings(null);
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
	}

	/** Whether this process still holds the file open. */
	static boolean held(String file) throws Exception {
		// Each entry in /proc/self/fd is a symbolic link to an open file, so a match against the
		// file's real path means a descriptor still points at it. This relies on a Linux /proc.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				// toRealPath resolves links in the given path, so it compares equal to the
				// kernel's link target.
				if (Files.readSymbolicLink(fd.toPath()).equals(new File(file).toPath().toRealPath()))
					return true;
			} catch (java.io.IOException e) { // closed meanwhile
			}
		}
		return false;
	}

	/** Opens a row's action bar (a tap on the row) and taps one of its actions. */
	static void act(ListView list, int position, int action) {
		// getChildAt counts from the first visible row, so the position is shifted by
		// getFirstVisiblePosition. Positions include leading rows; for example, item 1 of the hot
		// list is position 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The row is tapped only when its action bar is hidden, so repeated actions on one row
		// reuse the bar that is already open.
		if (row.findViewById(R.id.ring_op).getVisibility() != View.VISIBLE)
			PlayTest.tapRow(list, position);
		assertEquals(View.VISIBLE, row.findViewById(action).getVisibility());
		row.findViewById(action).performClick();
	}

	/** Waits for a toast, the only one since the last. */
	static void toast(String text) {
		// The count check fails if any second toast appeared since the last reset. The reset
		// clears both the text and the count for the next call.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ShadowToast.shownToastCount());
		ShadowToast.reset();
	}

	static List<String> titles(HomeListFragment page) {
		List<String> titles = new ArrayList<String>();
		// Collects getUrl values, which these tests compare as the ring's title; the media row's
		// title is asserted equal to getUrl.
		for (Ringtone ring : page.listAdapter.getItems())
			titles.add(ring.getUrl());
		return titles;
	}

	@Test
	public void downloadFavourShareSetPlayAndDeleteFromARow() throws Exception {
		// Leaked cursors are reported when they are finalized, off the test thread, so the list is
		// synchronized. The Runnable::run executor calls the listener directly on the reporting
		// thread.
		List<String> leaks = Collections.synchronizedList(new ArrayList<String>()); // cursors left open
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, v -> {
					if (v instanceof SqliteObjectLeakedViolation) // the app's databases stay open by design
						leaks.add(v.getMessage());
				}).build());
		// Starting with points keeps the set-ring actions past the points gate that the next test
		// meets.
		LoginPointsTest.startWithPoints("device-rows");
		HomeListFragment hot = HomeListTest.page(1);
		MainTabActivity main = (MainTabActivity) hot.getActivity();
		// a ring whose address a lenient Base64 decoder garbles (the downloads list decodes it again)
		Ringtone ring = hot.listAdapter.getItems().get(1);
		String file = PlayTest.notDownloaded(ring);

		// The download shows a progress dialog. Once the success toast appears, that dialog must
		// be closed at 100, the file must be non-empty, and no descriptor may still hold it.
		act(hot.listView, 2, R.id.ring_op_download);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		toast("下载成功");
		assertFalse(progress.isShowing());
		assertEquals(100, progress.getProgress());
		assertTrue(new File(file).length() > 0);
		assertFalse(held(file));
		// A second download of the same row is refused with a different toast.
		act(hot.listView, 2, R.id.ring_op_download);
		toast("已经下载过");

		act(hot.listView, 2, R.id.ring_op_favor);
		toast("收藏成功");
		act(hot.listView, 2, R.id.ring_op_favor);
		toast("已经收藏过");

		// Share starts a chooser that wraps a send intent whose text begins with the ring's getUrl
		// value.
		act(hot.listView, 2, R.id.ring_op_forward);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(ring.getUrl()));

		String[] kinds = { MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		// Dialog items 0, 1 and 2 set the incoming, SMS and alarm ring; item 3 is used in the next
		// test. Each pass inserts media row which, so its id is which + 1. For example, the alarm
		// pass (which 2) writes row 3, and the default alarm URI ends in /3.
		for (int which = 0; which < 3; which++) { // incoming, SMS, alarm
			act(hot.listView, 2, R.id.ring_op_apply);
			assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
			toast("设置铃声成功");
			ContentValues media = MediaStore19.rows.get(which);
			assertEquals(file, media.getAsString("_data"));
			assertEquals(ring.getUrl(), media.getAsString("title"));
			// Only the flag for the chosen kind is true; the other two are stored as false.
			for (String kind : kinds)
				assertEquals(kind == kinds[which], media.getAsBoolean(kind));
			assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, which + 1),
					RingtoneManager.getActualDefaultRingtoneUri(main, types[which]));
		}

		// Page 104 must list only this ring and play it from the saved file.
		MainTabActivity.showTabWithArgs(104, null);
		final DownloadFragment downloads = (DownloadFragment) MainTabActivity.downloadFragment;
		waitUntil(() -> downloads.adapter != null && downloads.adapter.getCount() == 1);
		assertEquals(ring.getUrl(), downloads.adapter.getItems().get(0).getUrl());
		PlayTest.playable(file);
		PlayTest.tapRow(downloads.listView, 0);
		assertEquals(DataSource.toDataSource(file), shadowOf(DownloadFragment.player).getDataSource());
		// Deleting a download removes both the list row and the file.
		act(downloads.listView, 0, R.id.ring_op_del);
		assertEquals(0, downloads.adapter.getCount());
		assertFalse(new File(file).exists());

		MainTabActivity.showTabWithArgs(105, null);
		final FavorFragment favours = (FavorFragment) MainTabActivity.favorFragment;
		waitUntil(() -> favours.adapter != null && favours.adapter.getCount() == 1);
		assertEquals(ring.getUrl(), favours.adapter.getItems().get(0).getUrl());
		// The favourites list is acted on at position 1, while its single item is item 0.
		act(favours.listView, 1, R.id.ring_op_del);
		assertEquals(0, favours.adapter.getCount());
		// Several gc and finalization rounds let unreachable cursors be finalized, which is when
		// StrictMode reports them. Any report fails the assertion below.
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
		assertEquals("[]", leaks.toString());
	}

	@Test
	public void settingARingNotYetDownloadedPassesThePointsGateThenDownloadsItAndAContactRingOpensTheContacts() {
		// A fresh device id gives a new user with no points.
		ActivityController<MainTabActivity> c = LoginPointsTest.start("device-contact");
		HomeListFragment hot = HomeListTest.page(1);
		MainTabActivity main = (MainTabActivity) hot.getActivity();
		Ringtone ring = hot.listAdapter.getItems().get(0);
		String file = PlayTest.notDownloaded(ring);

		act(hot.listView, 1, R.id.ring_op_apply); // a new user has no points
		// Item 1 (SMS) meets the points gate: the gate dialog appears and nothing is downloaded.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("你的积分不足哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(RingListAdapter.database.isDownloaded(ring.getId()));

		RingServer.shared.givePoints(LoginPointsTest.prefs().getString("userid", null), 20);
		// After 20 points are granted and the screen reports 20 on return, the same action is
		// allowed.
		LoginPointsTest.comeBack(c, "20");
		act(hot.listView, 1, R.id.ring_op_apply);
		// Item 3 downloads the ring first, then opens the contacts screen with the new media URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent contacts = FeaturedTest.started(main);
		assertEquals(ConcatsActivity.class.getName(), contacts.getComponent().getClassName());
		// The provider was registered fresh for this test, so the first insert gets id 1.
		assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/1", contacts.getStringExtra("uri"));
		assertTrue(new File(file).exists());
		assertTrue(RingListAdapter.database.isDownloaded(ring.getId()));
		// This path shows no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTestChannelRecommendsUnrecommendsAndHidesRings() {
		// Setting the channel meta-data to test_channel before the list loads is what these
		// recommend, unrecommend and hide steps run under.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData
				.putString("UMENG_CHANNEL", "test_channel");
		HomeListFragment hot = PlayTest.hotList();
		final HomeListFragment featured = HomePagerFragment.getCategories().get(0);
		final String title = hot.listAdapter.getItems().get(1).getUrl();
		PlayTest.playable(hot.listAdapter.getItems().get(1).getDuration());
		waitUntil(() -> featured.listAdapter.getCount() > 0);
		// The ring starts outside the featured list, so its later appearance comes from the
		// recommend action.
		assertFalse(titles(featured).contains(title));

		act(hot.listView, 2, R.id.ring_op_addrecommed);
		toast("成功");
		featured.listView.k();
		waitUntil(() -> titles(featured).contains(title));
		HomeListTest.page(0);
		// Featured rows sit 2 positions after their item index. The list is scrolled until that
		// row is laid out, because act reads only visible children.
		final int row = titles(featured).indexOf(title) + 2;
		featured.listView.setSelection(row);
		waitUntil(() -> featured.listView.getLastVisiblePosition() >= row);
		act(featured.listView, row, R.id.ring_op_removerecommed);
		toast("成功");
		featured.listView.k();
		waitUntil(() -> !titles(featured).contains(title));

		// hidden: a ring of one category only, in no collection and matching no hot keyword
		final HomeListFragment newest = HomeListTest.page(2);
		// In the newest list the offset is 1. The named ring is chosen as the comment above
		// describes.
		final int at = titles(newest).indexOf("童年回忆") + 1;
		newest.listView.setSelection(at);
		waitUntil(() -> newest.listView.getLastVisiblePosition() >= at);
		PlayTest.playable(newest.listAdapter.getItems().get(at - 1).getDuration());
		act(newest.listView, at, R.id.ring_op_hide);
		toast("成功");
		newest.listView.k();
		waitUntil(() -> !titles(newest).contains("童年回忆"));
	}
}
