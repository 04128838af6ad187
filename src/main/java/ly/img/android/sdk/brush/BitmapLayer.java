package ly.img.android.sdk.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/** A bitmap that is drawn in a buffer and shown once the buffer is done. */
public class BitmapLayer {
    private final int width;
    private final int height;
    private final Bitmap.Config config;
    private Bitmap bitmap;
    private Bitmap buffer;
    private Canvas canvas;

    public BitmapLayer(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    public boolean matchSize(int width, int height) {
        return this.width == width && this.height == height;
    }

    public void startBuffer() {
        buffer = Bitmap.createBitmap(width, height, config);
        canvas = new Canvas(buffer);
    }

    public void stopBuffer() {
        bitmap = buffer;
    }

    public BitmapLayer clear() {
        bitmap.eraseColor(Color.TRANSPARENT);
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }
}
