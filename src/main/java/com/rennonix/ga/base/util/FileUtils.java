package com.rennonix.ga.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers on plain paths.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";
    private static final String TMP_SUFFIX = ".tmp";

    private FileUtils() {
    }

    /** True when path names an existing regular file; a blank path is false. */
    public static boolean isFileExist(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        return new File(path).isFile();
    }

    /** True when a file: uri names an existing regular file. */
    public static boolean isFileExistByUri(android.net.Uri uri) {
        return uri != null && isFileExist(uri.getPath());
    }

    /** The file of a file: uri opened for reading; null when it can't be opened. */
    public static android.os.ParcelFileDescriptor getParcelFD(android.net.Uri uri) {
        try {
            return android.os.ParcelFileDescriptor.open(new File(uri.getPath()), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            return null;
        }
    }

    /** The path a download to filePath is written to before it is complete: filePath + ".tmp". */
    /** Deletes the file; false when it wasn't there or couldn't be deleted. */
    public static boolean deleteFile(String path) {
        return new java.io.File(path).delete();
    }

    public static String createTmpFilePath(String filePath) {
        return filePath + TMP_SUFFIX;
    }

    /** Writes data to path, replacing the file and making missing parent dirs; false on failure. */
    public static boolean writeFile(String path, byte[] data) {
        if (StringUtils.isBlank(path) || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Log.e(TAG, "cannot create dir %s", parent.getPath());
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write %s failed: %s", path, e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the data was written or the failure already reported
                }
            }
        }
    }
}
