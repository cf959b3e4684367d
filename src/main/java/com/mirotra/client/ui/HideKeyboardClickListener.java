/*
 * Hides the soft keyboard using the window token of the tapped view; SearchFragment attaches it to
 * its root view. The owner must be attached, since getActivity is used to reach the input method
 * service.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
	final SearchFragment owner;

	HideKeyboardClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Log.e("onClick", ">>>>>>>>" + v.getId());
		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
