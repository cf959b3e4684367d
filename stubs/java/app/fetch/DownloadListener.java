// Stands in for the ad SDK's download listener interface.
package app.fetch;

import java.io.File;

public interface DownloadListener {
    void onStart(String url);

    void onProgress(long current, long total);

    void onFinished(String url, String name, File targetFile);

    void onError(DownloadException e);
}
