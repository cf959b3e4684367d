/*
 * Feeds a contact list view from a list of ConcatItem, grouped by the first character of each
 * item's catalog. A row shows its catalog only when it is the first row with that letter. Each row
 * reflects and toggles its id's membership in ConcatsActivity.checkedIds, and its reset button
 * adds the id to ConcatsActivity.resetIds. Items sharing a letter must be adjacent for each group
 * to show a single header.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirotra.client.model.ConcatItem;
import com.mirotra.client.ui.ConcatsActivity;
import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：每组第一行显示首字母，点击行勾选，重置清除该联系人的铃声
 */
public class ConcatsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<ConcatItem> items;

	public ConcatsAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<ConcatItem>();
	}

	/**
	 * 保留调用者的列表（之后排序的也是它）
	 */
	public void setItems(List<ConcatItem> items) {
		// No change notification is sent here, so the caller must refresh the list after setting
		// items.
		this.items = items;
	}

	/**
	 * 该字母第一行的位置，没有返回-1
	 */
	public int getPositionForSection(char section) {
		// Scans linearly from the top; getView calls this for every row it builds.
		for (int i = 0; i < items.size(); i++) {
			// Only the first character of the catalog is compared, so every item needs a non-empty
			// catalog or charAt throws StringIndexOutOfBoundsException.
			if (items.get(i).getCatalog().charAt(0) == section)
				return i;
		}
		return -1;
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
		final ConcatItem item = this.items.get(position);
		// A new row is inflated on every call and convertView is ignored, so no listener or check
		// state from a recycled row carries over.
		convertView = inflater.inflate(R.layout.concats_item, null);

		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		// With catalogs A, A, B at positions 0 to 2, rows 0 and 2 show their letter and row 1
		// hides it.
		if (position == getPositionForSection(item.getCatalog().charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(item.getCatalog());
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.ringtone)).setText(item.getRingtone());

		final CheckBox check = (CheckBox) convertView.findViewById(R.id.concats_checkbox);
		// The check state is read from the shared static set each time a row is built, so it
		// survives rows being rebuilt on scroll.
		check.setChecked(ConcatsActivity.checkedIds.contains(item.getId()));
		// The whole row is the click target; the row's checkbox and the item id are handed to
		// toggleChecked.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConcatsActivity.toggleChecked(check, item.getId());
			}
		});
		convertView.findViewById(R.id.concat_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reset only records the id in the static set; this adapter neither redraws
				// the row nor removes the id from checkedIds.
				ConcatsActivity.resetIds.add(item.getId());
			}
		});
		return convertView;
	}

}
