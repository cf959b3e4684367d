/*
 * Wraps another ImageDownloader so that streams fetched over HTTP or HTTPS come back inside a
 * FlushedInputStream, while a stream for any other scheme passes through untouched.
 */
package com.c.a.b.d;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorates another downloader. Only HTTP and HTTPS streams get the extra wrapper; all other
 * schemes are returned exactly as the inner downloader gave them.
 */
public class SlowNetworkImageDownloader implements ImageDownloader {

    private final ImageDownloader wrappedDownloader;

    public SlowNetworkImageDownloader(ImageDownloader downloader) {
        wrappedDownloader = downloader;
    }

    @Override
    public InputStream getStream(String uri, Object extra) throws IOException {
        // The inner downloader runs first for every URI, whatever its scheme, and any IOException
        // it throws propagates unchanged.
        InputStream imageStream = wrappedDownloader.getStream(uri, extra);

        // Network streams are wrapped before being returned
        boolean wrapStream = false;
        switch (Scheme.ofUri(uri)) {
            case HTTP:
            case HTTPS:
                wrapStream = true;
                break;
            default:
                break;
        }

        return wrapStream ? new FlushedInputStream(imageStream) : imageStream;
    }
}
