/*
 * Turns resource-download callbacks into events on the shared AdContext. Each download outcome
 * maps to one fixed event name, which is passed with its ResourceInfo to reportResourceEvent. A
 * missing cached resource goes through reportEvent instead. The forwarder keeps no state of its
 * own beyond the context reference.
 */
package app.download;

import app.sdk.ads.resource.ResourceDownloader;
import app.sdk.ads.resource.ResourceInfo;

class EventForwarder implements ResourceDownloader.Listener {

	final AdContext downloader;

	EventForwarder(AdContext downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onDownloadSuccess(ResourceInfo entry) {
		downloader.reportResourceEvent("reso_dl_succ", entry);
	}

	@Override
	public void onGroupDownloadSuccess(ResourceInfo info) {
		downloader.reportResourceEvent("resog_dl_succ", info);
	}

	@Override
	public void onProcessError(ResourceInfo info) {
		downloader.reportResourceEvent("reso_dl_failed_process_error", info);
	}

	@Override
	public void onSpaceNotEnough(ResourceInfo info) {
		downloader.reportResourceEvent("reso_dl_failed_space_not_enough", info);
	}

	@Override
	public void onNoSdCard(ResourceInfo info) {
		downloader.reportResourceEvent("reso_dl_failed_no_sd", info);
	}

	@Override
	public void onConnectionError(ResourceInfo info) {
		downloader.reportResourceEvent("reso_dl_failed_conn_error", info);
	}

	@Override
	public void onCachedResourceMissing(String url, String homeKey) {
		// This callback has no ResourceInfo, so the event is tagged with the context's own adInfo
		// plus the raw url and homeKey.
		downloader.reportEvent(downloader.adInfo, "cached_reso_not_exist", url, homeKey);
	}

}
