/*
 * Robolectric tests for the frame layer wired to a real StateHandler. Every test starts with a
 * 200×100 layer and image rect and a 100×50 crop rect at (50,25), then checks drawn pixels, an
 * exported slice, and crop changes driven by drag and pinch touches.
 */
package ly.img.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import ly.img.android.sdk.layer.FrameLayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ThreadUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final StateHandler state = new StateHandler(RuntimeEnvironment.getApplication());
    private final EditorShowState showState = state.getStateModel(EditorShowState.class);
    /**
     * Held by the test so the assertions can see in-place changes to the crop rect.
     */
    private final MultiRect cropRect = new MultiRect(new RectF(50, 25, 150, 75));
    private final FrameLayer layer = new FrameLayer(state);

    {
        layer.layout(0, 0, 200, 100);
        showState.setImageRect(new Rect(0, 0, 200, 100));
        state.getStateModel(TransformSettings.class).setCropRect(cropRect);
    }

    @Test
    public void frameIsDrawnAndExported() throws Exception {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Red 4×4 frame whose 2×2 centre is set to transparent zeros.
        frame.setPixels(new int[4], 0, 2, 1, 1, 2, 2);
        FrameSettings settings = state.getStateModel(FrameSettings.class);
        settings.setFrameConfig(frame(frame));
        // Stretched over the crop rect, each frame cell is 25×12.5 pixels, so (52,27) lies in the
        // red corner and (100,50) in the clear centre.
        assertEquals(Color.RED, drawn(52, 27));
        assertEquals(0, drawn(100, 50));
        Bitmap slice = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        layer.renderResultSlice(new Canvas(slice), new Rect(0, 0, 100, 100), new Rect(50, 0, 100, 50), null);
        // Across the 100×100 full region cells are 25 wide; slice pixel (45,30) is full (95,30),
        // in the red right column, and (5,30) is full (55,30), in the centre.
        assertEquals(Color.RED, slice.getPixel(45, 30));
        assertEquals(0, slice.getPixel(5, 30));
        showState.setEditMode(EditMode.TRANSFORM);
        assertEquals(0, drawn(52, 27));
        showState.setEditMode(EditMode.FRAME);
        settings.setFrameScale(0.5f);
        // At scale 0.5 the frame covers (75,37.5,125,62.5), so (77,39) falls in its top-left red
        // cell.
        assertEquals(Color.RED, drawn(77, 39));
        settings.setFrameConfig(frame(null));
        assertEquals(0, drawn(77, 39));
    }

    @Test
    public void frameModeMovesAndPinchesCropRect() {
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        touch(MotionEvent.ACTION_MOVE, 0, 0);
        // No edit mode is set yet, so a drag leaves the crop rect where it was.
        assertEquals(50, cropRect.left, 0);

        showState.setEditMode(EditMode.FRAME);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the animation settles, the crop rect fills the whole view.
        assertEquals(new RectF(0, 0, 200, 100), new RectF(showState.getImageCropRegion()));
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        touch(MotionEvent.ACTION_MOVE, 0, 45);
        assertEquals(new RectF(100, 30, 200, 80), new RectF(cropRect));
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 0, 45, 20, 45);
        touch(MotionEvent.ACTION_MOVE, -10, 45, 30, 45);
        // Pointer centre stays (10,45) while the span goes from 20 to 40, and the expected crop
        // halves about its centre (150,55).
        assertEquals(new RectF(125, 42.5f, 175, 67.5f), new RectF(cropRect));
    }

    private int drawn(int x, int y) throws InterruptedException {
        // One worker thread runs jobs in order, so waiting on this task means jobs queued before
        // it have finished; idling the main looper then runs what they posted.
        CountDownLatch loaded = new CountDownLatch(1);
        ThreadUtils.replaceTaskOnWorkerGroup("test", ThreadUtils.PRIORITY.NORM_PRIORITY, loaded::countDown);
        loaded.await();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void touch(int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids 0 and 1; only the first pointerCount are used.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    private static FrameConfigInterface frame(Bitmap bitmap) {
        return new FrameConfigInterface() {
            @Override
            public boolean isNonFrame() {
                return bitmap == null;
            }

            @Override
            public Bitmap getFrameBitmap() {
                return bitmap;
            }
        };
    }
}
