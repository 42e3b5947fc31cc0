/*
 * Tests that the api classes read each server reply as a code/desc/data envelope and report the
 * outcome through a Handler message. A local HttpServer on a free port is installed as the JVM's
 * http proxy. It records the posted form body and answers with whatever `reply` holds at that
 * moment. Each test sets `reply`, calls one api method, and then calls awaitWhat. awaitWhat pumps
 * the main looper until the handler has recorded exactly one message. The failure test points the
 * proxy at a port where nothing listens, so no connection can be made.
 */
package com.melladex.menchai.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melladex.menchai.bean.CummuityNoticeBean;
import com.melladex.menchai.bean.DayRecomment;
import com.melladex.menchai.bean.LockerBean;
import com.melladex.menchai.bean.RegionBean;
import com.melladex.menchai.bean.ServiceBean;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The envelope rules of the api classes (see api/GoodsApi): every request goes through FinalHttp,
 * here to a local server set as the JVM's http proxy. Code "001" sends the success what code with
 * the parsed payload, any other code the paired failure code with the server's desc, a network
 * failure the failure code with a fixed text.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEnvelopeTest {

	/** Not resolved by anyone: the proxy takes every request for it. */
	private static final String URL = "http://shop.test/api/call";
	/** The fixed text of a network failure: "no data, check the network or try again later". */
	private static final String NO_DATA = "暂无数据，请检查网络或稍候再试";

	private Context context;
	private HttpServer server;
	/**
	 * Both fields cross threads: the server thread reads `reply` and writes `postedBody`, while
	 * the test thread does the opposite, hence volatile.
	 */
	private volatile String reply;
	private volatile String postedBody;
	/**
	 * These lists are filled by the handler on the main looper. awaitWhat clears both before each
	 * wait, so index 0 always belongs to the latest call.
	 */
	private final List<Integer> whats = new ArrayList<Integer>();
	private final List<Object> objs = new ArrayList<Object>();
	private Handler handler;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Port 0 lets the OS choose any free port. A backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A request without a body gives an empty string, which is what
			// openCitiesArriveAsRegionList expects.
			postedBody = read(exchange.getRequestBody());
			byte[] out = reply.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			// The length must be the UTF-8 byte count, not reply.length(). Each Chinese character
			// in a reply takes three bytes, so the character count would cut the body short.
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		// The proxy is set only after start(), when getAddress() reports the bound port.
		useProxy(server.getAddress().getPort());
		// Being bound to the main looper, this handler runs only when awaitWhat idles that looper,
		// never on the HTTP thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
				objs.add(msg.obj);
			}
		};
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the proxy keeps later tests in the same JVM from sending requests to a stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void goodsDayRecommendationArrivesAsDayRecomment() {
		// This yields {"code":"001","desc":"ok","data":{"title":...,"recommend_good":[]}}.
		reply = envelope("001", "ok", "{\"title\":\"今日推荐\",\"recommend_good\":[]}");
		GoodsApi.getDayRecommentGoodsList(handler, context, "12", URL);
		assertEquals(7023, awaitWhat());
		assertEquals("今日推荐", ((DayRecomment) objs.get(0)).getTitle());
		// The api method sends its parameter as a form-encoded body, here one pair.
		assertEquals("areaId=12", postedBody);
	}

	@Test
	public void lockerDetailArrivesAsLockerBean() {
		reply = envelope("001", "ok", "{\"id\":\"L7\",\"device_name\":\"东门柜\"}");
		LockerApi.lockerDetail(handler, context, "L7", URL);
		assertEquals(7176, awaitWhat());
		assertEquals("东门柜", ((LockerBean) objs.get(0)).getDevice_name());
		assertEquals("id=L7", postedBody);
	}

	@Test
	public void serviceActivitySendsItsIdAsActivityId() {
		reply = envelope("001", "ok", "{\"title\":\"义诊\",\"content\":\"周六\"}");
		PropertyApi.getServiceActivite(handler, context, "5", URL);
		assertEquals(7157, awaitWhat());
		assertEquals("义诊", ((CummuityNoticeBean) objs.get(0)).getTitle());
		assertEquals("activityId=5", postedBody);
	}

	@Test
	public void serviceCategoryArrivesAsServiceBean() {
		// the payload may also come as a JSON-encoded string
		reply = envelope("001", "ok", "\"{\\\"id\\\":\\\"9\\\",\\\"category_name\\\":\\\"保洁\\\"}\"");
		ServiceApi.getCategoryById(handler, context, "9", URL);
		assertEquals(7137, awaitWhat());
		assertEquals("保洁", ((ServiceBean) objs.get(0)).getCategory_name());
		assertEquals("categoryId=9", postedBody);
	}

	@Test
	public void smsCodeArrivesAsItsString() {
		reply = envelope("001", "sent", "{\"sms_code\":\"4711\"}");
		UserApi.getRandom(handler, context, "13800000000", "1", URL);
		assertEquals(6543, awaitWhat());
		assertEquals("4711", objs.get(0));
		assertEquals("phone=13800000000&type=1", postedBody);
	}

	@Test
	public void openCitiesArriveAsRegionList() {
		reply = envelope("001", "ok", "[{\"id\":\"1\",\"name\":\"杭州\"},{\"id\":\"2\",\"name\":\"宁波\"}]");
		AddressApi.getAllOpenCity(handler, context, URL);
		assertEquals(7027, awaitWhat());
		List<?> cities = (List<?>) objs.get(0);
		assertEquals(2, cities.size());
		assertEquals("宁波", ((RegionBean) cities.get(1)).getRegionName());
		// A call with no parameters posts an empty body.
		assertEquals("", postedBody);
	}

	@Test
	public void aRefusedCodeSendsTheFailureCodeWithTheServersDesc() {
		// A null data argument is written as the JSON literal null.
		reply = envelope("002", "该小区暂未开通", null);
		GoodsApi.getDayRecommentGoodsList(handler, context, "12", URL);
		assertEquals(7024, awaitWhat());
		assertEquals("该小区暂未开通", objs.get(0));

		// The second call reuses objs.get(0), which works only because awaitWhat has just cleared
		// the lists.
		reply = envelope("002", "没有默认地址", null);
		AddressApi.getDefaultAddress(handler, context, "3", URL);
		assertEquals(7040, awaitWhat());
		assertEquals("没有默认地址", objs.get(0));
	}

	@Test
	public void aNetworkFailureSendsTheFailureCode() throws Exception {
		// Binding to port 0 and closing at once leaves a port that was free and now has no
		// listener.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		useProxy(closed.getLocalPort());
		LockerApi.lockerDetail(handler, context, "L7", URL);
		assertEquals(7177, awaitWhat());
		assertEquals(NO_DATA, objs.get(0));
		UserApi.getRandom(handler, context, "13800000000", "1", URL);
		// The pairs are not always consecutive: 7176/7177 and 7023/7024 are, but this failure code
		// is 6753 against the success code 6543.
		assertEquals(6753, awaitWhat());
		assertEquals(NO_DATA, objs.get(0));
	}

	private static String envelope(String code, String desc, String data) {
		// `data` is inserted raw, so callers pass a JSON literal. `desc` is quoted but not
		// escaped, so it must hold no quote or backslash.
		return "{\"code\":\"" + code + "\",\"desc\":\"" + desc + "\",\"data\":" + data + "}";
	}

	private static void useProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the main looper until the next message arrives (5 s at most) and returns its what; objs.get(0) is its obj. */
	private int awaitWhat() {
		whats.clear();
		objs.clear();
		long end = System.currentTimeMillis() + 5000;
		// The reply arrives on another thread, so the loop idles, sleeps 10 ms and checks again
		// until the 5 s deadline.
		while (whats.isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// This fails if nothing arrived before the deadline, or if a single idle delivered more
		// than one message.
		assertEquals("messages", 1, whats.size());
		return whats.get(0);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toString("UTF-8");
	}
}
