package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.graphics.Bitmap;

/**
 * TouSuDB 表 user_info 中缓存的用户。
 */
public class UserInfo {

    private String userName;
    private String userPwd;
    private String userid;
    private String usertoken;
    private String nickname;
    private Bitmap headBitmap;
    private String department;
    private String duty;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Bitmap getHeadBitmap() {
        return headBitmap;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

}
