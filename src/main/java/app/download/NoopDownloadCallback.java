/*
 * AdImpression whose callbacks for start, progress, finish, failure, pause and cancel all have
 * empty bodies, so passing it discards every download event.
 */
package app.download;

import app.ads.sdk.net.AdImpression;

final class NoopDownloadCallback implements AdImpression {

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String url, long completedBytesSoFar) {

    }

    @Override
    public void onFinish(String url, long filesize, String filepath) {

    }

    @Override
    public void onFailure(int errorCode, String url, String errorMessage) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCancel(String url) {

    }
}
