/*
 * Draws a frame bitmap stretched over a region, scaled about the region's centre and shifted by
 * the visible region's top-left; a non-frame config draws nothing.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.brush.BitmapLayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;

public class FrameDrawer {
    public static void draw(FrameConfigInterface config, BitmapLayer layer, Rect region, float scale) {
        // An empty visible region means no shift; the layer's canvas exists only after
        // startBuffer.
        draw(config, layer.getCanvas(), region, new RectF(), scale);
    }

    public static void draw(FrameConfigInterface config, Canvas canvas, Rect region, RectF visibleRegion, float scale) {
        if (config.isNonFrame()) {
            return;
        }
        MultiRect destination = new MultiRect(new RectF(region));
        destination.offset(-visibleRegion.left, -visibleRegion.top);
        // Scale 0.5 turns (50,25,150,75) into (75,37.5,125,62.5).
        destination.scaleCentered(scale);
        canvas.drawBitmap(config.getFrameBitmap(), null, destination, null);
    }
}
