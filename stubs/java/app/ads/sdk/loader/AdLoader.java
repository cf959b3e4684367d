// Stands in for the ad SDK's ad loader class; loading ads is left to the real SDK.
package app.ads.sdk.loader;

import android.content.Context;

public class AdLoader {

    public AdLoader(Context context) {
    }
}
