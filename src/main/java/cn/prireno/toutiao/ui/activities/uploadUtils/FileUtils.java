package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.text.TextUtils;
import android.util.Log;

import cn.prireno.toutiao.app.App;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 应用自己的文件目录（优先外部存储的 files 目录，不可用时用内部 files 目录），以 "/" 结尾。
     * 更新包下载到这里。
     */
    public static String getSDPATH() {
        File dir = App.appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = App.appContext.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 在 getSDPATH() 下建好文件 fileName（目录不存在时一并创建）。
     */
    public static File createUpdateFile(String fileName) {
        File dir = new File(getSDPATH());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            Log.e(TAG, "createUpdateFile " + file, e);
        }
        return file;
    }

    /**
     * 把输入流写到 getSDPATH() + fileName，写完关闭输入流，返回该文件。
     */
    public static File writeToSDFromInput(String fileName, InputStream input) {
        File file = createUpdateFile(fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (IOException e) {
            Log.e(TAG, "writeToSDFromInput " + file, e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                input.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        }
        return file;
    }

    /**
     * 删除 path 下 Glide 的磁盘缓存目录（文件或目录）；path 里的其他文件（如下载好的开屏广告素材）保留，下次启动还要用。
     */
    public static void deleteGlideFileOrDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

}
