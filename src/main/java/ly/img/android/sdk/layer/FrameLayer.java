/*
 * Renders the chosen frame config as a cached bitmap over the image crop region in the preview. In
 * frame edit mode, it also turns touch gestures into moves and scales of the crop rect held in
 * TransformSettings. State events call render or reloadFrame. reloadFrame builds the bitmap
 * through createFrame on a worker, then posts UI work that redraws and fades the frame in when the
 * config has changed. For the exported result, renderResultSlice draws the frame onto each slice
 * with FrameDrawer and does not use the preview bitmap. currentFrameConfig and frameBitmap are
 * written on the worker and read on the main thread.
 */
package ly.img.android.sdk.layer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import ly.img.android.sdk.brush.BitmapLayer;
import ly.img.android.sdk.layer.base.CanvasLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.constant.RectEdge;
import ly.img.android.sdk.models.frame.FrameDrawer;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.MainThreadEventCall;
import ly.img.android.sdk.models.state.manager.OnEvent;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.sdk.android.events.Events;

/**
 * Draws the selected frame over the cropped image and, in frame mode,
 * lets the user move and scale the crop rect.
 */
public class FrameLayer extends CanvasLayer implements ProcessableLayerI {


    /**
     * Minimum crop rect edge in density-independent units; getFitRect multiplies it by uiDensity.
     */
    private static final float MIN_CROP_RECT_SIZE = 40;
    private TransformSettings transformSettings;
    private FrameSettings settings;

    /**
     * Bounds that setCropRectLimits clamps the crop rect to; replaced whenever an IMAGE_RECT event
     * arrives.
     */
    private Rect imageRect = new Rect();

    /**
     * Preview bitmap of the frame; createFrame reuses it as long as its size still matches.
     */
    private BitmapLayer frameBitmap;
    /**
     * startX, startY and startCropRect are saved at each gesture checkpoint, and every move is
     * applied to them as a total rather than step by step.
     */
    private float startX;
    private float startY;
    private MultiRect startCropRect;


    public FrameLayer(Context context) {
        super(context);
        setWillNotDraw(false);
        // Starts disabled, so touches are ignored until onMenuStateChanged sees frame mode.
        setEnabled(false);
        initStateHandler();
    }

