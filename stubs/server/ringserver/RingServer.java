// A stand-in for the app's ringtone server: every answer is computed from data.txt (rings, categories,
// collections, keywords, featured items) and from what the app sends. Run: java ringserver.RingServer [port]
package ringserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class RingServer implements HttpHandler {

	static final int PAGE_SIZE = 20;
	public static RingServer shared;

	static class Ring {
		String aid, title, author, duration, date, flag, fids, app;
		int play, week;
		boolean hidden;
	}

	HttpServer http;
	List<Ring> rings = new ArrayList<Ring>();
	List<String[]> categories = new ArrayList<String[]>();
	List<String[]> combines = new ArrayList<String[]>();
	List<String[]> keywords = new ArrayList<String[]>();
	List<String[]> featured = new ArrayList<String[]>();
	Map<String, String> users = new HashMap<String, String>();
	Map<String, Integer> amounts = new HashMap<String, Integer>();

	public static RingServer start(int port) throws IOException {
		RingServer server = new RingServer();
		server.load();
		server.http = HttpServer.create(new InetSocketAddress(port), 0);
		server.http.createContext("/", server);
		server.http.start();
		return server;
	}

	/** Starts the server on 8765 once per JVM; a copy in another class loader may already serve there. */
	public static synchronized void ensureStarted() {
		if (shared != null)
			return;
		try {
			shared = start(8765);
		} catch (BindException e) {
			// already served
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		RingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("RingServer on port " + server.getPort());
		Thread.currentThread().join();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Test only: points are paid for, so only a test's own call gives a user points. */
	public synchronized void givePoints(String userId, int points) {
		Integer amount = amounts.get(userId);
		amounts.put(userId, (amount == null ? 0 : amount) + points);
	}

	void load() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				RingServer.class.getResourceAsStream("/ringserver/data.txt"), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("R")) {
				Ring r = new Ring();
				r.aid = f[1]; r.title = f[2]; r.author = f[3]; r.duration = f[4];
				r.play = Integer.parseInt(f[5]); r.week = Integer.parseInt(f[6]);
				r.date = f[7]; r.flag = f[8]; r.fids = "," + f[9] + ","; r.app = f[10];
				rings.add(r);
			} else if (f[0].equals("C")) {
				categories.add(f);
			} else if (f[0].equals("T")) {
				combines.add(f);
			} else if (f[0].equals("K")) {
				keywords.add(f);
			} else if (f[0].equals("F")) {
				featured.add(f);
			}
		}
		reader.close();
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
		Object out = null;
		if (path.startsWith("files/")) {
			byte[] body = file(path.substring(6));
			send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body);
			return;
		} else if (path.equals("login")) {
			String userId = users.get(q.get("deviceid"));
			if (userId == null) {
				userId = String.valueOf(10001 + users.size());
				users.put(q.get("deviceid"), userId);
			}
			out = map("userid", userId, "amount", String.valueOf(amount(userId)));
		} else if (path.equals("amount") && users.containsValue(q.get("userid"))) {
			// only users that sign-in handed out have points; other ids are unknown requests
			String userId = q.get("userid");
			int amount = amount(userId);
			// type 1 recharges by an order id, but no order is known here: it adds nothing
			if ("2".equals(q.get("type"))) {
				int spend = 0;
				try {
					spend = Integer.parseInt(q.get("value"));
				} catch (NumberFormatException e) {
				}
				amount = Math.max(0, amount - Math.max(0, spend));
				amounts.put(userId, amount);
			}
			out = map("amount", String.valueOf(amount));
		} else if (path.equals("list")) {
			out = rows(page(list(Integer.parseInt(q.get("fid"))), page), base);
		} else if (path.equals("search")) {
			List<Ring> found = new ArrayList<Ring>();
			for (Ring r : rings)
				if (!r.hidden && (r.title.contains(q.get("keyword")) || r.author.contains(q.get("keyword"))))
					found.add(r);
			out = rows(page(found, page), base);
		} else if (path.equals("favor")) {
			List<Ring> found = new ArrayList<Ring>();
			for (String aid : q.get("ids").split(",")) {
				Ring r = ring(aid);
				if (r != null && !r.hidden)
					found.add(r);
			}
			out = rows(page(found, page), base);
		} else if (path.equals("featured")) {
			List<Object> items = new ArrayList<Object>();
			for (String[] f : featured) {
				boolean app = f[2].endsWith(".apk");
				items.add(map("picurl", pic(base, f[1]), "isad", app ? "1" : "0",
						"url", base + (app ? "files/app/" : "combine/") + f[2]));
			}
			out = items;
		} else if (path.equals("categories")) {
			List<Object> items = new ArrayList<Object>();
			for (String[] c : categories)
				items.add(map("img", pic(base, c[3]), "text", c[2], "fid", c[1],
						"combine_uri", c[4].equals("") ? "" : base + "combine/" + c[4]));
			out = items;
		} else if (path.equals("keywords")) {
			List<Object> items = new ArrayList<Object>();
			for (String[] k : keywords)
				items.add(map("text", k[1]));
			out = items;
		} else if (path.equals("combines")) {
			List<Object> items = new ArrayList<Object>();
			for (String[] t : page(combines, page))
				items.add(map("title", t[2], "author", t[3], "page_view", t[4], "tid", t[1], "picurl", pic(base, t[5])));
			out = items;
		} else if (path.equals("combine") || path.equals("combine_view")) {
			String[] t = null;
			for (String[] c : combines)
				if (c[1].equals(q.get("tid")))
					t = c;
			if (t != null && path.equals("combine_view")) {
				t[4] = String.valueOf(Integer.parseInt(t[4]) + 1);
				out = map("result", "1");
			} else if (t != null) {
				List<Ring> list = new ArrayList<Ring>();
				for (String aid : t[7].split(",")) {
					Ring r = ring(aid);
					if (!r.hidden)
						list.add(r);
				}
				out = map("head", map("picurl", pic(base, t[5]), "desc", t[6]), "list", rows(page(list, page), base));
			} else if (path.equals("combine_view")) {
				out = map("result", "0");
			}
		} else if (path.equals("play") || path.equals("recommend") || path.equals("hide")) {
			Ring r = ring(q.get("aid"));
			if (r != null && path.equals("play")) {
				r.play++;
				r.week++;
			} else if (r != null && path.equals("recommend")) {
				if ("1".equals(q.get("flag")))
					r.flag = "精";
				else if (r.flag.equals("精"))
					r.flag = "";
			} else if (r != null) {
				r.hidden = true;
			}
			out = map("result", r == null ? "0" : "1");
		}
		if (out == null) {
			send(ex, 404, new byte[0]);
		} else {
			StringBuilder sb = new StringBuilder();
			json(out, sb);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			send(ex, 200, sb.toString().getBytes("UTF-8"));
		}
	}

	/** 0 featured (精 and ad rows), 1 hottest, 2 newest, 3 this week's plays; other ids are categories. */
	List<Ring> list(final int fid) {
		List<Ring> list = new ArrayList<Ring>();
		for (Ring r : rings) {
			if (r.hidden)
				continue;
			if (fid == 0 ? r.flag.equals("精") || !r.app.equals("")
					: fid <= 3 ? r.app.equals("") : r.fids.contains("," + fid + ","))
				list.add(r);
		}
		if (fid >= 1 && fid <= 3) {
			Collections.sort(list, new Comparator<Ring>() {
				@Override
				public int compare(Ring a, Ring b) {
					if (fid == 2)
						return b.date.compareTo(a.date);
					return fid == 1 ? b.play - a.play : b.week - a.week;
				}
			});
		}
		return list;
	}

	Ring ring(String aid) {
		for (Ring r : rings)
			if (r.aid.equals(aid))
				return r;
		return null;
	}

	int amount(String userId) {
		Integer amount = amounts.get(userId);
		return amount == null ? 0 : amount;
	}

	static <T> List<T> page(List<T> list, int page) {
		int from = Math.min(list.size(), Math.max(0, (page - 1) * PAGE_SIZE));
		return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
	}

	static List<Object> rows(List<Ring> list, String base) {
		List<Object> rows = new ArrayList<Object>();
		for (Ring r : list) {
			boolean ad = !r.app.equals("");
			String file = base + (ad ? "files/app/" + r.app : "files/ring/" + r.aid + ".mp3");
			rows.add(map("aid", r.aid, "title", r.title, "author", r.author, "duration", r.duration,
					"play_num", String.valueOf(r.play), "att", base64(base64(file)), "flag_str", r.flag,
					"is_ad", ad ? "1" : "0", "ad_img", ad ? pic(base, "ad_" + r.aid) : ""));
		}
		return rows;
	}

	static String base64(String s) {
		try {
			return Base64.getEncoder().encodeToString(s.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String pic(String base, String name) {
		return base + "files/pic/" + name + ".png";
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static void json(Object o, StringBuilder sb) {
		if (o instanceof Map || o instanceof List) {
			boolean isMap = o instanceof Map;
			sb.append(isMap ? '{' : '[');
			String sep = "";
			for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
				sb.append(sep);
				sep = ",";
				if (isMap) {
					json(((Map.Entry<?, ?>) e).getKey(), sb);
					sb.append(':');
					e = ((Map.Entry<?, ?>) e).getValue();
				}
				json(e, sb);
			}
			sb.append(isMap ? '}' : ']');
			return;
		}
		sb.append('"');
		for (char c : ((String) o).toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		sb.append('"');
	}

	/** ring/<aid>.mp3: about a second of silent MP3 frames; app/<file>: the app file; pic/<name>.png: a solid picture. */
	byte[] file(String name) throws IOException {
		if (name.startsWith("ring/") && ring(name.substring(5).replace(".mp3", "")) != null) {
			// MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono: 417-byte frames whose zero side info decodes as silence
			byte[] audio = new byte[38 * 417];
			for (int i = 0; i < audio.length; i += 417) {
				audio[i] = (byte) 0xFF;
				audio[i + 1] = (byte) 0xFB;
				audio[i + 2] = (byte) 0x90;
				audio[i + 3] = (byte) 0xC4;
			}
			return audio;
		}
		if (name.startsWith("app/"))
			return ("app file " + name.substring(4)).getBytes("UTF-8");
		if (name.startsWith("pic/")) {
			BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(new Color(name.hashCode() & 0xFFFFFF));
			g.fillRect(0, 0, 160, 80);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			return png.toByteArray();
		}
		return null;
	}

	static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
