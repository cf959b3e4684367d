/*
 * Forwards start, complete and fail events to the matching DownloadTask handlers; a start also
 * stores the current time in the task's statistics after handleStart.
 */
package app.download;

class TaskStateListener implements TaskState.Listener {

    final DownloadTask task;

    TaskStateListener(DownloadTask _task) {
        task = _task;
    }

    @Override
    public void onStarted() {
        task.handleStart();
        task.statistics.setStartTime(System.currentTimeMillis());
    }

    @Override
    public void onCompleted() {
        task.handleComplete();
    }

    @Override
    public void onFailed() {
        task.handleFail();
    }
}
