package cn.prireno.toutiao.event;

/**
 * 登录状态变化事件；type 为 rfresh_login_success、rfresh_login_fail、
 * rfresh_logout_success、rfresh_logout_fail 之一，订阅方用 == 比较，所以原样保存传入的字符串。
 */
public class RfreshLoginEvent {

    private String mType;

    public RfreshLoginEvent(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
