/*
 * Runnable that logs that the automatic close time was reached and then closes the splash it
 * holds.
 */
package app.download;

class AutoCloseTask implements Runnable {

    final SplashScreen splash;

    AutoCloseTask(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        SplashScreen.LOG.info("展现时间到达自动关闭时间。");
        splash.close();
    }
}
