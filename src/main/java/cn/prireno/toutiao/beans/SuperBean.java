package cn.prireno.toutiao.beans;

/**
 * 通用返回结果：code 为 1 表示成功，5 表示登录失效。
 */
public class SuperBean {

    private int code;

    public int getCode() {
        return code;
    }
}
