/*
 * Swaps the close button's image on touch. It shows the pressed image on finger down and the
 * normal image on finger up, through the host's setButtonImage.
 */
package app.download;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class CloseButtonTouchListener implements View.OnTouchListener {

	final SplashDialogHost host;
	final ImageButton closeButton;

	CloseButtonTouchListener(SplashDialogHost host, ImageButton closeButton) {
		this.host = host;
		this.closeButton = closeButton;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.host.setButtonImage(this.closeButton, "dm_btn_close_interstitial_pressed.png");
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.host.setButtonImage(this.closeButton, "dm_btn_close_interstitial.png");
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// and the tap can reach the click listener.
		return false;
	}
}
