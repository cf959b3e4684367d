// Stands in for the ad SDK's network download listener interface.
package app.net;

public interface DownloadListener {
    void onDownloadError(int errorCode, String errorMessage);

    void onDownloaded(DownloadResponse response);
}
