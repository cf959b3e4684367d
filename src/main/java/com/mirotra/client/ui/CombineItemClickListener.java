/*
 * Opens a collection's detail tab when a row of CombineListFragment is tapped, passing that row's
 * tid and picture URL as arguments. If the detail list (id 102) was playing, playback is reset
 * first so a row of the previous collection is not left active.
 */
package com.mirotra.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;


class CombineItemClickListener implements AdapterView.OnItemClickListener {
	
	final CombineListFragment fragment;
	
	CombineItemClickListener(CombineListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (PlaybackState.getPlayingListId() == 102) {
			PlaybackState.reset();
		}
		// Position 0 is the list header, so position 1 maps to item 0.
		int index = position - 1;
		Bundle args = new Bundle();
		// ListLoadTask stored tid in album and picurl in genre.
		String tid = fragment.adapter.getItems().get(index)
				.getAlbum();
		String picurl = fragment.adapter.getItems().get(
				index).getGenre();
		
		args.putString("tid", tid);
		args.putString("picurl", picurl);
		MainTabActivity.showTabWithArgs(102, args);
	
	}
	
	
}
