// Stands in for the ad SDK's interstitial dialog host class.
package app.download;

import android.app.Dialog;
import android.widget.ImageButton;

import app.util.DrawableUtils;

import java.util.HashMap;
import java.util.Map;

class SplashDialogHost {

    AdCallbacks callbacks;

    Dialog dialog;

    void setButtonImage(ImageButton button, String name) {
        button.setImageDrawable(DrawableUtils.load(button.getContext(), name));
    }

    static Map<String, String> reportParams() {
        return new HashMap<String, String>();
    }
}
