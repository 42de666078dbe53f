package com.cyralin.common.utils.file;

import java.io.File;

/**
 * Files and folders on the device.
 */
public class FileSizeUtils {
    /** The bytes a file or a folder holds, 0 for none. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** A size as the settings show it, in megabytes, e.g. "1.25M". */
    public static String formatSize(long bytes) {
        return String.format(java.util.Locale.ROOT, "%.2fM", bytes / 1048576.0);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
