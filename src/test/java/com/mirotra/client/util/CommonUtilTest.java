/*
 * Checks CommonUtil's path building, its HTTP GET and its file download against an HTTP server
 * started on a free local port for each test. The server answers every path with the same UTF-8
 * body. It returns 200 when the path starts with /ok and 404 otherwise, so each test chooses
 * success or failure by the path it requests.
 */
package com.mirotra.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	HttpServer server;
	String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base below.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] body = "铃声".getBytes("UTF-8");
				ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/ok") ? 200 : 404, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void ringFileIsTitlePlusUrlExtensionAndAppFileIsLastSegment() {
		// A ring's file name is the title plus the URL's extension, while an app file keeps the
		// URL's last segment.
		assertEquals(CommonUtil.saveDir + "清晨鸟鸣.mp3", CommonUtil.getFilePath("http://h/files/ring/1001.mp3", "清晨鸟鸣"));
		assertEquals(CommonUtil.saveDir + "a.apk", CommonUtil.getLocalPath("http://h/files/app/a.apk"));
	}

	@Test
	public void httpGetGivesUtf8BodyOrNullWhenNot200() {
		assertEquals("铃声", CommonUtil.httpGet(base + "ok"));
		assertNull(CommonUtil.httpGet(base + "missing"));
		// A URL on port 1, where the test expects no listener, must also give null rather than
		// throw.
		assertNull(CommonUtil.httpGet("http://localhost:1/closed"));
	}

	@Test
	public void downloadSavesToLocalPathOrGivesNull() throws Exception {
		String path = CommonUtil.downloadFile(base + "ok/x.apk");
		assertEquals(CommonUtil.getLocalPath(base + "ok/x.apk"), path);
		assertEquals("铃声", new Scanner(new File(path), "UTF-8").nextLine());
		// A 404 download gives null and leaves no file at the path it would have used.
		assertNull(CommonUtil.downloadFile(base + "files/y.apk"));
		assertFalse(CommonUtil.fileExists(CommonUtil.getLocalPath(base + "files/y.apk")));
	}
}
