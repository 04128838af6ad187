/*
 * Matrix that can also map a rect in place through its own inverse.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Matrix;
import android.graphics.RectF;

public class Transformation extends Matrix {
    public void reverseMapRect(RectF rect, float aspect) {
        Matrix inverse = new Matrix();
        invert(inverse);
        inverse.mapRect(rect);
    }
}
