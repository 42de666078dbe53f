package com.cyralin.eastfirst.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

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

    /** What write kept under dir/key in the app's cache, or null when nothing (readable) is there. */
    public static Object read(Context context, String dir, String key) {
        File file = new File(new File(context.getCacheDir(), dir), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void write(Context context, String dir, String key, Serializable data) throws IOException {
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(data);
        }
    }

    public static void delete(Context context, String dir, String key) {
        new File(new File(context.getCacheDir(), dir), key).delete();
    }
}
