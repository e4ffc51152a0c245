// Stand-in for the call SDK's server (com.example.beowulfwebrtc: REST start, verify, general-info, statistics, stop,
// and its chat and signal websocket relays), which can't be had here. It relays the SDK's own frames between parties:
// a client connects to <relay>/?id=<chat id> and sends [to, payload]; the recipient gets [from, payload].
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class CallRelay {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> chatIds = new HashMap<>();   // started identifier -> chat id
    private final Map<String, WebSocket> chat = new ConcurrentHashMap<>(), signal = new ConcurrentHashMap<>(); // by chat id
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private int next = 1;

    public static CallRelay start() {
        CallRelay r = new CallRelay();
        r.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest q) { return r.handle(q); }
        });
        try { r.server.start(InetAddress.getByName("127.0.0.1"), 0); } catch (Exception e) { throw new IllegalStateException(e); }
        return r;
    }

    /** The SDK's API_URL setting. */
    public String apiUrl() { return base("http") + "/sdk"; }

    public synchronized String chatId(String identifier) { return chatIds.get(identifier); }

    /** Whether the identifier's chat connection is open, so frames to it are delivered. */
    public synchronized boolean online(String identifier) { return chatIds.containsKey(identifier) && chat.containsKey(chatIds.get(identifier)); }

    /** Statistics the SDK reported, as "requestId event". */
    public List<String> events() { synchronized (events) { return new ArrayList<>(events); } }

    /** The other side of a call (a driver's SDK), started under identifier and connected to both relays. */
    public Party party(String identifier) { return new Party(identifier, start(identifier)); }

    private String base(String scheme) { return scheme + "://127.0.0.1:" + server.getPort(); }

    private synchronized String start(String identifier) {
        return chatIds.computeIfAbsent(identifier, k -> "c" + next++);
    }

    private synchronized MockResponse handle(RecordedRequest q) {
        HttpUrl url = q.getRequestUrl();
        String path = url.encodedPath(), id = url.queryParameter("id");
        if (path.startsWith("/chat") || path.startsWith("/signal"))
            return id == null ? reply(400, new JsonObject()) : new MockResponse().withWebSocketUpgrade(new Relay(path.startsWith("/chat") ? chat : signal, id));
        if (q.getHeader("api-key") == null || q.getHeader("api-key").isEmpty()) return reply(401, json("message", "api-key missing"));
        JsonObject body = JsonParser.parseString(q.getBody().readUtf8()).getAsJsonObject();
        String identifier = body.has("identifier") ? body.get("identifier").getAsString() : "";
        String chatId = chatIds.get(identifier);
        switch (path) {
            case "/sdk/start":
                if (identifier.isEmpty()) return reply(400, json("message", "identifier missing"));
                chatId = start(identifier);
                return reply(200, json("chat_id", chatId, "username", chatId + "@relay", "chat_url", base("ws") + "/chat", "signal_url", base("ws") + "/signal"));
            case "/sdk/verify":
                return chatId == null ? reply(403, json("message", "not started")) : reply(200, json("identifier", identifier));
            case "/sdk/general-info":
                return chatId == null ? reply(404, json("message", "unknown identifier")) : reply(200, json("chat_id", chatId));
            case "/sdk/statistics":
                events.add(body.get("request_id").getAsString() + " " + body.get("event").getAsString());
                return reply(200, new JsonObject());
            case "/sdk/stop":
                chatIds.remove(identifier);
                return reply(200, new JsonObject());
            default:
                return reply(404, json("message", "no route " + path));
        }
    }

    private static MockResponse reply(int code, JsonObject body) { return new MockResponse().setResponseCode(code).setBody(body.toString()); }

    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    private static final class Relay extends WebSocketListener {
        private final Map<String, WebSocket> sockets;
        private final String id;

        Relay(Map<String, WebSocket> sockets, String id) { this.sockets = sockets; this.id = id; }

        @Override public void onOpen(WebSocket ws, okhttp3.Response response) { sockets.put(id, ws); }

        @Override public void onMessage(WebSocket ws, String text) {
            JsonArray frame = JsonParser.parseString(text).getAsJsonArray();
            WebSocket to = frame.size() < 2 ? null : sockets.get(frame.get(0).getAsString());
            if (to == null) return; // recipient offline: dropped, as the SDK's push path covers it
            JsonArray out = new JsonArray();
            out.add(id);
            out.add(frame.get(1));
            to.send(out.toString());
        }

        @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); sockets.remove(id, ws); }

        @Override public void onFailure(WebSocket ws, Throwable t, okhttp3.Response response) { sockets.remove(id, ws); }
    }

    /** A party's side of the SDK's chat protocol; chatIn and signalIn keep the frames it received. */
    public final class Party {
        public final String identifier, chatId;
        public final List<String> chatIn = Collections.synchronizedList(new ArrayList<>()), signalIn = Collections.synchronizedList(new ArrayList<>());
        private final WebSocket chatWs, signalWs;

        Party(String identifier, String chatId) {
            this.identifier = identifier;
            this.chatId = chatId;
            chatWs = connect("/chat", chatIn);
            signalWs = connect("/signal", signalIn);
        }

        private WebSocket connect(String relay, List<String> in) {
            return CLIENT.newWebSocket(new Request.Builder().url(base("http") + relay + "/?id=" + chatId).build(), new WebSocketListener() {
                @Override public void onMessage(WebSocket ws, String text) { in.add(text); }
            });
        }

        /**
         * Calls identifier as the SDK's voiceCallTo does: a help_request with its "incoming" push content, made
         * ageSeconds ago. Returns the request id.
         */
        public String callTo(String to, String displayLabel, long ageSeconds) {
            String requestId = UUID.randomUUID().toString(), toChat = chatId(to);
            JsonObject push = json("type", "incoming", "requestId", requestId, "userRefId", identifier, "displayLabel", displayLabel,
                    "optional_avatar_url", "", "callType", "audio", "requestTime", System.currentTimeMillis() / 1000 - ageSeconds);
            send(toChat, json("kind", "help_request", "requestId", requestId, "senderId", chatId, "receiverId", toChat,
                    "displayLabel", displayLabel, "callType", "audio"), push, to);
            return requestId;
        }

        /** Accepts the call request of the help_request frame received, as acceptIncomingCall does. */
        public void accept(String helpRequestFrame) {
            JsonArray frame = JsonParser.parseString(helpRequestFrame).getAsJsonArray();
            String from = frame.get(0).getAsString();
            JsonObject body = frame.get(1).getAsJsonObject(), message = body.getAsJsonObject("message");
            String requestId = message.get("requestId").getAsString(), pushTo = JsonParser.parseString(new String(
                    Base64.getDecoder().decode(body.get("push").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject().get("userRefId").getAsString();
            send(from, json("kind", "help_response", "requestId", requestId, "senderId", chatId),
                    json("type", "accept", "requestId", requestId, "userChatId", from, "helperChatId", chatId), pushTo);
        }

        private void send(String to, JsonObject message, JsonObject push, String pushTo) {
            JsonObject body = new JsonObject();
            body.add("message", message);
            body.addProperty("push", Base64.getEncoder().encodeToString(push.toString().getBytes(StandardCharsets.UTF_8)));
            body.addProperty("pushTo", pushTo);
            JsonArray frame = new JsonArray();
            frame.add(to);
            frame.add(body);
            chatWs.send(frame.toString());
        }

        public void close() {
            chatWs.close(1000, null);
            signalWs.close(1000, null);
        }
    }
}
