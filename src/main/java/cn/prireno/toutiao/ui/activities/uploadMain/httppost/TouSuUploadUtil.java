/*
 * Static helpers that perform one upload over HTTP for TouSuUploadService. StartUploadFile is the
 * entry point: it checks that the file from getRelPath exists, and calls PrepareForUpload to get a
 * groupNum when the task still has "-1". It then calls UpLoadFileWithPos, which posts the file
 * block by block and returns the server's code, or -10 when the task was stopped. Through the
 * static fields TouSuUploadService.mPathList and mCurrentBlock it shares the current photo and the
 * block total with the service. updateProgress signals a listener through the static handler.
 * SendGenTie is a separate request that posts a follow-up to genTieURL.
 */
package cn.prireno.toutiao.ui.activities.uploadMain.httppost;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.prireno.toutiao.ui.activities.uploadMain.httppost.bean.PrepareBean;
import cn.prireno.toutiao.ui.activities.uploadMain.httppost.bean.UploadBean;
import cn.prireno.toutiao.ui.activities.uploadUtils.FileAccessI;
import cn.prireno.toutiao.ui.activities.uploadUtils.HttpFileUtils;
import cn.prireno.toutiao.ui.activities.uploadUtils.HttpUtils;
import cn.prireno.toutiao.ui.activities.uploadUtils.MD5Util;
import cn.prireno.toutiao.ui.activities.uploadUtils.NewsConstants;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TouSuUploadUtil {

    /**
     * While null, updateProgress calls are simply dropped.
     */
    public static Handler handler = null;
    public static String upload_tag = "suishengting";
    public final static String UPLOAD_SUCCESS = "upload_success";
    public final static String UPLOAD_FAIL = "upload_fail";
    /**
     * Assigned only in StartUploadFile, so PrepareForUpload and UpLoadFileWithPos rely on that
     * call having run first.
     */
    public static TouSuDB mDB;

    public static String uploadURL="";
    /**
     * Empty by default; StartUploadFile posts to initURL and SendGenTie to genTieURL, so both must
     * be assigned before those calls.
     */
    public static String initURL="";
    public static String genTieURL="";
    public static String TouSuConfURL="";


    /**
     * 更新上传进度
     */
    public static void updateProgress()
    {
        if(handler != null){
            // The message carries no data: what is 0, and the receiver must read progress from the
            // shared state itself.
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * PrepareForUpload初始化。
     *
     * @param context
     * @param taskBean
     * @param serverURL
     * @return
     * @throws Exception
     */
    public static String PrepareForUpload(Context context, TouSuTaskBean taskBean, String serverURL) throws Exception {


        ArrayList<String> myParams = new ArrayList<String>();
        myParams.add("name=" + taskBean.username);
        myParams.add("userSysId=" + "1");
        myParams.add("phone=" + taskBean.phone);
        myParams.add("mobile="+"1");
        myParams.add("email=" + taskBean.email);
        myParams.add("county="  + taskBean.county);
        myParams.add("category=" + taskBean.category);
        myParams.add("industry=" + taskBean.industry);
        myParams.add("kind=" + taskBean.kind);
        // isparty is sent as the fixed value 1, and userSysId, mobile and appid are fixed too;
        // only the other fields come from taskBean.
        myParams.add("isparty="+"1");
        myParams.add("appid=0003c");

        // The text is URL-encoded twice with UTF-8. Example: a space becomes "+" and then "%2B",
        // and a '%' in the first result becomes "%25".
        String encodeStr = URLEncoder.encode(URLEncoder.encode(taskBean.message,"utf8"),"utf8");
        NewsConstants.showLog("encodeStr : "+ encodeStr);
        myParams.add("message="+encodeStr);
        // theme is cut to its first 30 UTF-16 chars before the same double encoding.
        String sub = taskBean.theme.length() > 30 ? taskBean.theme.substring(0,30) : taskBean.theme;
        myParams.add("theme=" + URLEncoder.encode(URLEncoder.encode(sub,"utf8"),"utf8"));
        if(taskBean.path == null){
            myParams.add("fileCount=" + "0" );
            NewsConstants.showLog("taskBean.path == null");
        } else {
            // fileCount is the number of ';' segments, so a media path counts 1 and "a;b" counts
            // 2; trailing empty segments are not counted.
            myParams.add("fileCount=" + taskBean.path.split(";").length );
            NewsConstants.showLog("fileCount == " + taskBean.path.split(";").length);
        }

        myParams.add("reqApp="+"1");

        String PrepareQueryStr = HttpUtils.HTTP_POST(serverURL, myParams);

        NewsConstants.showLog("PrepareForUpload Result = " + PrepareQueryStr);
        // Stays "-1" when the response is null or has no usable code. Malformed JSON makes Gson
        // throw, which StartUploadFile turns into -1.
        String returnCode = "-1";	//缺省值

        if(PrepareQueryStr != null){
            Gson gson = new Gson();
            PrepareBean prepareBean = gson.fromJson(PrepareQueryStr, PrepareBean.class);

            if(prepareBean != null) {
                if(prepareBean.returnCode != null){
                    // A null path means the call is initializing a post, so returnCode is
                    // returned. Otherwise groupNum is returned and also saved to the DB row and
                    // the bean, so later blocks and retries reuse it. If returnCode is null, the
                    // result stays "-1" even when groupNum is present.
                    if(taskBean != null && taskBean.path == null) {//用来生成贴子的初始化
                        returnCode = prepareBean.returnCode;
                    }else if(prepareBean.groupNum != null){
                        returnCode = prepareBean.groupNum;
                        mDB.updateTaskGroupNum(taskBean.id, returnCode);
                        taskBean.groupNum = returnCode;
                    }
                }
            }
        }
        return returnCode;
    }

    /**
     * 发送跟帖
     *
     * @param context
     * @param tID 帖子ID
     * @param cID 评论ID
     * @param theme 评论的内容
     * @return
     */
    public static String SendGenTie(Context context, String tID, String cID, String theme) throws Exception {

        String strTheme = new String(theme);

        ArrayList<String> myParams = new ArrayList<String>();
        myParams.add("tID=" + tID);
        myParams.add("cID=" + cID);
        myParams.add("userSysId="+"1");

        // The message gets the same double UTF-8 encoding as in PrepareForUpload, and no files are
        // attached, so fileCount is 0.
        String encodeStr = URLEncoder.encode(URLEncoder.encode(theme,"utf8"),"utf8");

        myParams.add("fileCount="+ "0");  //暂为0
        myParams.add("reqApp="+"1");
        myParams.add("appid="+"0003c");
        myParams.add("message="+ encodeStr);
        String sub = strTheme.length() > 30 ? strTheme.substring(0,30) : strTheme;
        myParams.add("theme="+ URLEncoder.encode(URLEncoder.encode(sub,"utf8"),"utf8"));

        NewsConstants.showLog("tID="+ tID);
        NewsConstants.showLog("cID="+ cID);
        NewsConstants.showLog("userSysId="+"1");
        NewsConstants.showLog("message="+ encodeStr);
        NewsConstants.showLog("fileCount="+ "0");
        NewsConstants.showLog("reqApp="+"1");


        String PrepareQueryStr = HttpUtils.HTTP_POST(genTieURL, myParams);
        NewsConstants.showLog("SendGenTie Result = " + PrepareQueryStr);
        // Returns the server's returnCode, or "-1" when the reply is null or carries none.
        String returnCode = "-1";	//缺省值
        if(PrepareQueryStr != null){
            Gson gson = new Gson();
            PrepareBean prepareBean = gson.fromJson(PrepareQueryStr, PrepareBean.class);

            if(prepareBean != null) {
                if(prepareBean.returnCode != null){
                    returnCode = prepareBean.returnCode;
                }
            }
        }
        return returnCode;
    }

    public static String getRelPath(TouSuTaskBean taskBean){
        // A media task uses its own path. A photo task uses the shared list entry at currentIndex
        // - 1, for example index 1 for currentIndex 2, and gets "" when that index is beyond the
        // list.
        if(taskBean.taskType == 0){
            return taskBean.path;
        } else {
            //防止索引越界
            if(TouSuUploadService.mPathList != null
                    && TouSuUploadService.mPathList.size() > taskBean.currentIndex - 1){
                return TouSuUploadService.mPathList.get(taskBean.currentIndex - 1);
            } else {
                return "";
            }
        }
    }

    /**
     * 上传文件，本方法设计为按照块上传
     *
     * @param context
     * @param taskBean
     * @return
     */
    public static int UpLoadFileWithPos(Context context,  TouSuTaskBean taskBean) throws Exception {
        // 记录开始上传本文件前的总块数
        int startBlock = TouSuUploadService.mCurrentBlock;
        // startBlock, captured above, is the group total before this file and is used to set the
        // exact total once the server reports completion.
        int result = -1;

        int bMin = 0;
        // A media task resumes after its saved block: -1 means nothing was sent, so sending starts
        // at 1, and a saved 4 starts at 5. A photo task always restarts from block 1.
        if(taskBean.currentBlock == -1){
            bMin = 1;
        } else {
            bMin = taskBean.currentBlock + 1;
        }
        if(taskBean.taskType == 1){
            bMin = 1;
        }
        LogUtils.error("start===3333");
        String path = getRelPath(taskBean);
        File uploadFile = new File(path);

        // 按块读取文件
        FileAccessI fileAccess = new FileAccessI(uploadFile);
        // The MD5 of the whole file is computed once and sent with every block as hashcode.
        String hashCode = MD5Util.getFileMD5String(uploadFile);
        int count = fileAccess.mCount;
        LogUtils.error("start===counts"+count);
        // A file with 0 blocks sends no request, so the result stays -1 unless the task was
        // stopped.
        if(count != 0){
            FileAccessI.Detail detail = null;
            for (int i = bMin; i <= count; i++) {
                //先判断状态,若手动停止，则返回-10
                int taskStatus = mDB.getTaskStatus(taskBean.id);
                LogUtils.error("start===status"+taskStatus);
                if(taskStatus == -10){
                    result = -10;
                    break;
                }
                // Blocks are read 1-based, but blockNum is sent 0-based as i - 1.
                detail = fileAccess.getContent(i);
                Map<String, byte[]> streamParams = new HashMap<String, byte[]>();
                streamParams.put("streamByte", detail.PartFile);
                Map<String, String> paraMap = new HashMap<String, String>();

                // fileExtName and blockLen are fixed strings sent with every block, whatever the
                // file.
                paraMap.put("fileExtName", "png");
                paraMap.put("blockLen", String.valueOf(256000));
                paraMap.put("hashcode", hashCode);

                paraMap.put("appId", Constants.APPID);
                paraMap.put("language", Utils.getLanguageType());
                paraMap.put("localName", Urls.LOCALNAME);
                paraMap.put("blockNum", "" + (i - 1));
                paraMap.put("otherInfo", "");
                paraMap.put("groupNum", taskBean.groupNum);

                LogUtils.error("startccc===="+(taskBean.currentIndex - 1));
                // num is the 0-based position of the photo within its group.
                paraMap.put("num", "" + (taskBean.currentIndex - 1));  //图文中的序号
                // A media task reports the totals stored on the bean, while a photo reports this
                // file's own block count and length.
                if(taskBean.taskType == 0){
                    paraMap.put("blocks", "" + taskBean.totalBlock);
                    paraMap.put("size", "" + taskBean.size);
                } else {
                    paraMap.put("blocks", "" + count);
                    paraMap.put("size", "" + fileAccess.mLen);
                }

                for ( Map.Entry<String, String> entry : paraMap.entrySet() ) {
                    LogUtils.error("start===paraKey = " + entry.getKey() + ", Value = " + entry.getValue());
                }

                Log.e("start====uploadURL", UrlTranferUtil.getFinalUrl(Urls.OPINIONUPLOADFILE) + "====");
                String uploadResultStr = HttpFileUtils.PostFile(UrlTranferUtil.getFinalUrl(Urls.OPINIONUPLOADFILE), paraMap, streamParams);

                LogUtils.error("start===FileUpload Result = " + uploadResultStr);
                UploadBean uploadBean = null;

                if(uploadResultStr != null) {
                    Gson uploadGson = new Gson();
                    uploadBean = uploadGson.fromJson(uploadResultStr, UploadBean.class);
                }
                // A null or empty reply ends the loop. result then keeps the previous block's
                // code, or -1 if no block succeeded.
                if(uploadBean == null){
                    break;
                }else {
                    if(taskBean.taskType == 0){
                        // A media task saves its block index for resuming. A photo task saves the
                        // group-wide total as it stood before this block's increment.
                        taskBean.currentBlock  = i;
                    } else {
                        taskBean.currentBlock = TouSuUploadService.mCurrentBlock;
                    }
                    updateProgress();

                    mDB.updateTaskBlock(taskBean.id, taskBean.currentBlock);
                    LogUtils.error("start===第" + i + "块上传成功");

                    TouSuUploadService.mCurrentBlock++;

                    result = uploadBean.getCode();
                    // On code 1 the saved position jumps to count and the total to startBlock +
                    // count. Example: startBlock 3 and count 4 give 7, however many increments
                    // happened.
                    if (result == 1) {//Code为1表示成功
                        mDB.updateTaskBlock(taskBean.id, count);//更新数据库完成进度为最终完成为止
                        TouSuUploadService.mCurrentBlock = startBlock + count;   //更新当前总文件块
                        updateProgress();
                    }
                }
            }
        }

        fileAccess.close();
        LogUtils.error("start4444===" + mDB.getTaskStatus(taskBean.id));
        // Checking again after the loop means a stop during the last block returns -10 even if the
        // server reported 1.
        if(mDB.getTaskStatus(taskBean.id) == -10){
            return -10;
        }

        LogUtils.error("start5555===" + result);
        return result;
    }



    /**
     * 文件上传方法入口。
     *  @param context
     * @param taskBean
     * @return 上传结果码，1为成功，-10为手动停止，-1为失败
     */
    public static int StartUploadFile(Context context, TouSuTaskBean taskBean) {

        NewsConstants.showLog("StartUploadFile");
        if(taskBean == null){
            return -1;
        }

        //先判断文件是否合法
        String path = getRelPath(taskBean);
        // A missing file fails early with -1, before any network call.
        File file = new File(path);
        if(!file.exists()){
            Log.e(upload_tag, "kong");
            return -1;
        }

        // Set before any helper runs, since PrepareForUpload and UpLoadFileWithPos read the static
        // mDB.
        mDB = TouSuDB.getInstance(context);

        try {
            String groupNum = taskBean.groupNum;
            // "-1" marks a task that has not been prepared. A null groupNum throws here and ends
            // up as -1 from the catch below.
            if(groupNum.equals("-1")){//未初始化时先调用PrepareForUpload获取groupNum

                groupNum = PrepareForUpload(context, taskBean, initURL);
            }

            // When preparation yields no group, no block is sent.
            if(groupNum.equals("-1")){
                return -1;
            }
            int ret = 0;
            LogUtils.error("start===111111");
            ret = UpLoadFileWithPos(context, taskBean);
            LogUtils.error("start===" + ret);
            return ret;

        } catch (Exception e) {
            // Any network, JSON or file exception becomes -1, which the service records as a
            // failure.
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same counting as TouSuUploadService.getTotalBlock: FileAccessI.mCount, or 0 when the file
     * cannot be opened.
     */
    public static int getTotalBlock(final String uploadFile) {
        int TotalBlock = 0;
        File file = new File(uploadFile);
        FileAccessI fileAccess = null;
        try {
            fileAccess = new FileAccessI(file);
            TotalBlock = fileAccess.mCount;
            fileAccess.close();
        } catch (Exception e) {
            e.printStackTrace();
            TotalBlock = 0;
        }

        return TotalBlock;

    }
}
