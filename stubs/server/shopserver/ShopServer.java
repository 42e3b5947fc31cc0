/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server.
 * It answers the app's form POSTs to http://wap.shop.example/menchai/phone/<name>.action (reached through
 * the JVM proxy settings http.proxyHost/http.proxyPort) with the ResultBaseBean envelope
 * {"code":"001","desc":"...","data":"<payload as JSON text>"}, computed from an in-memory State seeded
 * from seed.json. Only JDK classes and gson are used here.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The stand-in shop server: HTTP on 127.0.0.1, routing by the last path segment
 * (/menchai/phone/user_login.action goes to the endpoint "user_login"), form and multipart
 * decoding, and the envelope. The endpoints are registered by the handler classes of each area.
 */
public class ShopServer {

	/** The envelope's success code; the api classes test for exactly this string. */
	public static final String OK = "001";
	/** The code of every refusal; the app shows the desc. */
	public static final String FAIL = "002";

	private static final List<ShopServer> RUNNING = new ArrayList<ShopServer>();
	static final Gson GSON = new Gson();

	/** One endpoint: reads the request's form fields and answers from the state. */
	public interface Endpoint {
		Reply handle(Req r);
	}

	private final HttpServer http;
	final State state;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	private ShopServer(int port, State state) throws IOException {
		this.state = state;
		UserPlaceHandlers.register(this);
		GoodsHandlers.register(this);
		OrderHandlers.register(this);
		PropertyHandlers.register(this);
		ServiceHandlers.register(this);
		LockerHandlers.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
	}

	/** Starts a server seeded from seed.json on the port (0 picks a free one). */
	public static ShopServer start(int port) throws IOException {
		ShopServer s = new ShopServer(port, State.load());
		s.http.start();
		synchronized (RUNNING) {
			RUNNING.add(s);
		}
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		synchronized (RUNNING) {
			RUNNING.remove(this);
		}
	}

	/** The last SMS code this server sent to phone (getCode), or null. */
	public String smsCode(String phone) {
		synchronized (state) {
			return state.smsCodes.get(phone);
		}
	}

	/** The last SMS code any running server sent to phone, or null; for tests and the launcher. */
	public static String smsCodeFor(String phone) {
		synchronized (RUNNING) {
			for (int i = RUNNING.size() - 1; i >= 0; i--) {
				String code = RUNNING.get(i).smsCode(phone);
				if (code != null) {
					return code;
				}
			}
		}
		return null;
	}

	/**
	 * Ships a goods order that waits for shipping, as the shop's staff would (status 2 to 3);
	 * false when there is no such order.
	 */
	public boolean shipOrder(String orderId) {
		synchronized (state) {
			return OrderHandlers.ship(state, orderId);
		}
	}

	/**
	 * Dispatches a booked service order to the service team, as the shop's staff would (status 1
	 * to 2, priced at the service's start price); false when there is no such order.
	 */
	public boolean dispatchServiceOrder(String orderId) {
		synchronized (state) {
			return ServiceHandlers.dispatch(state, orderId);
		}
	}

	/**
	 * Cancels a service order that is dispatching or in progress, as the shop's staff do when the
	 * resident calls them (status to 5); false when there is no such order.
	 */
	public boolean cancelServiceOrder(String orderId) {
		synchronized (state) {
			return ServiceHandlers.cancel(state, orderId);
		}
	}

	/**
	 * Sends a won prize that waits for delivery, as the shop's staff would (lottery order status 1
	 * to 2); false when there is no such order.
	 */
	public boolean shipLotteryOrder(String goodName, String userId) {
		synchronized (state) {
			for (JsonObject o : state.where("lotteryOrders", "user_id", userId)) {
				if (goodName.equals(State.s(o, "good_name")) && State.i(o, "type") == 0 && "1".equals(State.s(o, "status"))) {
					o.addProperty("status", "2");
					return true;
				}
			}
			return false;
		}
	}

	/** How many visits to the locker page the server has recorded for the user. */
	public int lockerVisits(String userId) {
		synchronized (state) {
			return state.where("lockerVisits", "user_id", userId).size();
		}
	}

	/** Restarts the server's dice (lottery draws, codes) from seed, so that a run can be repeated. */
	public void seedRandom(long seed) {
		synchronized (state) {
			state.random.setSeed(seed);
		}
	}

	/** The names of the endpoints this server answers (the last path segment without .action). */
	public java.util.Set<String> endpointNames() {
		return new java.util.TreeSet<String>(endpoints.keySet());
	}

