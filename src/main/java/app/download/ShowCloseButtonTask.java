/*
 * Runnable that sets the image button given at construction to View.VISIBLE. Because it changes a
 * view, it has to run on the UI thread.
 */
package app.download;

import android.view.View;
import android.widget.ImageButton;

class ShowCloseButtonTask implements Runnable {

    final SplashScreen splash;
    final ImageButton button;

    ShowCloseButtonTask(SplashScreen splash, ImageButton button) {
        this.splash = splash;
        this.button = button;
    }

    @Override
    public void run() {
        button.setVisibility(View.VISIBLE);
    }
}
