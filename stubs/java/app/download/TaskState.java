// Stands in for the ad SDK's task state class.
package app.download;

class TaskState {

    interface Listener {
        void onStarted();

        void onCompleted();

        void onFailed();
    }
}
