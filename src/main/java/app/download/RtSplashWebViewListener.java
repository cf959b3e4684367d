/*
 * Handles URLs that the splash web view intercepts. It acts only on URLs with the adapter's scheme
 * and the host addAssets, and only while pendingResources is still -1. Each query parameter then
 * names an asset to add, and their number becomes pendingResources. The timeout key also switches
 * to the resource stage. A call with no parameters counts as loaded at once.
 */
package app.download;

import app.util.MediaUtils;
import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;

class RtSplashWebViewListener implements AdWebView.WebViewListener {

	final RtSplashAdapter adapter;

	RtSplashWebViewListener(RtSplashAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onUrlIntercept(AdWebView view, String url) {
		RtSplashAdapter.LOG.info("RTSplash WebView 拦截到:" + url);
		SplashWebView splashWebView = (SplashWebView) view;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (SplashAdapter.URL_SCHEME.equals(scheme)) {
			String host = uri.getHost();
			if (host.equals("addAssets")) {
				RtSplashAdapter.LOG.debug("JS function 'addAssets' is called.");
				// Once a call with assets has set the count, later addAssets calls are ignored.
				if (this.adapter.pendingResources == -1) {
					HashMap<String, String> urlParams = MediaUtils.parseQuery(uri.getEncodedQuery());
					int num = urlParams.size();
					RtSplashAdapter.LOG.debug(String.format("the number of source belong to this RTSplash is %s", num));
					if (num == 0) {
						this.adapter.notifyLoaded();
					} else {
						this.adapter.pendingResources = num;
						((RtSplashAd) this.adapter.callbacks.splashAd).setTimeoutKey("rt_sp_res_timeout");
						Iterator<String> iterator = urlParams.keySet().iterator();

						while (iterator.hasNext()) {
							String key = iterator.next();
							RtSplashAdapter.LOG.debug(String.format("param: %s=%s", key, urlParams.get(key)));
							splashWebView.addAsset(urlParams.get(key), key, null);
						}
					}
				}
			} else {
				RtSplashAdapter.LOG.warn(String.format("the host is %s not addAssets", host));
			}
		}

	}
}
