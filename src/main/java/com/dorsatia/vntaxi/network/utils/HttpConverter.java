package com.dorsatia.vntaxi.network.utils;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

public class HttpConverter {

    /**
     * The body as UTF-8 text; a request without a body, or one that cannot be written, gives "".
     */
    public static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
