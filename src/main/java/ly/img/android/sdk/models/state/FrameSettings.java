/*
 * Frame choice and frame scale for the editor, the scale starting at 1. Each setter stores its
 * value and notifies listeners with its own event, FRAME_CONFIG or FRAME_SCALE.
 */
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.sdk.android.events.Events;

public class FrameSettings extends StateObservable {
    private FrameConfigInterface frameConfig;
    private float frameScale = 1;

    public FrameConfigInterface getFrameConfig() {
        return frameConfig;
    }

    public void setFrameConfig(FrameConfigInterface frameConfig) {
        this.frameConfig = frameConfig;
        notifyPropertyChanged(Events.FrameSettings_FRAME_CONFIG);
    }

    public float getFrameScale() {
        return frameScale;
    }

    public void setFrameScale(float frameScale) {
        this.frameScale = frameScale;
        notifyPropertyChanged(Events.FrameSettings_FRAME_SCALE);
    }
}
