package com.cyralin.eastfirst.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloaded data kept in files.
 */
public class DataCacheUtils {

    /** Writes the stream to dir/fileName (dir made when missing) and gives the file. */
    public static File writeToFile(InputStream in, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return file;
    }
}
