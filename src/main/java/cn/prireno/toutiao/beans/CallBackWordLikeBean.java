package cn.prireno.toutiao.beans;

/**
 * 回给网页 JS 的结果（字号、收藏状态等），data 是字符串。
 */
public class CallBackWordLikeBean {

    private int error;
    private String msg;
    private String data;

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
