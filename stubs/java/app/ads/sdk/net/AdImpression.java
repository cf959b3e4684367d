// Stands in for the ad SDK's download callback interface.
package app.ads.sdk.net;

public interface AdImpression {
    void onStart();

    void onProgress(String url, long completedBytesSoFar);

    void onFinish(String url, long filesize, String filepath);

    void onFailure(int errorCode, String url, String errorMessage);

    void onPause();

    void onCancel(String url);
}
