/*
 * Hashes the UTF-8 bytes of the text with MessageDigest and returns the digest as hex. md5 and
 * sha256 differ only in the algorithm name they pass.
 */
package com.dorsatia.vntaxi.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Lower-case hex digests of UTF-8 text. */
public class Encode {
    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints each byte unsigned with two digits, so MD5 gives 32 characters and
                // SHA-256 gives 64.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this unchecked rethrow is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}
