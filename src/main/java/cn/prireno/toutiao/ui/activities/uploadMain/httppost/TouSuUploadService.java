/*
 * Background Android service that drains a persistent table of upload tasks held in TouSuDB. A
 * worker thread started in onCreate reads one task from the database every 5 seconds. It sends a
 * taskType 0 task as a single file, and a taskType 1 task as a group of photos whose path holds
 * several files joined by ';'. Bound clients call MyBinder.addQueue, which only inserts rows; the
 * worker thread picks them up later. The static mPathList and mCurrentBlock are shared with
 * TouSuUploadUtil, which reads the current photo through bean.currentIndex and advances the block
 * counter, so both must be set before each call to StartUploadFile.
 */
package cn.prireno.toutiao.ui.activities.uploadMain.httppost;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.prireno.toutiao.ui.activities.FeedBackActivity;
import cn.prireno.toutiao.ui.activities.uploadUtils.FileAccessI;
import cn.prireno.toutiao.ui.activities.uploadUtils.FileBean;
import cn.prireno.toutiao.ui.activities.uploadUtils.NewsConstants;
import cn.prireno.toutiao.ui.activities.uploadUtils.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 图文或视频文件上传服务，后台自动上传
 */
public class TouSuUploadService extends Service {
    
    private static final String TAG = "UploadPhoto";
    
    private Queue<Object> mList;//要上传的任务队列
    public static TouSuTaskBean mCurrentTaskBean;//当前上传的任务
    /**
     * Checked once per loop pass, so after onDestroy clears it the worker still finishes its
     * current sleep and upload before exiting.
     */
    private boolean running = false;//用于控制队列读取线程是否执行
    /**
     * Holds the split file list of the photo task being uploaded; TouSuUploadUtil.getRelPath and
     * getTheBlock index into it by currentIndex - 1.
     */
    public static ArrayList<String> mPathList = new ArrayList<String>();//专供图文上传
    
    /**
     * Running count of blocks sent for the current task, summed across the photos of a group;
     * TouSuUploadUtil increments it per block and reads it as the starting total.
     */
    public static int mCurrentBlock = 0;//文件当前上传的块数
    
    private TouSuDB mDB;
    
    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        NewsConstants.showLog("---onCreate---");
        mList = new LinkedList<Object>();//要上传的任务队列
        
        running = true;
        
        // mDB must be assigned before startUpload, because the worker thread uses it on its first
        // pass.
        mDB = TouSuDB.getInstance(getApplicationContext());
        
