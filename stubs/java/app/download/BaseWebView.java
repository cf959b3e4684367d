// Stands in for the ad SDK's base web view class: a WebView that hands each URL it is asked to open to its listener.
package app.download;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {

    UrlInterceptListener urlInterceptListener;

    public BaseWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onUrl(url);
                return true;
            }
        });
    }

    void onUrl(String url) {
        if (urlInterceptListener != null) {
            urlInterceptListener.onUrlIntercepted(this, url);
        }
    }

    void setUrlInterceptListener(UrlInterceptListener listener) {
        urlInterceptListener = listener;
    }

    interface UrlInterceptListener {
        void onUrlIntercepted(BaseWebView webView, String url);
    }
}
