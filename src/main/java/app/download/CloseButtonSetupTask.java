/*
 * Runnable that finishes setting up a splash container. It reads the ad's spec and may add a close
 * button that appears after the close time. It may also schedule a timed resume check and a
 * delayed dismiss. It then records the ad's start time and calls layoutDone on the container. The
 * close time and the delay are in seconds and are multiplied by 1000 for the handler posts.
 */
package app.download;

import app.util.DeviceUtil;
import app.util.DrawableUtils;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

class CloseButtonSetupTask extends SplashManager implements Runnable {

	final SplashContainer container;
	final Context context;

	CloseButtonSetupTask(SplashContainer container, Context context) {
		this.container = container;
		this.context = context;
	}

	@Override
	public void run() {
		AdRequest.AdSpecContent spec = this.container.ad.getSettings().getSpec();
		// Any fraction of a second is dropped here, before the close time is multiplied by 1000.
		int closeTime = (int) spec.getCloseTime();
		if (spec.hasCloseButton()) {
			// The close button is 36 dp, aligned right. It stays hidden until closeTime
			// has passed.
			int closeButtonSize = (int) (36.0F * DeviceUtil.dp(this.context));
			ImageButton closeButton = new ImageButton(this.context);
			closeButton.setVisibility(View.GONE);
			closeButton.setBackgroundDrawable(DrawableUtils.load(this.context, "dm_close.png"));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.container.addView(closeButton, params);
			closeButton.setOnClickListener(new SkipClickListener(this));
			this.container.handler.postDelayed(new ShowButtonTask(this, closeButton), closeTime * 1000);
		}

		this.container.getLayoutParams().height = this.container.height;
		if (spec.isTimedClose()) {
			(new Handler()).postDelayed(new ResumeCheckTask(this), closeTime * 1000);
		}

		this.container.ad.setStartTime(System.currentTimeMillis());
		spec = this.container.ad.getSettings().getSpec();
		float delay = spec.getDelayTime();
		if (spec.hasDelay()) {
			// The delay keeps its fraction: 1.5 seconds becomes a 1500 ms post.
			this.container.handler.postDelayed(new DismissTask(this), (long) (delay * 1000.0F));
		}

		// layoutDone runs last, after the height is applied and every timer is posted.
		this.container.layoutDone();
	}
}
