// Stands in for the ad SDK's ad event listener interface.
package app.download;

interface AdEventListener {

    enum FailReason {
        NETWORK_ERROR
    }

    void onSkip();

    void onShow();

    void onClose();

    void onFailed(BaseSplashAd ad, FailReason reason);
}
