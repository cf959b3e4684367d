/*
 * Shows the Ringtone rows for one category and recycles row views through a view holder stored in
 * each row's tag. Each row first has its playback controls reset so that only the numbered text
 * button shows. Then, when PlaybackState reports this adapter's categoryId as the playing list and
 * this position as the clicked one, the row swaps the number for a play/pause button or a loading
 * indicator plus the ring_op panel. Text fields are filled from the Ringtone last, so the playback
 * marking depends only on PlaybackState and not on the item.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotra.client.model.Ringtone;
import com.mirotra.client.ui.PlaybackState;
import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.List;

public class CombineDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference: setItems replaces it, while addItems and clear change whichever list was
	 * last set. None of these refreshes the list view.
	 */
	List<Ringtone> items;

	Context context;

	/**
	 * Compared with PlaybackState.getPlayingListId, so only the adapter for the playing category
	 * marks a row.
	 */
	int categoryId;

	/**
	 * Reassigned on every getView call, so it refers only to the row being bound during that call.
	 */
	CombineDetailViewHolder holder;

	public CombineDetailAdapter(Context context, int categoryId) {
		this.context = context;
		this.categoryId = categoryId;

		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<Ringtone>();
	}

	public List<Ringtone> getItems() {
		return items;
	}

	public void setItems(List<Ringtone> items) {
		this.items = items;
	}

	public void addItems(List<Ringtone> items) {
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
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Logs on every getView call.
		Log.e("getView", ">>>>>getView");
		// A newly inflated row goes through the playback-state branch below as well.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.combine_detail_list_item, null);
			holder = new CombineDetailViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.duration = (TextView) convertView
					.findViewById(R.id.duration);
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.playCount = (TextView) convertView
					.findViewById(R.id.play_num);
			holder.playTextButton = (TextView) convertView
					.findViewById(R.id.play_t_button);

			convertView.setTag(holder);
		} else {
			// get holder back
			holder = (CombineDetailViewHolder) convertView.getTag();
		}

			// The reset also runs for recycled rows; without it, a row reused from the previously
			// playing position would keep its play button and ring_op panel.
			convertView.findViewById(R.id.play_button).setVisibility(View.GONE);
			convertView.findViewById(R.id.play_loading).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.ring_op).setVisibility(View.GONE);
			convertView.findViewById(R.id.play_t_button).setVisibility(
					View.VISIBLE);

			if (PlaybackState.getClickPosition() > 0
					&& categoryId == PlaybackState.getPlayingListId()
					&& position == PlaybackState.getClickPosition()) {

				// State 1 shows btn_pause, state 2 shows btn_play, and state 4 hides the button
				// and shows the loading indicator. Any other value leaves both hidden from the
				// reset above, but the row still switches to ring_op.
				switch (PlaybackState.getPlayerState()) {
				case 1:
					convertView.findViewById(R.id.play_button).setVisibility(
							View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.play_button))
							.setImageResource(R.drawable.btn_pause);

					convertView.findViewById(R.id.play_loading).setVisibility(
							View.GONE);
					break;
				case 2:
					convertView.findViewById(R.id.play_button).setVisibility(
							View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.play_button))
							.setImageResource(R.drawable.btn_play);

					convertView.findViewById(R.id.play_loading).setVisibility(
							View.GONE);
					break;
				case 4:
					convertView.findViewById(R.id.play_button).setVisibility(
							View.GONE);
					convertView.findViewById(R.id.play_loading).setVisibility(
							View.VISIBLE);
					break;
				}
				convertView.findViewById(R.id.play_t_button).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.ring_op).setVisibility(
						View.VISIBLE);

			}

		Ringtone ringtone = this.items.get(position);
		if (ringtone != null) {
			holder.title.setText(ringtone.getUrl());
			holder.duration.setText(ringtone.getSize());
			holder.author.setText(ringtone.getPath());
			holder.playCount.setText(ringtone.getDate());
			// Shows the 1-based row number: position 4 gives (4 + 1) + "" = "5".
			holder.playTextButton.setText(position + 1 + "");
		}

		return convertView;
	}

	private class CombineDetailViewHolder {
		TextView title;
		TextView duration;
		TextView author;
		TextView playCount;
		TextView playTextButton;
	}

}
