/*
 * Runnable for the minimum display time: it logs that the time was reached, then reports the
 * splash response's tracking data with codes "m" and "s" and the reporter's extras.
 */
package app.download;

class MinShowTimeTask implements Runnable {

    final SplashScreen splash;

    MinShowTimeTask(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        SplashScreen.LOG.info("展现时间到达最小展现时间。");
        splash.reporter.report(splash.response.getTrackingData(), "m", "s",
                splash.reporter.getExtras());
    }
}
