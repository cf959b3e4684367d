/*
 * Checks that SlowNetworkImageDownloader forwards each request unchanged to the downloader it
 * wraps, and wraps only http and https streams in FlushedInputStream.
 */
package com.c.a.b.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class SlowNetworkDownloaderTest {

	final InputStream stream = new ByteArrayInputStream(new byte[] { 1, 2, 3 });
	String askedUri;
	Object askedExtra;

	/**
	 * The wrapped downloader records what it was asked for and always returns the same three-byte
	 * stream.
	 */
	final SlowNetworkImageDownloader downloader = new SlowNetworkImageDownloader(new ImageDownloader() {
		@Override
		public InputStream getStream(String uri, Object extra) {
			askedUri = uri;
			askedExtra = extra;
			return stream;
		}
	});

	@Test
	public void networkStreamsAreFlushedWrapped() throws Exception {
		InputStream in = downloader.getStream("http://localhost:8765/files/a.png", "x");
		assertTrue(in instanceof FlushedInputStream);
		assertEquals("http://localhost:8765/files/a.png", askedUri);
		assertEquals("x", askedExtra);
		// The wrapper still yields the first byte of the underlying stream.
		assertEquals(1, in.read());
		assertTrue(downloader.getStream("https://localhost/a.png", null) instanceof FlushedInputStream);
	}

	@Test
	public void localStreamsAreHandedOnAsTheyAre() throws Exception {
		// File, drawable and bare-path URIs get the very same stream object, not a wrapper.
		assertSame(stream, downloader.getStream("file:///sdcard/a.png", null));
		assertSame(stream, downloader.getStream("drawable://2130837504", null));
		assertSame(stream, downloader.getStream("/sdcard/a.png", null));
	}
}
