package com.cyralin.eastfirst.business.share.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.cyralin.eastfirst.business.share.utils.ShareImageUtils;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewOne;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewThree;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewTwo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Views drawn into PNG pictures: the invite cards to share, an invite picture saved for the user.
 */
public class PictureSaver {

    /** The three invite cards as the share pictures share_code_1..3.png. */
    public static void saveShareCodes(Activity activity, ShareCodeViewOne one, ShareCodeViewTwo two, ShareCodeViewThree three) {
        View[] cards = {one, two, three};
        for (int i = 0; i < cards.length; i++) {
            saveViewAsPicture(activity, cards[i], "share_code_" + (i + 1) + ".png");
        }
    }

    /** The view as the share picture of that name. */
    public static void saveViewAsPicture(Activity activity, View view, String name) {
        save(view, ShareImageUtils.getShareImageFile(activity, name));
    }

    /** The view as a picture in the folder; the handler hears when it is there. */
    public static void saveViewToFile(Activity activity, View view, String dir, String name, Handler handler) {
        File folder = new File(dir);
        if ((folder.isDirectory() || folder.mkdirs()) && save(view, new File(folder, name))) {
            handler.sendEmptyMessage(0);
        }
    }

    private static boolean save(View view, File file) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
