/*
 * Runnable that reports a failed load: it tells the ad's load listener that loading finished, then
 * tells its event listener the failure reason, skipping either listener if it is null.
 */
package app.download;

class StateNotifier implements Runnable {

	final AdContext downloader;
	final AdEventListener.FailReason reason;

	StateNotifier(AdContext downloader, AdEventListener.FailReason reason) {
		this.downloader = downloader;
		this.reason = reason;
	}

	@Override
	public void run() {
		if (downloader.ad.getLoadListener() != null) {
			downloader.ad.getLoadListener().onLoadFinished(downloader.ad);
		}
		if (downloader.ad.getEventListener() != null) {
			downloader.ad.getEventListener().onFailed(downloader.ad, reason);
		}
	}
}
