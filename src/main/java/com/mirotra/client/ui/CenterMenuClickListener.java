/*
 * Handles the centre menu dialog's choice, reading the fragment's activity at click time: index 0
 * calls into one library, index 1 opens the offers wall, and any other index, such as the note
 * row, does nothing.
 */
package com.mirotra.client.ui;

import android.content.DialogInterface;

import net.youmi.android.offers.OffersManager;

class CenterMenuClickListener implements DialogInterface.OnClickListener {
	final CenterFragment fragment;

	CenterMenuClickListener(CenterFragment centerFragment) {
		fragment = centerFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			com.dlnetwork.a_2.a(fragment.getActivity());
			return;
		}
		if (which == 1)
			OffersManager.getInstance(fragment.getActivity()).showOffersWall();
	}
}
