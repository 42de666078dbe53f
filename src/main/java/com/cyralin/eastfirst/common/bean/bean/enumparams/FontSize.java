/*
 * Holds one chosen article font size as a numeric string, starting at MIDDLE, with the five sizes
 * from 15 to 22 kept as string constants; the setter accepts any string without checking it
 * against them.
 */
package com.cyralin.eastfirst.common.bean.bean.enumparams;

/**
 * Description :字体大小类
 */
public final class FontSize {

    //小号字体
    public final static String SMALL = "15";
    //中号字体(默认)
    public final static String MIDDLE = "17";
    //大号字体
    public final static String LARGE = "19";
    //超大号字体
    public final static String EXTRA = "21";
    //最大字体
    public final static String MAX = "22";

    private String fontSize = MIDDLE;

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public String toString() {
        return "FontSize{" +
                "fontSize='" + fontSize + '\'' +
                '}';
    }
}
