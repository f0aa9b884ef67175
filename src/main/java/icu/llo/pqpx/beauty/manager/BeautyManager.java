package icu.llo.pqpx.beauty.manager;

/**
 * The app's beauty engine, reduced to its state: the smoothing level (0..1) the recorder's filter
 * reads. The camera pipeline (beauty.beauty.camera.CameraRecorder) records without image
 * processing, so the level is kept but not applied to frames.
 */
public final class BeautyManager {
    private static final BeautyManager INSTANCE = new BeautyManager();
    private float beautyLevel;

    private BeautyManager() {
    }

    public static BeautyManager getInstance() {
        return INSTANCE;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = Math.max(0f, Math.min(1f, level));
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public void release() {
    }
}
