/*
 * Loads native libraries that were downloaded into the app's private "mylibs" directory, on the
 * IntentService worker thread, when the check action arrives. checkAndLoadSo lists the directory
 * and asks filterSoFiles to put the three ijk libraries first, in load order. It then has
 * loadAllSo call loadSo for every file. If any load fails, the whole directory is deleted and a
 * fail broadcast goes to this app's own package. If all loads succeed, each file is marked loaded
 * in SoLibraryManager and the "so_update_list" preference is reset to "NONE"; on a link error,
 * loadSo also stores a fallback CPU ABI in preferences.
 */
package com.cyralin.common.loadso;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyralin.common.utils.file.FileSizeUtils;
import com.cyralin.common.utils.log.LogUtil;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SoCheckService extends IntentService {
    public static final String TAG = "SoCheckService";
    public static String sFFmpegLibName = "ijkffmpeg";
    public static String sSDLLibName = "ijksdl";
    public static String sIjkPlayerLibName = "ijkplayer";

    /**
     * Action strings: the first starts a check through onHandleIntent, and the second is broadcast
     * after a failed load.
     */
    public static String checkSoAction = "com.cyralin.eastfirst.ACTION_CHECK_SO";
    public static String checkSoFailAction = "com.cyralin.eastfirst.ACTION_CHECK_SO_FAIL";

    /**
     * Creates an IntentService named after this class.
     */
    public SoCheckService() {
        this(SoCheckService.class.getSimpleName());
    }


    public SoCheckService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.debug(TAG,action);
            // A null intent, or an intent with any other action, does nothing.
            if (checkSoAction.equals(action)) {
                checkAndLoadSo(this.getApplicationContext());
            }
        }
    }

    public void checkAndLoadSo(Context context) {
        File libDir = context.getDir("mylibs", Context.MODE_PRIVATE);

        if (!libDir.exists()) {
            libDir.mkdirs();
        }

        File files[] = libDir.listFiles();

        files = filterSoFiles(files);

        // When the three player libraries are not all present, filterSoFiles returns null and the
        // plain listing is used, so the load order then follows whatever listFiles returns.
        if (null == files) {
            files = libDir.listFiles();
        }

        if (null != files && files.length > 0) {

            // SoLibraryManager is initialised before any load, because loadAllSo and loadSo read
            // its CPU ABI.
            SoLibraryManager.init(context);

            boolean loadResult = loadAllSo(files);

            if (!loadResult) {//load error, delete so and notify

                // Every file in the directory is deleted, not only the one that failed, so the
                // next check finds nothing to load until new files arrive.
                FileSizeUtils.deleteFile(libDir);

                Intent intent = new Intent(checkSoFailAction);
                // Setting the package limits delivery of the broadcast to receivers inside this
                // app.
                intent.setPackage(context.getPackageName());

                sendBroadcast(intent);

            } else {//all so loaded
                for (File f : files) {
                    SoLibraryManager.setSoLoaded(context, f.getName(), true);
                }
                // Runs only after every file has been marked loaded, so the pending-update marker
                // is cleared only on full success.
                SpUtils.putString(context, "so_update_list", "NONE");
            }
        } else {
            // An empty or unreadable directory is only logged; nothing is loaded, deleted or
            // broadcast.
            LogUtil.info(TAG, libDir.getAbsolutePath() + "| is empty");
        }
    }

    /*
        puts the ffmpeg, sdl and player libs first, in load order;
        returns null unless all three are present
    */
    private File[] filterSoFiles(File srcFiles[]) {
        File[] files = null;

        HashMap<String, File> hashMap = new HashMap<>();

        ArrayList<File> intList = new ArrayList<>();

        if (null != srcFiles) {

            // Each name is tested against the three library names in turn, and the first name it
            // contains wins. A later file matching the same name replaces the earlier one in the
            // map, and the replaced file is left out of the result. Files that match none keep
            // their listing order behind the three.
            for (File f : srcFiles) {
                if (null == f) {
                    continue;
                }
                String fileName = f.getName();
                if (!StringUtils2.isEmpty(fileName) && fileName.contains(sFFmpegLibName)) {
                    hashMap.put(sFFmpegLibName, f);
                } else if (!StringUtils2.isEmpty(fileName) && fileName.contains(sSDLLibName)) {
                    hashMap.put(sSDLLibName, f);
                } else if (!StringUtils2.isEmpty(fileName) && fileName.contains(sIjkPlayerLibName)) {
                    hashMap.put(sIjkPlayerLibName, f);
                } else {
                    intList.add(f);
                }
            }

            // Example: libijkffmpeg.so, libfoo.so, libijksdl.so and libijkplayer.so become
            // [ffmpeg, sdl, player, foo]. Without libijksdl.so the map holds two entries and null
            // is returned.
            if (hashMap.size() == 3) {
                intList.add(0, hashMap.get(sFFmpegLibName));
                intList.add(1, hashMap.get(sSDLLibName));
                intList.add(2, hashMap.get(sIjkPlayerLibName));

                files = intList.toArray(new File[intList.size()]);
            }

        }
        return files;
    }

    boolean loadAllSo(File[] files) {
        boolean result = true;
        String cpu_type = "";
        boolean loaded;

        // Every file is tried even after a failure, and result only records that at least one load
        // failed.
        for (File f : files) {
            loaded = loadSo(f.getPath());
            if (!loaded) {
                result = false;
            }
        }

        cpu_type = SoLibraryManager.getCpuAbi();
        // The success line is logged only on mips devices.
        if (result && cpu_type.contains("mips")) {
            Log.e(TAG, "cpu=" + cpu_type + "load success");
        }
        return result;
    }

    boolean loadSo(String soPath) {
        String cpu_type = SoLibraryManager.getCpuAbi();
        Context applicationContext = getApplicationContext();

        boolean result = false;
        try {
            LogUtil.info(TAG, "try load " + soPath);
            // This write happens before System.load, on every attempt.
            SpUtils.putDefaultString(applicationContext, "cpu_type", "armeabi");//the first so which loaded default is arm
            System.load(soPath);
            LogUtil.debug(TAG, "load " + soPath + " success");
            result = true;
        } catch (Exception e) {
        } catch (Error error) {
            // Only a link error changes the stored ABI, which then names another ABI to try. For
            // example, arm64-v8a or armeabi-v7a becomes armeabi, x86_64 becomes x86 and mips64
            // becomes mips. An ABI not in this list is stored unchanged, and any other Error is
            // only logged.
            if (error instanceof UnsatisfiedLinkError) {//so cpu type error
                if ("arm64-v8a".equals(cpu_type)) {//load armeabi so
                    cpu_type = "armeabi";
                } else if ("armeabi-v7a".equals(cpu_type)) {//load armeabi so
                    cpu_type = "armeabi";
                } else if ("mips".equals(cpu_type)) {//load armeabi so
                    cpu_type = "armeabi";
                } else if ("mips64".equals(cpu_type)) {//load mips so
                    cpu_type = "mips";
                } else if ("x86".equals(cpu_type)) {//load armeabi so
                    cpu_type = "armeabi";
                } else if ("x86_64".equals(cpu_type)) {//load x86 so
                    cpu_type = "x86";
                }
                SpUtils.putString(applicationContext, "cpu_type", cpu_type);
            }
            error.printStackTrace();
            LogUtil.error(TAG, SoLibraryManager.getCpuAbi() + "|" + SoLibraryManager.getLoadInfo() + error.getMessage(), error.getCause());
            result = false;
        }

        return result;
    }
}
