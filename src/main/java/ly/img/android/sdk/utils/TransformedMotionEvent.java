package ly.img.android.sdk.utils;

import android.view.MotionEvent;

/** A touch event that knows how its pointers moved and pinched since the last pointer went down or up. */
public class TransformedMotionEvent {
    private static float[] checkpoint = {0, 0, 0};
    private final MotionEvent event;

    public TransformedMotionEvent(MotionEvent event) {
        this.event = event;
        if (isCheckpoint()) {
            checkpoint = measure(event);
        }
    }

    public boolean isCheckpoint() {
        int action = event.getActionMasked();
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP;
    }

    public boolean isRelease() {
        return event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
    }

    public TransformDiff getTransformDifference() {
        float[] now = measure(event);
        return new TransformDiff(now[0] - checkpoint[0], now[1] - checkpoint[1], checkpoint[2] == 0 ? 1 : now[2] / checkpoint[2]);
    }

    /** Centre x, centre y and distance of the first two pointers that stay down. */
    private static float[] measure(MotionEvent event) {
        float[] p = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 4; i++) {
            if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP || i != event.getActionIndex()) {
                p[n++] = event.getX(i);
                p[n++] = event.getY(i);
            }
        }
        if (n == 2) {
            return new float[]{p[0], p[1], 0};
        }
        return new float[]{(p[0] + p[2]) / 2, (p[1] + p[3]) / 2, (float) Math.hypot(p[2] - p[0], p[3] - p[1])};
    }

    public static class TransformDiff {
        public final float xDiff;
        public final float yDiff;
        public final float scale;

        TransformDiff(float xDiff, float yDiff, float scale) {
            this.xDiff = xDiff;
            this.yDiff = yDiff;
            this.scale = scale;
        }
    }
}
