/*
 * Click handler for the credits dialog's positive button; it passes the adapter's context, reached
 * through the row listener, to com.dlnetwork.a_2.a.
 */
package com.mirotra.client.adapter;

import android.content.DialogInterface;

class CreditsDialogListener implements DialogInterface.OnClickListener {

	final RingListAdapter.RingOpClickListener rowListener;

	CreditsDialogListener(RingListAdapter.RingOpClickListener rowListener) {
		super();
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		com.dlnetwork.a_2.a(rowListener.adapter.context);

	}

}
