// Stands in for the ad SDK's download task class.
package app.download;

class DownloadTask {

    Listener listener;

    Statistics statistics = new Statistics();

    void handleStart() {
    }

    void handleComplete() {
    }

    void handleFail() {
    }

    interface Listener {
        void onTaskChanged(DownloadTask task);
    }

    static class Statistics {
        long startTime;

        void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
