// Replacement of an image loading library that no registry serves: see README.
package imageoptions;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** What ImageLoader does to a bitmap before it shows it. */
public class ImageOptions {
    private boolean circle;

    /** Asks for the bitmap cropped to a circle. */
    public ImageOptions transform() {
        circle = true;
        return this;
    }

    public ImageOptions build() {
        return this;
    }

    public Bitmap applyTo(Bitmap bitmap) {
        if (!circle) {
            return bitmap;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
