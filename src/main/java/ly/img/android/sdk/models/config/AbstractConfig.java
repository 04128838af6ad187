package ly.img.android.sdk.models.config;

public abstract class AbstractConfig {
    private final String name;

    public AbstractConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class BindData {
        public final AbstractConfig data;

        public BindData(AbstractConfig data) {
            this.data = data;
        }
    }
}
