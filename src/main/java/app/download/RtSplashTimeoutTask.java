/*
 * Runs when the splash timeout elapses. If the ad is neither ready nor closed, it marks the ad as
 * timed out and reports an error whose code depends on the stage named by the timeout key.
 */
package app.download;

import app.util.Logger;
import android.util.Log;

class RtSplashTimeoutTask implements Runnable {

	final RtSplashAd splashAd;

	RtSplashTimeoutTask(RtSplashAd splashAd) {
		this.splashAd = splashAd;
	}

	@Override
	public void run() {
		if (!this.splashAd.isReady() && !this.splashAd.adClosed) {
			this.splashAd.timedOut = true;
			Log.e(Logger.tag(), "Advertising request timeout");
			this.splashAd.handler.notifyError(this.splashAd.handler.loadError, this.splashAd.timeoutKey);
			// rt_sp_ad_timeout stands for the ad request stage; any other key, such as
			// rt_sp_res_timeout, counts as resource loading.
			this.splashAd.handler.onError(this.splashAd.timeoutKey.equals("rt_sp_ad_timeout") ? AdHelper.ErrorCode.RT_SPLASH_TIMEOUT_REQUEST_AD : AdHelper.ErrorCode.RT_SPLASH_TIMEOUT_LOAD_RESOURCE);
			Log.e("SDK", String.format("Error code is [%s-%s]", this.splashAd.timeoutKey.equals("rt_sp_ad_timeout") ? "requestAdFailed" : "loadSourceFailed",
					this.splashAd.handler != null && this.splashAd.handler.loadError != null ? this.splashAd.handler.loadError.describe() : ""));
		}

	}
}
