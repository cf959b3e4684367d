// Stands in for the ad SDK's splash listener interface.
package app.download;

interface SplashListener {
    void onAdSkipped();

    void onAdShown();

    void onAdClosed();
}
