/*
 * Base for named configuration items; BindData wraps one item as a holder.
 */
package ly.img.android.sdk.models.config;

public abstract class AbstractConfig {
    public abstract String getName();

    public static class BindData {
        public final AbstractConfig data;

        public BindData(AbstractConfig data) {
            this.data = data;
        }
    }
}
