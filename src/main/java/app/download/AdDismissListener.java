/*
 * Handles the dismissal of a splash dialog. It empties the parent of the ad's container view, then
 * calls the host's dismiss listener and then its close listener, each only when it is set.
 */
package app.download;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class AdDismissListener implements DialogInterface.OnDismissListener {

	final SplashDialogHost host;
	final View container;

	AdDismissListener(SplashDialogHost host, View container) {
		this.host = host;
		this.container = container;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		((ViewGroup) this.container.getParent()).removeAllViews();
		// The two null checks are independent, so either callback may be missing without skipping
		// the other.
		if (this.host.callbacks.dismissListener != null) {
			this.host.callbacks.dismissListener.onDismissed();
		}

		if (this.host.callbacks.closeListener != null) {
			this.host.callbacks.closeListener.onClosed();
		}

	}
}
