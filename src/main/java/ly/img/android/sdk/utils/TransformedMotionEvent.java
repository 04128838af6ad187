/*
 * Measures a touch gesture against a checkpoint shared by all instances: each event other than a
 * move or cancel records the centre and span of its first two pointers, and getTransformDifference
 * reports the centre shift and span ratio since then.
 */
package ly.img.android.sdk.utils;

import android.view.MotionEvent;

public class TransformedMotionEvent {
    private static float[] checkpoint;
    private final MotionEvent event;

    public TransformedMotionEvent(MotionEvent event) {
        this.event = event;
        if (isCheckpoint()) {
            checkpoint = measure(event);
        }
    }

    public boolean isCheckpoint() {
        int action = event.getActionMasked();
        return action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL;
    }

    public boolean isRelease() {
        return event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
    }

    public TransformDiff getTransformDifference() {
        float[] now = measure(event);
        TransformDiff diff = new TransformDiff();
        diff.xDiff = now[0] - checkpoint[0];
        diff.yDiff = now[1] - checkpoint[1];
        // A zero checkpoint span, as with one finger, gives scale 1.
        diff.scale = checkpoint[2] == 0 ? 1 : now[2] / checkpoint[2];
        return diff;
    }

    private static float[] measure(MotionEvent event) {
        float[] p = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 4; i++) {
            // A lifting pointer is skipped so the measurement uses only the pointers that stay
            // down.
            if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP || i != event.getActionIndex()) {
                p[n++] = event.getX(i);
                p[n++] = event.getY(i);
            }
        }
        if (n == 2) {
            // One pointer is copied into the second slot, giving a centre at that point and span
            // 0.
            System.arraycopy(p, 0, p, 2, 2);
        }
        return new float[]{(p[0] + p[2]) / 2, (p[1] + p[3]) / 2, (float) Math.hypot(p[2] - p[0], p[3] - p[1])};
    }

    public static class TransformDiff {
        public float xDiff, yDiff, scale;
    }
}
