/*
 * Lists Ringtone items for one home category and marks the row that PlaybackState reports as
 * clicked in this category. Every getView call hides the play button, loading indicator and
 * ring_op panel and shows the numbered text button. When the categoryId and position match, it
 * then shows the control for the current player state along with the ring_op panel. Text is bound
 * from the Ringtone afterwards, with the row number shown as position + 1. Recycled rows log the
 * playback state, and matched rows print it.
 */
package com.mirotra.client.adapter;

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

/**
 * Rows are recycled; new and recycled rows alike get their playback controls reset and the active
 * row re-marked.
 */
public class HomeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference: setItems swaps the list and addItems and clear change the current one. No
	 * method here triggers a redraw.
	 */
	List<Ringtone> items;

	Context context;

	/**
	 * Matched against PlaybackState.getPlayingListId, so adapters for other categories leave all
	 * their rows unmarked even when the clicked position exists in them.
	 */
	int categoryId;

	/**
	 * One holder field is shared by all calls and reassigned each time.
	 */
	HomeListViewHolder holder;

	public HomeListAdapter(Context context, int categoryId) {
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
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A newly inflated row goes through the playback-state branch as well.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.home_list_item, null);
			holder = new HomeListViewHolder();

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
			// Each time a row is recycled, logs this adapter's category, the playing list id, the
			// clicked position, this position and the player state.
			Log.e("convertView", "convertView 重绘fragmentcategroy "
					+ categoryId + " clickcategroy "
					+ PlaybackState.getPlayingListId() + " clickPosition "
					+ PlaybackState.getClickPosition() + " position "
					+ position + " plyerStatus "
					+ PlaybackState.getPlayerState());
			// get holder back
			holder = (HomeListViewHolder) convertView.getTag();
		}

			convertView.findViewById(R.id.play_button).setVisibility(View.GONE);
			convertView.findViewById(R.id.play_loading).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.ring_op).setVisibility(View.GONE);
			convertView.findViewById(R.id.play_t_button).setVisibility(
					View.VISIBLE);

			// A row is marked only when the clicked position is positive and both the category and
			// the position match. For example, clickPosition 3 in this category marks only the
			// fourth row.
			if (PlaybackState.getClickPosition() > 0
					&& categoryId == PlaybackState.getPlayingListId()
					&& position == PlaybackState.getClickPosition()) {
				System.out.println("clickPosition "
						+ PlaybackState.getClickPosition() + " position "
						+ position + " plyerStatus "
						+ PlaybackState.getPlayerState());
				// State 1 sets btn_pause, state 2 sets btn_play, and state 4 hides the button and
				// shows the loading indicator. Any other value keeps both hidden.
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
				// Whatever the state, the matched row trades its number for the ring_op panel.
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
			// The expression evaluates left to right as (position + 1) + "", so position 0 shows
			// "1".
			holder.playTextButton.setText(position + 1 + "");
		}

		return convertView;
	}

	private class HomeListViewHolder {
		TextView title;
		TextView duration;
		TextView author;
		TextView playCount;
		TextView playTextButton;
	}

}
