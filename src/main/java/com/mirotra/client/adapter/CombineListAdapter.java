/*
 * Binds Detail items to rows that show a title, an author line, page-view text and a cover image,
 * and reuses row views through a holder kept in each row's tag. Covers are fetched with Universal
 * Image Loader, which shows default_img while loading, for an empty URI and on failure, and caches
 * in memory and on disk. The item list is kept by reference and can be replaced, appended to or
 * cleared. The adapter never calls notifyDataSetChanged itself.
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
import com.mirotra.client.model.Detail;
import com.mirotra.client.ui.PlaybackState;
import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.List;

public class CombineListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Detail> items;
	Context context;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * Shared field reassigned in each getView call, so it holds the current row's views only while
	 * that row is bound.
	 */
	CombineListViewHolder holder;

	public CombineListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<Detail>();
		imageLoader = PlaybackState.getImageLoader(this.context);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public List<Detail> getItems() {
		return items;
	}

	public void setItems(List<Detail> items) {
		this.items = items;
	}

	public void addItems(List<Detail> items) {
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
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a new row looks up its child views; a recycled row gets them back from its tag, so
		// the tag must always hold a CombineListViewHolder.
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.combine_list_item, null);
			holder = new CombineListViewHolder();

			holder.title = (TextView) convertView
					.findViewById(R.id.combine_title);
			holder.author = (TextView) convertView
					.findViewById(R.id.combine_author);
			holder.pageView = (TextView) convertView
					.findViewById(R.id.page_view);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.combine_img);
			convertView.setTag(holder);
		} else {
			holder = (CombineListViewHolder) convertView.getTag();
		}

		Detail detail = this.items.get(position);
		if (detail != null) {
			// The title view shows getUrl, the author view shows getTitle and the page-view text
			// shows getArtist, as the Detail getters are mapped here.
			holder.title.setText(detail.getUrl());
			holder.author.setText(detail.getTitle());
			holder.pageView.setText(detail.getArtist());
			String _img = detail.getGenre();
			// The cover is requested only when the genre string is non-empty, and that string is
			// used as the image URI.
			if (!_img.equals("")) {
				imageLoader.displayImage(_img, holder.cover,
						displayOptions);
			}
		}

		return convertView;
	}

	private class CombineListViewHolder {
		TextView title;
		TextView author;
		TextView pageView;
		ImageView cover;
	}

}
