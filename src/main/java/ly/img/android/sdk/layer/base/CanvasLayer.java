/*
 * Base view for an editor layer. Its context must be a StateHandler: the constructor takes the
 * shared EditorShowState from it and registers the view for settings events. The view keeps stage
 * equal to its own bounds, wraps each touch in a TransformedMotionEvent for onMotionEvent, and
 * hands onDraw to onDrawLayer.
 */
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.TransformedMotionEvent;

public abstract class CanvasLayer extends View {
    protected final EditorShowState showState;
    protected final Rect stage = new Rect();
    protected final float uiDensity;

    public CanvasLayer(Context context) {
        super(context);
        uiDensity = getResources().getDisplayMetrics().density;
        showState = getStateHandler().getStateModel(EditorShowState.class);
        getStateHandler().registerSettingsEventListener(this);
    }

    public StateHandler getStateHandler() {
        return (StateHandler) getContext();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        stage.set(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onMotionEvent(new TransformedMotionEvent(event));
        // Returning true claims the gesture, so the MOVE and UP events after a DOWN keep coming
        // here.
        return true;
    }

    public void onMotionEvent(TransformedMotionEvent motionEvent) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawLayer(canvas);
    }

    public abstract void onDrawLayer(Canvas canvas);

    public abstract void setImageRect(Rect imageRect);

    public void render() {
        postInvalidate();
    }
}
