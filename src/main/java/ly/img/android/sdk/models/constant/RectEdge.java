/*
 * Edge type taken by MultiRect.setLimits; with no constants, only null fits.
 */
package ly.img.android.sdk.models.constant;

public enum RectEdge {
}
