/*
 * Editor-wide show state: edit mode, on-screen image rect, and a view transformation that scales
 * about a from point and then moves that point to a to point. Each setter notifies listeners
 * through the state handler. animateTransformation tweens from the last values set, and
 * getImageCropRegion maps a copy of the TransformSettings crop rect into view coordinates.
 */
package ly.img.android.sdk.models.state;

import android.animation.FloatArrayEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.sdk.android.events.Events;

public class EditorShowState extends StateObservable {
    private EditMode editMode;
    private Rect imageRect;
    private final Transformation transformation = new Transformation();
    /**
     * Last transformation as {scale, fromX, fromY, toX, toY}; the start point for the next
     * animation.
     */
    private float[] last = {1, 0, 0, 0, 0};

    public EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(EditMode editMode) {
        this.editMode = editMode;
        notifyPropertyChanged(Events.EditorShowState_EDIT_MODE);
    }

    public Rect getImageRect() {
        return imageRect;
    }

    public void setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
        notifyPropertyChanged(Events.EditorShowState_IMAGE_RECT);
    }

    public void setTransformation(float scale, float[] from, float[] to) {
        last = new float[]{scale, from[0], from[1], to[0], to[1]};
        transformation.setScale(scale, scale, from[0], from[1]);
        // Example: scale 2, from (100,50), to (0,0) leaves (100,50) fixed by the scale, then
        // shifts it to (0,0).
        transformation.postTranslate(to[0] - from[0], to[1] - from[1]);
        notifyPropertyChanged(Events.TransformSettings_CROP_RECT_TRANSLATE);
    }

    public void animateTransformation(long startDelay, long duration, float scale, float[] from, float[] to) {
        ValueAnimator animator = ValueAnimator.ofObject(new FloatArrayEvaluator(), last, new float[]{scale, from[0], from[1], to[0], to[1]});
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float[] value = (float[]) animation.getAnimatedValue();
            // Each frame goes through setTransformation, so last tracks the shown value and a new
            // animation starts from there.
            setTransformation(value[0], new float[]{value[1], value[2]}, new float[]{value[3], value[4]});
        });
        animator.start();
    }

    public MultiRect getImageCropRegion() {
        MultiRect region = new MultiRect(stateHandler.getStateModel(TransformSettings.class).getCropRect());
        transformation.mapRect(region);
        return region;
    }
}
