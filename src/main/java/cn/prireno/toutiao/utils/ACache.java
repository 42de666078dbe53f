package cn.prireno.toutiao.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口数据的磁盘缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下，文件名是 key 的 hash。
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File newFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串，先写临时文件再改名，避免读到写了一半的内容。
     */
    public synchronized void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        File file = newFile(key);
        File tmp = new File(mCacheDir, file.getName() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value.getBytes(UTF8));
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            LogUtils.error("ACache put " + key + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            tmp.delete();
        }
    }

    /**
     * 读取字符串，没有缓存时返回 null。
     */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            LogUtils.error("ACache get " + key + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
