/*
 * Adds shift to every char code, wrapping at 16 bits; shifting by the negative amount restores the
 * text.
 */
package com.rallano.strategy.rising.util;

public class ShiftCipher {
    public static String shift(String text, int shift) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + shift);
        }
        return new String(chars);
    }
}
