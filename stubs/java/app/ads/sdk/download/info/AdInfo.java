// Stands in for the ad SDK's info class that names its version.
package app.ads.sdk.download.info;

import app.download.AdHelper;

public class AdInfo {

    public static String getVersion() {
        return AdHelper.VERSION_DATE;
    }
}
