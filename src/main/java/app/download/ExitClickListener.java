/*
 * Dialog button handler that finishes the splash activity, whichever button was pressed.
 */
package app.download;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	ExitClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.activity.finish();
	}
}
