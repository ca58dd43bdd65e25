/*
 * Tests WebTool's HTTP calls against a local server: /upload returns the Content-Type header plus
 * the body, and /fail answers 500 and counts its hits. The expected strings show a session cookie
 * carried from one request to the next, form encoding of parameters, multipart uploads, and
 * downloads that write the file only on success.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private String base;
	/**
	 * Incremented on the server thread, hence atomic; echoed is volatile for the same reason,
	 * since the test thread reads it.
	 */
	private final AtomicInteger failures = new AtomicInteger();
	private volatile String echoed;
	private Activity act;
	private WebTool web;

	private static void answer(HttpExchange ex, int status, byte[] body) throws java.io.IOException {
		// Sends the exact length before the body; closing the stream ends the exchange.
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String body(HttpExchange ex) throws java.io.IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with the Cookie header it got and the request body, and sets a session cookie.
		server.createContext("/echo", ex -> {
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			ex.getResponseHeaders().add("Set-Cookie", "SID=42; Path=/");
			echoed = body(ex);
			answer(ex, 200, ((cookie == null ? "" : cookie) + "|" + echoed).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/upload", ex -> answer(ex, 200,
				(ex.getRequestHeaders().getFirst("Content-Type") + "|" + body(ex)).getBytes(StandardCharsets.UTF_8)));
		server.createContext("/fail", ex -> {
			failures.incrementAndGet();
			answer(ex, 500, "no".getBytes());
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		web = new WebTool(act);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static String read(InputStream is) throws Exception {
		return new String(is.readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void formPostsCarryTheSessionCookie() throws Exception {
		// The first post has no cookie yet, so the echo starts with the bar; the space is
		// form-encoded as +.
		assertEquals("|a=1+2", web.doPostString(base + "/echo", Collections.singletonMap("a", "1 2")));
		// The SID cookie set by the first answer is sent back here, and the value is
		// percent-encoded as UTF-8 bytes.
		assertEquals("SID=42|b=%E4%B8%AD", read(web.doPost(base + "/echo", Collections.singletonMap("b", "中"))));
		// The maps are joined in order, so a repeated key appears twice.
		assertEquals("SID=42|a=1&a=2", read(web.doPostArray(base + "/echo",
				Arrays.asList(Collections.singletonMap("a", "1"), Collections.singletonMap("a", "2")))));
		// The raw-string overload sends the body as given and, as the empty cookie part shows,
		// without the stored session.
		assertEquals("|a=1&b=2", web.doPost(base + "/echo", "a=1&b=2"));
		try {
			web.doPost(base + "/fail", new HashMap<String, String>());
			fail();
		} catch (HttpException e) {
			// A non-200 status surfaces as HttpException with the status code in its message.
			assertEquals("statusCode=500", e.getMessage());
		}
	}

	@Test
	public void activityPostTriesTwiceBeforeGivingUp() {
		Map<String, String> params = Collections.singletonMap("a", "中");
		assertTrue(web.doPost(act, base + "/echo", params));
		assertEquals("a=%E4%B8%AD", echoed);
		// failures reaching 2 from this one call shows a single retry after the first 500.
		assertFalse(web.doPost(act, base + "/fail", params));
		assertEquals(2, failures.get());
	}

	@Test
	public void uploadsAndDownloads() throws Exception {
		File file = tmp.newFile("x.txt");
		Files.write(file.toPath(), "hello".getBytes());
		// With null as the last argument the upload sends the file bytes as the whole body, typed
		// text/plain.
		assertEquals("text/plain|hello", read(web.doPostUploadFile(base + "/upload", "f", file, null)));

		String multipart = read(web.doPostUploadFileAndParams(base + "/upload", "photo", file,
				Collections.singletonMap("k", "值"), "UTF-8"));
		// The boundary is a fixed string, so the whole body can be written out; text fields come
		// before the file part.
		String boundary = "---------------------------11538186919912";
		assertEquals("multipart/form-data;boundary=" + boundary + "|--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"k\"\r\n\r\n值\r\n--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"photo\"; filename=\"x.txt\"\r\nContent-Type: text/plain\r\n\r\n"
				+ "hello\r\n--" + boundary + "--\r\n", multipart);

		File target = new File(tmp.getRoot(), "down.txt");
		assertTrue(web.downLoadFile(base + "/upload", target));
		// The saved /upload answer has no Content-Type header and an empty body, which echoes as
		// null and nothing.
		assertEquals("null|", new String(Files.readAllBytes(target.toPath())));
		// An error page leaves the file alone.
		assertFalse(web.downLoadFile(base + "/fail", target));
		assertEquals("null|", new String(Files.readAllBytes(target.toPath())));
		// A target inside a missing directory gives false.
		assertFalse(web.downLoadFile(base + "/upload", new File(tmp.getRoot(), "missing/down.txt")));
	}
}
