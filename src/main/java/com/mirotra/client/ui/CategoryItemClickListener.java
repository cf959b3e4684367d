/*
 * Opens a tab for the tapped category, choosing it by the Track's album field, which holds the
 * "combine_uri" value. A non-empty value opens tab 102 with its last path segment as "tid";
 * otherwise tab 100 receives "fid" and "text". Before either, playback is reset if the target
 * tab's list is the one playing.
 */
package com.mirotra.client.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mirotra.client.model.Track;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment owner;

	CategoryItemClickListener(CategoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle args = new Bundle();
		Track category = owner.categoryAdapter.getItems().get(
				position);
		String combineUrl = category.getAlbum();
		Log.e("onItemClick", "combineUrl " + combineUrl);
		if (!combineUrl.equals("")) {
			if (PlaybackState.getPlayingListId() == 102)
				PlaybackState.reset();
			// Example: "x/y/42" gives "42"; with a trailing slash, "x/y/" gives "y", because split
			// drops trailing empty strings.
			String[] parts = combineUrl.split("\\/");
			args.putString("tid", parts[parts.length - 1]);
			MainTabActivity.showTabWithArgs(102, args);
		} else {

			if (PlaybackState.getPlayingListId() == 100)
				PlaybackState.reset();
			args.putString("fid", category.getArtist());
			args.putString("text", category.getTitle());
			MainTabActivity.showTabWithArgs(100, args);
		}
	}
}
