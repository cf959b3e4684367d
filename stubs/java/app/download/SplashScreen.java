// Stands in for the ad SDK's splash screen class: the fields and calls app.download uses.
package app.download;

import app.util.Logger;

class SplashScreen {

    static Logger LOG = new Logger(SplashScreen.class.getSimpleName());

    SplashOptions.SplashMode splashMode = SplashOptions.SplashMode.SplashModeFullScreen;

    AdRequestHandler reporter = new AdRequestHandler();

    AdRequest response = new AdRequest();

    int splashHeight;

    boolean paused;

    void setSplashHeight(int splashHeight) {
        this.splashHeight = splashHeight;
    }

    void close() {
    }

    void dismiss() {
    }

    boolean isPaused() {
        return paused;
    }

    void resume() {
        paused = false;
    }
}
