/*
 * Configuration item that supplies one colour as an int.
 */
package ly.img.android.sdk.models.config.interfaces;

public interface ColorConfigInterface {
    int getColor();
}
