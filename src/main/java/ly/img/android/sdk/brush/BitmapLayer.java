/*
 * Keeps one off-screen bitmap with simple double buffering: startBuffer allocates a blank bitmap
 * of the same size and config plus a canvas on it, drawing goes through getCanvas, and stopBuffer
 * makes that buffer the current bitmap.
 */
package ly.img.android.sdk.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapLayer {
    private Bitmap bitmap;
    private Bitmap buffer;
    private Canvas canvas;

    public BitmapLayer(int width, int height, Bitmap.Config config) {
        bitmap = Bitmap.createBitmap(width, height, config);
    }

    public boolean matchSize(int width, int height) {
        return bitmap.getWidth() == width && bitmap.getHeight() == height;
    }

    public void startBuffer() {
        buffer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        canvas = new Canvas(buffer);
    }

    public void stopBuffer() {
        bitmap = buffer;
    }

    public BitmapLayer clear() {
        bitmap.eraseColor(0);
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Null until startBuffer has run once.
     */
    public Canvas getCanvas() {
        return canvas;
    }
}
