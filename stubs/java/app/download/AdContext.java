// Stands in for the ad SDK's ad context class.
package app.download;

import android.os.Handler;
import android.os.Looper;

import app.sdk.ads.resource.ResourceInfo;

class AdContext {

    BaseSplashAd ad;

    AdInfo adInfo;

    boolean waitingForResult;

    boolean isWaitingForResult() {
        return waitingForResult;
    }

    void setWaitingForResult(boolean waitingForResult) {
        this.waitingForResult = waitingForResult;
    }

    void continueLoading() {
        ad.loadAd();
    }

    void notifyFailure(AdEventListener.FailReason reason) {
        new Handler(Looper.getMainLooper()).post(new StateNotifier(this, reason));
    }

    void reportResourceEvent(String event, ResourceInfo info) {
    }

    void reportEvent(AdInfo info, String event, String url, String key) {
    }
}
