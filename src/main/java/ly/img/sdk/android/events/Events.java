package ly.img.sdk.android.events;

public interface Events {
    String EditorShowState_EDIT_MODE = "EditorShowState.EDIT_MODE";
    String EditorShowState_IMAGE_RECT = "EditorShowState.IMAGE_RECT";
    String FrameSettings_FRAME_CONFIG = "FrameSettings.FRAME_CONFIG";
    String FrameSettings_FRAME_SCALE = "FrameSettings.FRAME_SCALE";
    String FrameSettings_PREVIEW_DIRTY = "FrameSettings.PREVIEW_DIRTY";
    String TransformSettings_ASPECT = "TransformSettings.ASPECT";
    String TransformSettings_CROP_RECT = "TransformSettings.CROP_RECT";
    String TransformSettings_CROP_RECT_TRANSLATE = "TransformSettings.CROP_RECT_TRANSLATE";
}
