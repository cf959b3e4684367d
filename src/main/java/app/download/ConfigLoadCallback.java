/*
 * Bridges a config loader's result to an AdContext. Every success updates Analytics. While the
 * context is still waiting, a success resumes loading and an error fails it with NETWORK_ERROR.
 */
package app.download;

import app.sdk.ads.net.config.ConfigLoader;

/**
 * Passes the result of a request on to the ad context while it still waits for it.
 */
class ConfigLoadCallback implements ConfigLoader.ConfigReader {

	final AdContext downloader;

	ConfigLoadCallback(AdContext downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onSuccess(String cached) {
		// Analytics gets the result even when nothing is waiting.
		Analytics.getInstance().update(cached);
		// Clearing the flag before continuing means a repeated success resumes loading only once.
		if (downloader.isWaitingForResult()) {
			downloader.setWaitingForResult(false);
			downloader.continueLoading();
		}
	}

	@Override
	public void onError(ConfigLoader.ErrorCode error) {
		// Unlike the success path, this path does not clear the waiting flag itself.
		if (downloader.isWaitingForResult()) {
			downloader.notifyFailure(AdEventListener.FailReason.NETWORK_ERROR);
		}
	}
}
