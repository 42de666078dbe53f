package com.cyralin.eastfirst.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/** QR codes (zxing): a text drawn as a QR code, with a logo in its middle if one is given, into a PNG file or a bitmap. */
public class QrCodeUtils {

    /** The text drawn as a QR code of width x height (margin: the quiet zone, in modules), or null. */
    public static Bitmap createQRBitmap(String content, int width, int height, int margin) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the file was written; margin is the quiet zone around the code, in modules. */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath, int margin) {
        try {
            Bitmap bitmap = createQRBitmap(content, width, height, margin);
            if (bitmap == null) {
                return false;
            }
            if (logo != null) {
                Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(withLogo).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
                bitmap = withLogo;
            }
            try (OutputStream out = new FileOutputStream(filePath)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
