package icu.llo.pqpx;

import android.os.Environment;

/**
 * App-wide constants.
 */
public final class AppConstants {

    /**
     * Channel used when the package carries none.
     */
    public static final String DEFAULT_CHANNEL = "official";
    /**
     * Platform id used when the package carries no channel; the main platform is that same id.
     */
    public static final String DEFAULT_FID = "1";
    public static final String MAIN_FID = DEFAULT_FID;
    /**
     * Directory of the photos the app takes and crops.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pqpx/photo";

    private AppConstants() {
    }
}
