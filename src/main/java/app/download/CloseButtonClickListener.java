/*
 * Click handler for the dialog's close button: it dismisses the host's dialog, but only while that
 * dialog is still showing.
 */
package app.download;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

	final SplashDialogHost host;

	CloseButtonClickListener(SplashDialogHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		if (this.host.dialog.isShowing()) {
			this.host.dialog.dismiss();
		}

	}
}
