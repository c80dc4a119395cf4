/*
 * Regex checks and small edits on strings: a pure-Chinese test, a mixed-character test, whitespace
 * removal, and upper-casing the first character.
 */
package com.evbetec.ttshengqian.base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 判断字符串是否为纯中文
     */
    public static boolean isChinese(String msg) {
        // The class covers CJK ideographs U+4E00 to U+9FA5; the * lets the empty string match, so
        // isChinese("") is true.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5]*$");
        Matcher m = p.matcher(msg);
        return m.matches();
    }

    /**
     * 判断字符串是否为英文字符或中文,包括一些计算符以及标点符号
     */
    public static boolean isExCharAndChinese(String msg) {
        Pattern p = Pattern.compile("^[!@#$%^&+-=.]*[a-zA-Z]*[/]*[\u4E00-\u9FA5]*||\\w*[!@#$%^&+-=.]*\\w*[!@#$%^&+-=.]*\\w*[!@#$%^&+-=.]*\\w*[!@#$%^&+-=.]*$");
        // An empty string matches too, because every part of the first alternative is optional.
        Matcher m = p.matcher(msg);
        return m.matches();
    }

    public static String clearSpace(String msg) {
        // \s* matches every run of whitespace, so spaces, tabs and newlines are all removed.
        return msg.replaceAll("\\s*", "");
    }

    public static String toUpperCaseFirstOne(String msg) {
        // msg must be non-empty, because charAt(0) throws on an empty string.
        if (Character.isUpperCase(msg.charAt(0))) {
            return msg;
        } else {
            StringBuilder builder = new StringBuilder(msg);
            builder.setCharAt(0, Character.toUpperCase(msg.charAt(0)));
            return builder.toString();
        }
    }
}
