/*
 * Draws a RoundAngleFrameLayout holding a red child into a 200x100 bitmap with native graphics,
 * then samples pixels to see which corners are clipped. The attributes come from a built
 * AttributeSet: radius 20px for every corner, and topLeftRadius 0px overriding it for that one
 * corner. A second draw checks that setRadius changes the clip after inflation.
 */
package com.pingan.common.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.pingan.common.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** RoundAngleFrameLayout cuts the corners its styleable names; a corner's own radius overrides "radius". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundAngleFrameLayoutTest {

    @Test
    public void cornersFollowTheStyleable() {
        Application app = RuntimeEnvironment.getApplication();
        RoundAngleFrameLayout layout = new RoundAngleFrameLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "20px").addAttribute(R.attr.topLeftRadius, "0px").build());
        View child = new View(app);
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // With a 20px radius the outermost corner pixel lies outside the arc and stays fully
        // transparent. The centre pixel at 100,50 is red in every case.
        assertEquals(Color.RED, bitmap.getPixel(0, 0));          // topLeftRadius 0: square corner
        assertEquals(0, Color.alpha(bitmap.getPixel(199, 0)));    // the others are cut
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 99)));
        assertEquals(0, Color.alpha(bitmap.getPixel(199, 99)));
        assertEquals(Color.RED, bitmap.getPixel(100, 50));

        // setRadius(0) replaces the 20px from the attributes, so the bottom-right corner that was
        // cut is now red. The bitmap is erased first so the pixel reflects only this second draw.
        layout.setRadius(0);
        bitmap.eraseColor(0);
        layout.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(199, 99));
    }
}
