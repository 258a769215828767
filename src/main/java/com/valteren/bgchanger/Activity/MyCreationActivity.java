/*
 * Shows every PNG in the app's external pictures folder, the folder BackgroundActivity saves into,
 * as a vertical list of images. When the folder yields no files, only the no_creations message is
 * made visible. Tapping an image puts its bitmap in BackgroundActivity.resultBitmap and its path
 * in ShareData.savedImagePath, then opens ShareActivity. That is the same hand-off a fresh save
 * uses.
 */
package com.valteren.bgchanger.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteren.bgchanger.R;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the saved creations, newest first; tapping one opens it in the share screen.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png");
            }
        });
        // listFiles returns null when the folder can't be listed, and that case is handled like an
        // empty folder.
        if (files == null || files.length == 0) {
            findViewById(R.id.no_creations).setVisibility(View.VISIBLE);
            return;
        }
        // Files compare by path name as text; the names are millisecond timestamps of equal
        // length, so reversed order is newest first, e.g. 2.png before 1.png.
        Arrays.sort(files, Collections.reverseOrder());

        LinearLayout list = findViewById(R.id.creations_list);
        for (final File file : files) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(bitmap);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BackgroundActivity.resultBitmap = bitmap;
                    ShareData.savedImagePath = file.getAbsolutePath();
                    startActivity(new Intent(MyCreationActivity.this, ShareActivity.class));
                }
            });
            list.addView(image);
        }
    }
}
