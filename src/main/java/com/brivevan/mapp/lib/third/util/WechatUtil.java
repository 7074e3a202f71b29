/*
 * Computes a SHA-1 sign over strings that does not depend on their order.
 */
package com.brivevan.mapp.lib.third.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Arrays;

public class WechatUtil {

    /**
     * The card sign: the values sorted as strings, joined, then SHA-1 in lower-case hex.
     */
    public static String createSign(String... values) {
        String[] sorted = values.clone();
        // Example: ("b","a") sorts to "ab" before hashing, as ("a","b") does; because of the
        // clone, the caller's array stays unsorted.
        Arrays.sort(sorted);
        return EncryptUtils.encryptSHA1ToString(String.join("", sorted)).toLowerCase();
    }
}
