/*
 * Feeds a list widget with one row per Track, each row showing an icon and the track's title. The
 * Track id picks where the icon comes from: an id with no "http" in it is looked up as a drawable
 * resource name in the app package, and any other id is loaded as a URL through Universal Image
 * Loader. The list is held by reference, so setItems swaps it while addItems and clear change
 * whichever list is current. None of these methods calls notifyDataSetChanged, so callers must do
 * that themselves.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotra.client.model.Track;
import com.mirotra.client.ui.PlaybackState;
import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public ImageLoader imageLoader;
	List<Track> items;
	private DisplayImageOptions displayOptions;

	public CategoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<Track>();
		imageLoader = PlaybackState.getImageLoader(this.context);
		// Shows default_img while loading, for an empty URI and after a failed load, and caches
		// fetched bitmaps both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true).cacheOnDisk(true).build();

	}

	public List<Track> getItems() {
		return items;
	}

	public void setItems(List<Track> items) {
		this.items = items;
	}

	public void addItems(List<Track> items) {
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
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not stay with its Track when the list changes.
		return position;
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {

		Track category = this.items.get(position);

		// Inflates a new row on every call and ignores the recycled convertView.
		convertView = inflater.inflate(R.layout.category_item, null);

		ImageView iv = (ImageView) convertView.findViewById(R.id.category_img);
		TextView tv = (TextView) convertView.findViewById(R.id.category_text);
		String img = category.getId();
		// Local images are drawable resource names, remote ones are loaded by URL
		if (img.indexOf("http") == -1) {
			// getIdentifier returns 0 when no drawable has that name.
			int imageResource = context.getResources().getIdentifier(img,
					"drawable", context.getPackageName());
			iv.setImageResource(imageResource);
		} else {
			imageLoader.displayImage(img, iv, displayOptions);
		}
		tv.setText(category.getTitle());

		return convertView;
	}

}
