package ly.img.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ly.img.android.sdk.layer.FrameLayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.ui.adapter.DataSourceListAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication());
    private final FrameLayer layer = new FrameLayer(stateHandler);
    private final EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
    private final FrameSettings frameSettings = stateHandler.getStateModel(FrameSettings.class);

    @Before
    public void setUp() {
        layer.layout(0, 0, 200, 100);
        showState.setImageRect(new Rect(0, 0, 200, 100));
        stateHandler.getStateModel(TransformSettings.class).setCropRect(new MultiRect(new RectF(50, 25, 150, 75)));
    }

    @Test
    public void frameIsDrawnOverThePhotoAndIntoTheExport() throws Exception {
        // a 4x4 frame: red border, clear centre
        Bitmap border = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        border.eraseColor(Color.RED);
        border.setPixels(new int[4], 0, 2, 1, 1, 2, 2);
        frameSettings.setFrameConfig(frame(border));
        assertEquals(Color.RED, drawn().getPixel(52, 27));
        assertEquals(0, drawn().getPixel(100, 50));
        assertEquals(Color.RED, exported().getPixel(45, 30));
        assertEquals(0, exported().getPixel(5, 30));

        showState.setEditMode(EditMode.TRANSFORM);
        assertEquals(0, drawn().getPixel(52, 27));
        showState.setEditMode(EditMode.FRAME);
        frameSettings.setFrameScale(0.5f);
        assertEquals(0, drawn().getPixel(52, 27));
        assertEquals(Color.RED, drawn().getPixel(77, 39));

        frameSettings.setFrameConfig(frame(null));
        assertEquals(0, drawn().getPixel(77, 39));
        assertEquals(0, exported().getPixel(45, 30));
    }

    @Test
    public void frameModeMovesAndPinchesTheCropRect() {
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        touch(MotionEvent.ACTION_MOVE, 90, 45);
        assertRect(new RectF(50, 25, 150, 75), cropRect());

        showState.setEditMode(EditMode.FRAME);
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        touch(MotionEvent.ACTION_MOVE, 90, 45);
        assertRect(new RectF(60, 30, 160, 80), cropRect());
        touch(MotionEvent.ACTION_MOVE, 0, 50);
        assertRect(new RectF(100, 25, 200, 75), cropRect());
        assertRect(new RectF(0, 0, 200, 100), showState.getImageCropRegion());
        touch(MotionEvent.ACTION_UP, 0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertRect(new RectF(0, 0, 200, 100), showState.getImageCropRegion());

        touch(MotionEvent.ACTION_DOWN, 100, 50);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 50, 120, 50);
        touch(MotionEvent.ACTION_MOVE, 90, 50, 130, 50);
        assertRect(new RectF(125, 37.5f, 175, 62.5f), cropRect());
    }

    @Test
    public void colourRowsShowTheirColourAndSelectOnClick() {
        List<AbstractConfig> colours = Arrays.asList(new Colour("Red", Color.RED), new Colour("Blue", Color.BLUE));
        DataSourceListAdapter adapter = new DataSourceListAdapter(stateHandler, colours);
        List<AbstractConfig> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        FrameLayout list = new FrameLayout(stateHandler);
        View red = adapter.getView(0, null, list);
        View blue = adapter.getView(1, null, list);
        assertEquals("Blue", ((TextView) blue.findViewById(R.id.label)).getText().toString());
        assertEquals(Color.BLUE, ((ColorDrawable) blue.findViewById(R.id.colorView).getBackground()).getColor());

        blue.findViewById(R.id.contentHolder).performClick();
        assertEquals(colours.subList(1, 2), clicked);
        adapter.getView(0, red, list);
        adapter.getView(1, blue, list);
        assertEquals(0, red.findViewById(R.id.itemOptionIcon).getAlpha(), 0);
        assertEquals(1, blue.findViewById(R.id.itemOptionIcon).getAlpha(), 0);
    }

    private Bitmap drawn() throws InterruptedException {
        // the worker runs its tasks in order: once this one runs, the frame is loaded
        CountDownLatch loaded = new CountDownLatch(1);
        ThreadUtils.replaceTaskOnWorkerGroup("test", ThreadUtils.PRIORITY.NORM_PRIORITY, new ThreadUtils.WorkerThreadRunnable() {
            @Override
            public void run() {
                loaded.countDown();
            }
        });
        loaded.await();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap exported() {
        Bitmap slice = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        layer.renderResultSlice(new Canvas(slice), new Rect(0, 0, 100, 100), new Rect(50, 0, 100, 50), null);
        return slice;
    }

    private MultiRect cropRect() {
        return stateHandler.getStateModel(TransformSettings.class).getCropRect();
    }

    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected, new RectF(actual));
    }

    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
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

    static class Colour extends AbstractConfig implements ColorConfigInterface {
        private final int color;

        Colour(String name, int color) {
            super(name);
            this.color = color;
        }

        @Override
        public int getColor() {
            return color;
        }
    }
}
