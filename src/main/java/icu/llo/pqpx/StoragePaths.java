package icu.llo.pqpx;

import android.content.Context;
import android.os.Environment;

import icu.llo.pqpx.base.BaseApplication;

import java.io.File;

/**
 * Where the Gen-B anchor screens keep the files they record: the app's own movies folder (the
 * files folder when there is no external storage).
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** The app's folder of recorded videos; created when missing. */
    public static String videoDir() {
        Context context = BaseApplication.getAppContext();
        File dir = context == null ? new File(System.getProperty("java.io.tmpdir"))
                : context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static final class Video {
        /** The anchor's verification video (RecordActivity writes it; one file, reused). */
        public static final String RECORD_FILE = videoDir() + File.separator + "record_video.mp4";

        private Video() {
        }
    }
}
