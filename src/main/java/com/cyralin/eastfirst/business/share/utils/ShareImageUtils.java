package com.cyralin.eastfirst.business.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The pictures a share sends, kept under the app's files: a background with the QR code put on it.
 */
public class ShareImageUtils {

    public static File getShareImageFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "share");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The background with the QR code of the view drawn at (x, y), kept under the name. */
    public static void saveShareImage(Context context, Bitmap background, ImageView qrCodeView, int x, int y, String name) {
        Bitmap picture = background.copy(Bitmap.Config.ARGB_8888, true);
        Drawable qrCode = qrCodeView.getDrawable();
        if (qrCode instanceof BitmapDrawable) {
            Bitmap code = ((BitmapDrawable) qrCode).getBitmap();
            int size = qrCodeView.getLayoutParams().width > 0 ? qrCodeView.getLayoutParams().width : code.getWidth();
            new Canvas(picture).drawBitmap(Bitmap.createScaledBitmap(code, size, size, true), x, y, null);
        }
        try (OutputStream out = new FileOutputStream(getShareImageFile(context, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // nothing to share then: the share falls back to the default picture
        }
    }
}
