/*
 * Runnable posted to the UI thread that tells the adapter the ad has loaded.
 */
package app.download;

class RtSplashShowTask implements Runnable {

	final RtSplashAdapter adapter;

	RtSplashShowTask(RtSplashAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.notifyLoaded();
	}
}
