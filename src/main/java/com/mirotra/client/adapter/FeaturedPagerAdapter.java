/*
 * Shows a list of TrackInfo items as image pages in a ViewPager and turns a tapped page into an
 * action. setItems replaces the list and adds one download flag per item. instantiateItem inflates
 * a page and loads the image whose URI comes from getTitle. updateIndicators rebuilds one dot per
 * item in the supplied layout. openItem reads getArtist and either installs an existing file,
 * starts a background DownloadRunnable guarded by that page's flag, or opens tab 102 with an id
 * cut from getAlbum.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotra.client.model.TrackInfo;
import com.mirotra.client.ui.MainTabActivity;
import com.mirotra.client.ui.PlaybackState;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.dalmeza.client.R;

import java.util.ArrayList;

public class FeaturedPagerAdapter extends PagerAdapter {

	public ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	Context context;
	LayoutInflater inflater;
	ArrayList<TrackInfo> items;
	ViewGroup indicatorLayout;
	private int position;
	/**
	 * One flag per page, set while that page's download thread runs, so a second tap does not
	 * start another thread; it is indexed in step with items.
	 */
	private ArrayList<Boolean> downloading;

	public FeaturedPagerAdapter(Context context, ViewGroup indicatorLayout) {
		this.context = context;
		this.indicatorLayout = indicatorLayout;
		this.downloading = new ArrayList<Boolean>();
		
		items = new ArrayList<TrackInfo>();
		inflater = LayoutInflater.from(context);
		imageLoader = PlaybackState.getImageLoader(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * The dots are rebuilt from scratch on each call, so call it after items change; only index 0
	 * gets the focused drawable, and this method never moves the focus later.
	 */
	public void updateIndicators() {

		indicatorLayout.removeAllViews();
		for (int i = 0; i < this.items.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setPadding(5, 0, 5, 0);
			System.out.println(">>>>>>>>i"+i);
			if (i == 0) {
				imageView.setImageResource(R.drawable.page_focused);
			} else {
				imageView.setImageResource(R.drawable.page_unfocused);
			}
			indicatorLayout.addView(imageView);
		}
	}

	public ArrayList<TrackInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<TrackInfo> items) {
		this.items = items;
		resetDownloadFlags();
	}

	/**
	 * Inserts false at each index from 0 to size-1 with add(index, value); for a fresh list of 3
	 * items this yields [false, false, false].
	 */
	void resetDownloadFlags() {
		for(int i=0; i < this.items.size(); i++){
			
			downloading.add(i, false);
		}
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Holds the last instantiated position; ViewPager may create neighbouring pages ahead of
		// display, so this is not necessarily the visible page.
		this.position = position;
		final TrackInfo item = items.get(position);

		// Inflated without a parent and added to the container by hand; the returned view is
		// itself the page key, which isViewFromObject and destroyItem depend on.
		View view = inflater.inflate(R.layout.featured_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.featured_img);
		imageLoader.displayImage(item.getTitle(), imageView, displayOptions);
		// The page index is stored as the image's tag so it can be read back from the view.
		imageView.setTag(position);
		
		
		container.addView(view);

		return view;
	}
/**
 * Throws IndexOutOfBoundsException for a position outside items, or outside the download flags on
 * the type "1" path.
 */
public void openItem(int position){

		
			TrackInfo item = items.get(position);

			// Type "1": download and install the linked file; otherwise open the linked list by its id
			if (item.getArtist().equals("1")) {

				// If the file for this URL already exists locally it is installed at once instead
				// of being downloaded again.
				String localPath = CommonUtil.getLocalPath(item.getAlbum());
				if (CommonUtil.fileExists(localPath)) {
					Intent installIntent = AppUtils
							.createInstallIntent(localPath);
					context.startActivity(installIntent);
				} else {
					// The flag is set on the UI thread before the thread starts, so a quick second
					// tap only logs.
					if (!downloading.get(position)) {
						downloading.set(position, true);
						Toast.makeText(context, "正在下载，请稍等..", Toast.LENGTH_SHORT).show();
						new Thread(new DownloadRunnable(item.getAlbum(),
								position)).start();

					} else {

						System.out.println("已经下载中");
					}
				}

			} else {

				// An empty album means there is no target. Otherwise the last path segment becomes
				// the tid argument; for example "a/b/37" gives "37".
				if (!item.getAlbum().equals("")) {
					
					// When the playing list id is 4, playback state is reset before switching to
					// tab 102.
					if(PlaybackState.getPlayingListId()==4) PlaybackState.reset();
					String[] items = item.getAlbum().split("\\/");
					String sId = items[items.length - 1];
					Bundle extras = new Bundle();
					extras.putString("tid", sId);
					MainTabActivity.showTabWithArgs(102,
							extras);
				}

			}

		
		
	}

	/**
	 * Runs on its own thread: it downloads, clears the page's flag whatever the result, and starts
	 * the install intent only when a path is returned, calling startActivity from this background
	 * thread.
	 */
	class DownloadRunnable implements Runnable {
		String url;
		int position = 0;

		public DownloadRunnable(String url,int position) {
			this.url = url;
			this.position = position;
		}

		@SuppressLint("ShowToast")
		@Override
		public void run() {
			Log.e("DownLoadRunnable", ">>>>>>>start");
			String filePath = CommonUtil.downloadFile(url);
			// a failed download can be tried again
			downloading.set(position, false);
			if (filePath != null) {
				Intent installIntent = AppUtils.createInstallIntent(filePath);
				Log.e("DownLoadRunnable", ">>>>>>>finish"+filePath);
				context.startActivity(installIntent);
			}
		}

	}
}
