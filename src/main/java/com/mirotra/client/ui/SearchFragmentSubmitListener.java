/*
 * Starts a search from the keyword screen. An empty field only shows a toast. Otherwise, playback
 * is reset if tab 101's list is playing, and tab 101 opens with the typed text under "text".
 */
package com.mirotra.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class SearchFragmentSubmitListener implements View.OnClickListener {
	final SearchFragment owner;

	SearchFragmentSubmitListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		String detailKeyword = owner.searchEdit.getText().toString();
		if (detailKeyword.equals(""))
			Toast.makeText(owner.getActivity(), "对不起!你没有输入", Toast.LENGTH_SHORT).show();
		else {
			if (PlaybackState.getPlayingListId() == 101)
				PlaybackState.reset();
			Bundle args = new Bundle();
			args.putString("text", detailKeyword);
			MainTabActivity.showTabWithArgs(101, args);
		}
	}
	
}
