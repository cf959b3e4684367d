/*
 * Runnable that dismisses the manager's controller, reading that field only when it runs.
 */
package app.download;

class DismissTask implements Runnable {

    final SplashManager manager;

    DismissTask(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.controller.dismiss();
    }
}
