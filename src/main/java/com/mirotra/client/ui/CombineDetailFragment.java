/*
 * Shows one ringtone collection as a header with a description and a picture, a list of rings and
 * a share button. The collection id comes from the fragment arguments. DetailLoadTask fetches and
 * parses the collection off the UI thread, then fills the header and RingListAdapter once the
 * result arrives. A tap on a row either handles an ad entry or drives the shared MediaPlayer
 * through RingPlayer and PlaybackState, which track the active list (sourceId 102) and row. The
 * player and the active row's views are held in static fields, so every instance of this fragment
 * shares them.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.AdDownloadTask;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombineDetailFragment extends Fragment {
	
	ListView listView;
	ProgressBar progressBar;
	
	ImageView picView;
	TextView descView;
	
	String combineId;
	String picUrl;
	RingListAdapter adapter;
	/**
	 * Filled on DetailLoadTask's background thread with the keys picurl and desc, and read by
	 * showDetail on the UI thread after the task posts its result; it is null until the first
	 * response is parsed.
	 */
	Map<String, String> detailInfo;
	
	static UMSocialService shareService;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	/**
	 * Identifies this list to PlaybackState and RingListAdapter. CombineItemClickListener compares
	 * the playing list id against the same 102 so it can reset playback before another collection
	 * opens.
	 */
	int sourceId = 102;
	
	
	/**
	 * These are static, so the player and the row being played are shared by all instances;
	 * onItemClick assigns the row views on each tap.
	 */
	static MediaPlayer mediaPlayer;
	static ImageView playButton;
	static ProgressBar playLoading;
	static View currentItemView;

	
	ImageView shareButton;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The arguments must hold tid, which CombineItemClickListener sets; with no arguments
		// bundle this line throws a NullPointerException.
		combineId = this.getArguments().getString("tid");
		picUrl = this.getArguments().getString("picurl");
		imageLoader = PlaybackState.getImageLoader(this.getActivity());
		
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.build();
		
		adapter = new RingListAdapter(this.getActivity(), sourceId);
		
		
		
		// The player comes from RingPlayer, and its prepared, completion and error callbacks are
		// each wired to a separate new RingPlayer instance.
		mediaPlayer = RingPlayer.getMediaPlayer();
		mediaPlayer.setOnPreparedListener(new RingPlayer());
		mediaPlayer.setOnCompletionListener(new RingPlayer());
		mediaPlayer.setOnErrorListener(new RingPlayer());
		
		
		
		shareService =PlaybackState.getShareService(this.getActivity());
		
		
		// Sends the collection's play-count request once per creation with no view to update,
		// unlike the per-ring request in onItemClick, which passes the row's play_num TextView.
		String detailPlayCountUrl = UrlBuilder.getDetailPlayCountUrl(this.getActivity(), combineId);
		new RingPullPlayerNumTask(detailPlayCountUrl, null).execute();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.combine_detial, null);
		View head = inflater.inflate(R.layout.combine_detail_head, null);
		listView = (ListView) view
				.findViewById(R.id.combine_detail_listview);
		progressBar = (ProgressBar) view
				.findViewById(R.id.combine_detail_progress);
		PlaybackState.registerListView(sourceId, listView);

		picView = (ImageView) head.findViewById(R.id.combine_detail_pic);
		shareButton = (ImageView) head
				.findViewById(R.id.combine_detail_share);
		
		shareButton.setOnClickListener(new ShareClickListener());

		descView = (TextView) head.findViewById(R.id.combine_detail_text);

		// The header is added before setAdapter, which older ListView versions require; because it
		// takes position 0, every item click position is shifted by one.
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(new PlayItemClickListener());
		
		
		// Runs on every onCreateView, so the collection is fetched again whenever the view is
		// rebuilt, and each fetch replaces the adapter's items.
		loadDetail();
		return view;
	}
	
	private class ShareClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			String ringUrl = "http://m.ringshare.example/Share/Index/tid/"+combineId;
			
			// The message uses whatever the description view shows at click time, so sharing
			// before the detail loads uses the layout's initial text.
			String desc = descView.getText().toString();
			String shareText = desc+" 这些铃声真是太好听了！！谁试谁知道  >>"+ringUrl;
			shareService.a(shareText);
			UMImage image = new UMImage(getActivity(), "http://att.chinauui.com/day_141219/20141219_c9c35513dd08fc7a71875IY2lxR58ftJ.png");
			shareService.a(image);
			
			// Every channel object below is given the same shareText, title string, image and
			// ringUrl before being passed to shareService; the SMS content further down receives
			// only shareText.
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.d(shareText);
			weixinContent.a("手机铃声集");
			weixinContent.a(image);
			weixinContent.b(ringUrl);
			shareService.a(weixinContent);

			// 设置朋友圈分享的内容
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.d(shareText);
			circleMedia.a("手机铃声集");
			circleMedia.a(image);
			circleMedia.b(ringUrl);
			shareService.a(circleMedia);

			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.d(shareText);
			qqShareContent.a("手机铃声集");
			qqShareContent.a(image);
			qqShareContent.b(ringUrl);
			shareService.a(qqShareContent);
			
			QZoneShareContent qzone = new QZoneShareContent();
			// 设置分享文字
			qzone.d(shareText);
			// 设置点击消息的跳转URL
			qzone.b(ringUrl);
			// 设置分享内容的标题
			qzone.a("手机铃声集");
			// 设置分享图片
			qzone.a(image);
			 shareService.a(qzone);
			 
			 
			SinaShareContent sinaContent = new SinaShareContent();
			 // 设置分享文字
			 sinaContent.d(shareText);
			 // 设置分享标题
			 sinaContent.a("手机铃声集");
			 // 设置点击消息的跳转URL
			 sinaContent.b(ringUrl);
			 // 设置分享图片
			 sinaContent.a(image);
			 
			 
			 shareService.a(sinaContent);
			 
			 
			 TencentWbShareContent tencentContent = new TencentWbShareContent();
			 // 设置分享文字
			 tencentContent.d(shareText);
			 // 设置分享标题
			 tencentContent.a("手机铃声集");
			 // 设置点击消息的跳转URL
			 tencentContent.b(ringUrl);
			 // 设置分享图片
			 tencentContent.a(image);
			 shareService.a(tencentContent);
			 
			 SmsShareContent smsContent = new SmsShareContent();
			 smsContent.d(shareText);
			 shareService.a(smsContent);

			shareService.a(CombineDetailFragment.this.getActivity(), false);;
			
		}
		
	}

	private class PlayItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// position 0 is the list header
			if (position == 0) {
				return;
			}
			// The tapped row's views are stored in the static fields so that later taps act on
			// this row.
			playButton = (ImageView) view.findViewById(R.id.play_button);
			TextView indexText = (TextView) view.findViewById(R.id.play_t_button);
			currentItemView = view;
			playLoading = (ProgressBar) view.findViewById(R.id.play_loading);
			
			// The adapter index is the list position minus the header; for example, position 3 is
			// item 2. A stale position past the adapter's end is dropped by the catch below.
			int index = position - 1;
			Ringtone ringtone;
			try {
				ringtone = adapter.getItems().get(index);
			} catch (IndexOutOfBoundsException e) {
				 return;
			}
			// getDuration holds the att field of the response (see parseDetail) and is used here
			// as the media or download source, not as a length.
			String dataSource = ringtone.getDuration();
			
			// ad entry: open the downloaded file, or start downloading it once
			if(ringtone.getAlbum()!=null&&ringtone.getAlbum().equals("1")){
				String filePath = CommonUtil.getLocalPath(dataSource);
				
				if(CommonUtil.fileExists(filePath)){
					Intent install = AppUtils.createInstallIntent(filePath);
					 getActivity().startActivity(install);
				}else{
					// A true flag for this source means an earlier tap already started the
					// download, so this tap does nothing more. The flag is set before the thread
					// starts and is not cleared in this class.
					if(PlaybackState.downloadingFlags.get(dataSource)!=null&&PlaybackState.downloadingFlags.get(dataSource)){
						System.out.println("已经下载中");
						
					}else{
						PlaybackState.downloadingFlags.put(dataSource, true);
						Toast.makeText(getActivity(), "正在下载，请稍等..", Toast.LENGTH_SHORT).show();
						new Thread(new AdDownloadTask(dataSource, getActivity())).start();
					}
				}
				
			}else{
				
				
				// If another row, or the same index in another list, was active, its views are
				// reset first. A second tap on the same row of this list keeps its state so the
				// tap can toggle playback.
				if(PlaybackState.getClickPosition()>=0){
					if(!(PlaybackState.getPlayingListId()==sourceId&&PlaybackState.getClickPosition()==index)){
						PlaybackState.resetPlayViews();
					}
				}
				PlaybackState.setPlayingListId(sourceId);
				PlaybackState.setClickPosition(index);
				
				RingPlayer.setPlayIcon(playButton);
				RingPlayer.setLoadingBar(playLoading);
				RingPlayer.setIndexText(indexText);
				RingPlayer.setPlayingIndex(index);

				Uri uri = Uri.parse(dataSource);
				Log.e("mediaplyer", ">>>>>>uri "+uri);
				// A visible loading bar means a prepare started by an earlier tap on this row, so
				// this tap is ignored instead of resetting the player.
				if(playLoading.getVisibility() == View.VISIBLE){
					System.out.println("已经是loading状态，正在缓冲");
				}else{
					// after a playback error (5) a tap loads the ring again
					if(currentItemView.findViewById(R.id.ring_op).getVisibility() == View.GONE || PlaybackState.getPlayerState() == 5){
						// A hidden ring_op panel means this row has not been started. The play
						// count is reported, the row switches to its playing controls and the
						// player is prepared from scratch.
						String url = UrlBuilder.getPlayCountUrl(getActivity(), ringtone.getId());
						TextView playNum = (TextView) view.findViewById(R.id.play_num);
						new RingPullPlayerNumTask(url, playNum).execute();
						
						InterstitialAdHelper.showAd(getActivity(), 1);
						currentItemView.findViewById(R.id.ring_op).setVisibility(View.VISIBLE);
						currentItemView.findViewById(R.id.play_t_button).setVisibility(View.GONE);
						playLoading.setVisibility(View.VISIBLE);
						
						// State 4 is set before prepareAsync; the toggle branch below only sets
						// states 1 and 2.
						PlaybackState.setPlayerState(4);
						
						try {
							mediaPlayer.reset();
							// The local path is built from the source and the ring's title (getUrl
							// holds the title field). An existing file is played instead of the
							// remote URI.
							String filePath = CommonUtil.getFilePath(dataSource, ringtone.getUrl());
							if(!CommonUtil.fileExists(filePath)){
								mediaPlayer.setDataSource(getActivity(), uri);
							}else{
								Log.e("mediaplayer", "filePath isexists "+filePath);
								mediaPlayer.setDataSource(filePath);
							}
							
							mediaPlayer.prepareAsync();
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure while setting the source or starting the prepare goes
							// through the same RingPlayer error handler that the player is wired
							// to.
							new RingPlayer().onError(mediaPlayer, 0, 0);
						}

					}else{
						// For a row that is already started, the tap toggles playback; the
						// interstitial is shown only when pausing.
						if(mediaPlayer.isPlaying()){
							PlaybackState.setPlayerState(2);
							playButton.setImageResource(R.drawable.btn_play);
							mediaPlayer.pause();
							InterstitialAdHelper.showAd(getActivity(), 2);
						}else{
							PlaybackState.setPlayerState(1);
							playButton.setImageResource(R.drawable.btn_pause);
							mediaPlayer.start();
						}
					}
					
				}
			
			}
			
			
		}
		
	}
	/**
	 * Fetches and parses one collection off the UI thread, then applies it on the UI thread. Each
	 * execution fills its own items list.
	 */
	private class DetailLoadTask extends AsyncTask<Object, Object, Object>{
		ArrayList<Ringtone> items;
		{
			items = new ArrayList<Ringtone>();
		}
		
		@Override
		protected Object doInBackground(Object... args) {
			return parseDetail(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Integer)result);
		}

		
		// 1: no or unreadable response, 2: empty list, 3: refreshed, 4: loaded more
		protected Integer parseDetail(Object... args){
			// args[0] is the URL and args[1] is the mode: "refresh" makes showResult replace the
			// adapter's items, and any other value makes it append them.
			int resultCode = 1;
			System.out.println(">>>>"+args[0]);
			String content = CommonUtil.httpGet((String) args[0]);
			if(content==null){
				resultCode = 1;
			}else{
				detailInfo= new HashMap<String, String>();
				try {
					// getJSONObject and getString throw on a missing key, so one incomplete item
					// fails the whole response with code 1 and the partly filled items are
					// dropped.
					JSONObject root = new JSONObject(content);
					JSONObject head = root.getJSONObject("head");
					detailInfo.put("picurl", head.getString("picurl"));
					detailInfo.put("desc", head.getString("desc"));
					
					JSONArray array = root.getJSONArray("list");
					// An empty list returns 2 after detailInfo is already filled, but showResult
					// has no case for 2, so neither the header nor the list content changes.
					if(array.length()==0){
						return 2;
					}
					for(int i = 0; i<array.length();i++){
						JSONObject obj = (JSONObject)array.opt(i);
						Ringtone item = new Ringtone();
						// Response fields are stored under other names: aid to id, title to url,
						// author to path, duration to size, play_num to date, att to duration,
						// flag_str to artist, is_ad to album and ad_img to name. onItemClick
						// relies on album and duration.
						item.setId(obj.getString("aid"));
						item.setUrl(obj.getString("title"));
						item.setPath(obj.getString("author"));
						item.setSize(obj.getString("duration"));
						item.setDate(obj.getString("play_num"));
						item.setDuration(obj.getString("att"));
						item.setArtist(obj.getString("flag_str"));
						
						item.setAlbum(obj.getString("is_ad"));
						item.setName(obj.getString("ad_img"));
						
						items.add(item);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					return 1;
				}
				
				if(args[1].equals("refresh")){
					resultCode = 3;
				}else{
					resultCode = 4;
				}
			}
			return resultCode;
		}
		
		protected void showResult(Integer resultCode){
			// The list is shown and the spinner hidden for every result code, failures included.
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			switch(resultCode){
			case 1:
				// The toast is skipped once the fragment is detached, because getActivity then
				// returns null.
				if(CombineDetailFragment.this.getActivity()!=null){
					Toast.makeText(CombineDetailFragment.this.getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				}
				
				break;
			case 3:
				showDetail();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				break;
			case 4:
				showDetail();
				adapter.addItems(items);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		
	}
	
	void showDetail(){
		// Reads the header values parsed by DetailLoadTask; showResult calls this only after a
		// successful parse, so detailInfo is set. Each view becomes visible only for a non-empty
		// value and otherwise keeps its layout visibility.
		String desc = detailInfo.get("desc");
		
		String picurl = detailInfo.get("picurl");
		if(!desc.equals("")){
			descView.setVisibility(View.VISIBLE);
			descView.setText(desc);
		}
		if(!picurl.equals("")){
			picView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(picurl, picView, displayOptions);
		}
		
	}
	
	
	void loadDetail(){
		String url = UrlBuilder.getDetailUrl(getActivity(), combineId);
		// Always uses refresh mode, so the adapter's items are replaced rather than appended.
		new DetailLoadTask().execute(url,"refresh");
	}
	
	
	@Override
	public void onDestroy(){
		System.out.println(">>>>onDestroy");
		super.onDestroy();
	}


}
