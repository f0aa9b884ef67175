/*
 * Static helpers for storage paths, file and directory deletion, reading text assets, building
 * time-stamped file names, measuring and clearing the app's cache, and resolving a uri to a file
 * path. Cache handling pairs getFolderSize with getFormatSize to report the size and uses
 * deleteDir to clear it. Both cover the internal cache and, when external storage is mounted, the
 * external cache. File names reuse DateTimeUtil.pad and DateTimeUtil.timeFormat.
 */
package com.ellarex.library.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class FileUtil {
    private FileUtil() {
    }

    public static boolean isSDCardExist() {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalStorageDirectory(String folderName) {
        if (isSDCardExist()) {
            // Builds the path only; the folder is not created.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
            return path;
        }
        return null;
    }

    public static String getExternalFilesDir(Context context, String type) {
        // Returns null when external storage is not available. A null type asks for the root of
        // the app's external files directory.
        if (context.getExternalFilesDir(type) != null) {
            return context.getExternalFilesDir(type).getAbsolutePath();
        }
        return null;
    }

    public static String getExternalFilesDir(String type) {
        File dir = Utils.getApp().getExternalFilesDir(type);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    public static void deleteFile(String filepath){
        if (!TextUtils.isEmpty(filepath)){
            File file = new File(filepath);
            if (file.exists()){
                // File.delete does not remove a non-empty directory, and its result is not checked
                // here.
                file.delete();
            }
        }
    }

    public static String getStringFromAssets(Context context, String fileName) {
        BufferedReader reader = null;
        String json = null;
        // The outer catch covers an exception thrown by close. On an empty name or any read error
        // the result stays null.
        try {
            if (!TextUtils.isEmpty(fileName)) {
                try {
                    reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // Reading stops at end of file. Line breaks are not kept, so lines are joined
                    // with no separator.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    json = stringBuilder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String createFileNameByTime() {
        String fileName = null;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1. pad gives two digits, so the name has the
        // shape yyyyMMdd-HHmmss; for instance, month 3 becomes 03.
        String month = DateTimeUtil.pad(cal.get(Calendar.MONTH) + 1);
        String date = DateTimeUtil.pad(cal.get(Calendar.DATE));
        String hour = DateTimeUtil.pad(cal.get(Calendar.HOUR_OF_DAY));
        String minute = DateTimeUtil.pad(cal.get(Calendar.MINUTE));
        String second = DateTimeUtil.pad(cal.get(Calendar.SECOND));
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append(month);
        sb.append(date);
        sb.append("-");
        sb.append(hour);
        sb.append(minute);
        sb.append(second);
        fileName = sb.toString();
        return fileName;
    }

    public static String createFileNameByDate(String dateStr) {
        String fileName = null;
        if (TextUtils.isEmpty(dateStr)) {
            return fileName;
        }
        Date date = null;
        try {
            // Parses with the yyyy-MM-dd HH:mm:ss pattern; empty or unparsable input returns null.
            date = DateTimeUtil.timeFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return fileName;
        }
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted. The output
        // matches the yyyyMMdd-HHmmss shape of createFileNameByTime.
        int year = date.getYear() + 1900;
        String month = DateTimeUtil.pad(date.getMonth() + 1);
        String day = DateTimeUtil.pad(date.getDate());
        String hour = DateTimeUtil.pad(date.getHours());
        String minute = DateTimeUtil.pad(date.getMinutes());
        String second = DateTimeUtil.pad(date.getSeconds());
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append(month);
        sb.append(day);
        sb.append("-");
        sb.append(hour);
        sb.append(minute);
        sb.append(second);
        fileName = sb.toString();
        return fileName;
    }

    /**
     * 获取缓存总大小（系统缓存目录，SD卡存在时再加上外部缓存目录）
     *
     * @return 格式化后的缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        // A null external cache dir adds 0, because getFolderSize catches the exception.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (isSDCardExist()) {
            cacheSize += getFolderSize(context.getExternalCacheDir());// SD card cache dir
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        // deleteDir also removes each cache directory itself after its contents.
        deleteDir(context.getCacheDir());
        if (isSDCardExist()) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Works depth-first, deleting children before their parent. The first child that fails stops
     * the walk and returns false, leaving the rest in place. Plain files skip the loop and are
     * deleted directly, and null gives false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();// 目录此时为空，可以删除
    }
    
    /**
     * 递归计算文件夹大小
     *
     * @param dir 文件夹
     * @return 字节数
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        try {
            // A null dir, or a path whose listing comes back null, throws here and yields 0. An
            // error partway through returns the bytes summed so far.
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 字节数
     * @return 带单位的大小
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is below 1024 wins. For
        // example, 1536 bytes gives kiloByte 1.5 and megaByte under 1, so the result is "1.50KB".
        // 512 gives "512.0B" because the byte count prints as a double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return String.valueOf(size) + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The BigDecimal is built from Double.toString so that rounding half-up to two places
            // works on the printed decimal, not on the binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static boolean exists(String path) {
        // Null or empty paths count as missing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The app's cache directory, ending with a separator so a file name can be appended.
     */
    public static String getCacheDirPath() {
        // Falls back to the internal cache when the external cache is unavailable.
        File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = Utils.getApp().getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * File path behind a file:// or content:// uri. A content uri without a _data column is
     * answered with null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri without a scheme is treated as a plain path.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the _data column is requested. A provider lacking it gives index -1, and a
            // query failure is logged; both end in null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after the early return inside try, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
