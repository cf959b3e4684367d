// Stands in for the ad SDK's media utility class.
package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.HashMap;

public class MediaUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "a=1&b=x%20y" gives {a=1, b=x y}; a null or empty query gives an empty map.
     */
    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!isEmpty(query)) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) {
                    params.put(Uri.decode(pair), "");
                } else {
                    params.put(Uri.decode(pair.substring(0, i)), Uri.decode(pair.substring(i + 1)));
                }
            }
        }
        return params;
    }

    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
