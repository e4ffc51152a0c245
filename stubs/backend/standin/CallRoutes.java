// Stand-in for the app's MLO API (client/notify-call), which can't be had here: the call SDK's push content for a
// trip's driver, kept per request id (the real server pushes it to the driver's phone).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import static standin.Http.map;

public final class CallRoutes {
    private final Map<String, List<Map<String, Object>>> alerts = new ConcurrentHashMap<>(); // by request id

    CallRoutes(BiConsumer<String, Backend.Authed> auth) {
        auth.accept("client/notify-call", (r, c) -> {
            if (r.s("request_id").isEmpty() || r.s("alert").isEmpty()) return map("error", 1, "result", 0, "message", "Thiếu thông tin");
            List<Map<String, Object>> list = alerts.computeIfAbsent(r.s("request_id"), k -> new CopyOnWriteArrayList<>());
            list.add(map("client", c.phone, "driver_phone", r.s("driver_phone"), "alert", r.s("alert")));
            return map("error", 0, "result", 1, "message", "Success", "count", list.size());
        });
    }

    /** The alerts sent for a trip's request id, oldest first: client, driver_phone, alert. */
    public List<Map<String, Object>> alerts(String requestId) {
        return new ArrayList<>(alerts.getOrDefault(requestId, new ArrayList<>()));
    }
}
