/*
 * Crop state. setCropRect notifies CROP_RECT, while the fit rect is stored in untransformed
 * coordinates: setFitRect maps the given rect back through the inverse of the transformation and
 * getFitRect maps a copy forward again, so setting and reading with the same invertible
 * transformation returns the same rect.
 */
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.sdk.android.events.Events;

public class TransformSettings extends StateObservable {
    private MultiRect cropRect = new MultiRect();
    private final MultiRect fitRect = new MultiRect();

    public MultiRect getCropRect() {
        return cropRect;
    }

    public void setCropRect(MultiRect cropRect) {
        // Keeps the caller's instance, so later in-place changes to it change the crop rect too.
        this.cropRect = cropRect;
        notifyPropertyChanged(Events.TransformSettings_CROP_RECT);
    }

    public void setFitRect(Transformation transformation, MultiRect rect) {
        fitRect.set(rect);
        transformation.reverseMapRect(fitRect, getAspectRation());
    }

    public MultiRect getFitRect(Transformation transformation) {
        MultiRect rect = new MultiRect(fitRect);
        transformation.mapRect(rect);
        return rect;
    }

    public float getRotation() {
        return 0;
    }

    public boolean hasFixedAspect() {
        return false;
    }

    public float getAspectRation() {
        return cropRect.getAspect();
    }
}
