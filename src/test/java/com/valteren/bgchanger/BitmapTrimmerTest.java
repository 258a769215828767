/*
 * Checks that BitmapTrimmer.trim crops a bitmap to the smallest rectangle holding all its non-zero
 * pixels.
 */
package com.valteren.bgchanger;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valteren.bgchanger.Activity.BitmapTrimmer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapTrimmerTest {

    @Test
    public void trimKeepsEveryNonZeroRowAndColumn() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 2, Color.RED);
        bitmap.setPixel(6, 5, Color.BLUE);
        // Red at (1,2) and blue at (6,5) span columns 1 to 6 and rows 2 to 5, giving 6 by 4, with
        // red moving to (0,0) and blue to (5,3).
        Bitmap trimmed = BitmapTrimmer.trim(bitmap);
        assertEquals(6, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(Color.BLUE, trimmed.getPixel(5, 3));

        // Content only in the last row.
        bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 7, Color.RED);
        bitmap.setPixel(4, 7, Color.RED);
        trimmed = BitmapTrimmer.trim(bitmap);
        // Columns 2 to 4 of row 7 give 3 by 1; this case shows the final row is kept rather than
        // dropped at the edge.
        assertEquals(3, trimmed.getWidth());
        assertEquals(1, trimmed.getHeight());
    }
}
