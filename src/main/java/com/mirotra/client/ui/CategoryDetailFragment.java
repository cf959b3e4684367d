/*
 * Shows one category's ringtones in a pull-to-refresh list, and a tap either plays a ring through
 * a player shared by every list or downloads and installs a package. The category id comes from
 * the "fid" argument. LoadTask fetches JSON pages for it, parses them off the UI thread, and then
 * replaces or extends the adapter's items. The list is registered with PlaybackState under
 * sourceId, so a tap here can reset a row that another list left playing. The row views and the
 * player sit in static fields shared by every instance, and they are handed to RingPlayer on each
 * tap.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class CategoryDetailFragment extends Fragment implements
		me.maxwin.view.a_2, me.maxwin.view.b_2 {

	/**
	 * Identifies this list to the adapter and to PlaybackState; a tap compares it with the playing
	 * list id to tell whether the current playback belongs to another list.
	 */
	int sourceId= 100;
	RingListAdapter adapter;
	XListView listView;
	/**
	 * These row views are static, so they point at the row last tapped in any instance of this
	 * fragment.
	 */
	static ImageView playButton;
	static	View itemView;
	static ProgressBar loadingView;
	LayoutInflater inflater;
	/**
	 * Obtained from RingPlayer and shared; each onCreate sets new RingPlayer listeners on it,
	 * replacing the previous ones.
	 */
	static MediaPlayer mediaPlayer;
	private String categoryId;
	/**
	 * Next page to request when loading more; a refresh requests the URL with no page parameter
	 * and then resets this to 2.
	 */
	private int page = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; without them this line throws a NullPointerException.
		categoryId = getArguments().getString("fid");
		Log.e(">>>>>>>>>>CategoryDetailFragment", ">>>>onCreate fid " + categoryId);
		adapter = new RingListAdapter(getActivity(), sourceId);
		mediaPlayer = RingPlayer.getMediaPlayer();
		mediaPlayer.setOnPreparedListener(new RingPlayer());
		mediaPlayer.setOnCompletionListener(new RingPlayer());
		mediaPlayer.setOnErrorListener(new RingPlayer());
	}

	@Override
	@SuppressLint("InflateParams") public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup parent, Bundle savedInstanceState) {
		Log.e("CategoryDetailFragment ", ">>>>onCreateView");
		// The layout is inflated without a parent, so its root layout params are not applied; the
		// lint warning for this is suppressed.
		View view = layoutInflater.inflate(R.layout.category_detial,
				null);

		listView = (XListView) view
				.findViewById(R.id.category_xlistview);
		PlaybackState.registerListView(sourceId, listView);
	
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		// Both pull listeners are this fragment, whose overridden b() and c() start the page
		// requests.
		listView.setPullRefreshEnable(this);
		listView.setPullLoadEnable(this);
		listView.setOnItemClickListener(new ItemClickHandler());
		listView.setRefreshTime(AppUtils.getCurrentTimeText());
		listView.k();

		return view;
	}

	/**
	 * Rows whose album value is "1" are packages to install from a local file; any other row
	 * loads, pauses or resumes ring playback.
	 */
	private class ItemClickHandler implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			playButton = (ImageView) view.findViewById(R.id.play_button);
			TextView tView = (TextView) view
					.findViewById(R.id.play_t_button);
			itemView = view;
			loadingView = (ProgressBar) view
					.findViewById(R.id.play_loading);

			// The list has a header row, so item positions are shifted by one
			int index = position - 1;
			Ringtone dxRingtone;
			// Tapping the header gives index -1, and a row past the items gives an index past the
			// end; both land in the catch and the tap is ignored.
			try {
				dxRingtone = adapter.getItems().get(index);
			} catch (IndexOutOfBoundsException e) {
				return;
			}
			// The duration field holds the parsed "att" value, which is used here as the file URL.
			String fileUrl = dxRingtone.getDuration();
		
			if (dxRingtone.getAlbum() != null&& dxRingtone.getAlbum().equals("1")){
		
				String filePath = CommonUtil.getLocalPath(fileUrl);
				// A file already saved for this URL is installed at once; otherwise a download
				// starts, unless one for the same URL is flagged as running.
				if (CommonUtil.fileExists(filePath)) {
					Intent intent = AppUtils.createInstallIntent(filePath);
					getActivity().startActivity(intent);
				}else{		
					if (PlaybackState.downloadingFlags.get(fileUrl)!=null&&PlaybackState.downloadingFlags.get(fileUrl)){
						System.out.println("已经下载中");
					}else{
						// The flag is set before the thread starts, so a second quick tap sees it
						// and does not start another download.
						PlaybackState.downloadingFlags.put(fileUrl, true);
						Toast.makeText(getActivity(), "正在下载，请稍等..", Toast.LENGTH_SHORT).show();
						new Thread(new AdDownloadTask(fileUrl, getActivity())).start();
					}
					
				}
				
          
			}else{

			// A negative click position means nothing has been clicked yet; otherwise the previous
			// row is reset only when the tap is on a different list or row, so tapping the current
			// row keeps its views.
			if (PlaybackState.getClickPosition() >= 0) {
				if (PlaybackState.getPlayingListId() != sourceId
						|| PlaybackState.getClickPosition() != index) {
					PlaybackState.resetPlayViews();
				}
			}
			PlaybackState.setPlayingListId(sourceId);
			PlaybackState.setClickPosition(index);

			// These views are handed over before the player is prepared or toggled, so RingPlayer
			// holds this row's views.
			RingPlayer.setPlayIcon(playButton);
			RingPlayer.setLoadingBar(loadingView);
			RingPlayer.setIndexText(tView);
			RingPlayer.setPlayingIndex(index);

			Uri uri = Uri.parse(fileUrl);
			Log.e("mediaplyer", ">>>>>>uri " + uri);
			// While the row is buffering a tap does nothing, so repeated taps cannot restart
			// preparation.
			if (loadingView.getVisibility() == View.VISIBLE) {				
				System.out.println("已经是loading状态，正在缓冲");
			}
			// after a playback error (5) a tap loads the ring again
			else if (itemView.findViewById(R.id.ring_op).getVisibility() == View.GONE || PlaybackState.getPlayerState() == 5) {	 
				// A hidden ring_op panel means this row has not been opened yet; a fresh load also
				// requests the play count in the background and puts it in the row's counter.
				String requestUrl = UrlBuilder.getPlayCountUrl(getActivity(),dxRingtone.getId());
				TextView playNumTextView = (TextView) view
						.findViewById(R.id.play_num);
				new RingPullPlayerNumTask(requestUrl, playNumTextView).execute();
				InterstitialAdHelper.showAd(getActivity(), 1);

				itemView.findViewById(R.id.ring_op).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.play_t_button).setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				PlaybackState.setPlayerState(4);
				try {
					// reset() comes first because the player may still hold the previous ring, and
					// setDataSource needs a reset player.
					mediaPlayer.reset();

					String filePath = CommonUtil.getFilePath(fileUrl,
							dxRingtone.getUrl());

					// Prefer a locally cached file over streaming the URL
					if (!CommonUtil.fileExists(filePath)) {
					
						mediaPlayer.setDataSource(getActivity(), uri);
					} else {
						Log.e("mediaplayer", "filePath isexists " + filePath);
						mediaPlayer.setDataSource(filePath);
					}

					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in reset, setDataSource or prepareAsync goes to the same error
					// handler with codes 0 and 0, as if the player had reported it.
					new RingPlayer().onError(mediaPlayer, 0, 0);
				}
			} else if (mediaPlayer.isPlaying()) {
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

	/**
	 * Issues the same first-page request as c(), but it is package-visible and not an interface
	 * override.
	 */
	void refresh() {
		String url = UrlBuilder.buildCategoryUrl(getActivity(), categoryId);
		new LoadTask().execute(url, "refresh");
	}

	// Loads the next page of the category.
	@Override
	public void b() {
		String url = UrlBuilder.buildCategoryUrl(getActivity(), categoryId);
		// Example: after a refresh, page is 2, so this asks for page=2, and a successful append
		// raises page to 3.
		url += "&page=" + page;
		new LoadTask().execute(url, "load");
	}

	// Reloads the category from its first page.
	@Override
	public void c() {
		String url = UrlBuilder.buildCategoryUrl(getActivity(), categoryId);
		new LoadTask().execute(url, "refresh");
	}

	/**
	 * Each request gets a new task and so a fresh items list; doInBackground parses on a worker
	 * thread and onPostExecute applies the result on the UI thread.
	 */
	private class LoadTask extends AsyncTask<Object, Integer, Integer> {

		ArrayList<Ringtone> items = new ArrayList<Ringtone>();

		@Override
		protected Integer doInBackground(Object... params) {
			return parseResponse(params);
		}

		// Result codes: 1 = no or unreadable response, 2 = empty page, 3 = refreshed, 4 = page appended
		protected Integer parseResponse(Object... params) {
			System.out.println(">>>>" + params[0]);
			// A null response is treated as a failed request.
			String response = CommonUtil.httpGet((String) params[0]);
			if (response == null) {

				return 1;
			}
			try {
				JSONArray jsonResult = new JSONArray(response);
				if (jsonResult.length() == 0)
					return 2;
				for (int i = 0; i < jsonResult.length(); i++) {
					// Every key is read with getString, so one missing field throws and the whole
					// page is dropped with result 1.
					JSONObject item = (JSONObject) jsonResult.opt(i);
					Ringtone dxRingtone = new Ringtone();
					dxRingtone.setId(item.getString("aid"));
					dxRingtone.setUrl(item.getString("title"));
					dxRingtone.setPath(item.getString("author"));
					dxRingtone.setSize(item.getString("duration"));
					dxRingtone.setDate(item.getString("play_num"));

					dxRingtone.setDuration(item.getString("att"));
					dxRingtone.setArtist(item.getString("flag_str"));
					
					dxRingtone.setAlbum(item.getString("is_ad"));
					dxRingtone.setName(item.getString("ad_img"));
					items.add(dxRingtone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
			// page changes here, on the worker thread, and only after a non-empty parse succeeds,
			// so a failed or empty load retries the same page next time.
			if (params[1].equals("refresh")) {
				page = 2;
				return 3;
			}
			page += 1;
			return 4;
		}

		@Override
		protected void onPostExecute(Integer result) {
			showResult(result);
		}

		protected void showResult(Integer result) {
			switch (result) {
			// An empty page leaves the adapter's items and page unchanged.
			case 2:
				listView.b("没有更多");
				break;
			// A failure makes both the call that ends case 3 and the call that ends case 4, since
			// it may have been either kind of request; the toast is skipped when the fragment is
			// detached.
			case 1:
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG)
							.show();
				}
				listView.a(AppUtils.getCurrentTimeText());
				listView.e();
				break;
			case 3:
				// A refresh replaces the adapter's items, while an appended page is added after
				// the existing ones.
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.a(AppUtils.getCurrentTimeText());
				break;
			case 4:
				adapter.addItems(items);
				adapter.notifyDataSetChanged();
				listView.e();
				break;
			}
		}
	}

	/**
	 * This and the other lifecycle overrides only log and call the superclass, apart from onResume
	 * and onPause.
	 */
	@Override
	public void onAttach(Activity activity) {

		Log.e("CategoryDetailFragment", ">>>>>onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		Log.e("CategoryDetailFragment", ">>>>>onDetach");
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		Log.e("CategoryDetailFragment", ">>>>>onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("CategoryDetailFragment", ">>>>>onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		Log.e("CategoryDetailFragment", ">>>>>onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("CategoryDetailFragment", ">>>>onResume ");
		super.onResume();
		// The page name passed here matches the one passed in onPause, so the two calls pair up.
		com.umeng.a.f.a("CateDetailPage");
	}

	@Override
	public void onPause() {
		Log.e("CategoryDetailFragment", ">>>>>onPause");
		super.onPause();
		com.umeng.a.f.b("CateDetailPage");
	}

	@Override
	public void onStop() {
		Log.e("CategoryDetailFragment", ">>>>>onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.e("CategoryDetailFragment", ">>>>>onDestroy");
		super.onDestroy();
	}
}
