/*
 * Lets the user erase parts of the picked photo with a finger, then passes the result on. A
 * mutable copy of ShareData.selectedBitmap is shown and drawn on directly with a clearing paint.
 * Each touch event maps its position back into bitmap pixels and clears a circle there. Done trims
 * the copy with BitmapTrimmer, stores it as the new ShareData.selectedBitmap, and moves on to
 * BackgroundActivity.
 */
package com.valteren.bgchanger.SplashExit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valteren.bgchanger.Activity.BackgroundActivity;
import com.valteren.bgchanger.Activity.BitmapTrimmer;
import com.valteren.bgchanger.R;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

/**
 * Erases the picked photo's background under the finger; Done hands the trimmed cut-out on.
 */
public class CropActivity extends AppCompatActivity {
    private static final float ERASER_RADIUS = 30f;
    private Bitmap cutOut;
    private ImageView cropImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // A Canvas needs a mutable bitmap, and the copy leaves the original in ShareData untouched
        // until Done.
        cutOut = ShareData.selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        cropImage = findViewById(R.id.crop_image);
        cropImage.setImageBitmap(cutOut);

        final Canvas canvas = new Canvas(cutOut);
        final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes every covered pixel fully transparent, which BackgroundActivity's colour
        // later shows through.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cropImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // From view to bitmap coordinates through the inverted image matrix.
                Matrix inverse = new Matrix();
                cropImage.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                // The radius is in bitmap pixels, so the erased area on screen grows or shrinks
                // with how the image is fitted; returning true keeps the gesture's move events
                // coming, so a drag erases a trail.
                canvas.drawCircle(point[0], point[1], ERASER_RADIUS, eraser);
                cropImage.invalidate();
                return true;
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareData.selectedBitmap = BitmapTrimmer.trim(cutOut);
                startActivity(new Intent(CropActivity.this, BackgroundActivity.class));
                // Finishing means back from the background screen skips the eraser.
                finish();
            }
        });
    }
}
