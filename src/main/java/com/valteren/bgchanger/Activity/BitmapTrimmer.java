/*
 * Crops away the outer rows and columns whose pixels are all zero, leaving the smallest box that
 * holds every non-zero pixel. The rows are scanned first (top, then bottom), and the column scans
 * read only the rows between them. An all-zero bitmap yields a 1x1 crop at (0,0).
 */
package com.valteren.bgchanger.Activity;

import android.graphics.Bitmap;

import java.util.Arrays;

public final class BitmapTrimmer {
    /**
     * Crops the rows and columns made only of zero pixels from the edges of the bitmap.
     */
    public static Bitmap trim(final Bitmap bmp) {
        int h;
        int w;

        h = bmp.getHeight();
        w = bmp.getWidth();

        // Reference row of zeros that each scanned row is compared against with Arrays.equals.
        int[] firstThreshold = new int[w];
        int[] firstBitmap = new int[w];
        int[] lastBitmap = new int[w];

        Arrays.fill(firstThreshold, 0);

        int top = 0;
        // The first row with any non-zero pixel becomes top; if none exists, top stays 0.
        for (int y = 0; y < h; y++) {
            bmp.getPixels(firstBitmap, 0, w, 0, y, w, 1);
            if (!Arrays.equals(firstThreshold, firstBitmap)) {
                top = y;
                break;
            }
        }

        int bottom = top;
        // Scans upward but stops above top, so bottom falls back to top when no lower row has
        // content.
        for (int y = h - 1; y > top; y--) {
            bmp.getPixels(lastBitmap, 0, w, 0, y, w, 1);
            if (!Arrays.equals(firstThreshold, lastBitmap)) {
                bottom = y;
                break;
            }
        }

        final int trimmedHeight = bottom - top;

        // Column buffers hold bottom - top + 1 values. For example, if content spans rows 2 to 5,
        // trimmedHeight is 3 and each column read covers 4 rows.
        int[] firstThreshold1 = new int[trimmedHeight + 1];
        int[] lastThreshold1 = new int[trimmedHeight + 1];
        int[] firstBitmap1 = new int[trimmedHeight + 1];
        int[] lastBitmap1 = new int[trimmedHeight + 1];

        Arrays.fill(firstThreshold1, 0);

        int left = 0;
        for (int x = 0; x < w; x++) {
            // A stride of 1 with width 1 fills the buffer with one column from row top down to row
            // bottom.
            bmp.getPixels(firstBitmap1, 0, 1, x, top, 1, trimmedHeight + 1);
            if (!Arrays.equals(firstThreshold1, firstBitmap1)) {
                left = x;
                break;
            }
        }

        int right = left;

        Arrays.fill(lastThreshold1, 0);

        for (int x = w - 1; x > left; x--) {
            bmp.getPixels(lastBitmap1, 0, 1, x, top, 1, trimmedHeight + 1);

            if (!Arrays.equals(lastThreshold1, lastBitmap1)) {

                right = x;

                break;

            }

        }

        // Width and height are inclusive spans. Example: left 3, right 6, top 2, bottom 5 gives a
        // 4x4 crop at (3,2).
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);

    }
}
