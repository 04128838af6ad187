/*
 * Contract for a layer that renders its share of the exported image slice by slice, given the full
 * region and the slice being drawn.
 */
package ly.img.android.sdk.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.Transformation;

public interface ProcessableLayerI {
    void renderResultSlice(Canvas canvas, Rect fullRegion, Rect currentRegion, Transformation invertedFullRegionMatrix);

    Rect getResultRect(Rect fullRegion, float scale);

    boolean needFullImageRegion();
}
