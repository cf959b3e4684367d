// Stands in for the ad SDK's ad request class: the creative and spec an ad response carries.
package app.download;

import java.util.Map;

public class AdRequest {

    Creative creative = new Creative();

    AdSpecContent spec = new AdSpecContent();

    Creative getCreative() {
        return creative;
    }

    AdSpecContent getSpec() {
        return spec;
    }

    Map<String, String> getTrackingData() {
        return null;
    }

    static class Creative {
        String id;
        String pageUrl;
        String pageContent;
        String pageEncoding;

        String getId() {
            return id;
        }

        String getPageUrl() {
            return pageUrl;
        }

        String getPageContent() {
            return pageContent;
        }

        String getPageEncoding() {
            return pageEncoding;
        }
    }

    static class AdSpecContent {
        String type;
        String url;
        String data;
        String baseUrl;
        float closeTime;
        float delayTime;
        boolean closeButton;
        boolean timedClose;
        boolean delay;

        String getType() {
            return type;
        }

        String getUrl() {
            return url;
        }

        String getData() {
            return data;
        }

        String getBaseUrl() {
            return baseUrl;
        }

        float getCloseTime() {
            return closeTime;
        }

        float getDelayTime() {
            return delayTime;
        }

        boolean hasCloseButton() {
            return closeButton;
        }

        boolean isTimedClose() {
            return timedClose;
        }

        boolean hasDelay() {
            return delay;
        }
    }
}
