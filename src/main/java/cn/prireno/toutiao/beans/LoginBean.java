package cn.prireno.toutiao.beans;

/**
 * 第三方登录/登录状态接口的返回结果。
 */
public class LoginBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String token;
        private String nickName;
        private String portraitUrl;
        private String gender;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getGender() {
            return gender;
        }
    }
}
