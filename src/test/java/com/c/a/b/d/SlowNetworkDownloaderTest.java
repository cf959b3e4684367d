package com.c.a.b.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class SlowNetworkDownloaderTest {

	final InputStream stream = new ByteArrayInputStream(new byte[] { 1, 2, 3 });
	String askedUri;
	Object askedExtra;

	final e downloader = new e(new c() {
		@Override
		public InputStream a(String uri, Object extra) {
			askedUri = uri;
			askedExtra = extra;
			return stream;
		}
	});

	@Test
	public void networkStreamsAreFlushedWrapped() throws Exception {
		InputStream in = downloader.a("http://localhost:8765/files/a.png", "x");
		assertTrue(in instanceof com.c.a.b.a.c);
		assertEquals("http://localhost:8765/files/a.png", askedUri);
		assertEquals("x", askedExtra);
		assertEquals(1, in.read());
		assertTrue(downloader.a("https://localhost/a.png", null) instanceof com.c.a.b.a.c);
	}

	@Test
	public void localStreamsAreHandedOnAsTheyAre() throws Exception {
		assertSame(stream, downloader.a("file:///sdcard/a.png", null));
		assertSame(stream, downloader.a("drawable://2130837504", null));
		assertSame(stream, downloader.a("/sdcard/a.png", null));
	}
}
