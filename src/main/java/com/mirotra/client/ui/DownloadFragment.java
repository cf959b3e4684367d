/*
 * Shows the rings saved as downloads in a list and plays them through the MediaPlayer returned by
 * RingPlayer.getMediaPlayer. onCreate wires the player to RingPlayer callbacks, and onCreateView
 * registers the list with PlaybackState under id 104 before starting DownloadListTask, which fills
 * the adapter from DbHelper.getDownloads. A row tap first updates PlaybackState and hands the
 * row's views to RingPlayer. It then either loads the ring or toggles pause and play. The player,
 * button, loading bar and current row are static, so they keep the last tapped row across fragment
 * instances.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.download.AdHelper;
import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.DbHelper;
import com.dalmeza.client.R;

import java.util.List;

/**
 * 下载管理界面
 *
 */
public class DownloadFragment extends Fragment {
	ListView listView;
	RingListAdapter adapter;
	/**
	 * Set in onCreate and read by every tap; each onCreate replaces its listeners.
	 */
	static MediaPlayer player;
	static ImageView playButton;
	static ProgressBar loadingBar;
	DbHelper ringDao;
	/**
	 * Passed to the adapter and to PlaybackState; a tap compares it with PlaybackState's playing
	 * list id to tell whether the last played row belongs to this list.
	 */
	int categoryId=104;
	static View currentItemView;
	ProgressBar progressBar;
	LayoutInflater inflater;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(">>>>>>>>>>DownloadFragment", ">>>>onCreate");
		ringDao=new DbHelper(getActivity());
		adapter=new RingListAdapter(getActivity(), categoryId);
		player=RingPlayer.getMediaPlayer();
		// Each listener is a fresh RingPlayer; the click handler also builds one to report a
		// failed start.
		player.setOnPreparedListener(new RingPlayer());
		player.setOnCompletionListener(new RingPlayer());
		player.setOnErrorListener(new RingPlayer());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("DownloadFragment ", ">>>>onCreateView");
		    View view=inflater.inflate(R.layout.download, null);
    		listView=(ListView) view.findViewById(R.id.download_listview);
    		PlaybackState.registerListView(categoryId, listView);
			progressBar=(ProgressBar) view.findViewById(R.id.download_progress);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PlayClickListener());
			// showResult makes the list visible and hides download_progress once the task
			// finishes.
			loadData();
		return view;
	}
	
	private class PlayClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			playButton=(ImageView) view.findViewById(R.id.play_button);
			TextView playTextButton=(TextView) view.findViewById(R.id.play_t_button);
			currentItemView=view;
			loadingBar=(ProgressBar) view.findViewById(R.id.play_loading);
			//之前有现实动画的  按钮重置
			if (PlaybackState.getClickPosition()>=0  &&
					!(PlaybackState.getPlayingListId()==categoryId && PlaybackState.getClickPosition()==position)) {
				// Reached only when some row was tapped before and it is not this same row of this
				// list; e.g. last tap on row 3 of list 105 and now row 3 here, the old row is
				// reset because the list ids differ.
				PlaybackState.resetPlayViews();
			}
			//记住当前正在播放的位置
			PlaybackState.setPlayingListId(categoryId);
			PlaybackState.setClickPosition(position); 
			//设置控制类
			RingPlayer.setPlayIcon(playButton);
			RingPlayer.setLoadingBar(loadingBar);
			RingPlayer.setIndexText(playTextButton);
			RingPlayer.setPlayingIndex(position);//记住当前正在播放的item实体类
			// The position is used as the adapter index unchanged, since no header row is added to
			// this list.
			Ringtone ring=adapter.getItems().get(position);
			// The ring's duration field holds the stream address: it is parsed as a Uri for remote
			// playback and also passed with the ring's url to CommonUtil.getFilePath to find a
			// saved copy.
			String url=ring.getDuration();
			Uri uri=Uri.parse(url);
			//是否loading中
			if (loadingBar.getVisibility()==View.VISIBLE) {
				// A tap while the loading bar shows is ignored, so no second prepareAsync starts
				// on a player still preparing.
				System.out.println("已经是loading状态，正在缓冲");
			}else {
				if(getActivity()!=null){
				//广告
				if (MainTabActivity.dianleAd!=null && MainTabActivity.dianleAd.equals("1")) {
					try {
						com.dlnetwork.a_2.a(getActivity(), AdHelper.getAppKey());
					} catch (Exception e) {
					}
				}
				}
				//当前按钮是否有播放图标
					// after a playback error (5) a tap loads the ring again
					if (currentItemView.findViewById(R.id.ring_op).getVisibility()==View.GONE || PlaybackState.getPlayerState()==5) {
						// Starting a load: the op row is shown and the index label hidden, and
						// state 4 marks the row as loading.
						currentItemView.findViewById(R.id.ring_op).setVisibility(View.VISIBLE);
						currentItemView.findViewById(R.id.play_t_button).setVisibility(View.GONE);//下标号隐藏
						//准备播放
						loadingBar.setVisibility(View.VISIBLE);
						//记录播放状态
						PlaybackState.setPlayerState(4);
						try {
							player.reset();
							String filePath=CommonUtil.getFilePath(url, ring.getUrl());
							// A copy already on disk is played from its path; otherwise the ring
							// is streamed from the Uri.
							if (!CommonUtil.fileExists(filePath)) {
								player.setDataSource(getActivity(), uri);
							}else {
								Log.e("mediaplayer", "filePath isexists "+filePath);
								player.setDataSource(filePath);
							}
							
							player.prepareAsync();//缓冲
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure in reset, setDataSource or prepareAsync goes to
							// RingPlayer.onError with codes 0 and 0, the same handler registered
							// as the player's error listener.
							new RingPlayer().onError(player, 0, 0);
						}
					}else {//说明其他正在播放
						System.out.println(">>>mediiaPlayer "+player.isPlaying());
						// Same row again with the op row visible and no error: the tap toggles
						// pause and play, and the icon shows the action the next tap will take.
						if (player.isPlaying()) {//当前是播放状态就暂停
							System.out.println(">>>> pause");
							// In this class, PlayerState 4 means loading, 2 means paused and 1
							// means playing.
							PlaybackState.setPlayerState(2);
							playButton.setImageResource(R.drawable.btn_play);
							player.pause();
						}else {//当前是暂停状态就开始播放
							System.out.println(">>>> play");
							PlaybackState.setPlayerState(1);
							playButton.setImageResource(R.drawable.btn_pause);
							player.start();
						}
					}
			}
		
		}
		
	}
	
	void loadData(){
		new DownloadListTask().execute();
	}
	
	private class DownloadListTask extends AsyncTask<Object, Void, Integer>{
		List<Ringtone> rings;
		
		/**
		 * The query runs in the constructor, on the thread that creates the task (the main thread
		 * via loadData); doInBackground only inspects the list.
		 */
		public DownloadListTask() {
			// 把数据取出来
			rings=ringDao.getDownloads();
		}
		@Override
		protected Integer doInBackground(Object... params) {
			if (rings.size()==0) {
				return 2;//下载列表为空
			}else {
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			showResult(result);
		}

		protected void showResult(Integer result){
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			switch (result) {
			case 1:
				Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				break;
			// doInBackground returns only 0 or 2, so both land here and the adapter gets the
			// fetched list, empty when nothing was downloaded.
			default:
				adapter.setItems(rings);
				adapter.notifyDataSetChanged();
				break;
			}
		}

	}
	
}
