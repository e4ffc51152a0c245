// Stand-in for the app's servers (MLO API, VNMap, TOT partner API), which can't be had here:
// the HTTP plumbing of standin.Backend (route table, request parsing as the app's interceptors send it, JSON replies).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

final class Http {
    interface Handler { Object handle(Req r) throws Exception; }

    /** A reply with a status other than 200. */
    static final class Status {
        final int code; final Object body;
        Status(int code, Object body) { this.code = code; this.body = body; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Handler> routes = new HashMap<>();
    final HttpServer server;

    Http(int port, Object lock) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> {
            Object out;
            int code = 200;
            try {
                Req r = new Req(ex);
                Handler h = routes.get(r.path);
                if (h == null) out = new Status(404, map("error", 1, "message", "No route " + r.path));
                else if (!r.checksumOk) out = new Status(400, map("error", 1, "result", 0, "message", "Invalid shasum"));
                else synchronized (lock) { out = h.handle(r); }
            } catch (Exception e) {
                out = new Status(500, map("error", 1, "result", 0, "message", String.valueOf(e)));
            }
            if (out instanceof Status) { code = ((Status) out).code; out = ((Status) out).body; }
            byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        });
        server.start();
    }

    int port() { return server.getAddress().getPort(); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) { return new ArrayList<>(Arrays.asList(items)); }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /**
     * One request. Parameters come from the query, from a BodyInterceptor body ("&k=v...&shasum=", URL-encoded,
     * shasum = sha256 of the decoded pairs in key order, each as "&k=v"), from a form body that createService's interceptor
     * extends (a JSON @Body may precede the "&company=..." fields), or from a plain JSON body. First value wins.
     */
    static final class Req {
        final String method, path, body;
        final byte[] raw;
        final Map<String, String> p = new LinkedHashMap<>();
        final String token, authorization;
        JsonObject json;
        boolean checksumOk = true;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = new String(raw = ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String at = ex.getRequestHeaders().getFirst("access-token");
            token = at != null && at.startsWith("Bearer ") ? at.substring(7) : at;
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), p);
            int sh = body.lastIndexOf("&shasum=");
            if (sh >= 0) {
                Map<String, String> signed = new TreeMap<>();
                form(body.substring(0, sh), signed);
                StringBuilder text = new StringBuilder();
                signed.forEach((k, v) -> { text.append('&').append(k).append('=').append(v); p.putIfAbsent(k, v); });
                checksumOk = sha256(text.toString()).equalsIgnoreCase(body.substring(sh + 8));
            } else if (body.startsWith("{")) {
                int end = jsonEnd(body);
                json = JsonParser.parseString(body.substring(0, end)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet())
                    if (!e.getValue().isJsonNull()) p.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                form(body.substring(end), p);
            } else form(body, p);
        }

        private static void form(String s, Map<String, String> into) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
                into.putIfAbsent(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
        }

        private static int jsonEnd(String s) {
            int depth = 0;
            boolean str = false;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (str) { if (c == '\\') i++; else if (c == '"') str = false; }
                else if (c == '"') str = true;
                else if (c == '{' || c == '[') depth++;
                else if ((c == '}' || c == ']') && --depth == 0) return i + 1;
            }
            return s.length();
        }

        String s(String k) { String v = p.get(k); return v == null ? "" : v; }

        double d(String k) { try { return Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return 0; } }

        /** Integers may arrive as "5.0": BodyInterceptor writes Gson's Double form. */
        int i(String k) { return (int) d(k); }
    }
}
