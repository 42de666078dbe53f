package com.cyralin.common.utils.file;

import java.io.File;

/**
 * Files and folders on the device.
 */
public class FileSizeUtils {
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
