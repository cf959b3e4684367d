/**
 * Stands for the image loader's downloader and its uri schemes (Universal Image Loader's
 * ImageDownloader and ImageDownloader.Scheme); a downloader of this type is also one of UIL's.
 */
package com.c.a.b.d;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public interface c extends ImageDownloader {

    InputStream a(String uri, Object extra) throws IOException;

    @Override
    default InputStream getStream(String uri, Object extra) throws IOException {
        return a(uri, extra);
    }

    enum a_2 {
        HTTP, HTTPS, FILE, CONTENT, ASSETS, DRAWABLE, UNKNOWN;

        public static a_2 a(String uri) {
            return valueOf(Scheme.ofUri(uri).name());
        }
    }
}
