/*
 * Formats a byte count in 1024-based steps as B, K, M or G. For example, 3 × 1024³ bytes reaches
 * 3072 after two divisions, then 3072 × 100 / 1024 = 300, giving "3.00G".
 */
package cn.prireno.toutiao.videolist;

public class VideoSizeUtil {

    public static String getPrintSize(long ss) {
        if (ss < 1024) {
            return ss + "B";
        }
        ss /= 1024;
        if (ss < 1024) {
            return ss + "K";
        }
        ss /= 1024;
        if (ss < 1024) {
            ss = ss * 100;
            return ss / 100 + "." + ss % 100 + "M";
        }
        ss = ss * 100 / 1024;
        // two decimal places: pad the hundredths with a leading zero
        return ss / 100 + "." + (ss % 100 < 10 ? "0" : "") + ss % 100 + "G";
    }
}
