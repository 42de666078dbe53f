package cn.prireno.toutiao.beans;

/**
 * 回给网页 JS 的结果：{error, msg, data}，data 可以是任意对象。
 */
public class CallBackBean {

    private int error;
    private String msg;
    private Object data;

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
