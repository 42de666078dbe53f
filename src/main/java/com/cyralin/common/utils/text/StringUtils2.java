package com.cyralin.common.utils.text;

import android.icu.text.Transliterator;
import android.text.SpannableString;
import android.text.Spanned;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Text helpers of the flow.
 */
public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** No text, or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The text as a part of an address (URL-encoded). */
    public static String encode(String s) {
        return Uri.encode(s);
    }

    /** Chinese text in pinyin letters without tone marks or spaces, e.g. "体育" gives "tiyu". */
    /** The number a text gives, 0 for none. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The long number a text gives, 0 for none. */
    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The decimal number a text gives, 0 for none. */
    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String toPinyin(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(s);
        return latin.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
    }

    /** The type name of a catalog title, its pinyin. */
    public static String toTypeName(String title) {
        return toPinyin(title);
    }

    /** A link is invalid unless it is an http or https address. */
    public static boolean isInvalidUrl(String url) {
        return TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The text with each of the parts in the colour. */
    public static SpannableString highlightText(String text, int color, String[] parts) {
        SpannableString highlighted = new SpannableString(text);
        for (String part : parts) {
            int at = part == null || part.isEmpty() ? -1 : text.indexOf(part);
            if (at >= 0) {
                highlighted.setSpan(new ForegroundColorSpan(color), at, at + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return highlighted;
    }

    /** An invite code as shown, "--" when there is none. */
    public static String formatCode(String code) {
        return TextUtils.isEmpty(code) ? "--" : code;
    }

    /** An article's key: the last part of its address without the file's ending ("1001" for ".../news/1001.html"). */
    public static String urlToKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
    }

    /** A user's text for showing: no blanks at its ends, no run of empty lines. */
    public static String formatText(String s) {
        return s == null ? "" : s.trim().replaceAll("(\\s*\\n){2,}", "\n");
    }

    /** How an entered account field checks: empty, wrong characters, too short, too long, or right. */
    public enum ValidationResult {
        NULL, ERROR, SHORT, LONG, RIGHT
    }

    /** A mainland mobile number: 11 digits from 1. */
    public static ValidationResult checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return ValidationResult.NULL;
        }
        return phone.matches("1\\d{10}") ? ValidationResult.RIGHT : ValidationResult.ERROR;
    }

    /** An SMS code: 6 digits. */
    public static ValidationResult checkSmsCode(String code) {
        return check(code, "\\d*", 6, 6);
    }

    /** A password: 6 to 16 letters and digits. */
    public static ValidationResult checkPassword(String password) {
        return check(password, "[A-Za-z0-9]*", 6, 16);
    }

    public static boolean isValidPassword(String password) {
        return checkPassword(password) == ValidationResult.RIGHT;
    }

    /** A nickname: 1 to 16 letters (of any script), digits and "_". */
    public static ValidationResult checkNickName(String nickName) {
        return check(nickName, "[\\p{L}\\p{N}_]*", 1, 16);
    }

    private static ValidationResult check(String s, String chars, int min, int max) {
        if (TextUtils.isEmpty(s)) {
            return ValidationResult.NULL;
        } else if (!s.matches(chars)) {
            return ValidationResult.ERROR;
        } else if (s.length() < min) {
            return ValidationResult.SHORT;
        }
        return s.length() > max ? ValidationResult.LONG : ValidationResult.RIGHT;
    }
}
