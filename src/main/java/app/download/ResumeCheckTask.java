/*
 * Runnable that resumes the manager's controller only when the controller reports itself paused,
 * so on an active controller it does nothing.
 */
package app.download;

class ResumeCheckTask implements Runnable {

    final SplashManager manager;

    ResumeCheckTask(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.controller.isPaused()) {
            manager.controller.resume();
        }
    }
}
