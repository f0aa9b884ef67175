/*
 * Checks whether external storage is mounted and creates a directory path there. It returns false
 * when storage is unmounted, true if the path already exists, and otherwise the result of mkdirs.
 */
package icu.llo.pqpx.ui.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageUtil {
	public static boolean isExternalStorageMounted() {
		return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	}

	public static boolean createDirectory(String path) throws IOException {
		if(isExternalStorageMounted() == false)
			return (false);

		File file = new File(path);
		if(file.exists())
			return (true);

		return (file.mkdirs());
	}
}