        startUpload();
    }
    
    /* (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NewsConstants.showLog("---onStartCommand---");
        return super.onStartCommand(intent, flags, startId);
    }
    
    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "service绑定");
        return new MyBinder();
    }
    
    /* (non-Javadoc)
     * @see android.app.Service#onUnbind(android.content.Intent)
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "service解除绑定");
        return super.onUnbind(intent);
    }
    
    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        running = false;
        Log.e(TAG, "service销毁");
        if(mList != null){
            mList.clear();
            mList = null;
        }
        super.onDestroy();
    }
    
    /**
     * 每5秒从数据库中读取一条上传任务并执行上传
     */
    private void startUpload(){
        
        new Thread(){
            
            public void run() {
                // The sleep comes first, so the first task is read 5 seconds after creation. Any
                // exception is caught inside the loop, so one failed task does not stop the
                // thread.
                while(running)
                {
                    try{
                        sleep(5000);
                        TouSuTaskBean bean = mDB.selectTask();
                        if(bean != null){
                            NewsConstants.showLog("新的上传任务,path=" + bean.path);
                            
                            // Task types other than 0 and 1 are read but not acted on.
                            if(bean.taskType == 0) {
                                uploadMediaInfo(bean);
                            } else if(bean.taskType == 1) {
                                uploadPhotoInfo(bean);
                            }
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    
    private void uploadMediaInfo(TouSuTaskBean bean){
        
        // 取到一条Media数据，开始上传 , 先清0。
        int result = -1;
        mCurrentBlock = 0;
        // 判断文件是否存在
        File pathFile = new File(bean.path);
        // A file that no longer exists means the row has nothing left to send, so the row is
        // removed rather than marked failed.
        if (!pathFile.exists()) {
            //文件已经被删除，则认定该记录不再需要保留
            deleteTask(bean);
        } else {
            result = TouSuUploadUtil.StartUploadFile(TouSuUploadService.this, bean);//有可能上传过程中被删除
            // Result 1 marks the task successful with its full block count. Result -10 means the
            // user stopped it, so its status is left as set by the stop. Any other code sets
            // status -1.
            if(result == 1)
            {

                mDB.updateToSuccess(bean.id, bean.totalBlock);
                TouSuUploadUtil.updateProgress();
                Log.e(TouSuUploadUtil.upload_tag, "上传成功，更新数据库状态为1");

            }else if(result != -10){//其它情况下修改数据库状态为-1
                mDB.updateTaskStatus(bean.id, -1);
                TouSuUploadUtil.updateProgress();
                Log.e(TouSuUploadUtil.upload_tag, "上传失败，更新数据库状态为-1");

            }
        }
        
        // The counter is reset after each media task, so the next task's block totals start from
        // zero.
        mCurrentBlock = 0;
    }
    private void uploadPhotoInfo(TouSuTaskBean bean){
        //先清空
        mCurrentBlock = 0;
        // mPathList is static, so the previous task's list is cleared before being replaced.
        // getPhotoPaths always returns a list, so the null check below passes and only the size
        // matters.
        mPathList.clear();
        mPathList = getPhotoPaths(bean);
        int result = -1;
        
        if(mPathList != null && mPathList.size() > 0){//上传图文
            // Empty entries are already filtered out by getPhotoPaths, so full success needs every
            // photo to return 1. Example: 3 photos with results 1, -1, 1 give success 2, which is
            // not 3, so the task gets status -1.
            int paths = mPathList.size();
            int success = 0;//成功标志
            int len = mPathList.size();
            for(int i = 0; i < len; i++) {//图文文件依次操作，所以上传中不考虑加入队列的情况
                String path = mPathList.get(i);
                if(TextUtils.isEmpty(path)){
                    continue;
                }
                NewsConstants.showLog("taskBean : " + mDB.getTaskStatus(bean.id));
                //传递一个索引参数
                bean.currentIndex = i + 1;
                result = doUploadPhoto(bean);
                NewsConstants.showLog(TouSuUploadUtil.upload_tag, "第" + (i + 1) + "张图片上传结果：" + result);
                if(result == 1){//成功，继续，部分失败不管
                    success += result;
                } else if(result == -10){//用户手动停止
                    // A manual stop ends the whole group immediately and leaves the main record's
                    // status untouched.
                    return;
                }
            }
            
            //当上传全部成功时，修改主记录状态
            if(paths == success){
                FeedBackActivity.uploadImage = true;
                mDB.updateToSuccess(bean.id, bean.totalBlock);
            } else {
                FeedBackActivity.uploadImage = true;
                mDB.updateTaskStatus(bean.id, -1);
                TouSuUploadUtil.updateProgress();
                mCurrentBlock = 0;
            }
        } else {//文件路径为空，直接删除
            deleteTask(bean);
        }
        
        
    }
    
    /**
     * 开始上传图文中的一张图片
     * @param bean
     * @return 
     */
    public int doUploadPhoto(TouSuTaskBean bean){
        // Selects the photo that uploadPhotoInfo chose through currentIndex. A missing file skips
        // the upload and returns -1, which counts as a failure for that photo.
        String file = mPathList.get(bean.currentIndex - 1);
        
        int result = -1;
        if(new File(file).exists()) {
            
            result = TouSuUploadUtil.StartUploadFile(TouSuUploadService.this, bean);//有可能上传过程中被删除
            
            if(result == 1){
                // theBlock is the total number of blocks in photos 1 to currentIndex. Example:
                // with photos of 3 and 2 blocks, the second photo gives 5.
                int theBlock = TouSuUploadService.this.getTheBlock(bean);
                    // The success update is skipped if the user stopped the task while this photo
                    // was being sent.
                    if(mDB.getTaskStatus(bean.id)!=-10){
                        mDB.updateToSuccess(bean.id, theBlock);
                    }
                
                //更新总进度
                mCurrentBlock = theBlock;
                TouSuUploadUtil.updateProgress();
            }
        } else {//若文件被删除，则不上传
            Log.e("suishengting======", "kong");
        }
        
        return result;
    }
    
    /**
     * 累计当前及之前各图片文件的总块数
     * @return
     */
    public int getTheBlock(TouSuTaskBean bean){
        // Returns 0 when currentIndex is 0. Each unreadable file adds 0, because getTotalBlock
        // swallows errors.
        int blocks = 0;
        for(int i = 0; i < bean.currentIndex; i++){
            blocks += getTotalBlock(TouSuUploadService.mPathList.get(i));
        }
        return blocks;
    }


    /**
     * Removes the row and then pushes a progress refresh, so any listener sees the task disappear.
     */
    private void deleteTask(TouSuTaskBean bean){
        mDB.deleteTask(bean.id);
        TouSuUploadUtil.updateProgress();
    }
    
    /**
     * 初始化bean并添加数据库
     * @param fileBean
     */
    private void addToTaskDB(FileBean fileBean){
        // Only rows for files that still exist are stored, as taskType 0, with the form fields
        // copied from the FileBean.
        if(fileBean != null && !TextUtils.isEmpty(fileBean.path)){
            File file = new File(fileBean.path);
            //判断文件是否存在，若文件被删除，则不添加
            if(file.exists()){
                TouSuTaskBean taskBean = new TouSuTaskBean(0, fileBean.path, fileBean.fileType);
                taskBean.username = fileBean.username;
                taskBean.phone = fileBean.phone;
                taskBean.email = fileBean.email;
                taskBean.county = fileBean.county;
                taskBean.category = fileBean.category;
                taskBean.industry = fileBean.industry;
                taskBean.kind = fileBean.kind;
                taskBean.isparty = fileBean.isparty;
                taskBean.theme = fileBean.theme;
                taskBean.message = fileBean.message;
                
                mDB.insertTask(taskBean);
            }
        }
        
    }
    /**
     * 按照taskType为1添加的图文信息
     * @param info
     */
    private void addToTaskDB(PhotoInfo info){
        NewsConstants.showLog("图文path=" + getPath(info.paths));
        if(info != null && info.paths != null && info.paths.size() > 0){
            // The path stored is the ';'-joined list of existing files from getPath, while the
            // count argument is info.paths.size() taken over all given paths.
            TouSuTaskBean taskBean = new TouSuTaskBean(1, getPath(info.paths), "6", info.paths.size(), 0, Integer.valueOf(info.status), info.groupNum);
            mDB.insertTask(taskBean);
        }
    }
    
    
    private String getPath(ArrayList<String> array){
        // Joins the existing, non-empty paths with ';' and adds no leading separator. Example:
        // ["a", "", "b"], both existing, gives "a;b". If none exist the result is "".
        StringBuffer path = new StringBuffer("");
        if(array != null && array.size() > 0){
            for(String file : array){
                if(!TextUtils.isEmpty(file)){
                    File theFile = new File(file);
        			if ((theFile).exists()) {
        				if(path.length() > 0){
        				    path.append(";");
        				}
        				path.append(file);
        			}
                }
            }
        }
        return path.toString();
    }
    
    private ArrayList<String> getPhotoPaths(TouSuTaskBean bean){
        ArrayList<String> paths = new ArrayList<String>();
        // split drops trailing empty strings and never returns null, and the loop skips inner
        // empties. Example: "a;;b" gives [a, b].
        String pathStr[] = bean.path.split(";");
		if(pathStr != null && pathStr.length > 0){
			for (String path : pathStr)
			{
			    if(!TextUtils.isEmpty(path)){
			        paths.add(path);
			    }
			}
		}
        return paths;
    }
    
    /**
     * The worker thread cannot show a Toast itself, so the text is posted to toastHandler. That
     * handler is bound to the looper of the thread that created the service.
     */
    private void toast(String message){
        Message msg = Message.obtain();
        msg.obj = message;
        toastHandler.sendMessage(msg);
    }
    
    private Handler toastHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // Only non-empty String payloads produce a Toast; any other message is ignored.
            if(obj != null
                    && obj instanceof String
                    && !TextUtils.isEmpty(String.valueOf(obj))){
                Toast.makeText(getApplicationContext(), String.valueOf(obj), Toast.LENGTH_SHORT).show();
            }
        }
        
    };

    /**
     * 获取文件的总块数，出错时返回0
     * @param uploadFile
     * @return
     */
    public int getTotalBlock(final String uploadFile) {
        // The block count comes from FileAccessI.mCount. Any exception, such as a missing file,
        // yields 0.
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
    
    /**
     * onBind returns a new instance on each bind, and addQueue only writes to the database.
     */
    public class MyBinder extends Binder{
        
        /**
         * 将新的上传记录保存到数据库中，由上传线程读取并上传
         *
         * @param obj
         */
        public void addQueue(Object obj){
            // Objects that are neither FileBean nor PhotoInfo are silently ignored.
            if(obj == null) return;
            if(obj instanceof FileBean){
                addToTaskDB((FileBean)obj);
            } else if(obj instanceof PhotoInfo){
                addToTaskDB((PhotoInfo)obj);
            }
        }
    }
}
