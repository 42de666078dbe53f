package cn.prireno.toutiao.ui.activities.uploadMain.httppost.bean;

/**
 * 分块上传接口的返回，code 为 1 表示整个文件已上传完成。
 */
public class UploadBean {

    private int code;

    public int getCode() {
        return code;
    }

}
