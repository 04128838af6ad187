/*
 * Event names passed to notifyPropertyChanged and matched by string against @OnEvent values; each
 * constant name joins its state class and event.
 */
package ly.img.sdk.android.events;

public interface Events {
    String EditorShowState_EDIT_MODE = "EDIT_MODE";
    String EditorShowState_IMAGE_RECT = "IMAGE_RECT";
    String FrameSettings_FRAME_CONFIG = "FRAME_CONFIG";
    String FrameSettings_FRAME_SCALE = "FRAME_SCALE";
    String FrameSettings_PREVIEW_DIRTY = "PREVIEW_DIRTY";
    String TransformSettings_ASPECT = "ASPECT";
    String TransformSettings_CROP_RECT = "CROP_RECT";
    String TransformSettings_CROP_RECT_TRANSLATE = "CROP_RECT_TRANSLATE";
}
