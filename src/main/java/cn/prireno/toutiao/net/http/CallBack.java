/*
 * Receives download lifecycle events: a required success call with the saved path, content type
 * and size, a required error call, and optional start, progress and completion hooks that do
 * nothing by default.
 */
package cn.prireno.toutiao.net.http;

/**
 * @描述 数据返回回调类
 */
public abstract class CallBack {
    //方法执行之前 页面loading 条
    public void onStart(){
    }
    public abstract void onSucess(String url,String contentType,long fileSize);
    public abstract void onError(Throwable error);
    public  void  onCompleted() {
    }
    public  void  onProgress(long process,long total) {
    }
}
