/*
 * Binds the Integer icon entries of CurrentRingFragment's rows to their ImageViews for a
 * SimpleAdapter.
 */
package com.mirotra.client.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class RingImageBinder implements SimpleAdapter.ViewBinder {
	
	final CurrentRingFragment fragment;
	
	RingImageBinder(CurrentRingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		if((view instanceof ImageView)&(data instanceof Integer)){
			ImageView iv = (ImageView)view;
			iv.setImageResource((Integer)data);
		}
		// Returning false lets SimpleAdapter still apply its default binding, so the text views
		// still receive their strings.
		return false;
	}
}
