package ringserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RingServerTest {

	RingServer server;

	@Before
	public void setUp() throws Exception {
		server = RingServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	String get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path
				+ (path.contains("?") ? "&" : "?") + "ver=1.0&channel=test").openConnection();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void listsArePagedByTwenty() throws Exception {
		int first = new JSONArray(get("list?fid=2")).length();
		int second = new JSONArray(get("list?fid=2&page=2")).length();
		assertEquals(20, first);
		assertTrue(second > 0 && second < 20);
		assertEquals(0, new JSONArray(get("list?fid=2&page=3")).length());
		assertEquals(first, new JSONArray(get("list?fid=2&page=1")).length());
	}

	@Test
	public void hottestIsOrderedByPlaysAndPlayMovesARingUp() throws Exception {
		JSONArray hot = new JSONArray(get("list?fid=1"));
		for (int i = 1; i < hot.length(); i++)
			assertTrue(hot.getJSONObject(i - 1).getInt("play_num") >= hot.getJSONObject(i).getInt("play_num"));
		int k = 1;
		for (int i = 2; i < hot.length(); i++)
			if (hot.getJSONObject(i - 1).getInt("play_num") - hot.getJSONObject(i).getInt("play_num")
					< hot.getJSONObject(k - 1).getInt("play_num") - hot.getJSONObject(k).getInt("play_num"))
				k = i;
		String aid = hot.getJSONObject(k).getString("aid");
		int plays = hot.getJSONObject(k).getInt("play_num");
		int gap = hot.getJSONObject(k - 1).getInt("play_num") - plays;
		for (int i = 0; i <= gap; i++)
			assertEquals("1", new JSONObject(get("play?aid=" + aid)).getString("result"));
		JSONObject moved = new JSONArray(get("list?fid=1")).getJSONObject(k - 1);
		assertEquals(aid, moved.getString("aid"));
		assertEquals(plays + gap + 1, moved.getInt("play_num"));
	}

	@Test
	public void attIsTheRingFileOnThisServer() throws Exception {
		JSONObject ring = new JSONArray(get("list?fid=1")).getJSONObject(0);
		String att = new String(java.util.Base64.getDecoder().decode(
				java.util.Base64.getDecoder().decode(ring.getString("att"))), "UTF-8");
		assertEquals("http://localhost:" + server.getPort() + "/files/ring/" + ring.getString("aid") + ".mp3", att);
	}

	@Test
	public void searchMatchesTitleOrAuthor() throws Exception {
		JSONArray byTitle = new JSONArray(get("search?keyword=" + URLEncoder.encode("钢琴", "UTF-8")));
		assertTrue(byTitle.length() > 0);
		for (int i = 0; i < byTitle.length(); i++)
			assertTrue(byTitle.getJSONObject(i).getString("title").contains("钢琴"));
		JSONArray byAuthor = new JSONArray(get("search?keyword=" + URLEncoder.encode("林小雨", "UTF-8")));
		for (int i = 0; i < byAuthor.length(); i++)
			assertEquals("林小雨", byAuthor.getJSONObject(i).getString("author"));
		assertEquals(0, new JSONArray(get("search?keyword=nothing")).length());
	}

	@Test
	public void sameDeviceSameUserAndNewUserHasNoPoints() throws Exception {
		JSONObject user = new JSONObject(get("login?deviceid=abc"));
		assertEquals("0", user.getString("amount"));
		assertEquals(user.getString("userid"), new JSONObject(get("login?deviceid=abc")).getString("userid"));
		assertTrue(!user.getString("userid").equals(new JSONObject(get("login?deviceid=xyz")).getString("userid")));
	}

	@Test
	public void rechargeAddsNothingAndSpendNeverGoesBelowZero() throws Exception {
		String userId = new JSONObject(get("login?deviceid=abc")).getString("userid");
		assertEquals("0", new JSONObject(get("amount?userid=" + userId + "&type=1&value=order1")).getString("amount"));
		server.givePoints(userId, 20);
		assertEquals("5", new JSONObject(get("amount?userid=" + userId + "&type=2&value=15")).getString("amount"));
		assertEquals("0", new JSONObject(get("amount?userid=" + userId + "&type=2&value=15")).getString("amount"));
		assertEquals("0", new JSONObject(get("amount?userid=" + userId + "&type=2&value=-50")).getString("amount"));
		assertEquals("0", new JSONObject(get("amount?userid=" + userId + "&type=0&value=")).getString("amount"));
	}
}
