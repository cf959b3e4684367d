/*
 * Start and finish callbacks, each paired with a failure variant that takes a LoadError.
 */
package app.download;

public interface LoadObserver {

	void onStart();

	void onStartFailed(LoadError error);

	void onFinish();

	void onFinishFailed(LoadError error);
}
