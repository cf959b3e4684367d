package com.c.a.b.d;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorates another downloader. Only HTTP and HTTPS streams get the extra wrapper; all other
 * schemes are returned exactly as the inner downloader gave them.
 */
public class e implements c {

    private final c a;

    public e(c downloader) {
        a = downloader;
    }

    @Override
    public InputStream a(String uri, Object extra) throws IOException {
        InputStream imageStream = a.a(uri, extra);

        // Network streams are wrapped before being returned
        boolean wrapStream = false;
        switch (c.a_2.a(uri)) {
            case HTTP:
            case HTTPS:
                wrapStream = true;
                break;
            default:
                break;
        }

        return wrapStream ? new com.c.a.b.a.c(imageStream) : imageStream;
    }
}
