package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.brush.BitmapLayer;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;

public class FrameDrawer {
    public static void draw(FrameConfigInterface config, BitmapLayer layer, Rect region, float scale) {
        draw(config, layer.getCanvas(), region, new RectF(), scale);
    }

    /** Draws the frame stretched over {@code region} into a canvas that holds {@code visibleRegion}. */
    public static void draw(FrameConfigInterface config, Canvas canvas, Rect region, RectF visibleRegion, float scale) {
        if (config.isNonFrame()) {
            return;
        }
        RectF destination = new RectF(region);
        destination.offset(-visibleRegion.left, -visibleRegion.top);
        destination.inset(destination.width() * (1 - scale) / 2, destination.height() * (1 - scale) / 2);
        canvas.drawBitmap(config.getFrameBitmap(), null, destination, null);
    }
}
