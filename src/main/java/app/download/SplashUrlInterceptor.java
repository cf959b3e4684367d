/*
 * Handles URLs intercepted by the splash web view; only those with the JS bridge scheme are acted
 * on, and all others are just logged. The host names the bridge function, and the encoded query is
 * parsed into a map. Each URL and alias pair is then registered as an asset on the web view,
 * tagged with the creative id. The cast to SplashWebView assumes the listener was attached to such
 * a view.
 */
package app.download;

import android.net.Uri;

import app.util.Logger;
import app.util.MediaUtils;

import java.util.HashMap;

class SplashUrlInterceptor implements BaseWebView.UrlInterceptListener {

    final SplashAdapter adapter;

    SplashUrlInterceptor(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUrlIntercepted(BaseWebView webView, String url) {
        SplashAdapter.LOG.info("Splash WebView 拦截到:" + url);
        SplashWebView mWebView = (SplashWebView) webView;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (SplashAdapter.JS_SCHEME.equals(scheme)) {
            // For a bridge URL with no host, host is null and the equals call throws
            // NullPointerException.
            String host = uri.getHost();
            if (host.equals(SplashAdapter.ADD_ASSET_FUNC)) {
                SplashAdapter.LOG.debug("JS function 'addAsset' is called.");
                String query = uri.getEncodedQuery();
                HashMap<String, String> params = MediaUtils
                        .parseQuery(query);
                for (String key : params.keySet()) {
                    SplashAdapter.LOG.debug(String.format("param: %s=%s",
                            key, params.get(key)));
                }
                // addAsset acts only when the query has exactly two parameters, read as url and
                // alias. Any other count is ignored, and two parameters with other names pass
                // nulls.
                if (params.size() == 2) {
                    String assetUrl = params.get("url");
                    String alias = params.get("alias");
                    SplashAdapter.LOG.debug(String.format("url=%s, alias=%s", assetUrl,
                            alias));
                    mWebView.addAsset(assetUrl, alias,
                            adapter.settings.getCreative().getId());
                }
            } else if (host.equals(SplashAdapter.ADD_ASSETS_FUNC)) {
                SplashAdapter.LOG.debug("JS function 'addAssets' is called.");
                String query = uri.getEncodedQuery();
                HashMap<String, String> params = MediaUtils
                        .parseQuery(query);
                for (String key : params.keySet()) {
                    SplashAdapter.LOG.debug(String.format("param: %s=%s",
                            key, params.get(key)));
                    // For addAssets each key is the alias and its value the asset URL, so
                    // ?logo=u1&bg=u2 adds two assets.
                    mWebView.addAsset(params.get(key), key,
                            adapter.settings.getCreative().getId());
                }
            }
        }
    }
}
