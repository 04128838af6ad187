package ly.img.android.sdk.models.state;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.sdk.android.events.Events;

public class EditorShowState extends StateObservable {
    private EditMode editMode;
    private Rect imageRect = new Rect();
    private final Transformation transformation = new Transformation();
    private float lastScale = 1;
    private float[] lastFrom = {0, 0};
    private float[] lastTo = {0, 0};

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

    /** Scales the view by {@code scale} about {@code from} and moves {@code from} onto {@code to}. */
    public void setTransformation(float scale, float[] from, float[] to) {
        lastScale = scale;
        lastFrom = from;
        lastTo = to;
        transformation.setScale(scale, scale, from[0], from[1]);
        transformation.postTranslate(to[0] - from[0], to[1] - from[1]);
        notifyPropertyChanged(Events.TransformSettings_CROP_RECT_TRANSLATE);
    }

    public void animateTransformation(long startDelay, long duration, float scale, float[] from, float[] to) {
        float startScale = lastScale;
        float[] startFrom = lastFrom;
        float[] startTo = lastTo;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            setTransformation(startScale + (scale - startScale) * f, mix(startFrom, from, f), mix(startTo, to, f));
        });
        animator.start();
    }

    private static float[] mix(float[] start, float[] end, float f) {
        return new float[]{start[0] + (end[0] - start[0]) * f, start[1] + (end[1] - start[1]) * f};
    }

    public MultiRect getImageCropRegion() {
        MultiRect region = new MultiRect(getStateHandler().getStateModel(TransformSettings.class).getCropRect());
        transformation.mapRect(region);
        return region;
    }
}
