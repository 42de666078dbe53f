package cn.prireno.toutiao.beans;

/**
 * 登录状态检查的返回结果；code 为 5 表示登录失效。
 */
public class LoginLostBean {

    private int code;

    public int getCode() {
        return code;
    }
}
