/*
 * Opens tab 101 with the tapped keyword under "text", first resetting playback when that tab's
 * list is the one playing. The grid position indexes the adapter's items directly, with no header
 * offset.
 */
package com.mirotra.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mirotra.client.model.SearchResult;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment owner;

	SearchResultItemClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (PlaybackState.getPlayingListId() == 101)
			PlaybackState.reset();
		Bundle args = new Bundle();
		SearchResult keyWord = owner.resultAdapter.getItems()
				.get(position);
		String keywordString = keyWord.getText();
		args.putString("text", keywordString);
		MainTabActivity.showTabWithArgs(101, args);
	}
}