    /**
     * Fades from the current alpha to 1 over 300 ms; reloadFrame sets alpha to 0 first, so the
     * frame fades in from invisible.
     */
    protected Animator createFrameInAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animator
        );
        animatorSet.setDuration(300);

        return animatorSet;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @MainThreadEventCall
    @OnEvent(Events.EditorShowState_EDIT_MODE)
    @MainThread
    public void onMenuStateChanged() {
        // Only frame edit mode enables the touch handling in onMotionEvent.
        setEnabled(showState.getEditMode() == EditMode.FRAME);
    }

    @Override
    public void onMotionEvent(@NonNull TransformedMotionEvent motionEvent) {
        super.onMotionEvent(motionEvent);
        if (!isEnabled()) {
            return;
        }

        final MultiRect cropRect = this.getCropRect();
        // On release, animates the view to centre the final crop rect; a checkpoint snapshots it;
        // any other event moves it.
        if (motionEvent.isRelease()) {
            float[][] settings = calculateCenteringTranslateAndScale(getCropRect(), true);
            float scale = settings[0][0];
            float[] translateStart = settings[1];
            float[] translateEnd = settings[2];
            showState.animateTransformation(200, 500, scale, translateStart, translateEnd);
        } else if (motionEvent.isCheckpoint()) {
            startX = cropRect.centerX();
            startY = cropRect.centerY();
            startCropRect = new MultiRect(cropRect);

        } else {
            TransformedMotionEvent.TransformDiff touchDiff = motionEvent.getTransformDifference();

            // Clamps to imageRect, then fixes the aspect again so the scale below keeps the crop
            // rect's proportions.
            this.setCropRectLimits(cropRect, null);
            cropRect.setFixedAspectRation(cropRect.getAspect());

            // Restarts from the checkpoint copy and applies the whole gesture. A pinch scale of 2
            // halves the crop rect, zooming in, and the centre moves opposite to the finger, so a
            // 10 px drag to the right moves it 10 px left.
            cropRect.set(startCropRect);
            cropRect.scaleCentered(1 / touchDiff.scale);
            cropRect.setCenter(startX - touchDiff.xDiff, startY - touchDiff.yDiff);
            this.setCropRect(cropRect);

            float[][] settings = calculateCenteringTranslateAndScale(getCropRect(), true);
            float scale = settings[0][0];
            float[] translateStart = settings[1];
            float[] translateEnd = settings[2];
            // Applies the transform immediately, without animation, while the finger is still
            // down.
            showState.setTransformation(scale, translateStart, translateEnd);
        }
    }


    /**
     * Maps the crop rect back through the rotation, then takes the largest uniform scale that fits
     * both sides into the stage, floored at 1. For example, a 1000x800 stage with 500x200 bounds
     * gives xScale 2 and yScale 4, so the scale is 2. Returns {{scale}, {crop centre}, {stage
     * centre}}.
     */
    public float[][] calculateCenteringTranslateAndScale(MultiRect cropRect, boolean applyScaling) {
        RectF boundsRect = new RectF(cropRect);

        Transformation matrix = new Transformation();
        matrix.setRotate(transformSettings.getRotation());
        matrix.reverseMapRect(boundsRect, transformSettings.getAspectRation());

        float xScale = stage.width() / boundsRect.width();
        float yScale = stage.height() / boundsRect.height();

        float scale = Math.min(xScale, yScale);
        // min.scale is scale 1
        scale = Math.max(scale, 1);
        return new float[][]{{scale}, {cropRect.centerX(), cropRect.centerY()}, {stage.centerX(), stage.centerY()}};
    }

    public void setCropRectLimits(MultiRect cropRect, RectEdge forcedMovementEdge) {
        // The aspect is fixed only while the limits are applied, so clamping keeps the
        // proportions; afterwards it is released. onMotionEvent passes a null edge.
        cropRect.setFixedAspectRation(cropRect.getAspect());
        cropRect.setLimits(new RectF(imageRect), forcedMovementEdge);
        cropRect.setFixedAspectRation(null);
    }

    protected MultiRect getCropRect() {
        return transformSettings.getCropRect();
    }

    protected void setCropRect(MultiRect cropRect) {
        transformSettings.setCropRect(cropRect);
    }

    protected void setFitRect(Transformation transformationMatrix, MultiRect visibleRect) {
        transformSettings.setFitRect(transformationMatrix, visibleRect);
    }

    /**
     * Fixes the aspect only when the settings have one, and sets a minimum size scaled by density.
     */
    private MultiRect getFitRect(Transformation textureMatrix) {
        MultiRect fitRect = transformSettings.getFitRect(textureMatrix);
        if (transformSettings.hasFixedAspect()) {
            fitRect.setFixedAspectRation(transformSettings.getAspectRation());
        }
        fitRect.setMinSize(MIN_CROP_RECT_SIZE * uiDensity);
        return fitRect;
    }


    @Override
    public void onDrawLayer(Canvas canvas) {
        // Nothing is drawn before the first bitmap exists or while in transform mode.
        if (frameBitmap == null || showState.getEditMode() == EditMode.TRANSFORM) {
            return;
        }
        // A null source rect stretches the whole bitmap into the rounded crop region.
        canvas.drawBitmap(frameBitmap.getBitmap(), null, getFrameDestination(), null);
    }

    public void initStateHandler() {
        settings = getStateHandler().getStateModel(FrameSettings.class);
        transformSettings = getStateHandler().getStateModel(TransformSettings.class);
    }

    @OnEvent({
            Events.TransformSettings_ASPECT,
            Events.TransformSettings_CROP_RECT,
            Events.TransformSettings_CROP_RECT_TRANSLATE
    })
    @SuppressWarnings("unused")
    protected void onCropSettingsChanged() {
        render();
    }

    @OnEvent(Events.EditorShowState_IMAGE_RECT)
    @SuppressWarnings("unused")
    protected void setImageRect(EditorShowState showState) {
        // A new image rect changes the crop limits and the frame destination, so the layer
        // redraws.
        imageRect = showState.getImageRect();
        render();
    }

    /**
     * CROP_RECT is also handled by onCropSettingsChanged, so a crop change both redraws and
     * rebuilds the bitmap for the new region size.
     */
    @OnEvent({
            Events.FrameSettings_FRAME_SCALE,
            Events.FrameSettings_PREVIEW_DIRTY,
            Events.TransformSettings_CROP_RECT,
    })
    @SuppressWarnings("unused")
    protected void onSettingsChangeEvent() {
        reloadFrame();
    }

    @OnEvent({
            Events.FrameSettings_FRAME_CONFIG
    })
    @SuppressWarnings("unused")
    protected void onConfigChangeEvent() {
        // Clears the old bitmap only when the config is a different object, so the stale frame is
        // not drawn while the new one loads.
        if (frameBitmap != null && currentFrameConfig != settings.getFrameConfig()) {
            frameBitmap.clear();
        }
        reloadFrame();
    }

    private FrameConfigInterface currentFrameConfig = null;

    @SuppressWarnings("all")
    protected synchronized void reloadFrame() {
        // Loading runs as the "FrameLoad" worker task; view changes are posted back through
        // runOnUi.
        ThreadUtils.replaceTaskOnWorkerGroup("FrameLoad", ThreadUtils.PRIORITY.NORM_PRIORITY,
                new ThreadUtils.WorkerThreadRunnable() {
                    @Override
                    public void run() {
                        final FrameConfigInterface frameConfig = settings.getFrameConfig();

                        // Fades only when switching from one config to a different one; the first
                        // load, or the same config, just sets alpha to 1.
                        final boolean fadeIn = currentFrameConfig != null && !currentFrameConfig.equals(frameConfig);
                        if (fadeIn) {
                            runOnUi(new ThreadUtils.MainThreadRunnable() {
                                @Override
                                public void run() {
                                    // Hide the old frame before the fade-in starts
                                    render();
                                    setAlpha(0);
                                }
                            });
                        }

                        // Set before the bitmap is built; renderResultSlice draws from this value,
                        // not from frameBitmap.
                        currentFrameConfig = frameConfig;

                        // Generate a new Bitmap if needed
                        frameBitmap = createFrame(frameBitmap, frameConfig);

                        runOnUi(new ThreadUtils.MainThreadRunnable() {
                            @Override
                            public void run() {
                                render();
                                if (fadeIn) {
                                    createFrameInAnimation().start();
                                } else {
                                    setAlpha(1);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Left empty; the image rect comes from the EditorShowState event handler instead.
     */
    @Override
    public void setImageRect(@NonNull Rect newImageRect) {
    }

    @AnyThread
    protected Rect getFrameDestination() {
        // Used both as the draw destination and, in createFrame, to size the bitmap.
        return showState.getImageCropRegion().getRounded();
    }

    @WorkerThread
    private BitmapLayer createFrame(BitmapLayer newBitmap, FrameConfigInterface usedFrameConfig) {
        Rect bounds = getFrameDestination();

        // Rect with the aspect of the destination, centered inside the stage
        MultiRect frameBoundsRect = MultiRect.generateCenteredRect(bounds.width(), bounds.height(), stage.width(), stage.height());

        Rect rounded = frameBoundsRect.getRounded();
        // Moved to the origin so the rect also serves as the draw bounds inside the bitmap.
        rounded.offsetTo(0, 0);

        // Reallocates only on first use or when the size changes; otherwise the existing bitmap is
        // reused.
        if (newBitmap == null || !newBitmap.matchSize(rounded.width(), rounded.height())) {
            newBitmap = new BitmapLayer(rounded.width(), rounded.height(), Bitmap.Config.ARGB_8888);

            newBitmap.startBuffer();
            newBitmap.stopBuffer();
        }

        // A missing or non-frame config still yields a cleared bitmap, not null.
        if (usedFrameConfig == null || usedFrameConfig.isNonFrame()) {
            return newBitmap.clear();
        }
        newBitmap.startBuffer();
        FrameDrawer.draw(usedFrameConfig, newBitmap, rounded, settings.getFrameScale());
        newBitmap.stopBuffer();

        return newBitmap;
    }

    @Override
    public void renderResultSlice(Canvas canvas, Rect fullRegion, Rect currentRegion, Transformation invertedFullRegionMatrix) {
        // Draws nothing in the result until a config has been loaded.
        if (currentFrameConfig != null) {
            FrameDrawer.draw(currentFrameConfig, canvas, fullRegion, new RectF(currentRegion), settings.getFrameScale());
        }
    }

    @Override
    public Rect getResultRect(Rect fullRegion, float scale) {
        // The frame never changes the output size.
        return fullRegion;
    }

    @Override
    public boolean needFullImageRegion() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of exactly the same class compare equal; a subclass never equals a
        // FrameLayer.
        return obj != null && getClass() == obj.getClass();
    }
}
