/*
 * ContentHandler answers each request by matching its path against fixed endpoint names and
 * building the JSON text in place. Both the draw list and a lotto.do request without a datekey go
 * through drawKeys, which sorts the eight-digit file names in reverse, so the latest date comes
 * first. PushHandler keeps registration ids in one insertion-ordered set and locks it for each
 * request, so ids are listed in the order they were first registered and a repeated Register
 * changes nothing. When a port is already taken, listen returns null, so start leaves push as it
 * was instead of clearing it.
 */
package lotto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's two servers, which can't be had here: the content server at lotto.example
 * (port 80: start-up config, draws, draw list, info, SMS services, images) and the push server at
 * push.example:8008 (registration ids). The hosts line 127.0.0.1 lotto.example push.example points
 * both names at this machine. Draws are read from stubs/server/draws/<yyyyMMdd>.txt, images from
 * stubs/server/images; paths are taken from the folder it runs in (the project's root).
 * The start-up answer's banner type and status_text come from the system properties stub.banner
 * (admob, random or web; admob when unset) and stub.status (Success when unset).
 * Run alone: java stubs/server/lotto/StubServers.java
 */
public class StubServers {
	static final String HOST = "http://lotto.example";
	static final String API = "/thailandlotto/apis/v1/contents/";
	static final File DRAWS = new File("stubs/server/draws");
	static final File IMAGES = new File("stubs/server/images");
	static final String PARAMETERS = "[{\"name\":\"token\",\"data_type\":\"string\",\"value\":\"stub\"},"
			+ "{\"name\":\"format\",\"data_type\":\"string\",\"value\":\"json\"},"
			+ "{\"name\":\"ref\",\"data_type\":\"string\",\"value\":\"android\"}]";
	/** The draw list's section takes fewer parameters than the others. */
	static final String PERIOD_PARAMETERS = "[{\"name\":\"token\",\"data_type\":\"string\",\"value\":\"stub\"},"
			+ "{\"name\":\"format\",\"data_type\":\"string\",\"value\":\"json\"}]";
	static final Set<String> regIds = new LinkedHashSet<String>();
	/** The push server this process started, or null; stopping it stands for a push server that can't be reached. */
	public static HttpServer push;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("content server on port 80, push server on port 8008");
	}

	/** Starts both servers; one already listening on its port is left as it is. */
	public static synchronized void start() throws IOException {
		listen(80, "/", new ContentHandler());
		HttpServer started = listen(8008, "/service_handler/google_gcm/service_notify.php", new PushHandler());
		if (started != null) {
			push = started;
		}
	}

	static HttpServer listen(int port, String path, HttpHandler handler) throws IOException {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
			server.createContext(path, handler);
			server.start();
			return server;
		} catch (BindException e) {
			// already running
			return null;
		}
	}

	static class ContentHandler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			File image = new File(IMAGES, new File(path).getName());
			if (path.equals(API + "startup.do")) {
				send(ex, 200, startup());
			} else if (path.equals(API + "lotto.do")) {
				String draw = draw(param(query, "datekey"));
				send(ex, draw == null ? 404 : 200, draw == null ? "{\"data\":{\"status\":\"Not found\"}}" : draw);
			} else if (path.equals(API + "period.do")) {
				send(ex, 200, period());
			} else if (path.equals(API + "info.do")) {
				send(ex, 200, "{\"data\":{\"info\":{\"image\":\"" + HOST + "/thailandlotto/images/info.png\","
						+ "\"detail\":\"สลากกินแบ่งรัฐบาล ออกรางวัลทุกวันที่ 1 และ 16 ของเดือน\","
						+ "\"contact\":{\"url\":\"" + HOST + "/thailandlotto/contact.html\"}}}}");
			} else if (path.equals(API + "subscription.do")) {
				send(ex, 200, services());
			} else if (path.startsWith("/thailandlotto/images/") && image.isFile()) {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				send(ex, 200, Files.readAllBytes(image.toPath()));
			} else if (path.endsWith(".html")) {
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				send(ex, 200, "<html><body>Thai Lottery</body></html>");
			} else {
				send(ex, 404, "{}");
			}
		}
	}

	static String startup() {
		String banner = System.getProperty("stub.banner", "admob");
		String status = System.getProperty("stub.status", "Success");
		return "{\"data\":{\"status_text\":\"" + status + "\",\"application_link\":\"" + HOST + "/thailandlotto/app.html\","
				+ "\"settings\":{"
				+ "\"apppromote\":{\"url\":\"" + HOST + API + "apppromote.do\",\"banner\":{\"default\":{\"value\":\"" + banner + "\"},"
				+ "\"admob\":{\"value\":\"stub-ad-unit\"},\"random\":{\"value\":\"5\"},"
				+ "\"web\":{\"value\":\"" + HOST + "/thailandlotto/banner.html\"}},\"parameters\":" + PARAMETERS + "},"
				+ "\"info\":{\"url\":\"" + HOST + API + "info.do\"},"
				+ "\"lotto_gov\":{\"url\":\"" + HOST + API + "lotto.do\",\"parameters\":" + PARAMETERS + "},"
				+ "\"lotto_gov_period\":{\"url\":\"" + HOST + API + "period.do\",\"parameters\":" + PERIOD_PARAMETERS + "},"
				+ "\"lotto_subscription\":{\"url\":\"" + HOST + API + "subscription.do\",\"parameters\":" + PARAMETERS + "}}}}";
	}

	/** Date keys of the draw files, newest first. */
	static List<String> drawKeys() {
		List<String> keys = new ArrayList<String>();
		for (String name : DRAWS.list()) {
			if (name.matches("\\d{8}\\.txt")) {
				keys.add(name.substring(0, 8));
			}
		}
		Collections.sort(keys, Collections.reverseOrder());
		return keys;
	}

	/** The draw's JSON line; an empty key gives the newest draw, an unknown one null. */
	static String draw(String dateKey) throws IOException {
		List<String> keys = drawKeys();
		if (dateKey.isEmpty() && !keys.isEmpty()) {
			dateKey = keys.get(0);
		}
		File file = new File(DRAWS, dateKey + ".txt");
		if (!file.isFile()) {
			return null;
		}
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				return line;
			}
		}
		return null;
	}

	static String period() {
		StringBuilder sb = new StringBuilder();
		for (String key : drawKeys()) {
			sb.append(sb.length() == 0 ? "" : ",").append("{\"date_key\":\"").append(key).append("\",\"date_value\":\"")
					.append(key.substring(0, 4)).append('-').append(key.substring(4, 6)).append('-').append(key.substring(6))
					.append("\"}");
		}
		return "{\"data\":{\"status\":\"OK\",\"period\":[" + sb + "]}}";
	}

	static String services() {
		return "{\"data\":[{\"id\":\"1\",\"name\":\"ผลสลากทาง SMS\",\"description\":\"รับผลสลากทุกงวดทาง SMS\","
				+ "\"image\":\"" + HOST + "/thailandlotto/images/service1.png\",\"register_flag\":\"yes\",\"register\":["
				+ sms("AIS", "4545111", "LOTTO") + "," + sms("DTAC", "4545222", "LT") + "]},"
				+ "{\"id\":\"2\",\"name\":\"ข่าวสลาก\",\"description\":\"ข่าวสลากกินแบ่งรัฐบาล\","
				+ "\"image\":\"" + HOST + "/thailandlotto/images/service2.png\",\"register_flag\":\"no\",\"register\":[]},"
				+ "{\"id\":\"3\",\"name\":\"เลขเด็ด\",\"description\":\"เลขเด็ดทุกงวด\","
				+ "\"image\":\"\",\"register_flag\":\"yes\",\"register\":["
				+ sms("DTAC", "4545444", "LUCKY") + "," + sms("TRUE", "4545555", "LUCKY") + "," + sms("AIS", "4545333", "LUCKY") + "]}]}";
	}

	static String sms(String operator, String shortCode, String keyword) {
		return "{\"sms\":{\"title\":\"" + operator + "\",\"detail\":\"สมัครบริการ " + operator + "\",\"sms_shortcode\":\""
				+ shortCode + "\",\"step\":\"พิมพ์ " + keyword + " ส่งไปที่ " + shortCode + "\",\"name\":\"" + operator
				+ "\",\"sms_keyword\":\"" + keyword + "\"}}";
	}

	/** Register adds the request's reg_id, Unregister drops it; every answer lists those held. */
	static class PushHandler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			synchronized (regIds) {
				if (ex.getRequestMethod().equals("POST")) {
					String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					String type = field(body, "type");
					String regId = field(body, "reg_id");
					if ("Register".equals(type) && regId != null) {
						regIds.add(regId);
					} else if ("Unregister".equals(type) && regId != null) {
						regIds.remove(regId);
					}
				}
				StringBuilder sb = new StringBuilder();
				for (String id : regIds) {
					sb.append(sb.length() == 0 ? "" : ",").append('"').append(id).append('"');
				}
				send(ex, 200, "{\"response\":{\"status\":\"OK\",\"reg_ids\":[" + sb + "]}}");
			}
		}
	}

	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return "";
	}

	static void send(HttpExchange ex, int code, String body) throws IOException {
		if (!ex.getResponseHeaders().containsKey("Content-Type")) {
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
		send(ex, code, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
