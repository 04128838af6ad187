/*
 * Frame choice: either no frame, or a bitmap to draw as the frame.
 */
package ly.img.android.sdk.models.config.interfaces;

import android.graphics.Bitmap;

public interface FrameConfigInterface {
    boolean isNonFrame();

    Bitmap getFrameBitmap();
}
