/*
 * Float rectangle that can keep itself inside a limits rect and above a minimum size: each
 * resizing or moving call runs applyLimits, which rescales about the centre and shifts the rect
 * back within the limits.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.constant.RectEdge;

public class MultiRect extends RectF {
    private Float fixedAspect;
    private RectF limits;
    private float minSize;

    public MultiRect() {
    }

    public MultiRect(RectF rect) {
        super(rect);
    }

    /**
     * Largest centred fit that keeps the aspect: 100×50 in a 200×200 area scales by 2 to
     * (0,50,200,150).
     */
    public static MultiRect generateCenteredRect(float width, float height, float areaWidth, float areaHeight) {
        float scale = Math.min(areaWidth / width, areaHeight / height);
        float w = width * scale / 2, h = height * scale / 2;
        return new MultiRect(new RectF(areaWidth / 2 - w, areaHeight / 2 - h, areaWidth / 2 + w, areaHeight / 2 + h));
    }

    public float getAspect() {
        return width() / height();
    }

    public void setFixedAspectRation(Float aspect) {
        fixedAspect = aspect;
    }

    public void setLimits(RectF limits, RectEdge forcedMovementEdge) {
        this.limits = limits;
        applyLimits();
    }

    public void setMinSize(float minSize) {
        this.minSize = minSize;
        applyLimits();
    }

    public void scaleCentered(float scale) {
        inset(width() * (1 - scale) / 2, height() * (1 - scale) / 2);
        applyLimits();
    }

    public void setCenter(float x, float y) {
        offset(x - centerX(), y - centerY());
        applyLimits();
    }

    public Rect getRounded() {
        Rect rect = new Rect();
        round(rect);
        return rect;
    }

    private void applyLimits() {
        if (limits == null) {
            return;
        }
        // A fixed aspect derives the height from the width.
        float w = width(), h = fixedAspect != null ? w / fixedAspect : height();
        // Shrinks to fit the limits and never grows for them, but minSize can enlarge it: height
        // 50 with minSize 80 scales by 1.6.
        float scale = Math.max(Math.min(1, Math.min(limits.width() / w, limits.height() / h)), minSize / Math.min(w, h));
        w *= scale / 2;
        h *= scale / 2;
        set(centerX() - w, centerY() - h, centerX() + w, centerY() + h);
        // Moves the rect back inside, favouring the left and top limits.
        offset(Math.max(limits.left - left, Math.min(0, limits.right - right)), Math.max(limits.top - top, Math.min(0, limits.bottom - bottom)));
    }
}
