package com.dorsatia.vntaxi.utils.authenUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Key exchange for generate_auth / generate_otp. generate_auth's message is encrypt(noise.KEY.noise);
 * the client takes KEY out and sends authen_key = encrypt(newNoise.KEY.newNoise), which the server
 * reads back the same way. encrypt is Base64 (no wrap) of the UTF-8 text.
 */
public class Authen {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** "" when the text is missing or not Base64. */
    public static String decrypt(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The key between the two dots; "" when the text has another shape. */
    public static String getRandomKey(String text) {
        String[] parts = text.split("\\.", -1);
        return parts.length == 3 && parts[1].matches("[A-Za-z0-9]+") ? parts[1] : "";
    }

    public static String insertKey(String key) {
        return noise() + "." + key + "." + noise();
    }

    private static String noise() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 8; i++) builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return builder.toString();
    }
}
