// Stands in for the ad SDK's base splash ad class; loading an ad is left to the real SDK.
package app.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BaseSplashAd {

    Context context;

    View view;

    AdRequestHandler handler = new AdRequestHandler();

    AdRequest settings = new AdRequest();

    boolean reported;

    boolean ready;

    int adType;

    long startTime;

    LoadListener loadListener;

    AdEventListener eventListener;

    BaseSplashAd(Activity activity, String pubId, String adId, String userId) {
        context = activity;
    }

    void registerEventListener(AdEventListener listener) {
        eventListener = listener;
    }

    void setAdEventListener(AdEventListener listener) {
        eventListener = listener;
    }

    void attach(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    void loadAd() {
    }

    protected void onDismissed() {
    }

    protected void reportOnce() {
    }

    boolean isReady() {
        return ready;
    }

    AdRequest getSettings() {
        return settings;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    LoadListener getLoadListener() {
        return loadListener;
    }

    AdEventListener getEventListener() {
        return eventListener;
    }

    public void onFailed(BaseSplashAd ad, AdEventListener.FailReason reason) {
    }

    interface LoadListener {
        void onLoadFinished(BaseSplashAd ad);
    }
}