	/** Runs the server alone: java shopserver.ShopServer [port], 8088 by default. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		ShopServer s = start(port);
		System.out.println("stand-in shop server on 127.0.0.1:" + s.port()
				+ " (use it as HTTP proxy for http://wap.shop.example/)");
	}

	void on(String name, Endpoint e) {
		endpoints.put(name, e);
	}

	boolean has(String name) {
		return endpoints.containsKey(name);
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath() == null ? "/" : uri.getPath();
			String last = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/img/") || path.contains("/img/")) {
				send(ex, 200, "image/png", png(path));
			} else if (last.endsWith(".action")) {
				String name = last.substring(0, last.length() - ".action".length());
				Req r = new Req(path, name);
				decodeForm(uri.getRawQuery() == null ? null
						: new String(uri.getRawQuery().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1), r.fields);
				readBody(ex, r);
				Endpoint e = endpoints.get(name);
				Reply reply;
				if (e == null) {
					reply = Reply.fail("未知的接口：" + name);
				} else {
					synchronized (state) {
						reply = e.handle(r);
					}
				}
				if (reply.html != null) {
					send(ex, 200, "text/html;charset=UTF-8", reply.html.getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json;charset=UTF-8", reply.envelope().getBytes(StandardCharsets.UTF_8));
				}
			} else if (last.endsWith(".html") || last.endsWith(".jsp")) {
				send(ex, 200, "text/html;charset=UTF-8", Pages.page(last).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		byte[] body = buf.toByteArray();
		if (body.length == 0) {
			return;
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			int i = type.indexOf("boundary=");
			String boundary = type.substring(i + "boundary=".length()).trim();
			if (boundary.startsWith("\"")) {
				boundary = boundary.substring(1, boundary.length() - 1);
			}
			decodeMultipart(body, boundary, r);
		} else {
			decodeForm(new String(body, StandardCharsets.ISO_8859_1), r.fields);
		}
	}

	/** Decodes application/x-www-form-urlencoded text (UTF-8; raw UTF-8 bytes are taken as they are). */
	static void decodeForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(unescape(k), unescape(v));
		}
	}

	/** %XX and + decoded to bytes, the bytes read as UTF-8; raw holds one char per byte (ISO-8859-1). */
	private static String unescape(String raw) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length(); i++) {
			char c = raw.charAt(i);
			if (c == '+') {
				b.write(' ');
			} else if (c == '%' && i + 2 < raw.length() && Character.digit(raw.charAt(i + 1), 16) >= 0
					&& Character.digit(raw.charAt(i + 2), 16) >= 0) {
				b.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.write(c & 0xff);
			}
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Text parts become fields; file parts keep their file name (in files and fields), not their bytes. */
	private static void decodeMultipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf(delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				String name = headerParam(head, "name");
				String file = headerParam(head, "filename");
				if (name != null) {
					if (file != null) {
						String fileName = new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
						r.files.put(name, fileName);
						r.fields.put(name, fileName);
					} else {
						r.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
					}
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String head, String param) {
		String key = " " + param + "=\"";
		int i = head.indexOf(key);
		if (i < 0) {
			key = ";" + param + "=\"";
			i = head.indexOf(key);
		}
		if (i < 0) {
			return null;
		}
		int end = head.indexOf('"', i + key.length());
		return head.substring(i + key.length(), end);
	}

	/** A small solid-colour PNG whose colour follows the image path. */
	static byte[] png(String path) {
		int w = 64, h = 64;
		int hash = path.hashCode();
		byte red = (byte) (0x60 + ((hash >> 16) & 0x7f)), green = (byte) (0x60 + ((hash >> 8) & 0x7f)),
				blue = (byte) (0x60 + (hash & 0x7f));
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			int row = y * (1 + w * 3);
			for (int x = 0; x < w; x++) {
				raw[row + 1 + x * 3] = red;
				raw[row + 2 + x * 3] = green;
				raw[row + 3 + x * 3] = blue;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		while (!d.finished()) {
			z.write(b, 0, d.deflate(b));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		int n = data.length;
		out.writeBytes(new byte[] { (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n });
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.writeBytes(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}

	// ---------------------------------------------------------------- request and reply

	/** One decoded request: its endpoint name and form fields (query string, urlencoded or multipart). */
	public static class Req {
		public final String path;
		public final String name;
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
		/** Multipart file parts: field name to the file's name (the bytes are not kept). */
		public final Map<String, String> files = new LinkedHashMap<String, String>();

		Req(String path, String name) {
			this.path = path;
			this.name = name;
		}

		/** The field's value, "" when absent. */
		public String get(String key) {
			String v = fields.get(key);
			return v == null ? "" : v.trim();
		}

		public boolean has(String key) {
			return !get(key).isEmpty();
		}

		/** The field as a number, def when absent or not a number. */
		public int num(String key, int def) {
			try {
				return (int) Double.parseDouble(get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public double dbl(String key, double def) {
			try {
				return Double.parseDouble(get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** A field holding a JSON object (e.g. the order, the cart), or an empty object. */
		public JsonObject json(String key) {
			try {
				JsonObject o = GSON.fromJson(get(key), JsonObject.class);
				return o == null ? new JsonObject() : o;
			} catch (RuntimeException e) {
				return new JsonObject();
			}
		}
	}

	/** One answer: the envelope (code, desc, data as JSON text) or an HTML page. */
	public static class Reply {
		final String code;
		final String desc;
		final String data;
		final String html;

		private Reply(String code, String desc, String data, String html) {
			this.code = code;
			this.desc = desc;
			this.data = data;
			this.html = html;
		}

		/** Success with the payload: a String goes as it is, anything else as its JSON text. */
		public static Reply ok(String desc, Object data) {
			String text = data == null ? null : data instanceof String ? (String) data : GSON.toJson(data);
			return new Reply(OK, desc, text, null);
		}

		public static Reply ok(Object data) {
			return ok("成功", data);
		}

		public static Reply done(String desc) {
			return new Reply(OK, desc, null, null);
		}

		public static Reply fail(String desc) {
			return new Reply(FAIL, desc, null, null);
		}

		public static Reply fail(String code, String desc) {
			return new Reply(code, desc, null, null);
		}

		public static Reply html(String page) {
			return new Reply(OK, "", null, page);
		}

		/** The envelope; data is a JSON-encoded string since ResultBaseBean.getData() is a String. */
		String envelope() {
			JsonObject o = new JsonObject();
			o.addProperty("code", code);
			o.addProperty("desc", desc);
			if (data != null) {
				o.addProperty("data", data);
			}
			return GSON.toJson(o);
		}
	}
}
