/*
 * Dialog button handler that closes the splash activity by calling finish, whichever button index
 * it receives.
 */
package app.download;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	BackClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.activity.finish();
	}
}
