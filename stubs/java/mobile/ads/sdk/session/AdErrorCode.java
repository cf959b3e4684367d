// Stands in for the ad SDK's session entry class: cached entries by ad id.
package mobile.ads.sdk.session;

import java.util.HashMap;
import java.util.Map;

public class AdErrorCode {

    public static final Map<String, AdErrorCode> instances = new HashMap<String, AdErrorCode>();

    private boolean closed;

    private AdImpression impression;

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public AdImpression getImpression() {
        return impression;
    }
}
