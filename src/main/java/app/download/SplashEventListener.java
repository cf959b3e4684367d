/*
 * Callbacks for a splash ad's lifecycle: readiness or failure, loading, showing, exposure, clicks,
 * skips and closing.
 */
package app.download;

public interface SplashEventListener {
    void onAdReady();

    void onAdFailed(AdHelper.ErrorCode errorCode);

    void onAdLoaded(SplashContainer container);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdExposed();

    void onAdSkipped();
}
