/*
 * Checks a server for a newer app build and walks the user through updating. getNewVersion starts
 * a worker that reads the installed version code, fetches the latest notice over Retrofit, stores
 * its fields on this object and posts NewVersionDialog to a Handler made on the calling thread.
 * That dialog either offers the update, which opens the notice URL, or, when where is 0, says the
 * app is current. A separate path downloads the APK on a background thread, driving a progress
 * dialog through progressDialogHandler messages and ending with the package installer. The static
 * isloadok flag gates repeat checks.
 */
package cn.prireno.toutiao.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.UpdateBean;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.uploadUtils.FileUtils;
import cn.prireno.toutiao.ui.views.UpdateDialog;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import rx.Subscriber;

/**
 * 版本更新
 */
public class VersionManager {

    /**
     * Update dialog from showGoogleDialog, kept so its button and close listeners can dismiss it.
     */
    public UpdateDialog mMyDialog;
    FragmentManager fragmentManager;
    /**
     * Static, so shared by all instances; set true when a dialog is closed or the offline toast
     * shows, and required by getNewVersion for every check after an instance's first.
     */
    public static boolean isloadok = false;
    /**
     * 进度条消息类型
     */
    private static final int CREATE_ProgressDialog = 0;
    private static final int UPDATE_ProgressDialog = 1;
    private static final int CLOSE_ProgressDialog = 2;
    private static final int INSTALL_ProgressDialog = 3;

    String updateUrl;

    /**
     * 窗口对象
     */
    Context context = null;
    /**
     * 0有提示，1无提示
     */
    int where = -1;

    /**
     * LOOPER
     */
    Handler handler = null;

    /**
     * 最新版本
     */
    int newVersion = -1;
    /**
     * 當前版本
     */
    int oldVersion = -1;


    String xml = null;
    /**
     * 下載位置
     */
    String location = null;
    /**
     * 版本信息
     */
    String versionInfo = null;

    /**
     * Taken from the notice; 1 makes showGoogleDialog non-cancelable with its close icon hidden,
     * and makes NewVersionDialog show it regardless of stored values.
     */
    int updateType = -1;

    /**
     * Notice id; compared with the stored "id" preference so a new notice for the same version
     * code is shown again.
     */
    int id = -1;

    /**
     * 進度條Dialog
     */
    ProgressDialog myDialog = null;
    /**
     * 文件名
     */
    String apkName = "dianzhitianxia.apk";
    private ProgressDialog progressDialog;
    /**
     * 构造方法
     *
     * @param context
     * @param where   0有提示，1无提示
     */
    public VersionManager(Context context, int where) {
        this.context = context;
        this.where = where;
    }

    /**
     * Content-Length of the download, used as the progress bar maximum.
     */
    private int totalSize = 0;
    /**
     * Written by the download thread and read by progressDialogHandler when it handles a message,
     * so the bar shows the count at handling time, not at send time.
     */
    private int downloadSize = 0;
    /**
     * Cleared by the progress dialog's cancel listener; the download loop checks it after each
     * chunk and stops.
     */
    private boolean isContinueDownload = true;

