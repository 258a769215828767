// Replacement of an image loading library that no registry serves: see README.
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import imageoptions.ImageOptions;

import java.io.InputStream;
import java.net.URL;

/** Reads an image from a URL on a background thread and shows it in an ImageView; a failed read leaves the view as it was. */
public class ImageLoader {
    private String url;
    private ImageOptions options = new ImageOptions();

    public static ImageLoader from(Context context) {
        return new ImageLoader();
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    final Bitmap shown = options.applyTo(bitmap);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(shown);
                        }
                    });
                } catch (Exception e) {
                    Log.w("ImageLoader", "cannot read " + url, e);
                }
            }
        }).start();
    }
}
