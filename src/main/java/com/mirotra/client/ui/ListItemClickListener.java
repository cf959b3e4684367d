/*
 * Handles a tap on a ringtone row in one of two ways, chosen by the entry's album value. "1" marks
 * an advertised app, which is installed if its file is already saved, or otherwise downloaded once
 * on a background thread. Any other value drives playback: the tapped list and row are recorded in
 * PlaybackState, and RingPlayer and the static views are pointed at the row. It then starts
 * loading the ring, ignores the tap while loading, or toggles pause and play.
 */
package com.mirotra.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.AdDownloadTask;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeListFragment owner;

	ListItemClickListener(HomeListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 页面控件
		HomeListFragment.playButton = (ImageView) view.findViewById(R.id.play_button);
		TextView textPlay = (TextView) view.findViewById(R.id.play_t_button);
		HomeListFragment.currentItemView = view;
		HomeListFragment.loadingBar = (ProgressBar) view.findViewById(R.id.play_loading);

		//点击索引的位置（有轮播头的时候就减2）
		int clickIndex;
		// Category 0 has one more header row (the banner), so position 2 there and position 1
		// elsewhere map to item 0.
		if (owner.categoryId == 0) {
			clickIndex = position - 2;
		} else {
			clickIndex = position - 1;
		}

		Ringtone entry;
		try {
			// A header tap or a position beyond the loaded items gives an invalid index, and the
			// caught exception ends the click with nothing done.
			entry = owner.listAdapter.getItems().get(clickIndex);
		} catch (IndexOutOfBoundsException e) {
			return;
		}

		// 地址及资源信息
		String ringUrl = entry.getDuration();
		if(entry.getAlbum() != null && entry.getAlbum().equals("1")){  //广告推荐的软件
			 //检测本地是否存在路径（判断是否已经下载了）
			String savePath = CommonUtil.getLocalPath(ringUrl);
			if (CommonUtil.fileExists(savePath)) {
				Intent intentInstall = AppUtils.createInstallIntent(savePath);
				owner.getActivity().startActivity(intentInstall);
			}else{
				//判断是否已经在下载
				if(PlaybackState.downloadingFlags.get(ringUrl) != null 
							&& PlaybackState.downloadingFlags.get(ringUrl) == true){
					System.out.println("已经下载中");
					return ;
				}
				
				PlaybackState.downloadingFlags.put(ringUrl, true);
				Toast.makeText(owner.getActivity(), "正在下载，请稍等..", Toast.LENGTH_SHORT).show();

				new Thread(new AdDownloadTask(ringUrl, owner.getActivity())).start();
			}
			
		}else{
			//音乐播放
			//如果之前点击过某项，而且点击的位置与当前播放的位置不一样
			if(PlaybackState.getClickPosition() >= 0 && 
					(PlaybackState.getPlayingListId() != owner.categoryId || PlaybackState.getClickPosition() != clickIndex)){
				PlaybackState.resetPlayViews();
			}
			
			//重新设置点击的位置
			PlaybackState.setPlayingListId(owner.categoryId);
			PlaybackState.setClickPosition(clickIndex);
			
			//为RingPlayer配置对象
			RingPlayer.setPlayIcon(HomeListFragment.playButton);
			RingPlayer.setLoadingBar(HomeListFragment.loadingBar);
			RingPlayer.setIndexText(textPlay);
			RingPlayer.setPlayingIndex(clickIndex);
						
			// 播放地址
			Uri ringtoneUri = Uri.parse(ringUrl);
			Log.e("mediaplyer", ">>>>>>uri " + ringtoneUri);
			// 处理暂停、播放及切歌
			if (HomeListFragment.loadingBar.getVisibility() == View.VISIBLE) {
				System.out.println("已经是loading状态，正在缓冲");
			} else if (HomeListFragment.currentItemView.findViewById(R.id.ring_op).getVisibility() == View.GONE
					|| PlaybackState.getPlayerState() == 5) { // after a playback error a tap loads the ring again
				String playNumUrl = UrlBuilder.getPlayCountUrl(owner.getActivity(), entry.getId());
				TextView playNumView = (TextView) view.findViewById(R.id.play_num);
				new RingPullPlayerNumTask(playNumUrl, playNumView).execute();
				// 统计播放
				InterstitialAdHelper.showAd(owner.getActivity(), 1);
				HomeListFragment.currentItemView.findViewById(R.id.ring_op).setVisibility(View.VISIBLE);
				HomeListFragment.currentItemView.findViewById(R.id.play_t_button).setVisibility(View.GONE);
				HomeListFragment.loadingBar.setVisibility(View.VISIBLE);
				PlaybackState.setPlayerState(4);   //加载中
				try {
					// reset returns the shared player to idle, which setDataSource needs after any
					// earlier ring.
					HomeListFragment.mediaPlayer.reset();
					
					//检测本地是否存在路径（判断是否已经下载了）
					String savePath = CommonUtil.getFilePath(ringUrl , entry.getUrl());
					// A file saved under the path built from the address and the entry's url value
					// plays from disk; otherwise the address is streamed.
					if(!CommonUtil.fileExists(savePath)){    //不存在就联网播放
						HomeListFragment.mediaPlayer.setDataSource(owner.getActivity(), ringtoneUri);
					}else{                                    //存在在本地播放
						Log.e("mediaplayer","filePath isexists " + savePath);
						HomeListFragment.mediaPlayer.setDataSource(savePath);
					}
					
					HomeListFragment.mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					// Setup failures go through RingPlayer.onError, so they are handled like a
					// player error.
					new RingPlayer().onError(HomeListFragment.mediaPlayer, 0, 0);
				}
			} else {
				if (HomeListFragment.mediaPlayer.isPlaying()) {
					System.out.println(">>>> pause");
					// State 2 marks paused and 1 playing, alongside the 4 set while loading.
					PlaybackState.setPlayerState(2);
					HomeListFragment.playButton.setImageResource(R.drawable.btn_play);
					HomeListFragment.mediaPlayer.pause();
					InterstitialAdHelper.showAd(owner.getActivity(), 2);
				} else {
					System.out.println(">>>> play");
					PlaybackState.setPlayerState(1);
					HomeListFragment.playButton.setImageResource(R.drawable.btn_pause);
					HomeListFragment.mediaPlayer.start();
				}
			}
		
		}
		
		
	}
}
