// Stands in for the ad SDK's splash container class: the layout a splash ad is shown in.
package app.download;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

class SplashContainer extends RelativeLayout {

    int width;

    int height;

    Handler handler = new Handler();

    SplashEventListener listener;

    BaseSplashAd ad;

    SplashContainer(Context context) {
        super(context);
    }

    void layoutDone() {
    }
}
