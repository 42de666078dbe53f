package cn.prireno.toutiao.utils;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存清理。
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 清除已下载的开屏广告素材（Constants.ADVER_STORAGE_DIR 下的文件），在子线程执行。
     */
    public void clearAdverDiskCache(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteFiles(new File(Constants.ADVER_STORAGE_DIR));
            }
        }).start();
    }

    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
