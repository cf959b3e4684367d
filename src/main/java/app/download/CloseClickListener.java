/*
 * Click listener that closes the splash screen it was built with on every click of the attached
 * view.
 */
package app.download;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SplashScreen splash;

    CloseClickListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.close();
    }
}
