package com.cyralin.eastfirst.utils;

import com.cyralin.eastfirst.common.domain.model.Image;

import java.util.List;

/**
 * Image addresses as text.
 */
public class ImageUrlUtils {

    /** The addresses joined by commas; "" for none. */
    public static String join(List<Image> images) {
        StringBuilder sb = new StringBuilder();
        if (images != null) {
            for (Image image : images) {
                if (image == null || image.getSrc() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(image.getSrc());
            }
        }
        return sb.toString();
    }
}
