/*
 * Runnable that sets the image button given at construction to View.VISIBLE. Because it changes a
 * view, it has to run on the UI thread.
 */
package app.download;

import android.view.View;
import android.widget.ImageButton;

class ShowButtonTask implements Runnable {

    final SplashManager manager;
    final ImageButton button;

    ShowButtonTask(SplashManager manager, ImageButton button) {
        this.manager = manager;
        this.button = button;
    }

    @Override
    public void run() {
        button.setVisibility(View.VISIBLE);
    }
}
