package cn.prireno.toutiao.utils;

import android.text.TextUtils;

/**
 * 地址转换：接口/图片给的相对路径拼上对应域名，已是完整地址（http/https）的原样返回。
 */
public class UrlTranferUtil {

    private static boolean isAbsolute(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static String join(String domain, String path) {
        if (path == null) {
            return "";
        }
        path = path.trim();
        if (path.length() == 0 || isAbsolute(path) || TextUtils.isEmpty(domain)) {
            return path;
        }
        if (domain.endsWith("/") && path.startsWith("/")) {
            return domain + path.substring(1);
        }
        if (!domain.endsWith("/") && !path.startsWith("/")) {
            return domain + "/" + path;
        }
        return domain + path;
    }

    /**
     * 接口、页面地址：相对路径拼在 Urls.DOMAINNAME 后。
     */
    public static String getFinalUrl(String url) {
        return join(Urls.DOMAINNAME, url);
    }

    /**
     * 图片地址：相对路径拼在 Urls.IMAGEURL 后。
     */
    public static String getImageUrl(String url) {
        return join(Urls.IMAGEURL, url);
    }

    /**
     * 分享出去的页面地址（图片、视频新闻）：用分享域名 Urls.SHAREDOMAINURL，
     * 接口域名下的完整地址也换成分享域名。
     */
    public static String getShareFinalUrl(String url) {
        return toShareDomain(getFinalUrl(url));
    }

    /**
     * 分享用的图片地址，规则同 getShareFinalUrl。
     */
    public static String getShareImageUrl(String url) {
        return toShareDomain(getImageUrl(url));
    }

    private static String toShareDomain(String url) {
        if (TextUtils.isEmpty(Urls.SHAREDOMAINURL) || TextUtils.isEmpty(url)) {
            return url;
        }
        String[] domains = {Urls.DOMAINNAME, Urls.IMAGEURL};
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain) && url.startsWith(domain)) {
                String path = url.substring(domain.length());
                return path.length() == 0 ? Urls.SHAREDOMAINURL : join(Urls.SHAREDOMAINURL, path);
            }
        }
        return url;
    }
}
