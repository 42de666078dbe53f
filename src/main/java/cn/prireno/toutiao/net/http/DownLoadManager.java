/*
 * Saves a downloaded ResponseBody into the app's external "attachment" directory, copying it in
 * 4096-byte chunks. Progress and success are reported to a CallBack on the main thread. The write
 * blocks the caller until the whole body is read, so it belongs on a background thread. Errors, by
 * contrast, reach onError directly on that calling thread. The method returns true once the file
 * is written and false on any I/O failure.
 */
package cn.prireno.toutiao.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownLoadManager {

    private static final String TAG = "DownLoadManager";
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static DownLoadManager sInstance;
    private CallBack callBack;
    private Handler handler;
    private static String fileSuffix = "";
    private static String APK_CONTENTTYPE = "application/vnd.android.package-archive";
    private static String PNG_CONTENTTYPE = "image/png";
    private static String JPG_CONTENTTYPE = "image/jpg";
    private static String WORD_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    private static String EXCECL_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";


    /**
     * Because the constructor is public, separate instances can also be made, each holding its own
     * callback.
     */
    public DownLoadManager(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * synchronized so that concurrent first calls create only one instance. The callback argument
     * is used only on that first call and ignored afterwards.
     */
    public static synchronized DownLoadManager getInstance(CallBack callBack) {
        if (sInstance == null) {
            sInstance = new DownLoadManager(callBack);
        }
        return sInstance;
    }

    /**
     * Writes the body to attachment/fileName, replacing any existing file with that name; the path
     * is built from fileName alone.
     */
    public boolean writeResponseBodyToDisk(Context context, String fullUrl, String fileName, ResponseBody body) {
        try {
            // A body without a Content-Type gives an empty string, so onSucess never receives a
            // null contentType.
            String contentType=body.contentType() == null ? "" : body.contentType().toString();
            Log.d(TAG,"contentType:>>>>"+contentType);
            // Only an exact string match sets the static fileSuffix; a type with a parameter such
            // as a charset matches nothing and leaves the previous value in place.
            if (contentType.equals(APK_CONTENTTYPE)) {
                fileSuffix = ".apk";
            } else if (contentType.equals(PNG_CONTENTTYPE)) {
                fileSuffix = ".png";
            } else if (contentType.equals(JPG_CONTENTTYPE)) {
                fileSuffix = ".jpg";
            } else if (contentType.equals(WORD_CONTENTTYPE)) {
                fileSuffix = ".docx";
            }else if(contentType.equals(EXCECL_CONTENTTYPE)){
                fileSuffix=".xlsx";
            }

            // Concatenating the File gives its path followed by the separator and fileName.
            String path = context.getExternalFilesDir("attachment")
                    + File.separator + fileName ;
            Log.d(TAG,"name:>>>>"+fileName);
            Log.d(TAG,"path:>>>>"+path);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                File file = new File(path);
                // Any earlier file with the same name is removed before writing starts.
                if (file.exists()) {
                    file.delete();
                }

                outputStream = null;
                // contentLength is -1 when the length is unknown, so the reported total can be -1.
                long totalFileSize = body.contentLength();
                long downLoadedFileSize = 0;
                Log.d(TAG, "file length: " + totalFileSize);
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    // read returns the bytes in this chunk (up to 4096) or -1 at end of stream,
                    // and only that many bytes are written. For example, a 10,000-byte body reads
                    // 4096, 4096, 1808, then -1.
                    final int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    downLoadedFileSize += read;

                    Log.d(TAG, "file download: " + downLoadedFileSize + " of " + totalFileSize);
                    // Copies go into final locals because the Runnable runs later on the main
                    // thread while the loop keeps changing downLoadedFileSize.
                    final long finalDownLoadedFileSize = downLoadedFileSize;
                    final long finalTotalFileSize = totalFileSize;
                    if (callBack != null) {
                        // Posts one progress event per chunk to the main looper, so the
                        // 10,000-byte example produces onProgress(4096), onProgress(8192) and
                        // onProgress(10000), each with the declared total.
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                DownLoadManager.this.callBack.onProgress(finalDownLoadedFileSize, finalTotalFileSize);
                            }
                        });
                    }
                }

                outputStream.flush();
                Log.d(TAG, "file downloaded: " + downLoadedFileSize + " of " + totalFileSize);
                final long finalDownLoadedFileSize = downLoadedFileSize;
                final long finalTotalFileSize = totalFileSize;
                final String finalPath = path;
                if (callBack != null) {
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reports the declared content length, not the counted bytes, so the
                            // size is -1 when the server sent no length.
                            DownLoadManager.this.callBack.onSucess(finalPath,contentType, finalTotalFileSize);
                        }
                    });
                    Log.d(TAG, "file downloaded: " + finalDownLoadedFileSize + " of " + finalTotalFileSize);
                }
                // Returns before the posted onSucess runs, which happens later on the main thread.
                return true;
            } catch (IOException e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            if (callBack != null) {
                callBack.onError(e);
            }
            return false;
        }
    }

}
