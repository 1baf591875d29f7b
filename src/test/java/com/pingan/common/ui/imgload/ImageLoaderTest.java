package com.pingan.common.ui.imgload;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pingan.common.core.R;
import com.pingan.common.ui.imgload.listener.LoadResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ZnImageLoader loads a course image from the stand-in through Glide 3 and rounds its corners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * NATIVE graphics runs in its own Robolectric sandbox with its own copy of the stand-in server's
     * statics: this copy takes another port and leaves the other sandbox's hketang.host alone.
     */
    private static String startServerInThisSandbox() {
        // Both properties are read before any change so the finally block can put back exactly
        // what was there, including an unset hketang.host.
        String port = System.getProperty("hketang.port", "5099"), host = System.getProperty("hketang.host");
        // A port of "0" is passed on unchanged; any other is moved up by one, e.g. 5099 becomes
        // 5100, so the two sandboxes' servers don't ask for the same port.
        if (!"0".equals(port)) System.setProperty("hketang.port", String.valueOf(Integer.parseInt(port) + 1));
        try {
            return StandInServer.start();
        } finally {
            // This restore runs even when start throws, so later tests in this JVM read the
            // original port.
            System.setProperty("hketang.port", port);
            if (host == null) System.clearProperty("hketang.host"); else System.setProperty("hketang.host", host);
        }
    }

    @Test
    public void roundImageFromServer() throws Exception {
        String host = startServerInThisSandbox();
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        // The 160 x 120 layout size is what Glide sizes the bitmap from here, as the width check
        // below relies on.
        view.setLayoutParams(new ViewGroup.LayoutParams(160, 120));
        assertEquals("success", awaitLoad(view, l -> l.loadRoundImg(host + "/uploadImg/c1.jpg", 10)));
        Drawable d = view.getDrawable();
        assertTrue(String.valueOf(d), d instanceof GlideBitmapDrawable);
        Bitmap bitmap = ((GlideBitmapDrawable) d).getBitmap();
        assertTrue(bitmap.getWidth() >= 160);
        // With a corner radius of 10 the top-left pixel lies outside the rounded shape and must be
        // fully transparent, while the centre stays opaque.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));           // rounded corner
        assertEquals(255, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
    }

    @Test
    public void sizeAndErrorImageGoWhereAsked() throws Exception {
        String host = startServerInThisSandbox();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(160, 120));
        // an error image shows once the load fails, not while it runs
        assertEquals("failure", awaitLoad(view, l -> {
            l.load("/no/such/image.jpg", R.drawable.zn_sdk_ic_search);
            assertNull(view.getDrawable());
        }));
        assertNotNull(view.getDrawable());
        // a size asked for is the size of the bitmap shown
        assertEquals("success", awaitLoad(view, l -> l.load(host + "/uploadImg/c1.jpg", 40, 30)));
        Bitmap bitmap = ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    /** Starts a load on a new loader for the view and waits for the listener's answer. */
    private static String awaitLoad(ImageView view, Consumer<ImgLoader> load) throws InterruptedException {
        // A one-element array lets the anonymous listener write the answer the loop below waits
        // for.
        final String[] result = {null};
        load.accept(ZnImageLoader.target(view).addListner(new LoadResultListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFailure() {
                result[0] = "failure";
            }
        }));
        // The wait is bounded at 20 s of wall time; on timeout null is returned and the caller's
        // assertEquals reports it.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when the test idles it, so without this
            // the listener is never called.
            ShadowLooper.idleMainLooper();
            // The sleep gives Glide's background threads time to fetch and decode between idles.
            Thread.sleep(50);
        }
        return result[0];
    }
}
