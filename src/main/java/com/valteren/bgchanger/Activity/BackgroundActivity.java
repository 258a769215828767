/*
 * Composes the cut-out in ShareData.selectedBitmap onto a solid colour. The preview shows the
 * cut-out with that colour behind it, and swatches built from the background_colors resource
 * change the colour. Save paints the colour and then the cut-out into a new bitmap of the same
 * size, writes it as a PNG into the app's external pictures folder, and opens ShareActivity. The
 * file path goes to ShareData.savedImagePath and the bitmap to resultBitmap for the share screen.
 * MyCreationActivity later lists that same folder.
 */
package com.valteren.bgchanger.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteren.bgchanger.R;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts the cut-out over a chosen background colour; Save writes the creation and opens the share
 * screen.
 */
public class BackgroundActivity extends AppCompatActivity {
    /** The last saved creation, which ShareActivity shows. */
    public static Bitmap resultBitmap;
    /**
     * The colour Save paints under the cut-out; it starts as the first entry of background_colors
     * and each swatch tap replaces it.
     */
    private int backgroundColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);

        final ImageView preview = findViewById(R.id.bg_preview);
        preview.setImageBitmap(ShareData.selectedBitmap);
        int[] colors = getResources().getIntArray(R.array.background_colors);
        // The first colour is the default until a swatch is tapped, so the resource array must
        // hold at least one colour.
        backgroundColor = colors[0];
        preview.setBackgroundColor(backgroundColor);

        LinearLayout swatches = findViewById(R.id.swatches);
        int size = getResources().getDimensionPixelSize(R.dimen.swatch_size);
        // Each listener captures its own loop colour, so a tap updates both the field Save reads
        // and the preview in one step.
        for (final int color : colors) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backgroundColor = color;
                    preview.setBackgroundColor(color);
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap cutOut = ShareData.selectedBitmap;
                resultBitmap = Bitmap.createBitmap(cutOut.getWidth(), cutOut.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);
                // drawColor fills every pixel first, so wherever the cut-out is transparent
                // (erased in CropActivity) the chosen colour remains; drawing at 0,0 on a canvas
                // of the cut-out's own size covers it exactly.
                canvas.drawColor(backgroundColor);
                canvas.drawBitmap(cutOut, 0, 0, null);

                // The name is the current time in milliseconds, which MyCreationActivity's reverse
                // name sort turns into newest-first order.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // The path is stored and the share screen opened only after compress returns;
                    // on an IOException neither happens and only the trace is printed, while
                    // resultBitmap already holds the new image.
                    ShareData.savedImagePath = file.getAbsolutePath();
                    startActivity(new Intent(BackgroundActivity.this, ShareActivity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
