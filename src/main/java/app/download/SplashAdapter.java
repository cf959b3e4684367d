/*
 * Shows a splash creative in a SplashWebView. load builds the web view once, sized from the ad
 * params and given a SplashUrlInterceptor for bridge calls, and loads the creative's page URL,
 * content and encoding. The adapter reports itself loaded only when the web view signals that
 * every resource was replaced, not when the page finishes loading. Image load failures go out as
 * an "sp_load_img_fail" event through the callbacks. destroy tears down the web view and clears
 * it, so a later load builds a fresh one.
 */
package app.download;

import android.content.Context;
import android.widget.FrameLayout;

import app.download.resource.ResourceChangeEvent;
import app.util.Logger;

import java.util.HashMap;

public class SplashAdapter extends AdAdapter implements SplashWebView.WebViewListener {

    protected static final String JS_SCHEME = Constants.JS_BRIDGE_SCHEME;

    /**
     * Bridge function names that SplashUrlInterceptor compares against the host of an intercepted
     * URL.
     */
    protected static final String ADD_ASSET_FUNC = "addAsset";
    protected static final String ADD_ASSETS_FUNC = "addAssets";

    static Logger LOG = new Logger(SplashAdapter.class.getSimpleName());

    public SplashAdapter(Context context, AdParams params, AdRequest settings, AdCallbacks
            callbacks) {
        super(context, params, settings, callbacks);
        LOG.debug("New SplashAdapter instance.");
    }


    @Override
    public void load() {
        createWebView();
    }

    public void createWebView() {
        // The web view is built only once. Later calls keep it until destroy clears it.
        if (view == null) {
            SplashWebView mWebView = new SplashWebView(context, "", 0, this);
            view = mWebView;
            mWebView.setLayoutParams(new FrameLayout.LayoutParams(params.getWidth(), params.getHeight()));
            mWebView.setUrlInterceptListener(new SplashUrlInterceptor(this));
            mWebView.loadPage(settings.getCreative().getPageUrl(), settings.getCreative().getPageContent(),
                    settings.getCreative().getPageEncoding());
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // instanceof is false for a null view, so a second destroy call does nothing.
        if (view instanceof SplashWebView) {
            ((SplashWebView) view).destroy();
            view = null;
        }
    }


    @Override
    public void onResourcesReplaced(ResourceChangeEvent event) {
        LOG.debug("All resources are replaced.");
        notifyLoaded();
    }

    @Override
    public void onPageLoaded() {

    }

    /**
     * The callbacks must be an AdRequestHandler; any other implementation makes these casts throw
     * ClassCastException.
     */
    @Override
    public void onLoadImageFail(final String id) {
        ((AdRequestHandler) callbacks).sendEvent(
                ((AdRequestHandler) callbacks).requestInfo, "sp_load_img_fail", id);
    }

    @Override
    public void measure(int width, int height) {

    }

    @Override
    public void track(HashMap<String, String> params, String event, long time) {

    }
}
