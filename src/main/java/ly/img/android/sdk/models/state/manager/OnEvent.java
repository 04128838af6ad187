/*
 * Lists the event names an annotated listener method handles; StateHandler reads it at runtime.
 */
package ly.img.android.sdk.models.state.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnEvent {
    String[] value();
}
