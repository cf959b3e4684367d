/*
 * Receives the result of an asset download for a SplashWebView. On status 200 it hands the bytes
 * and their MD5 to an AssetWriteTask running on a new thread; errors are ignored.
 */
package app.download;

import app.net.DownloadListener;
import app.net.DownloadResponse;

class AssetDownloadCallback implements DownloadListener {

    /**
     * Package-visible, so code that is given this callback can reach the owning view.
     */
    final SplashWebView owner;

    AssetDownloadCallback(SplashWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadError(int errorCode, String errorMessage) {
    }

    @Override
    public void onDownloaded(DownloadResponse response) {
        // Only status 200 is written. Other codes, and errors reported through onDownloadError,
        // produce no write.
        if (response.getStatusCode() == 200) {
            byte[] content = response.getData();
            String md5 = response.getMd5();
            SplashWebView.LOG.debug("Download finish:" + md5);
            // Writing runs on a new thread, off the callback thread.
            new Thread(new AssetWriteTask(this, content, md5))
                    .start();
        }
    }
}
