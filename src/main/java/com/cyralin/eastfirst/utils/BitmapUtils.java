package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The avatar's pictures: the app's folders for them, the system's crop screen (its result, the
 * cropped picture in "data", comes back with request code 3), and a picture saved as PNG.
 */
public class BitmapUtils {

    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 200).putExtra("outputY", 200).putExtra("return-data", true);
        activity.startActivityForResult(intent, 3);
    }

    public static void saveBitmap(File dir, String name, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
