/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * in-memory state. Every table is a list of JSON rows whose keys are the app's bean field names;
 * the seed tables come from seed.json (beside this file, also looked up on the class path), the
 * rest start empty and are filled by the requests (users, carts, orders, returns, collects...).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The server's data: seed tables plus what the requests store. Callers hold its lock. */
public class State {

	/** Tables by name; each row is a JsonObject keyed by bean field names. */
	final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	/** Single values of the seed (delivery fee, lottery rule, apk version, share content...). */
	final JsonObject settings;
	/** The SMS code last sent to each phone. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Random random = new Random(20240601L);
	private int nextId = 10000;

	State(JsonObject seed) {
		settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> rows = table(e.getKey());
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					rows.add(row.getAsJsonObject());
				}
			}
		}
	}

	/** Loads seed.json from the class path (shopserver/seed.json) or from the source folder. */
	static State load() throws IOException {
		InputStream in = State.class.getResourceAsStream("seed.json");
		if (in == null) {
			String dir = System.getProperty("shopserver.seed");
			Path p = dir != null ? Paths.get(dir) : Paths.get("stubs", "server", "shopserver", "seed.json");
			if (!Files.exists(p)) {
				throw new IOException("stand-in shop server: seed.json not found on the class path nor at "
						+ p.toAbsolutePath());
			}
			in = Files.newInputStream(p);
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new State(JsonParser.parseReader(r).getAsJsonObject());
		}
	}

	List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JsonObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** The first row whose key has the value (compared as text), or null. */
	JsonObject find(String table, String key, String value) {
		for (JsonObject o : table(table)) {
			if (value != null && value.equals(s(o, key))) {
				return o;
			}
		}
		return null;
	}

	/** All rows whose key has the value (compared as text). */
	List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : table(table)) {
			if (value != null && value.equals(s(o, key))) {
				out.add(o);
			}
		}
		return out;
	}

	/** Adds a row with a fresh id (as number) and returns it. */
	JsonObject insert(String table, JsonObject row) {
		row.addProperty("id", newId());
		table(table).add(row);
		return row;
	}

	int newId() {
		return nextId++;
	}

	String setting(String key) {
		return s(settings, key);
	}

	// ---------------------------------------------------------------- row helpers

	static String s(JsonObject o, String key) {
		if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
			return "";
		}
		JsonElement e = o.get(key);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String key) {
		try {
			return (int) Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(JsonObject o, String key) {
		try {
			return Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A copy holding only the keys named (those present). */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				out.add(k, o.get(k).deepCopy());
			}
		}
		return out;
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) {
			a.add(o);
		}
		return a;
	}

	/** Money as the app shows it: two decimals. */
	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today(int plusDays) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
	}

	/**
	 * One page of rows in the envelope the *Resp beans read: data, total_count, total_page_count,
	 * current_page_no, page_size (pageNo counts from 1).
	 */
	static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
		if (pageNo < 1) {
			pageNo = 1;
		}
		if (pageSize < 1) {
			pageSize = 10;
		}
		int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
		int to = Math.min(rows.size(), from + pageSize);
		JsonObject p = new JsonObject();
		p.add("data", array(rows.subList(from, to)));
		p.addProperty("total_count", rows.size());
		p.addProperty("total_page_count", (rows.size() + pageSize - 1) / pageSize);
		p.addProperty("current_page_no", pageNo);
		p.addProperty("page_size", pageSize);
		return p;
	}
}
