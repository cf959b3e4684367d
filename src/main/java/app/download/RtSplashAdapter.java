/*
 * Loads a splash ad into a SplashWebView and reports it as loaded once its assets are ready. load
 * builds the web view once, sized from the params. Depending on the spec type, it loads either a
 * URL or inline content with a base URL. The web view listener sets pendingResources when the page
 * announces its assets, and each later onPageLoaded call counts one down. When the count reaches
 * zero, notifyLoaded runs on the UI thread.
 */
package app.download;

import app.download.resource.ResourceChangeEvent;
import app.util.Logger;
import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class RtSplashAdapter extends SplashAdapter {

	static Logger LOG;

	// -1 until the page has announced its assets, then counts down the assets still to be replaced
    int pendingResources;

    /**
     * The static block has already created LOG before any constructor runs.
     */
    public RtSplashAdapter(Context activity, AdParams params, AdRequest settings, AdCallbacks callbacks) {
		
		super(activity, params, settings, callbacks);

		pendingResources = -1;
		LOG.debug("New RTSplashAdapter instance.");

	}


    @Override
    public void load() {
		
		// Repeated calls do nothing once a view exists.
		if (this.view == null) {
			
			SplashWebView splashWebView = new SplashWebView(this.context, "", 0, this);
			this.view = splashWebView;
			splashWebView.setLayoutParams(new FrameLayout.LayoutParams(this.params.getWidth(), this.params.getHeight()));
			RtSplashWebViewListener webViewListener = new RtSplashWebViewListener(this);
			splashWebView.setListener(webViewListener);
			AdRequest.AdSpecContent spec = this.settings.getSpec();
			String type = spec.getType();
			if (type != null && type.length() != 0) {
				if (type.equals("url")) {
					LOG.info("Get an SplashWebView instance and load with URL:" + spec.getUrl());
					splashWebView.loadPage(spec.getUrl(), null);
				} else if (type.equals("content")) {
					LOG.info(String.format("Get an SplashWebView instance and load data = [%s] with base URL=[%s]", spec.getData(), spec.getBaseUrl()));
					splashWebView.loadPage(spec.getBaseUrl(), spec.getData());
				}
			} else {
				LOG.error("Content type is not available.");
				this.notifyError(AdHelper.ErrorCode.INTERNAL_ERROR, "Content type is illegal.");
			}

		}
		
    }

    @Override
    public void onPageLoaded() {

		// Calls while the count is -1 or already 0 change nothing. With 3 assets, the third call
		// reaches 0 and posts the show task.
		if (this.pendingResources > 0) {
			this.pendingResources--;
			if (this.pendingResources == 0) {
				LOG.debug("All resources are replaced.");
				((Activity) this.context).runOnUiThread(new RtSplashShowTask(this));
			}

		}
		
    }

    @Override
    public void onResourcesReplaced(ResourceChangeEvent event) {
		
	}

	static {
		LOG = new Logger(RtSplashAdapter.class.getSimpleName());
	}
}
