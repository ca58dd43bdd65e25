/*
 * Robolectric tests for the image loaders against a local HTTP server. Each AsyncImgLoadThread
 * load runs to the end on its own thread, then the main looper is drained so that whatever the
 * loader posted to the view has been applied. hits counts real downloads, which is how the file
 * cache is shown to skip the server.
 */
package cn.mivetro.android.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import cn.mivetro.android.R;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadersTest {

	private HttpServer server;
	private String url;
	private final AtomicInteger hits = new AtomicInteger();
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		// A 48x48 PNG.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/fx_android_tools_default_photo.png"));
		// Port 0 lets the system pick a free port, which is read back to build url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(200, png.length);
			OutputStream os = ex.getResponseBody();
			os.write(png);
			os.close();
		});
		// Breaks off after half the image.
		server.createContext("/cut", ex -> {
			// Length 0 means a chunked body of unknown size; throwing after half of it drops the
			// exchange, so the client gets a truncated image.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(png, 0, png.length / 2);
			ex.getResponseBody().flush();
			throw new IllegalStateException("cut");
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img";
		ctx = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static void load(AsyncImgLoadThread loader, AsyncImgLoadThread.Task task) throws InterruptedException {
		// setStopInsteadOfWait(true) lets the thread finish once its queue is empty so that join
		// can return; the 10 s join only bounds a hang.
		loader.pushTask(task).setStopInsteadOfWait(true).start();
		loader.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void threadDownloadsIntoTheCacheThenReadsIt() throws Exception {
		ImageView fresh = new ImageView(ctx);
		load(new AsyncImgLoadThread(ctx).setImgScaleSize(10, 20), new AsyncImgLoadThread.Task(url, fresh, 0));
		// Scale size 10 by 20 turns the 48x48 source into a 10x20 bitmap, so width and height are
		// scaled separately.
		assertEquals(10, shown(fresh).getWidth());
		assertEquals(20, shown(fresh).getHeight());
		assertTrue(new AsyncImgLoadThread(ctx).getCacheFile(url).exists());

		ImageView cached = new ImageView(ctx);
		load(new AsyncImgLoadThread(ctx), new AsyncImgLoadThread.Task(url, cached, 0));
		// With no scale size the cached file shows at its native 48 px, and hits still at 1 proves
		// the server was not asked again.
		assertEquals(48, shown(cached).getWidth());
		assertEquals(1, hits.get());

		ImageView failed = new ImageView(ctx);
		load(new AsyncImgLoadThread(ctx), new AsyncImgLoadThread.Task(url + "/missing", failed, 0,
				R.drawable.fx_android_tools_default_photo));
		assertEquals(48, shown(failed).getWidth());

		String cut = url.replace("/img", "/cut");
		load(new AsyncImgLoadThread(ctx), new AsyncImgLoadThread.Task(cut, new ImageView(ctx), 0));
		// A broken transfer must leave no cache file, so a later load cannot read half an image.
		assertFalse(new AsyncImgLoadThread(ctx).getCacheFile(cut).exists());
	}

	@Test
	public void asyncTaskLoadsOneUrl() throws Exception {
		ImageView view = new ImageView(ctx);
		Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
		// With 2 as the first argument the 48 px image is expected 24 px wide, and the bitmap
		// lands in the caller's map under "0", the text form of the last argument.
		AsyncLoadImg task = new AsyncLoadImg(2, R.drawable.fx_android_tools_shape_text_press, view, cache, 0);
		// get waits up to 10 s for doInBackground; idling the looper then runs onPostExecute,
		// which AsyncTask delivers on the main thread.
		task.execute(url).get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(24, shown(view).getWidth());
		assertSame(shown(view), cache.get("0"));
	}
}
