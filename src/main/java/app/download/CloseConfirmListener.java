/*
 * Confirm handler for closing. It looks up the AdErrorCode entry stored under the activity's ad
 * id, marks it closed and closes its impression if there is one, then finishes the activity.
 */
package app.download;

import mobile.ads.sdk.session.AdErrorCode;
import mobile.ads.sdk.session.AdImpression;
import android.content.DialogInterface;

class CloseConfirmListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	CloseConfirmListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		AdErrorCode cached = AdErrorCode.instances.get(this.activity.adId);
		// With no entry for the id, the activity is still finished.
		if (cached != null) {
			cached.setClosed(true);
			AdImpression impression = cached.getImpression();
			if (impression != null) {
				impression.close();
			}
		}

		this.activity.finish();
	}
}
