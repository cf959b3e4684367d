package app.download;

import android.view.View;
import android.widget.RelativeLayout;

class CenteredViewTask implements Runnable {

	final SplashContainer container;
	final View view;

	CenteredViewTask(SplashContainer container, View view) {
		this.container = container;
		this.view = view;
	}

	@Override
	public void run() {
		// Existing children are removed before the view is added centred at the
		// container's size. onAdLoaded fires only after that.
		this.container.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.container.width, this.container.height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.container.addView(this.view, params);
		if (this.container.listener != null) {
			this.container.listener.onAdLoaded(this.container);
		}

	}
}
