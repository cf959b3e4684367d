/*
 * Adapts a list of SearchResult to a grid of text cells. Each cell is inflated from search_item
 * and shows the text of its result.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotra.client.model.SearchResult;
import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词网格
 */
public class SearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<SearchResult> items;

	public SearchAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<SearchResult>();
	}

	/**
	 * Returns the live list, not a copy, so callers that change it must refresh the adapter
	 * themselves.
	 */
	public List<SearchResult> getItems() {
		return items;
	}

	public void setItems(List<SearchResult> items) {
		// The caller's list is kept by reference, and no change notification is sent.
		this.items = items;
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
		return position;
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh cell and ignores convertView, so no recycled view is ever
		// reused.
		convertView = inflater.inflate(R.layout.search_item, null);
		TextView tv = (TextView) convertView.findViewById(R.id.search_text);
		tv.setText(this.items.get(position).getText());
		return convertView;
	}

}
