/*
 * Splash ad that races loading against a timeout. attach stores the context and view, sets the
 * timeout key for the ad request stage, posts a timeout task and starts loading. The ad is
 * registered as its own event listener and passes skip, show and close on to an optional
 * SplashListener. Once the adClosed flag is set, no further show or close callbacks are sent.
 */
package app.download;

import mobile.ads.sdk.core.config.ConfigReader;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public class RtSplashAd extends BaseSplashAd implements AdEventListener {

	private SplashListener listener;

	boolean timedOut = false;
	boolean adClosed = false;
	String timeoutKey;

	RtSplashAd(Activity activity, String pubId, String adId, String userId) {
		super(activity, pubId, adId, userId);
		registerEventListener(this);
		adType = AdTypes.AdType.RT_SPLASH.ordinal();
	}

	void setListener(SplashListener listener) {
		this.listener = listener;
	}

	@Override
	void attach(Context activity, View container) {
		this.context = activity;
		this.view = container;
		super.setAdEventListener(this);
		// The timeout task reports whatever key is set here; the web view listener later switches
		// it to the resource stage.
		this.setTimeoutKey("rt_sp_ad_timeout");
		this.startTimeout();
		this.loadAd();
	}

	@Override
	protected void onDismissed() {
		// After a timeout, the dismissal is not passed on to the base class.
		if (!this.isTimedOut()) {
			super.onDismissed();
		}
	}

	protected void startTimeout() {
		ConfigReader reader = new ConfigReader(this.context, ConfigReader.PREFS_NAME);
		// The timeout comes from stored config and defaults to 2000 ms when no value is saved.
		int timeout = reader.getInt("timeout", 2000);
		(new Handler()).postDelayed(new RtSplashTimeoutTask(this), timeout);
	}

	@Override
	protected void reportOnce() {
		if (!this.reported) {
			this.reported = true;
			this.handler.report(SplashDialogHost.reportParams(), "f", "s", this.handler.getTrackId());
			this.onShow();
			(new ReportSender()).send(this.context);
		}
	}

	@Override
	public void onSkip() {
		if (this.listener != null) {
			this.listener.onAdSkipped();
		}
	}

	@Override
	public void onShow() {
		// a closed ad is not shown again
		if (this.listener != null && !this.adClosed) {
			this.listener.onAdShown();
		}
	}

	@Override
	public void onClose() {
		if (this.listener != null && !this.adClosed) {
			// adClosed is set before onShow is called, so that onShow call sends no shown event.
			this.adClosed = true;
			this.listener.onAdClosed();
			this.onShow();
		}
	}


	protected boolean isTimedOut() {
		return this.timedOut;
	}

	protected void setTimeoutKey(String key) {
		this.timeoutKey = key;
	}
}
