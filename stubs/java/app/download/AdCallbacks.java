// Stands in for the ad SDK's ad callbacks class.
package app.download;

public class AdCallbacks {

    BaseSplashAd splashAd;

    DismissListener dismissListener;

    CloseListener closeListener;

    interface DismissListener {
        void onDismissed();
    }

    interface CloseListener {
        void onClosed();
    }
}
