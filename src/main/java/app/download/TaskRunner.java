/*
 * Tells a DownloadTask's listener that the task changed, and does nothing when no listener is set.
 */
package app.download;

class TaskRunner implements Runnable {

    final DownloadTask task;

    TaskRunner(DownloadTask _task) {
        task = _task;
    }

    @Override
    public void run() {
        if (task.listener != null)
            task.listener.onTaskChanged(task);
    }
}
