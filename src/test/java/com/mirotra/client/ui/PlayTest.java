/*
 * Tests ring playback in the home lists on Robolectric's shadow media player: the play, pause, end
 * and error icons, the play count the server keeps, playing a downloaded ring from its file, an ad
 * row that installs an app, and how often interstitial dialogs show under the operator's rates. A
 * source plays only after media info is registered for it through playable or addMediaInfo, and
 * each info given here lasts 1000 ms. Ads are counted as shown dialogs, and InterstitialAdHelper's
 * static counters are set to zero before each test that counts them.
 */
package com.mirotra.client.ui;

import static com.mirotra.client.ui.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.client.R;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.CommonUtil;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Taps the row at a list position (header rows included). */
	static View tapRow(ListView list, int position) {
		// Positions include the header rows, so the first ring is at position 1; the child index
		// is the position minus the first visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, position);
		return row;
	}

	static void playable(String source) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Makes a ring playable from the server and not yet downloaded; gives its file's path. */
	static String notDownloaded(Ringtone ring) {
		// A Ringtone's getDuration holds the address it plays from; its local file is deleted so
		// playback uses the server's copy.
		playable(ring.getDuration());
		String file = CommonUtil.getFilePath(ring.getDuration(), ring.getUrl());
		new File(file).delete();
		return file;
	}

	static int ads() {
		return ShadowDialog.getShownDialogs().size();
	}

	static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.play_button)).getDrawable()).getCreatedFromResId();
	}

	static HomeListFragment hotList() {
		AppTestSupport.launch();
		return HomeListTest.page(1);
	}

	@After
	public void operatorSettings() {
		// The operator settings are cleared after each test, because the interstitial rates set
		// here are static.
		com.umeng.a.f.setSettings(null);
	}

	@Test
	public void aRingPlaysPausesAndEndsSendsItsPlayCountAndCountsInterstitials() throws Exception {
		com.umeng.a.f.setSettings(new JSONObject().put("ad_interstitial_rate", "2").put("ad_interstitial_stop_rate", "1"));
		InterstitialAdHelper.firstCount = InterstitialAdHelper.secondCount = InterstitialAdHelper.shownCount = 0;
		final HomeListFragment hot = hotList();
		final Ringtone ring = hot.listAdapter.getItems().get(0);
		notDownloaded(ring);
		notDownloaded(hot.listAdapter.getItems().get(1));
		ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 0);
		failing.scheduleErrorAtOffset(200, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// The second ring's source gets an info that raises MEDIA_ERROR_UNKNOWN 200 ms into
		// playback, registered after the plain one that notDownloaded gave it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hot.listAdapter.getItems().get(1).getDuration()), failing);
		// getDate holds the ring's play count; it is read before the tap so the increase can be
		// checked.
		final int plays = Integer.parseInt(ring.getDate());

		View row = tapRow(hot.listView, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ring_op).getVisibility());
		waitUntil(() -> HomeListFragment.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_pause, icon(row));
		final TextView count = (TextView) row.findViewById(R.id.play_num);
		// The row shows one play more once the play has been sent, for example 41 before and 42
		// after.
		waitUntil(() -> count.getText().toString().equals(String.valueOf(plays + 1)));
		assertEquals(0, ads()); // a first entry, rate 2

		tapRow(hot.listView, 1);
		assertFalse(HomeListFragment.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, icon(row));
		assertEquals(1, ads()); // a pause, stop rate 1
		tapRow(hot.listView, 1);
		assertTrue(HomeListFragment.mediaPlayer.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // to its end
		assertEquals(R.drawable.btn_play, icon(row));
		assertEquals(2, PlaybackState.getPlayerState());

		row = tapRow(hot.listView, 2); // a ring that fails
		assertEquals(2, ads()); // the second entry
		waitUntil(() -> HomeListFragment.mediaPlayer.isPlaying());
		// 300 ms is past the error at 200 ms, so the row shows the error icon.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(R.drawable.btn_player_error, icon(row));

		hot.listView.k(); // the server counted the play
		// The refresh replaces the ring objects, so a new object at index 0 shows that the fetch
		// finished.
		waitUntil(() -> hot.listAdapter.getItems().get(0) != ring);
		assertEquals(String.valueOf(plays + 1), hot.listAdapter.getItems().get(0).getDate());
	}

	@Test
	public void aDownloadedRingPlaysFromItsFileAndAnAdRowInstallsItsApp() {
		// A user holding 200 points downloads for free.
		LoginPointsTest.startWithPoints("device-play");
		HomeListFragment hot = HomeListTest.page(1);
		String file = notDownloaded(hot.listAdapter.getItems().get(2));
		playable(hot.listAdapter.getItems().get(1).getDuration());
		playable(file);
		// Position 3 is ring index 2, the ring whose file was just deleted, so this download
		// writes it anew.
		RowActionsTest.act(hot.listView, 3, R.id.ring_op_download);
		RowActionsTest.toast("下载成功");
		tapRow(hot.listView, 2);
		tapRow(hot.listView, 3);
		// Tapping position 2 and then position 3 plays the downloaded ring, and its source is the
		// local file rather than the server address.
		assertEquals(DataSource.toDataSource(file), shadowOf(HomeListFragment.mediaPlayer).getDataSource());

		final HomeListFragment featured = HomeListTest.page(0);
		int ad = 0;
		// The first featured item whose getAlbum is "1" is the ad row; its getDuration holds the
		// app's address.
		while (!"1".equals(featured.listAdapter.getItems().get(ad).getAlbum()))
			ad++;
		String apk = CommonUtil.getLocalPath(featured.listAdapter.getItems().get(ad).getDuration());
		new File(apk).delete();
		final int row = ad + 2; // under the list's own header and the carousel
		featured.listView.setSelection(row);
		// setSelection takes effect only after layout, so the test waits until the row is on
		// screen before tapping it.
		waitUntil(() -> featured.listView.getLastVisiblePosition() >= row);
		tapRow(featured.listView, row);
		assertEquals("正在下载，请稍等..", ShadowToast.getTextOfLatestToast());
		// The install intent is started after the download, off the main thread, so started polls
		// for it.
		assertEquals(apk, FeaturedTest.started(hot.getActivity()).getData().getPath());
	}

	@Test
	public void interstitialsShowEveryIntervalUpToTheCap() throws Exception {
		// Rate 3 shows an ad on every third entry, and max 1 allows only one; no stop rate is set.
		com.umeng.a.f.setSettings(new JSONObject().put("ad_interstitial_rate", "3").put("max_ad_rate", "1"));
		InterstitialAdHelper.firstCount = InterstitialAdHelper.secondCount = InterstitialAdHelper.shownCount = 0;
		MainTabActivity main = AppTestSupport.launch();
		for (int i = 1; i <= 6; i++) {
			InterstitialAdHelper.showAd(main, 1);
			assertEquals(i < 3 ? 0 : 1, ads()); // the 3rd shows, the 6th is past the cap
		}
		InterstitialAdHelper.showAd(main, 2); // no stop rate: never
		assertEquals(1, ads());
	}
}
