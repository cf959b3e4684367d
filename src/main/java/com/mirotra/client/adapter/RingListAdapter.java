/*
 * Backs a ringtone ListView whose behaviour depends on a type code: 104 and 105 let rows be
 * deleted from downloads or favourites, and 0 offers remove-from-recommended. A row shows its
 * action bar only when it is the one selected in PlaybackState. getView builds a fresh
 * RingOpClickListener per row, which captures the row's fields and handles apply, share,
 * favourite, download, delete and recommend clicks. Download and apply run a credit check before
 * starting DownloadTask. The static database and shareService are reassigned by every new adapter
 * and are shared with the handler and dialog listeners in this package.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotra.client.model.Ringtone;
import com.mirotra.client.model.Tag;
import com.mirotra.client.ui.AmountTask;
import com.mirotra.client.ui.DownloadTask;
import com.mirotra.client.ui.MainTabActivity;
import com.mirotra.client.ui.PlaybackState;
import com.mirotra.client.ui.RecommendTask;
import com.mirotra.client.ui.RingPlayer;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.DbHelper;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class RingListAdapter extends BaseAdapter {

	Context context;
	List<Ringtone> items;
	private LayoutInflater inflater;
	int type;
	/**
	 * Static, so every instance uses the share service of the most recently created adapter.
	 */
	static UMSocialService shareService;
	/**
	 * Static and replaced on each construction; RingDownloadHandler and the click listener reach
	 * it through the class.
	 */
	public static DbHelper database;
	MediaPlayer player;
	RingOpClickListener clickListener;
	ViewGroup parent;

	public RingListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
		this.items = new ArrayList<Ringtone>();
		database = new DbHelper(context);
		player = RingPlayer.getMediaPlayer();
		shareService = PlaybackState.getShareService(context);
		loadChannel();

	}
	
	
	/**
	 * Filled from the UMENG_CHANNEL manifest meta-data and left empty if the package lookup fails;
	 * the value test_channel enables the recommend and hide buttons in getView.
	 */
	String channel = "";
	void loadChannel() {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one share payload per target platform from the same text, link, image and music and
	 * registers each on shareService, which the caller then opens. Without a shareImage URL the
	 * launcher icon is used.
	 */
	void share(String title,String sharecontent,String content_url,String musicurl,String from,String shareImage){
		
		UMImage urlImage;
		if(shareImage!=null) urlImage = new UMImage(
				context, shareImage);
		else 
			urlImage = new UMImage(context,
			R.drawable.ic_launcher);

		UMusic uMusic = new UMusic(musicurl);
		uMusic.e(from);
		uMusic.b(title);
		uMusic.a(urlImage);
		shareService.a(sharecontent);
		shareService.a(urlImage);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.d(sharecontent);
		weixinContent.a(title);
		weixinContent.a(urlImage);
		weixinContent.b(content_url);
		weixinContent.a(uMusic);
		shareService.a(weixinContent);

		// 分享到朋友圈
		CircleShareContent circleMedia = new CircleShareContent();

		circleMedia.d(sharecontent);
		circleMedia.a(title);
		circleMedia.a(urlImage);
		circleMedia.b(content_url);
		circleMedia.a(uMusic);
		shareService.a(circleMedia);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d(sharecontent);
		qqShareContent.a(title);
		qqShareContent.a(urlImage);

		qqShareContent.b(content_url);

		qqShareContent.a(uMusic);

		shareService.a(qqShareContent);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.d(sharecontent);
		qzone.b(content_url);
		qzone.a(title);
		qzone.a(urlImage);

		qzone.a(uMusic);
		shareService.a(qzone);

		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.d(sharecontent);
		sinaShareContent.a(title);
		sinaShareContent.b(content_url);
		sinaShareContent.a(urlImage);
		shareService.a(sinaShareContent);

		TencentWbShareContent tencentContent = new TencentWbShareContent();

		tencentContent.d(sharecontent);
		tencentContent.a(title);
		tencentContent.b(content_url);
		tencentContent.a(urlImage);
		shareService.a(tencentContent);
		// The SMS payload carries only the text, with no image, link or music.
		SmsShareContent smsShareContent = new SmsShareContent();

		smsShareContent.d(sharecontent);

		shareService.a(smsShareContent);
	
	}

	public List<Ringtone> getItems() {
		return items;
	}

	/**
	 * Decodes each item's duration in place with AppUtils.decodeDoubleBase64 and keeps the raw
	 * value if decoding throws. The decoded value is what RingOpClickListener later uses as url.
	 * The caller's list itself becomes the adapter's list.
	 */
	public void setItems(List<Ringtone> items) {
		for (int i = 0; i < items.size(); i++) {
			Ringtone item = items.get(i);
			String text = "";
			try {
				text = AppUtils.decodeDoubleBase64(item.getDuration());
			} catch (Exception e) {
				text = item.getDuration();
			}
			item.setDuration(text);
		}
		this.items = items;
	}

	/**
	 * Decodes the same way as setItems but appends to the current list; notifyDataSetChanged is
	 * not called here, so the caller must call it.
	 */
	public void addItems(List<Ringtone> items) {
		for (int i = 0; i < items.size(); i++) {
			Ringtone item = items.get(i);
			String text = "";
			try {
				text = AppUtils.decodeDoubleBase64(item.getDuration());
			} catch (Exception e) {
				text = item.getDuration();
			}
			item.setDuration(text);
		}
		this.items.addAll(items);
	}

	public void clear() {
		this.items.clear();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids do not stay fixed when the list changes.
		return arg0;
	}

	/**
	 * Created during construction, so the handler is bound to the Looper of the thread that builds
	 * the adapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler downloadHandler = new RingDownloadHandler(this);

	/**
	 * Captures one row when created: url comes from getDuration, title from getUrl and author from
	 * getPath, and filePath is derived from url and title. Position is fixed, so the listener
	 * reflects the row as it was when getView ran.
	 */
	class RingOpClickListener implements View.OnClickListener {
		final RingListAdapter adapter = RingListAdapter.this;
		int position;
		String id;
		String title;
		String url;
		String filePath;
		String author;
		Ringtone item;

		public RingOpClickListener(int position) {
			this.position = position;
			Ringtone item = items.get(position);

			this.id = item.getId();
			this.url = item.getDuration();
			this.title = item.getUrl();
			filePath = CommonUtil.getFilePath(url, title);
			author = item.getPath();
			this.item = items.get(position);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ring_op_apply:
				new AlertDialog.Builder(context)
						.setTitle("设置铃声")
						.setItems(new String[] { "设置为来电铃声", "设置为短信铃声",
								"设置为闹钟铃声", "联系人铃声" },
								new RingSetDialogListener(this)).show();
				break;
			case R.id.ring_op_forward: {
				// The share link is built from the ringtone id; the ringtone's url is sent as the
				// music and the author as its source.
				String description = "http://m.ringshare.example/Share/Index/aid/"+id;
				String text = title + " 这个铃声真是太好听了！！谁试谁知道  >>" + description;
				share("手机铃声", text, description, this.url, this.author,
						"http://images.ringshare.example/share_icon.png");
				// The share panel opens only after every platform payload has been registered.
				shareService.a((Activity) context, false);
				break;
			}
			case R.id.ring_op_favor:
				// Favourites are keyed by id, stored as a Tag label, so a second tap only reports
				// that it is already saved.
				if (!RingListAdapter.database.isFavor(this.id)) {
					Tag tag = new Tag();
					tag.setLabel(this.id);
					RingListAdapter.database.saveFavor(tag);
					Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "已经收藏过", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.ring_op_download:

				// An id already recorded as downloaded skips everything, including spending
				// credits.
				if (RingListAdapter.database.isDownloaded(this.id)) {
					Toast.makeText(context, "已经下载过", Toast.LENGTH_SHORT).show();
					break;
				}

				// Check and spend credits when the offer wall is enabled
				int maxAmount = 100;
				if (MainTabActivity.dianleAd != null
						&& MainTabActivity.dianleAd.equals("1")) {

					// Settings that don't parse are ignored, and the defaults 100 and 15 stay in
					// place.
					try {
						maxAmount = Integer
								.parseInt(MainTabActivity.dianleAdMaxAmount);
					} catch (Exception e) {
					}
					int currentAmount = AmountTask.getCachedAmount(context);
					Log.e("currentAmount", "currentAmount " + currentAmount);
					
					// Credits are charged only while the cached balance is at or below maxAmount.
					// With the defaults, a balance of 10 against a cost of 15 shows the credits
					// dialog, 40 deducts and downloads, and 120 downloads with no deduction.
					if (currentAmount <= maxAmount) {
						int amount = 15;
						try {
							amount = Integer
									.parseInt(MainTabActivity.dianleAmountSpend);
						} catch (Exception e) {
						}
						if (currentAmount < amount) {

							showCreditsDialog();

							break;
						} else {
							AmountTask.deductAmount(context,
									MainTabActivity.dianleAmountSpend);

						}

					}

				}
				new DownloadTask(context, url, this.title,
						item).execute();

				break;
			case R.id.ring_op_del:

				// In downloads (104) a row is removed only if both the database row and the file
				// are deleted; in favourites (105) the database removal is enough. Playback is
				// then reset and the player stopped, since the removed row could be the one
				// playing.
				if (type == 104) {
					boolean b = database.removeDownload(this.id) == 1;
					if (b) {
						b = CommonUtil.deleteFile(this.filePath);
						if (b) {
							// Removing by position shifts every later row; notifyDataSetChanged
							// makes getView rebuild their listeners with the new positions.
							items.remove(position);
							notifyDataSetChanged();
							PlaybackState.reset();
							if (player.isPlaying())
								player.stop();
						}
					}

				} else if (type == 105) {
					boolean b = database.removeFavor(this.id) == 1;
					if (b) {
						items.remove(position);
						notifyDataSetChanged();
						PlaybackState.reset();
						if (player.isPlaying())
							player.stop();
					}
				}
				break;
			case R.id.ring_op_addrecommed:
				// The third argument "1" adds the ringtone to recommended and "0" removes it; both
				// requests, like hide, go through RecommendTask.
				String addrecommendURL = UrlBuilder.buildRecommendUrl(context, this.id,"1");

				new RecommendTask(addrecommendURL,context).execute();

				
				break;
			case R.id.ring_op_removerecommed:
				String remrecommendURL = UrlBuilder.buildRecommendUrl(context,this.id,"0");

				new RecommendTask(remrecommendURL,context).execute();

				
				break;
			case R.id.ring_op_hide:
				String hideURL = UrlBuilder.buildHideUrl(context,this.id);

				new RecommendTask(hideURL,context).execute();

				
				break;
			}

		}

		/**
		 * Used by both the download check and RingSetDialogListener. The positive button goes to
		 * CreditsDialogListener, and the negative one does nothing.
		 */
		void showCreditsDialog() {
			new AlertDialog.Builder(RingListAdapter.this.context)
					.setTitle("你的积分不足哦！")
					.setMessage(
							"当前积分为: " + AmountTask.amount + "\n"
									+ "提示:只需一次性达到"
									+ MainTabActivity.dianleAdMaxAmount
									+ "积分，即可终身免费下载铃声哦(下载1-2次推荐应用即可)~")
					.setPositiveButton("获取积分", new CreditsDialogListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.show();

		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		this.parent = viewGroup;
		Ringtone item = items.get(position);
		// Rows are recycled through the ViewHolder tag, so everything that can differ per row is
		// reset below and not only when a row is first inflated.
		View view = convertView;
		ViewHolder holder;
		if (view == null) {

			view = inflater.inflate(R.layout.combine_detail_list_item, null);

			holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.durationView = (TextView) view.findViewById(R.id.duration);
			holder.authorView = (TextView) view.findViewById(R.id.author);
			holder.playCountView = (TextView) view.findViewById(R.id.play_num);
			holder.playTView = (TextView) view.findViewById(R.id.play_t_button);
			holder.flagView = (TextView) view.findViewById(R.id.flag);
			holder.playCountTextView = (TextView) view
					.findViewById(R.id.play_num_text);

			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// Defaults for every row: the action bar, play button and spinner are hidden and the rank
		// number is shown. Only the selected row of the playing list overrides them.
		view.findViewById(R.id.ring_op).setVisibility(View.GONE);
		view.findViewById(R.id.play_button).setVisibility(View.GONE);
		view.findViewById(R.id.play_loading).setVisibility(View.GONE);

		view.findViewById(R.id.play_t_button).setVisibility(View.VISIBLE);
		// Show the player state on the row that is currently selected
		if (PlaybackState.getClickPosition() >= 0) {
			if (type == PlaybackState.getPlayingListId())
				if (position == PlaybackState.getClickPosition()) {
					// Player state 1 shows pause, 2 play, 4 the loading spinner and 5 the error
					// icon; other values leave the button and spinner hidden.
					switch (PlaybackState.getPlayerState()) {
					case 1:
						view.findViewById(R.id.play_button).setVisibility(
								View.VISIBLE);
						((ImageView) view.findViewById(R.id.play_button))
								.setImageResource(R.drawable.btn_pause);
						view.findViewById(R.id.play_loading).setVisibility(
								View.GONE);
						break;
					case 2:
						view.findViewById(R.id.play_button).setVisibility(
								View.VISIBLE);
						((ImageView) view.findViewById(R.id.play_button))
								.setImageResource(R.drawable.btn_play);
						view.findViewById(R.id.play_loading).setVisibility(
								View.GONE);
						break;
					case 4:
						view.findViewById(R.id.play_button).setVisibility(
								View.GONE);
						view.findViewById(R.id.play_loading).setVisibility(
								View.VISIBLE);
						break;
					case 5:

						view.findViewById(R.id.play_button).setVisibility(
								View.VISIBLE);
						((ImageView) view.findViewById(R.id.play_button))
								.setImageResource(R.drawable.btn_player_error);
						view.findViewById(R.id.play_loading).setVisibility(
								View.GONE);
						break;

					}
					view.findViewById(R.id.play_t_button)
							.setVisibility(View.GONE);
					view.findViewById(R.id.ring_op).setVisibility(View.VISIBLE);

				}
		}

		LinearLayout opDownload = (LinearLayout) view
				.findViewById(R.id.ring_op_download);
		LinearLayout opDel = (LinearLayout) view
				.findViewById(R.id.ring_op_del);
		LinearLayout opFavor = (LinearLayout) view
				.findViewById(R.id.ring_op_favor);
		LinearLayout opApply = (LinearLayout) view
				.findViewById(R.id.ring_op_apply);
		LinearLayout opForward = (LinearLayout) view
				.findViewById(R.id.ring_op_forward);
		
		LinearLayout opAddRecommed = (LinearLayout) view
				.findViewById(R.id.ring_op_addrecommed);
		LinearLayout opRemoveRecommed = (LinearLayout) view
				.findViewById(R.id.ring_op_removerecommed);
		LinearLayout opHide = (LinearLayout) view
				.findViewById(R.id.ring_op_hide);

		
		// A new listener is made on every bind, so clicks always use the item at this position
		// now.
		RingOpClickListener clickListener = new RingOpClickListener(
				position);

		if (type == 104) {
			opDel.setVisibility(View.VISIBLE);
			opDownload.setVisibility(View.GONE);
		}
		if (type == 105) {
			opFavor.setVisibility(View.GONE);
			opDel.setVisibility(View.VISIBLE);
		}
		
		// Recommend and hide buttons are shown and wired only in the test_channel build; type 0
		// offers remove, and every other type offers add.
		if(channel.equals("test_channel")){
			if (type == 0) {
				opRemoveRecommed.setVisibility(View.VISIBLE);
				opAddRecommed.setVisibility(View.GONE);
			}else{
				opRemoveRecommed.setVisibility(View.GONE);
				opAddRecommed.setVisibility(View.VISIBLE);
				
			}
			opHide.setVisibility(View.VISIBLE);
			opAddRecommed.setOnClickListener(clickListener);
			opRemoveRecommed.setOnClickListener(clickListener);
			opHide.setOnClickListener(clickListener);

		}
		

		opDownload.setOnClickListener(clickListener);
		opDel.setOnClickListener(clickListener);
		opFavor.setOnClickListener(clickListener);
		opApply.setOnClickListener(clickListener);
		opForward.setOnClickListener(clickListener);


		if (item != null) {
			holder.titleView.setText(item.getUrl());
			holder.durationView.setText(item.getSize());
			holder.authorView.setText(item.getPath());
			holder.playCountView.setText(item.getDate());

			// Text shrinks as the rank grows: positions 0–98 (ranks 1–99) use 20, 99–998 use 16,
			// 999–9998 use 12, and anything larger falls back to 20.
			if (position >= 99 && position < 999) {
				holder.playTView.setTextSize(16);
			} else if (position >= 999 && position < 9999) {
				holder.playTView.setTextSize(12);
			} else
				holder.playTView.setTextSize(20);

			// Lists 102, 104 and 105 leave the rank colour unchanged; other lists colour the top
			// three ranks green and the rest gray.
			if (type == 102
					|| type == 104
					|| type == 105) {

			} else {
				if (position <= 2)
					holder.playTView.setTextColor(context.getResources()
							.getColor(R.color.green));
				else
					holder.playTView.setTextColor(context.getResources()
							.getColor(R.color.gray));
			}

			holder.playTView.setText((position + 1) + "");

			// The flag shows the artist field; known labels get their own colours and any other
			// text stays green.
			if (item.getArtist()!=null&&!item.getArtist().equals("")) {
				holder.flagView.setText(item.getArtist());
				int color  = context.getResources()
						.getColor(R.color.green);
				if(item.getArtist().equals("精"))
				{
					color  = context.getResources()
							.getColor(R.color.orange);
				}else if(item.getArtist().equals("新"))
				{
					color  = context.getResources()
							.getColor(R.color.green);
				}else if(item.getArtist().equals("热"))
				{
					color  = context.getResources()
							.getColor(R.color.red);
				}else if(item.getArtist().equals("AD"))
				{
					color  = context.getResources()
							.getColor(R.color.gray_light);
				}
				holder.flagView.setBackgroundColor(color);
				holder.flagView.setVisibility(View.VISIBLE);
			} else
				holder.flagView.setVisibility(View.GONE);

			// An album value of "1" hides the duration and play-count views; any other value,
			// including null, shows them.
			if (item.getAlbum() != null && item.getAlbum().equals("1")) {
				holder.durationView.setVisibility(View.GONE);
				holder.playCountView.setVisibility(View.GONE);
				holder.playCountTextView.setVisibility(View.GONE);
			} else {
				holder.durationView.setVisibility(View.VISIBLE);
				holder.playCountView.setVisibility(View.VISIBLE);
				holder.playCountTextView.setVisibility(View.VISIBLE);
			}

		}

		return view;
	}

	private class ViewHolder {
		TextView titleView;
		TextView durationView;
		TextView authorView;
		TextView playCountView;
		TextView flagView;
		TextView playTView;
		TextView playCountTextView;
	}

}
