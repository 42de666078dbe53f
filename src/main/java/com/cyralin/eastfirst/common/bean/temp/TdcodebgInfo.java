package com.cyralin.eastfirst.common.bean.temp;

/**
 * The QR invite's backgrounds (polled config "tdcodebg"): their addresses, and where (x, y) and how
 * large (wh) the QR code goes on them.
 */
public class TdcodebgInfo {
    private String[] img;
    private String x;
    private String y;
    private String wh;

    public String[] getImg() {
        return img;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getWh() {
        return wh;
    }
}
