/*
 * Checks ImageLoader's three ways of getting a bitmap. First a network fetch from the test server
 * fills both caches, then a later load on the same loader is answered at once from memory, and
 * then a load on a new loader with the same directory name is answered at once from disk. The
 * second case makes the fetch fail and checks that neither the callback nor the disk cache gets
 * anything. Both cases run the loader's background work and then drive the main looper so that
 * results posted there arrive.
 */
package com.belsatra.weixiao21325.analytics.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * By default Robolectric may return a bitmap even for data it cannot decode. Turning that off
     * lets a failed fetch end with no bitmap, which the second test depends on.
     */
    @Before
    public void setUp() {
        // As on a device: a missing or broken file decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @Test
    public void anImageIsDownloadedOnceThenServedFromMemoryAndFromDisk() {
        SchoolServer server = TestSupport.startServer();
        String url = server.store.saveFile(PNG);
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(app, "weixiao");
        Bitmap[] got = new Bitmap[1];

        // Neither cache holds the image yet, so the callback has not run when load returns. The
        // idleUntil below runs the main looper until the downloaded bitmap arrives.
        loader.load(url, bitmap -> got[0] = bitmap);
        assertNull(got[0]);
        TestSupport.idleUntil(() -> got[0] != null);
        assertEquals(1, got[0].getWidth());
        String key = url.replaceAll("[\\W]", "");
        assertTrue(new File(loader.diskCache.cacheDir, key).exists());

        got[0] = null;
        // There is no idling here, so the same loader must answer synchronously from its memory
        // cache.
        loader.load(url, bitmap -> got[0] = bitmap);
        assertNotNull(got[0]);

        got[0] = null;
        // A new loader starts with an empty memory, so an immediate answer has to come from the
        // file the first loader wrote to disk.
        new ImageLoader(app, "weixiao").load(url, bitmap -> got[0] = bitmap);
        assertNotNull(got[0]);
    }

    @Test
    public void anImageThatCannotBeFetchedIsNeitherCachedNorDelivered() throws Exception {
        TestSupport.startServer();
        // The test relies on the freshly started server having no file at this path, so the fetch
        // fails.
        String url = AppConfig.API_URL + "files/999";
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication(), "weixiao");
        Bitmap[] got = new Bitmap[1];

        loader.load(url, bitmap -> got[0] = bitmap);
        // Shutting down and then waiting for the executor lets the background fetch finish first.
        // Idling the looper afterwards runs anything it posted, so the null result is final and
        // not just "not yet arrived".
        loader.shutdown();
        loader.executor.awaitTermination(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got[0]);
        assertFalse(new File(loader.diskCache.cacheDir, url.replaceAll("[\\W]", "")).exists());
    }
}
