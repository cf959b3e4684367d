/*
 * Adapts download events from an AdImpression source to the AdActivity's listener. A start shows a
 * toast and then forwards; a finish forwards onFinish and then onComplete; a failure is split by
 * error code into resume, retry or failure; pause and cancel forward directly. Progress updates
 * are ignored. The host's context and listener fields are read at every event, so changes to them
 * take effect at once.
 */
package app.download;

import app.ads.sdk.net.AdImpression;

import android.widget.Toast;

/**
 * Forwards download events to the host's listener, passing the host along. Events are dropped
 * while that listener is null.
 */
class ForwardingDownloadCallback implements AdImpression {

    final  AdActivity host;

    ForwardingDownloadCallback(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        // The toast is shown whether or not a listener is set.
        Toast.makeText(host.context, "开始下载 。。。", Toast.LENGTH_SHORT).show();

        if (host.listener != null) {
            host.listener.onStart(host);
        }
    }

    @Override
    public void onProgress(String url, long completedBytesSoFar) {

    }

    /**
     * The URL and the file size are dropped; only the saved file path reaches the listener.
     */
    @Override
    public void onFinish(String url, long filesize, String filepath) {
        if (host.listener != null) {
            host.listener.onFinish(host, filepath);
        }

        // The listener is checked again here, so if onFinish clears it, onComplete is skipped.
        if (host.listener != null) {
            host.listener.onComplete(host);
        }
    }

    @Override
    public void onFailure(int errorCode, String url, String errorMessage) {
        if (host.listener != null) {
            // Codes 512 and 513 map to onResume and onRetry. Every other code goes to onFailure
            // with the message.
            if (errorCode == 512) {
                host.listener.onResume(host);
            } else if (errorCode == 513) {
                host.listener.onRetry(host);
            } else {
                host.listener.onFailure(host, errorMessage);
            }
        }
    }

    @Override
    public void onPause() {
        if (host.listener != null) {
            host.listener.onPause(host);
        }
    }

    @Override
    public void onCancel(String url) {
        // The cancelled URL is not passed on; the listener receives only the host.
        if (host.listener != null) {
            host.listener.onCancel(host);
        }
    }
}
