package com.cyralin.eastfirst.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept under a key in the app's files, one serialized file each.
 */
public class CacheUtils {

    private static File file(Context context, String key) {
        File dir = new File(context.getFilesDir(), "object_cache");
        dir.mkdirs();
        return new File(dir, key);
    }

    /** False when the object cannot be written. */
    public static boolean saveObject(Context context, String key, Serializable object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The object saved under key, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String key) {
        File f = file(context, key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