    //进度条
    private Handler progressDialogHandler = new Handler() {
        // Built at field initialisation, this Handler is bound to the Looper of the thread that
        // constructs VersionManager, so all dialog work here runs there even though messages come
        // from the download thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CREATE_ProgressDialog:
                    // The max is whatever totalSize held when this message is handled, so
                    // totalSize must be set before CREATE is sent.
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle("正在下载新版本，请稍后...");
                    progressDialog.setMax(totalSize);
                    progressDialog.setProgress(0);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.show();
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isContinueDownload = false;
                        }
                    });
                    break;
                case UPDATE_ProgressDialog:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setProgress(downloadSize);
                    }
                    break;
                case CLOSE_ProgressDialog:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                // The path must match the name the download renames its temp file to: getSDPATH()
                // plus apkName.
                case INSTALL_ProgressDialog:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String path = FileUtils.getSDPATH() + apkName;
                    intent.setDataAndType(Uri.parse("file://" + path),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Per instance: the first getNewVersion call always runs, ignoring isloadok.
     */
    private boolean isfirst = true;

    /**
     * 獲取最新版本
     */
    public void getNewVersion(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Later calls run only after isloadok has been set by a closed dialog; otherwise they
        // return without checking.
        if (!isfirst) {
            if (!isloadok) return;
            // The Handler binds to the calling thread's Looper, which must exist; NewVersionDialog
            // is later posted to it.
            handler = new Handler();
            new Thread(new FileConsants()).start();
        } else {
            isfirst = false;
            handler = new Handler();
            new Thread(new FileConsants()).start();
        }

    }

    /**
     * 升级信息汇报
     */
    private void lookUpdateMessage(UpdateBean updateBean) {
        // Reports the received notice to the server; the reply is only logged and errors are
        // ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", Constants.APPID);
        map.put("noticeId", "" + updateBean.getId());
        map.put("deviceId", Constants.SERIAL);
        map.put("language", Utils.getLanguageType());
        map.put("localName", Urls.LOCALNAME);

        RetrofitClient.getInstance(context).createBaseApi().lookUpdate(UrlTranferUtil.getFinalUrl(Urls.UPLOADUPDATEINFO), map, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onNext(Object object) {
                String jsonData = new Gson().toJson(object);
                Log.e("updatejson2", "====" + jsonData);
            }
        });

    }

    /**
     * 內部類：請求服務器最新版本信息
     */
    class FileConsants implements Runnable {
        @Override
        public void run() {
            //獲取當前版本
            oldVersion = getVerCode();
            // Without a connection the worker returns quietly: no dialog appears and isloadok is
            // left unchanged.
            if (!NetworkUtil.isConn(context)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("appId", Constants.APPID);
            map.put("language", Utils.getLanguageType());
            map.put("localName", Urls.LOCALNAME);
            RetrofitClient mService = RetrofitClient.getInstance(context).createBaseApi();
            Log.e("updatejson", "====" + UrlTranferUtil.getFinalUrl(Urls.UPDATEINFO));

            mService.updateApk(UrlTranferUtil.getFinalUrl(Urls.UPDATEINFO), map, new Subscriber<UpdateBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("updatejson", "====" + e.getMessage());
                }

                @Override
                public void onNext(UpdateBean updateBean) {
                    String jsonData = new Gson().toJson(updateBean);
                    Log.e("updatejson1", oldVersion + "====" + jsonData);
                    //獲取所有數據
                    newVersion = Integer.valueOf(updateBean.getVersionCode());
                    versionInfo = updateBean.getContent();
                    updateType = updateBean.getUpdateType();
                    updateUrl = updateBean.getUrl();
                    // location and updateUrl hold the same URL: location feeds the downloaders,
                    // updateUrl the browser intent.
                    location = updateUrl;
                    id = updateBean.getId();
                    lookUpdateMessage(updateBean);
                    // Runs the version comparison on the thread whose Handler was created in
                    // getNewVersion.
                    handler.post(new NewVersionDialog());
                }
            });
        }
    }

    /**
     * 獲取當前版本版本
     */
    public int getVerCode() {
        // Stays -1 if the package lookup fails, so any non-negative server code counts as newer.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verCode;
    }

    /**
     * 內部類（NewVersionDialog） 顯示提示窗口
     */
    class NewVersionDialog implements Runnable {
        private AlertDialog alertDialog;

        @Override
        public void run() {

            // Example: installed 5, server 6, updateType 0, stored version 6 and id 3. A notice
            // with id 3 shows nothing; id 4 shows the dialog, since either value differing is
            // enough. Both preferences default to 0.
            if (newVersion > oldVersion) { // 判断版本号
                Log.e("update", oldVersion + "=====" + newVersion + "===" + SpUtils.getInt(context, "version", 0));
                if (updateType == 1) {
                    showGoogleDialog();
                } else {
                    if (newVersion != SpUtils.getInt(context, "version", 0) || id != SpUtils.getInt(context, "id", 0)) {
                        //显示最新版本信息弹窗
                        showGoogleDialog();
                    }
                }
            } else {
                // Only where 0 reports being current; where 1 stays silent and leaves isloadok as
                // it is.
                if (where == 0) {//当前已经是 最新版本
                    if (!NetworkUtil.isConn(context)) {
                        Toast.makeText(context, "网络不可用，请连接网络", Toast.LENGTH_SHORT).show();
                        isloadok = true;
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提示");
                        builder.setMessage("当前已经是最新版本，无需更新");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isloadok = true;
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isloadok = true;
                            }
                        });
                        builder.show();
                    }

                }
            }
        }

    }

    /**
     * 顯示google窗口
     */
    public void showGoogleDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.version_dialog, null);
        mMyDialog = new UpdateDialog(context, 0, 0, view, R.style.DialogTheme);
        mMyDialog.show();
        TextView title = (TextView) view.findViewById(R.id.tv_update_title);
        ImageView iv_update_close = (ImageView) view.findViewById(R.id.iv_update_close);
        LinearLayout ll_dialog_close = (LinearLayout) view.findViewById(R.id.ll_dialog_close);
        // updateType 1 is a forced update: the dialog cannot be cancelled and its close icon is
        // hidden.
        if (updateType == 1) {
            mMyDialog.setCancelable(false);
            iv_update_close.setVisibility(View.INVISIBLE);
        } else {
            mMyDialog.setCancelable(true);
            iv_update_close.setVisibility(View.VISIBLE);
        }
        // Tapping this area dismisses the dialog whatever updateType is, and sets isloadok so
        // getNewVersion can check again.
        ll_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
                isloadok = true;
            }
        });
        // A closable dialog records version and id when dismissed; a forced one records them at
        // once. These are the values NewVersionDialog compares to skip repeats.
        if (iv_update_close.getVisibility() == View.VISIBLE) {
            mMyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SpUtils.putInt(context, "version", newVersion);
                    SpUtils.putInt(context, "id", id);
                }
            });
        } else {
            SpUtils.putInt(context, "version", newVersion);
            SpUtils.putInt(context, "id", id);
        }
        TextView version = (TextView) view
                .findViewById(R.id.tv_update_description);
        Button bt = (Button) view.findViewById(R.id.btn_upgrade);
        title.setText("發現新版本");
        version.setText(versionInfo);
        //更新
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced dialog is left open after the URL is opened.
                if (updateType != 1) {
                    mMyDialog.dismiss();
                }
                // Hands the notice URL to whichever app handles ACTION_VIEW for it; this path does
                // not use the download methods of this class.
                Uri uri = Uri.parse(updateUrl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
            }
        });
    }


    /**
     * 顯示官方窗口
     */
    private void showGuanwang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("检测到新版本，是否确认更新？");
        // versionInfo must hold at least four comma-separated fields; e.g. "x,12,5MB,fixes" gives
        // versionCode:12, size:5MB and fixes.
        builder.setMessage("versionCode:" + versionInfo.split(",")[1] + "\nsize:"
                + versionInfo.split(",")[2] + "\n修改了以下内容：\n"
                + versionInfo.split(",")[3]);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On a non-WiFi connection a second dialog asks before downloading.
                if (!NetworkUtil.checkWifi(context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("您使用的时的流量是否更新？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            newVersionUpdate();//进行更新
                            isloadok = true;
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isloadok = true;
                        }
                    });
                    builder.show();
                } else {
                    newVersionUpdate();
                }
                // Set as soon as the first dialog is confirmed, even while the mobile-data prompt
                // is still open.
                isloadok = true;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isloadok = true;

            }
        });
        builder.show();
    }

    /**
     * 執行更新
     */
    public void newVersionUpdate() {

        /**
         * 新線程(下載)
         * 創建下載文件
         * 下載比較大的時候，會ANR
         * 解決：放在線程中
         */
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Exceptions escaping the download are swallowed here;
                    // downloadFileWithProgress closes the dialog on its own outer failures.
                    downloadFileWithProgress();
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }

    /**
     * 下載方式
     */
    public void downloadApkFile() {
        //創建Connection
        HttpURLConnection urlConnection = null;
        try {
            // Same location as downloadFileWithProgress, but with no progress dialog and no
            // install step.
            URL url = new URL(location);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                //下載位置
                FileUtils.createUpdateFile(apkName);
                // The written file is moved to getSDPATH() plus apkName on a separate thread, so
                // the rename may finish after this method returns.
                final File file = FileUtils.writeToSDFromInput(apkName,in);
                new Thread() {
                    @Override
                    public void run() {
                        File file1 = new File(FileUtils.getSDPATH() + apkName);
                        //file重命名
                        file.renameTo(file1);
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 帶進度條的下載方式
     */
    public void downloadFileWithProgress() {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(location);
            //創建Connection
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Counters and the cancel flag are reset before CREATE is sent so the handler
                // reads this download's values.
                totalSize = urlConnection.getContentLength();
                downloadSize = 0;
                isContinueDownload = true;
                progressDialogHandler.sendEmptyMessage(CREATE_ProgressDialog);
                InputStream in = urlConnection.getInputStream();
                //下載位置
                FileUtils.createUpdateFile(apkName);
                File file = null;
                OutputStream outStream = null;
                boolean finished = false;
                try {

                    // Writes under a temporary name, e.g. dianzhitianxia.apktmp in getSDPATH(), so
                    // the install name appears only after the rename.
                    file = new File(FileUtils.getSDPATH() + apkName + "tmp");
                    outStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;
                    while (true) {
                        // read blocks until data arrives and returns -1 at end of stream, which
                        // ends the loop as finished.
                        length = in.read(buffer);
                        downloadSize = downloadSize + length;
                        if (length <= 0) {
                            finished = true;
                            break;
                        }
                        outStream.write(buffer, 0, length);
                        progressDialogHandler.sendEmptyMessage(UPDATE_ProgressDialog);
                        // Cancel is checked only after a chunk is written, so up to 1024 more
                        // bytes may land; finished stays false.
                        if (!isContinueDownload) {
                            break;
                        }
                    }
                    outStream.flush();
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The temp file is moved to the install name whether or not the loop finished;
                // only a finished loop sends INSTALL.
                file.renameTo(new File(FileUtils.getSDPATH() + apkName));
                if (finished) {
                    progressDialogHandler.sendEmptyMessage(INSTALL_ProgressDialog);
                }

            }
        } catch (Exception e) {
            // Failures outside the copy loop close the progress dialog; failures inside it are
            // only printed.
            progressDialogHandler.sendEmptyMessage(CLOSE_ProgressDialog);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    /**
     * 安裝
     */
    class InstallRunnable implements Runnable {
        @Override
        public void run() {
            // Requires myDialog to be set before this runs; it dismisses that dialog, then opens
            // the same installer intent as the INSTALL message.
            myDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String path = FileUtils.getSDPATH() + apkName;
            intent.setDataAndType(Uri.parse("file://" + path),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 解析
     *
     * @param map
     * @param xml
     */
    public void NewVersionParser(HashMap<String, String> map, String xml) {
        SAXParserFactory factory = SAXParserFactory.newInstance(); //XML
        try {
            SAXParser parser = factory.newSAXParser(); // xml->reader
            XMLReader reader = parser.getXMLReader();
            // 禁止解析外部實體
            try {
                // If the reader rejects either feature, the error is printed and parsing goes
                // ahead with the reader's default setting.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            NewVersionXMLParser xmlParser = new NewVersionXMLParser(map);
            reader.setContentHandler(xmlParser); //解析內容處理
            // Results land in the caller's map; a parse error is printed and the map keeps
            // whatever was filled before it.
            reader.parse(new InputSource(new StringReader(xml))); // 饋送給reader（XML）
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void goAppShop(Context context, String packageName,
                                 String targetPkg) {
        // A null or empty package name opens nothing.
        if (TextUtils.isEmpty(packageName))
            return;
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent shopIntent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty targetPkg limits the intent to that store app; the retry below passes an
            // empty one, so it recurses at most once.
            if (!TextUtils.isEmpty(targetPkg))
                shopIntent.setPackage(targetPkg);
            // Needed when context is not an Activity, since starting an activity from other
            // contexts requires a new task.
            shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shopIntent);
        } catch (Exception e) {
            // 指定的應用商店不可用時，改用任意商店重試一次
            if (!TextUtils.isEmpty(targetPkg))
                goAppShop(context, packageName, "");
        }
    }

}
