/*
 * The modes the editor show state can be switched between.
 */
package ly.img.android.sdk.models.constant;

public enum EditMode {
    TRANSFORM, FRAME
}
