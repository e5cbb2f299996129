/*
 * Starts every case from the same two-pixel image, red left of blue, so where each colour lands
 * shows how EIBitmapTool turned, flipped or scaled it.
 */
package com.ei.libs.bitmap;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Rotation, flips and both resize forms, on real pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EIBitmapToolTest {

    /** Two pixels side by side: red, then blue. */
    private static Bitmap redBlue() {
        Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(1, 0, Color.BLUE);
        return b;
    }

    @Test
    public void rotateTurnsAndFlips() {
        // Turning the 2×1 image by 90 gives 1×2 with red on top, so the turn is clockwise.
        Bitmap turned = EIBitmapTool.rotate(redBlue(), 90, false, false);
        assertEquals(1, turned.getWidth());
        assertEquals(2, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(0, 0));
        assertEquals(Color.BLUE, turned.getPixel(0, 1));

        // The fourth argument mirrors left to right.
        Bitmap mirrored = EIBitmapTool.rotate(redBlue(), 0, false, true);
        assertEquals(Color.BLUE, mirrored.getPixel(0, 0));
        assertEquals(Color.RED, mirrored.getPixel(1, 0));

        // The third flips top to bottom: the turned image's red top becomes its bottom.
        Bitmap upsideDown = EIBitmapTool.rotate(turned, 0, true, false);
        assertEquals(Color.BLUE, upsideDown.getPixel(0, 0));
        assertEquals(Color.RED, upsideDown.getPixel(0, 1));
    }

    @Test
    public void resizeByFactorsAndToATargetBox() {
        // Factors 2 and 3 give 4×3, with red over the left half and blue over the right in the
        // rows checked.
        Bitmap scaled = EIBitmapTool.resize(redBlue(), 2f, 3f);
        assertEquals(4, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
        assertEquals(Color.RED, scaled.getPixel(1, 2));
        assertEquals(Color.BLUE, scaled.getPixel(2, 0));

        // Boxes per mode for the 2×1 image into 4×4: CENTER_INSIDE scales by 2 to fit, 4×2;
        // CENTER_CROP scales by 4 to cover, 8×4; FIT_XY stretches to 4×4.
        int[][] boxes = {{4, 2}, {8, 4}, {4, 4}};
        EIBitmapTool.ReSizeMode[] modes = EIBitmapTool.ReSizeMode.values(); // CENTER_INSIDE, CENTER_CROP, FIT_XY
        for (int i = 0; i < modes.length; i++) {
            Bitmap fitted = EIBitmapTool.resize(redBlue(), 4, 4, modes[i]);
            assertEquals(modes[i].name(), boxes[i][0], fitted.getWidth());
            assertEquals(modes[i].name(), boxes[i][1], fitted.getHeight());
        }
    }
}
