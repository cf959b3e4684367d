/*
 * Operations a splash implementation exposes: skip or close it, set its config and event listener,
 * and show, hide, pause or resume the ad.
 */
package app.download;

public interface SplashContract {

    void skipSplash();

    void closeSplash();

    void setConfig(PlayerHelper config);

    void setListener(AdHelper.AdEventListener adEventListener);

    void showAd();

    void hideAd();

    void pauseAd();

    void resumeAd();
}
