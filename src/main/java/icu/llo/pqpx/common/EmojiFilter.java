/*
 * Static helpers that check and mask characters in a string. isEmojiCharacter accepts NUL, tab,
 * line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. containsEmoji is true
 * when any char falls outside that set. filterEmoji first masks surrogate-range text with a
 * regular expression, then walks the result and builds a copy with "*" for each rejected char.
 */
package icu.llo.pqpx.common;

import android.text.TextUtils;

public class EmojiFilter {


    /**
     * 是否包含表情符号
     */
    public static boolean containsEmoji(String charSequence) {
        // Null and empty input contain nothing.
        if (TextUtils.isEmpty(charSequence)) {
            return false;
        }
        int len = charSequence.length();
        for (int i = 0; i < len; i++) {
            char codePoint = charSequence.charAt(i);
            // Any char that isEmojiCharacter rejects makes the result true. For example, "ab\t"
            // gives false, while "a" followed by U+0001 gives true.
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤表情
     */
    public static String filterEmoji(String source) {
        // Null or empty input is returned as it is, so a null argument gives null back.
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        // Surrogate-range characters matched by this class become "*" before the per-char pass.
        String sourceWithRE = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        if (!containsEmoji(sourceWithRE)) {
            return sourceWithRE;
        }
        StringBuilder buf = null;
        int len = sourceWithRE.length();

        for (int i = 0; i < len; i++) {
            char codePoint = sourceWithRE.charAt(i);

            if (buf == null) {
                buf = new StringBuilder(sourceWithRE.length());
            }
            if (isEmojiCharacter(codePoint)) {
                buf.append(codePoint);
            } else {
                buf.append("*");
            }
        }

        if (buf == null) {
            return sourceWithRE;
        } else {
            if (buf.length() == len) {
                return sourceWithRE;
            } else {
                return buf.toString();
            }
        }
    }

    /**
     * 是否是表情符号
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD ||
                codePoint >= 0x20 && codePoint <= 0xD7FF || codePoint >= 0xE000 && codePoint <= 0xFFFD ||
                codePoint >= 0x10000 && codePoint <= 0x10FFFF;
    }


}
