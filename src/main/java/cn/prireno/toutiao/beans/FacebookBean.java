package cn.prireno.toutiao.beans;

/**
 * Facebook Graph 回调的 JSONObject 经 Gson 转成的结构：每层 JSONObject 都包在 nameValuePairs 里。
 */
public class FacebookBean {

    private NameValuePairsBean nameValuePairs;

    public NameValuePairsBean getNameValuePairs() {
        return nameValuePairs;
    }

    public static class NameValuePairsBean {
        private String name;
        private PictureBean picture;

        public String getName() {
            return name;
        }

        public PictureBean getPicture() {
            return picture;
        }
    }

    public static class PictureBean {
        private PictureValuePairsBean nameValuePairs;

        public PictureValuePairsBean getNameValuePairs() {
            return nameValuePairs;
        }
    }

    public static class PictureValuePairsBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private DataValuePairsBean nameValuePairs;

        public DataValuePairsBean getNameValuePairs() {
            return nameValuePairs;
        }
    }

    public static class DataValuePairsBean {
        private String url;//头像地址

        public String getUrl() {
            return url;
        }
    }
}
