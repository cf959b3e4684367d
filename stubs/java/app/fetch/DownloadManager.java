// Stands in for the ad SDK's download manager class: fetches a URL into a folder on its own thread.
package app.fetch;

import android.content.Context;
import android.net.Uri;

import app.fetch.DownloadException.ErrorType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Saves to dir/name, or to dir and the URL's last path segment when name is null. An existing
     * file is not fetched again unless overwrite is set; it is reported as DOWNLOADFILE_EXISTING.
     */
    public void download(Context context, final String url, String dir, String name, final boolean overwrite,
            String md5, String type, final DownloadListener listener) {
        final File file = new File(dir, name != null ? name : Uri.parse(url).getLastPathSegment());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (file.exists() && !overwrite) {
                    listener.onError(new DownloadException(ErrorType.DOWNLOADFILE_EXISTING, "file exists", file));
                    return;
                }
                try {
                    listener.onStart(url);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    long total = conn.getContentLength();
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                        done += n;
                        listener.onProgress(done, total);
                    }
                    out.close();
                    in.close();
                    listener.onFinished(url, file.getName(), file);
                } catch (IOException e) {
                    file.delete();
                    listener.onError(new DownloadException(ErrorType.NETWORK_ERROR, e.toString(), file));
                }
            }
        }).start();
    }
}
