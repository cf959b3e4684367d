// Stands in for the ad SDK's splash web view class: loads the page it is given; fetching assets is left to the real SDK.
package app.download;

import android.content.Context;

import app.download.resource.ResourceChangeEvent;
import app.util.Logger;

public class SplashWebView extends AdWebView {

    static Logger LOG = new Logger(SplashWebView.class.getSimpleName());

    SplashWebView(Context context, String id, int type, WebViewListener listener) {
        super(context);
    }

    void loadPage(String url, String content, String encoding) {
        if (content == null) {
            loadUrl(url);
        } else {
            loadDataWithBaseURL(url, content, "text/html", encoding, null);
        }
    }

    void loadPage(String url, String data) {
        loadPage(url, data, "UTF-8");
    }

    void addAsset(String url, String alias, String creativeId) {
    }

    public interface WebViewListener {
        String URL_SCHEME = Constants.JS_BRIDGE_SCHEME;

        void onResourcesReplaced(ResourceChangeEvent event);

        void onPageLoaded();

        void onLoadImageFail(String id);
    }
}
