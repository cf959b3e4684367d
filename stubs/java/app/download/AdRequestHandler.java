// Stands in for the ad SDK's ad request handler class; it reports nothing to any server.
package app.download;

import java.util.Map;

class AdRequestHandler extends AdCallbacks {

    String requestInfo;

    LoadError loadError;

    void sendEvent(String requestInfo, String event, String value) {
    }

    void notifyError(LoadError error, String key) {
    }

    void onError(AdHelper.ErrorCode errorCode) {
    }

    void report(Map<String, String> data, String type, String event, String extra) {
    }

    String getTrackId() {
        return "";
    }

    String getExtras() {
        return "";
    }
}
