// Stands in for the ad SDK's ad web view class.
package app.download;

import android.content.Context;

public class AdWebView extends BaseWebView {

    WebViewListener listener;

    public AdWebView(Context context) {
        super(context);
    }

    @Override
    void onUrl(String url) {
        super.onUrl(url);
        if (listener != null) {
            listener.onUrlIntercept(this, url);
        }
    }

    void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    interface WebViewListener {
        void onUrlIntercept(AdWebView view, String url);
    }
}
