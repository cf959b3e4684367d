/*
 * Drives ResourceDownloader end to end against a local HTTP server that answers every path with
 * the three bytes "abc", then reads back the final notification to check where images and other
 * files are saved and what the notice says; it also checks the progress text.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloaderTest {

	HttpServer server;
	Context context = RuntimeEnvironment.getApplication();
	ResourceDownloader downloader = new ResourceDownloader(context);

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				ex.sendResponseHeaders(200, 3);
				ex.getResponseBody().write("abc".getBytes());
				ex.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Downloads the server's file with the given query and returns the notice shown at the end. */
	String download(String query) throws Exception {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing earlier notices keeps the loop from matching the previous download's finish
		// notice.
		nm.cancelAll();
		// The file URL is encoded so its colon, slashes and any ampersand stay inside the url
		// parameter instead of splitting the outer query.
		String url = Uri.encode("http://localhost:" + server.getAddress().getPort() + "/files/a.mp3");
		downloader.startDownload(Uri.parse("x://download?url=" + url + query));
		// Polls up to 250 times at 20 ms each, about five seconds, idling the main looper so the
		// notices it posts get shown.
		for (int i = 0; i < 250; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				String text = String.valueOf(shadowOf(n).getContentText());
				if (text.contains("路径")) {
					return shadowOf(n).getContentTitle() + "|" + text;
				}
			}
		}
		return null;
	}

	@Test
	public void imageGoesToPicturesUnderItsLastNameSegment() throws Exception {
		File file = new File(ResourceDownloader.PICTURE_DIR, "p.jpg");
		// x%2Fp.jpg decodes to x/p.jpg and only p.jpg is used; a second download under the same
		// name reports that the file already exists.
		assertEquals("图片已保存，请查看系统相册|图片路径：" + file.getAbsolutePath() + "！", download("&rt=0&name=x%2Fp.jpg"));
		assertTrue(file.isFile());
		assertEquals("图片已存在，请查看系统相册|图片路径：" + file.getAbsolutePath() + "！", download("&rt=0&name=p.jpg"));
	}

	@Test
	public void otherTypesGoToResourceUnderTheUrlName() throws Exception {
		File file = new File(ResourceDownloader.RESOURCE_DIR, "a.mp3");
		// With rt=1 the name parameter is ignored and the URL's own a.mp3 is used.
		assertEquals("下载完成|资源路径：" + file.getAbsolutePath() + "！", download("&rt=1&name=b.jpg"));
		assertEquals(3, file.length());
	}

	@Test
	public void dotDotNameFallsBackToAJpgInPictures() throws Exception {
		String notice = download("&rt=0&name=..");
		// A name of ".." yields a generated name with no dot or slash and a .jpg ending, placed in
		// the picture folder.
		assertTrue(notice, notice.matches("图片已保存.*\\|图片路径：" + ResourceDownloader.PICTURE_DIR + "/[^/.]+\\.jpg！"));
	}

	@Test
	public void progressIsTruncatedAndClamped() {
		assertEquals("25%", downloader.formatProgress(512, 2048));
		// 999/1000 is 99.9% and is cut to 99%, not rounded; 5000/1000 is capped at 100%; a
		// negative total gives 0%.
		assertEquals("99%", downloader.formatProgress(999, 1000));
		assertEquals("100%", downloader.formatProgress(5000, 1000));
		assertEquals("0%", downloader.formatProgress(0, 1000));
		assertEquals("0%", downloader.formatProgress(10, -1));
	}
}
