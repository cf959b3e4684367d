/*
 * Shows search results for the keyword passed in the "text" argument as a paged ring list, and
 * plays a ring when its row is tapped. Loading runs through DetailLoadTask: a refresh fetches the
 * first page and replaces the adapter items, while b() appends the next page using the page
 * counter. A tap on an ad row installs or downloads its package. Any other tap drives the shared
 * MediaPlayer from RingPlayer, coordinating with PlaybackState through this fragment's tabId. The
 * static views and player are shared by every instance and are overwritten on each tap.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.AdDownloadTask;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

/**
 * 搜索结果界面
 */
public class SearchDetailFragment extends Fragment implements me.maxwin.view.a_2,
		me.maxwin.view.b_2 {
	/**
	 * Passed to the adapter and to PlaybackState; the submit and keyword listeners open tab 101
	 * with a "text" argument, which onCreate reads.
	 */
	int tabId = 101;

	ProgressBar progressBar;
	RingListAdapter adapter;
	private String keyword;
	XListView listView;
	EditText searchEdit;

	/**
	 * Next page to request on load-more; a refresh returns the first page, so the counter restarts
	 * at 2. For example, after a refresh, load-more asks for page=2 and then moves on to 3.
	 */
	private int page = 2;

	/**
	 * Static, so each tap replaces the views that the previously tapped row left here, across all
	 * instances.
	 */
	static ImageView playButton;
	static View currentItemView;
	static ProgressBar loadingProgress;
	static MediaPlayer mediaPlayer;

	LayoutInflater layoutInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must not be null here; the listeners in this package always pass a Bundle
		// holding "text".
		keyword = getArguments().getString("text");
		adapter = new RingListAdapter(getActivity(), tabId);
		mediaPlayer = RingPlayer.getMediaPlayer();
		// Each callback is a separate RingPlayer instance, and because the player is shared, these
		// calls replace listeners set by any earlier instance.
		mediaPlayer.setOnPreparedListener(new RingPlayer());
		mediaPlayer.setOnCompletionListener(new RingPlayer());
		mediaPlayer.setOnErrorListener(new RingPlayer());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("SearchDetailFragment ", ">>>>onCreateView");

		View view = inflater.inflate(R.layout.search_detial, null);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.setText(keyword);
		Button submitButton = (Button) view.findViewById(R.id.search_submit);
		submitButton.setOnClickListener(new SearchDetailSubmitListener(this));

		listView = (XListView) view.findViewById(R.id.search_xlistview);
		progressBar = (ProgressBar) view
				.findViewById(R.id.search_detail_progress);
		PlaybackState.registerListView(tabId, listView);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		listView.c();
		listView.setPullLoadEnable(this);
		listView.setOnItemClickListener(new DetailItemClickListener());
		// The first load starts as the view is built; the progress bar is hidden when any result
		// arrives.
		refreshSearch();
		return view;
	}

	void refreshSearch() {
		String url = UrlBuilder.getSearchUrl(getActivity(), keyword);
		new DetailLoadTask().execute(url, "refresh");
	}

	/**
	 * Requests the page number held in page, which advances only after a non-empty page parses.
	 */
	@Override
	public void b() {
		String url = UrlBuilder.getSearchUrl(getActivity(), keyword);
		String rangeUrl = url + "&page=" + page;
		new DetailLoadTask().execute(rangeUrl, "load");
	}

	/**
	 * Sends the same request as refreshSearch; a successful result resets page to 2.
	 */
	@Override
	public void c() {
		String url = UrlBuilder.getSearchUrl(getActivity(), keyword);
		new DetailLoadTask().execute(url, "refresh");
	}

	private class DetailLoadTask extends AsyncTask<Object, Object, Object> {
		/**
		 * Each task has its own list, so a refresh result replaces the adapter items and a
		 * load-more result is appended without mixing with earlier pages.
		 */
		ArrayList<Ringtone> items = new ArrayList<Ringtone>();

		@Override
		protected Object doInBackground(Object... params) {
			return parseSearchResults(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showLoadResult((Integer) result);
		}

		protected Integer parseSearchResults(Object... params) {
			Integer msg = 0;
			System.out.println(">>>>" + params[0]);
			// params[0] is the URL and params[1] the mode, either "refresh" or "load".
			String retStr = CommonUtil.httpGet((String) params[0]);
			if (retStr == null)
				msg = 1;
			else {
				try {
					JSONArray jArray = new JSONArray(retStr);
					// An empty array returns 2 without touching page, so further load-more
					// requests ask for the same page again.
					if (jArray.length() == 0)
						return 2;
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject tmpObj = (JSONObject) jArray.opt(i);
						Ringtone tmpItem = new Ringtone();
						// Values go into setters whose names don't match their keys: url holds
						// "title", path "author", duration "att", album "is_ad" and name "ad_img".
						// The tap handler reads duration for playback and download, and album as
						// the ad flag.
						tmpItem.setId(tmpObj.getString("aid"));
						tmpItem.setUrl(tmpObj.getString("title"));
						tmpItem.setPath(tmpObj.getString("author"));
						tmpItem.setSize(tmpObj.getString("duration"));
						tmpItem.setDate(tmpObj.getString("play_num"));
						tmpItem.setDuration(tmpObj.getString("att"));
						tmpItem.setArtist(tmpObj.getString("flag_str"));
						tmpItem.setAlbum(tmpObj.getString("is_ad"));
						tmpItem.setName(tmpObj.getString("ad_img"));
						items.add(tmpItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error returns 1, just like a failed request, and leaves page
					// unchanged.
					return 1;
				}

				// 3 marks a refresh and 4 a loaded page; page is changed here, on the worker
				// thread.
				if (params[1].equals("refresh")) {
					msg = 3;
					page = 2;
				} else {
					msg = 4;
					page++;
				}
			}
			return msg;
		}

		protected void showLoadResult(Integer msg) {
			Log.e("SearchDetailFragment", ">>>>>" + msg);
			// Every result, failures included, reveals the list and hides the progress bar.
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			switch (msg) {
			case 1:
				if (getActivity() != null)
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				listView.a(AppUtils.getCurrentTimeText());
				listView.e();
				break;
			case 2:
				listView.b("没有更多");
				break;
			case 3:
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.a(AppUtils.getCurrentTimeText());
				break;
			case 4:
				adapter.addItems(items);
				adapter.notifyDataSetChanged();
				listView.e();
				break;
			default:
				break;
			}
		}
	}

	private class DetailItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			playButton = (ImageView) view.findViewById(R.id.play_button);
			TextView tButton = (TextView) view.findViewById(R.id.play_t_button);
			currentItemView = view;
			loadingProgress = (ProgressBar) view.findViewById(R.id.play_loading);

			// Adapter items sit one below list positions; a tap that maps outside the items, such
			// as position 0 becoming -1, is ignored through the caught exception.
			position--;
			Ringtone item = null;
			try {
				item = adapter.getItems().get(position);
			} catch (IndexOutOfBoundsException e) {
				return;
			}
			// Holds the "att" value, which serves as the download key for ad rows and as the
			// stream address for rings.
			String duration = item.getDuration();

			// 点击广告图标
			if (item.getAlbum() != null && item.getAlbum().equals("1")) {

				// An APK that has already been downloaded is installed straight away instead of
				// being fetched again.
				String apkPath = CommonUtil.getLocalPath(duration);
				if (CommonUtil.fileExists(apkPath)) {
					Intent i = AppUtils.createInstallIntent(apkPath);
					getActivity().startActivity(i);
				} else {
					// downloadingFlags uses the same key and holds true once a download has
					// started, so repeated taps don't start a second thread. The null check treats
					// a missing entry as not downloading and avoids unboxing null.
					if (PlaybackState.downloadingFlags.get(duration) != null && PlaybackState.downloadingFlags.get(duration)) {
						System.out.println("已经下载中");
					} else {
						PlaybackState.downloadingFlags.put(duration, true);
						Toast.makeText(getActivity(), "正在下载，请稍等..", Toast.LENGTH_SHORT).show();
						Thread thread = new Thread(new AdDownloadTask(duration, getActivity()));
						thread.start();
					}

				}
			} else {
				// The previous row's play views are reset unless nothing was clicked yet (a
				// negative position) or the same row of this list is tapped again, so pause and
				// resume on one row keep its views.
				if (PlaybackState.getClickPosition() < 0
						|| (PlaybackState.getPlayingListId() == tabId && PlaybackState
								.getClickPosition() == position)) {

				} else {
					PlaybackState.resetPlayViews();
				}

				// Records this list and row in PlaybackState, then hands the row's views and index
				// to RingPlayer before any playback starts.
				PlaybackState.setPlayingListId(tabId);
				PlaybackState.setClickPosition(position);
				RingPlayer.setPlayIcon(playButton);
				RingPlayer.setLoadingBar(loadingProgress);
				RingPlayer.setIndexText(tButton);
				RingPlayer.setPlayingIndex(position);

				Uri uri = Uri.parse(duration);
				Log.e("mediaplyer", ">>>>>>uri " + uri);

				// There are three cases: while the row is still buffering, the tap is ignored; a
				// row not yet opened, or one after an error, starts loading; otherwise a playing
				// row pauses and a paused one resumes.
				if (loadingProgress.getVisibility() == View.VISIBLE) {
					System.out.println("已经是loading状态，正在缓冲");
				} else if (currentItemView.findViewById(R.id.ring_op)
						.getVisibility() == View.GONE || PlaybackState.getPlayerState() == 5) {
					// after a playback error (5) a tap loads the ring again

					String playNumUrl = UrlBuilder.getPlayCountUrl(getActivity(), item.getId());

					TextView playNumView = (TextView) view
							.findViewById(R.id.play_num);
					new RingPullPlayerNumTask(playNumUrl, playNumView)
							.execute();

					InterstitialAdHelper.showAd(getActivity(), 1);
					currentItemView.findViewById(R.id.ring_op).setVisibility(
							View.VISIBLE);
					currentItemView.findViewById(R.id.play_t_button)
							.setVisibility(View.GONE);
					loadingProgress.setVisibility(View.VISIBLE);
					// State 4 is set before the asynchronous prepare, and the loading bar stays
					// visible in the meantime.
					PlaybackState.setPlayerState(4);
					try {
						// The shared player may still hold an earlier ring, and MediaPlayer
						// accepts a data source only after reset.
						mediaPlayer.reset();
						// A local file path built from the same "att" value and the title is
						// played instead of the stream when that file exists.
						String filePath = CommonUtil.getFilePath(duration, item.getUrl());
						if (CommonUtil.fileExists(filePath)) {
							Log.e("mediaplayer", "filePath isexists " + filePath);
							mediaPlayer.setDataSource(filePath);
						} else {
							mediaPlayer.setDataSource(getActivity(), uri);
						}
						mediaPlayer.prepareAsync();
					} catch (Exception ex) {
						ex.printStackTrace();
						// Any failure while setting up goes through the same error handler the
						// player uses, with both what and extra set to 0.
						new RingPlayer().onError(mediaPlayer, 0, 0);
					}

				} else {
					System.out.println(">>>mediiaPlayer " + mediaPlayer.isPlaying());
					// isPlaying decides the toggle, and the state and icon are updated to match
					// before pausing or starting.
					if (mediaPlayer.isPlaying()) {
						System.out.println(">>>> pause");
						PlaybackState.setPlayerState(2);
						playButton.setImageResource(R.drawable.btn_play);
						mediaPlayer.pause();
						InterstitialAdHelper.showAd(getActivity(), 2);
					} else {
						System.out.println(">>>> play");
						PlaybackState.setPlayerState(1);
						playButton.setImageResource(R.drawable.btn_pause);
						mediaPlayer.start();
					}
				}
			}

		}

	}

}
