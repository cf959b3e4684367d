/*
 * Shows the user's favorite rings in a pull-to-refresh XListView and plays them through the
 * MediaPlayer from RingPlayer. Favorite ids from DbHelper.getFavors are joined into a comma list
 * and sent through UrlBuilder.getFavorUrl. FavorListTask fetches and parses the JSON off the main
 * thread, then either replaces or appends the adapter's rings. The page field is shared between
 * b() and the task: a refresh resets it to 2 and each parsed load advances it. Taps follow the
 * same load-or-toggle path as the download list, shifted by one header row.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.model.Tag;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.DbHelper;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

public class FavorFragment extends Fragment implements me.maxwin.view.a_2, me.maxwin.view.b_2{
	XListView listView;
	RingListAdapter adapter;
	DbHelper ringDao;
	List<Tag> ringList;
	static MediaPlayer player;
	static ImageView playButton;
	static ProgressBar loadingBar;
	/**
	 * List id given to the adapter and PlaybackState, and compared on each tap with the list last
	 * played.
	 */
	int categoryId=105;
	static View currentItemView;
	LayoutInflater inflater;
	/** 第几页 */
	private int page = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(">>>>>>>>>>FavorFragment", ">>>>onCreate");
		ringDao=new DbHelper(getActivity());
		adapter=new RingListAdapter(getActivity(), categoryId);
		player=RingPlayer.getMediaPlayer();
		player.setOnPreparedListener(new RingPlayer());
		player.setOnCompletionListener(new RingPlayer());
		player.setOnErrorListener(new RingPlayer());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("FavorFragment ", ">>>>onCreateView");
	    View view=inflater.inflate(R.layout.category_detial, null);
		listView=(XListView) view.findViewById(R.id.category_xlistview);
		PlaybackState.registerListView(categoryId, listView);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);//去掉上边横线
		listView.setRefreshTime(AppUtils.getCurrentTimeText());
		listView.setPullRefreshEnable(this);
		listView.setPullLoadEnable(this);
		listView.setOnItemClickListener(new FavorItemClickListener());
		listView.k();
		return view;
	}

	 /**
	   * 拼装所有的收藏id组成字符串
	   */
	  String joinIds() {
	    // Also keeps the favorites in ringList; each Tag's label is an id. E.g. labels 7 and 12
	    // build "7,12," and the cut gives "7,12"; with no favorites the result is "" and no cut is
	    // made, since substring(0, -1) would throw.
	    ringList = ringDao.getFavors();
	    String ids = "";
	    for (int i = 0; i < ringList.size(); i++) {
	      Tag tag = ringList.get(i);
	      ids += tag.getLabel()+",";
	    }

	    if (ringList.size() > 0) {
	      // 去掉最后一个","
	      ids = ids.substring(0, ids.length() - 1);
	    }
	    return ids;
	  }
	  /**
	   * 刷新收藏
	   */
	  void refreshList() {
	    // Builds the same request as c().
	    String ids=joinIds();
	    String url= UrlBuilder.getFavorUrl(getActivity(), ids);
	    new FavorListTask().execute(url,"refresh");
	  }
	@Override
	public void b() {
		// Load-more: the same id list plus the current page; page advances only when the reply
		// parses and is not empty.
		String ids=joinIds();
		String url=UrlBuilder.getFavorUrl(getActivity(), ids);
		url+="&page="+page;
		new FavorListTask().execute(url,"load");
	}

	@Override
	public void c() {
		String ids=joinIds();
		String url= UrlBuilder.getFavorUrl(getActivity(), ids);
		// Refresh: the id list is rebuilt from the database each time, so favorites added since
		// the last request are included.
		new FavorListTask().execute(url,"refresh");
	}
	
	private class FavorItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			playButton=(ImageView) view.findViewById(R.id.play_button);
			TextView playTextButton=(TextView) view.findViewById(R.id.play_t_button);
			currentItemView=view;
			loadingBar=(ProgressBar) view.findViewById(R.id.play_loading);
			//头部有一个view的  -1
			position=position-1;
			if (PlaybackState.getClickPosition()>=0  &&
					!(PlaybackState.getPlayingListId()==categoryId && PlaybackState.getClickPosition()==position)) {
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
			Ringtone ring; 
			try {
				// A position with no item, such as -1, ends the tap here after PlaybackState and
				// RingPlayer have already been given this row.
				ring = adapter.getItems().get(position);
			} catch (IndexOutOfBoundsException e) {
				return ;
			}
			// duration holds the stream address, filled from "att" in loadFavorites.
			String url=ring.getDuration();
			Uri uri=Uri.parse(url);
			Log.e("mediaplyer", ">>>>>>uri "+uri);
			//是否loading中
			if (loadingBar.getVisibility()==View.VISIBLE) {
				System.out.println("已经是loading状态，正在缓冲");
			}else {
				//当前按钮是否有播放图标
					// after a playback error (5) a tap loads the ring again
					if (currentItemView.findViewById(R.id.ring_op).getVisibility()==View.GONE || PlaybackState.getPlayerState()==5) {
						//更新播放次数
						String countUrl=UrlBuilder.getPlayCountUrl(getActivity(), ring.getId());
						// The play-count request is sent only on a fresh load, not on pause or
						// resume, and gets this row's play_num view.
						TextView playNumView=(TextView) view.findViewById(R.id.play_num);
						new RingPullPlayerNumTask(countUrl,playNumView).execute();
						
						currentItemView.findViewById(R.id.ring_op).setVisibility(View.VISIBLE);
						currentItemView.findViewById(R.id.play_t_button).setVisibility(View.GONE);//下标号隐藏
						//准备播放
						loadingBar.setVisibility(View.VISIBLE);
						//记录播放状态
						PlaybackState.setPlayerState(4);
						try {
							player.reset();
							// A saved copy on disk is played from its path; otherwise the Uri is
							// streamed.
							String filePath=CommonUtil.getFilePath(url, ring.getUrl());
							if (!CommonUtil.fileExists(filePath)) {
								player.setDataSource(getActivity(), uri);
							}else {
								Log.e("mediaplayer", "filePath isexists "+filePath);
								player.setDataSource(filePath);
							}
							
							player.prepareAsync();//缓冲
						} catch (Exception e) {
							e.printStackTrace();
							// A failed reset, setDataSource or prepareAsync is passed to the same
							// onError that the player uses for errors.
							new RingPlayer().onError(player, 0, 0);
						}
					}else {//说明其他正在播放
						System.out.println(">>>mediiaPlayer "+player.isPlaying());
						// Same row again with no error: the tap toggles pause and play and sets
						// the icon to the next action.
						if (player.isPlaying()) {//当前是播放状态就暂停
							System.out.println(">>>> pause");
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
	
	private class FavorListTask extends AsyncTask<Object, Void, Integer>{
		/**
		 * Each task collects into its own list, so results of overlapping refresh and load tasks
		 * stay apart.
		 */
		ArrayList<Ringtone> rings=new ArrayList<Ringtone>();

		@Override
		protected Integer doInBackground(Object... params) {
			return loadFavorites(params);
		}
		
		protected Integer loadFavorites(Object[] params){
			System.out.println(">>>>"+params[0]);
			// params[0] is the request url and params[1] is "refresh" or "load".
			String result=CommonUtil.httpGet((String) params[0]);// 请求服务器data
			if (result==null) {
				return 1;//网络不好,请重试
			}
			Log.e("FavorListTask", ">>>>>>>>"+result);
			try {
				JSONArray array=new JSONArray(result);
				if (array.length()==0) {
					return 2;//收藏为空
				}
				for (int i = 0; i < array.length(); i++) {
					// Fields are stored crosswise: title to url, author to path, duration to size,
					// play_num to date, att to duration and flag_str to artist. A missing key
					// throws JSONException, so one bad object turns the whole reply into 1.
					JSONObject obj=(JSONObject) array.opt(i);
					Ringtone ring=new Ringtone();
					ring.setId(obj.getString("aid"));
					ring.setUrl(obj.getString("title"));
					ring.setPath(obj.getString("author"));
					ring.setSize(obj.getString("duration"));
					ring.setDate(obj.getString("play_num"));
					//此处的 duration为url
					ring.setDuration(obj.getString("att"));
					ring.setArtist(obj.getString("flag_str"));
					rings.add(ring);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return 1;
			}
			if (params[1].equals("refresh")) {
				// page is written here on the background thread and read by b() on the main
				// thread.
				page=2;
				return 3;//刷新列表
			}else {
				page ++;
				return 4;//加载
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			showResult(result);
		}

		protected void showResult(Integer result){
			// Codes: 1 means no reply or a parse failure, 2 an empty array, 3 a refresh and 4 a
			// further page.
			switch (result) {
			case 1:
				// getActivity is null if the fragment was detached before the task finished; the
				// toast is skipped then.
				if(getActivity()!=null){
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				}
				listView.a(AppUtils.getCurrentTimeText());
				listView.e();
				break;
			case 2:
				// An empty reply leaves the adapter's current rings in place.
				listView.e();
				listView.a(AppUtils.getCurrentTimeText());
				break;
			case 3:
				adapter.setItems(rings);//刷新列表
				adapter.notifyDataSetChanged();
				listView.a(AppUtils.getCurrentTimeText());
				break;
			case 4:
				// A further page is appended after the rings already shown.
				adapter.addItems(rings);
				adapter.notifyDataSetChanged();
				listView.e();
				break;
			default:
				break;
			}
		}

	}
	
}
