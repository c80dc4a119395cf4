/*
 * Turns a parameter map into one canonical string and hashes it. Because keys are sorted first,
 * the same parameters always give the same signature, whatever the map's order.
 */
package com.evbetec.ttshengqian.base.utils;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: SHA-1 of "key=value" pairs in key order joined by '&', as lower-case hex.
 */
public class SignUtils {
    public static String SHA1(Map<String, Object> parameters) throws DigestException {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1} becomes a=1&b=2. A null key
        // throws, and a null value prints as null.
        for (Map.Entry<String, Object> entry : new TreeMap<>(parameters).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as two hex digits; -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Algorithm and encoding failures are rethrown as the checked DigestException that
            // callers must handle.
            throw new DigestException(e);
        }
    }
}
