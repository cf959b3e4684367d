/*
 * Click handler for the credits dialog's cancel button; it keeps the row listener but does nothing
 * on click.
 */
package com.mirotra.client.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final RingListAdapter.RingOpClickListener rowListener;

	CancelDialogListener(RingListAdapter.RingOpClickListener rowListener) {
		super();
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
