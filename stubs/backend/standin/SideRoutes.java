// Stand-in for the app's MLO API and the TOT partner API, which can't be had here: trip history (MLO and TOT),
// inbox, support/terms/about pages, profile edits, password, avatar, account deletion and its revoke.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static standin.Http.list;
import static standin.Http.map;

public final class SideRoutes {
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Backend b;
    private final List<Map<String, Object>> trips = new ArrayList<>();   // finished trips, oldest first
    private final List<Map<String, Object>> inbox = new ArrayList<>();   // operator messages, oldest first
    private final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>(); // by URL path

    SideRoutes(Backend b, Http http) {
        this.b = b;
        b.auth("client/history/list", (r, c) -> map("error", 0, "result", 1, "message", "Success",
                "data", page(c, 0, r.i("page"), r.i("number"))));
        b.auth("client/history/detail", (r, c) -> {
            Map<String, Object> t = trip(c, 0, r.s("request_id"));
            return t == null ? map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi", "data", list())
                    : map("error", 0, "result", 1, "message", "Success", "data", list(mloDetail(t)));
        });
        http.routes.put("/widget/history/list", r -> {
            Backend.Client c = tot(r);
            return c == null ? new Http.Status(401, map("error", 1, "message", "Unauthorized"))
                    : map("error", 0, "result", 1, "message", "Success", "data", page(c, 1, r.i("page"), r.i("num")));
        });
        http.routes.put("/widget/history/detail", r -> {
            Backend.Client c = tot(r);
            if (c == null) return new Http.Status(401, map("error", 1, "message", "Unauthorized"));
            Map<String, Object> t = trip(c, 1, r.s("request_id"));
            return t == null ? map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi")
                    : map("error", 0, "result", 1, "message", "Success", "data", totDetail(t));
        });
        b.auth("inbox", (r, c) -> {
            List<Map<String, Object>> newest = new ArrayList<>(inbox);
            java.util.Collections.reverse(newest);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : slice(newest, r.i("page"), 10))
                rows.add(map("id", m.get("id"), "title", m.get("title"), "create_date", m.get("create_date"), "thumbnail", m.get("thumbnail")));
            return map("error", 0, "result", 1, "message", "Success", "data", rows);
        });
        b.auth("inbox/detail", (r, c) -> {
            for (Map<String, Object> m : inbox)
                if (m.get("id").equals(r.s("inbox_id")))
                    return map("error", 0, "result", 1, "message", "Success", "data", list(map("id", m.get("id"), "title", m.get("title"), "content", m.get("content"))));
            return map("error", 1, "result", 0, "message", "Không tìm thấy tin nhắn", "data", list());
        });
        b.auth("support", (r, c) -> map("error", 0, "result", 1, "message", "Success", "data", list(map(
                "introduction", "<h3>VNTaxi</h3><p>Đặt xe taxi nhanh chóng, an toàn tại " + Backend.PROVINCES.length + " tỉnh thành.</p>",
                "contact", "<p>Tổng đài hỗ trợ: <b>" + b.config.get("hotline_support") + "</b></p>",
                "faq", "<p><b>Làm sao hủy chuyến?</b> Chọn Hủy chuyến trên màn hình chuyến đi và chọn lý do.</p>"))));
        b.auth("terms_of_use", (r, c) -> map("error", 0, "result", 1, "message", "Success", "data", list(map("value",
                "<h3>Điều khoản sử dụng</h3><p>Tài khoản bị xóa sau " + Integer.parseInt(String.valueOf(b.config.get("client_delete_time"))) / 60
                        + " phút kể từ khi yêu cầu, trừ khi được hủy yêu cầu.</p>"))));
        b.auth("about", (r, c) -> map("error", 0, "result", 1, "message", "Success", "data",
                list(map("version_code", Backend.APP_VERSION, "hotline", b.config.get("hotline_support")))));
        b.auth("client/update", (r, c) -> {
            if (r.s("fullname").trim().isEmpty()) return map("error", 1, "result", 0, "message", "Họ tên không được để trống");
            if (!r.s("email").isEmpty() && !r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return map("error", 1, "result", 0, "message", "Email không hợp lệ");
            c.fullname = r.s("fullname").trim();
            c.email = r.s("email");
            c.birthday = r.s("birthday");
            c.identityCard = r.s("identity_card");
            return map("error", 0, "result", 1, "message", "Cập nhật thông tin thành công");
        });
        b.auth("client/update/avatar", (r, c) -> {
            if (!r.body.contains("name=\"avatar\"")) return map("error", 1, "result", 0, "message", "Thiếu ảnh đại diện");
            c.avatar = b.apiUrl() + "avatar/" + c.id + "-" + Http.sha256(r.body).substring(0, 12) + ".jpg";
            String text = new String(r.raw, StandardCharsets.ISO_8859_1); // the part's bytes: after its headers, up to the next boundary
            int from = text.indexOf("\r\n\r\n", text.indexOf("name=\"avatar\"")) + 4;
            avatars.put(c.avatar.substring(c.avatar.indexOf("/api/")), Arrays.copyOfRange(r.raw, from, text.indexOf("\r\n--", from)));
            return map("error", 0, "result", 1, "message", "Success");
        });
        http.server.createContext("/api/avatar/", ex -> {
            byte[] image = avatars.get(ex.getRequestURI().getPath());
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (java.io.OutputStream os = ex.getResponseBody()) { if (image != null) os.write(image); }
        });
        b.auth("client/update/password", (r, c) -> {
            if (!r.s("password").equalsIgnoreCase(c.password)) return map("error", 1, "result", 0, "message", "Mật khẩu hiện tại không đúng");
            if (r.s("newpassword").isEmpty()) return map("error", 1, "result", 0, "message", "Mật khẩu mới không hợp lệ");
            c.password = r.s("newpassword");
            return map("error", 0, "result", 1, "message", "Đổi mật khẩu thành công");
        });
        b.auth("client/delete/create", (r, c) -> {
            if (!r.s("password_hash").equalsIgnoreCase(c.password)) return map("error", 1, "result", 0, "message", "Mật khẩu không đúng");
            if (c.deletion == null) c.deletion = deletion();
            return map("error", 0, "result", 1, "message", "Yêu cầu xóa tài khoản đã được ghi nhận", "data", list(map("client_delete", c.deletion)));
        });
        b.auth("client/delete/cancel", (r, c) -> {
            if (c.deletion == null) return map("error", 1, "result", 0, "message", "Không có yêu cầu xóa tài khoản");
            c.deletion = null;
            return map("error", 0, "result", 1, "message", "Đã hủy yêu cầu xóa tài khoản");
        });
    }

    // ---- operator side, for tests and the trip routes ----

    /** A trip of the client's (sys 0 MLO, 1 TOT) the trip routes completed, from one point to another; returns its request id. */
    String finished(String id, String phone, int sys, double latFrom, double lngFrom, double latTo, double lngTo, int money) {
        synchronized (b) {
            LocalDateTime end = LocalDateTime.now(ZoneOffset.UTC), start = end.minusMinutes(25);
            double km = Math.hypot(latTo - latFrom, (lngTo - lngFrom) * Math.cos(Math.toRadians(latFrom))) * 111.32;
            trips.add(map("phone", phone, "sys", sys, "request_id", id, "status", 3, "type_name", "Taxi 4 chỗ",
                    "from", Backend.addressAt(latFrom, lngFrom), "to", Backend.addressAt(latTo, lngTo),
                    "lat_start", String.valueOf(latFrom), "lng_start", String.valueOf(lngFrom),
                    "lat_end", String.valueOf(latTo), "lng_end", String.valueOf(lngTo),
                    "time_request", start.minusMinutes(5).format(SERVER_TIME), "time_up", start.format(SERVER_TIME),
                    "time_out", end.format(SERVER_TIME), "distance", String.format(java.util.Locale.ROOT, "%.2f", km),
                    "money", String.valueOf(money), "driver", "Trần Văn Bình", "serial", "30A-" + id.substring(1)));
            return id;
        }
    }

    /** A message the operator sends to every client; returns its id. */
    public String addInboxMessage(String title, String html) {
        synchronized (b) {
            String id = String.valueOf(inbox.size() + 1);
            inbox.add(map("id", id, "title", title, "content", html, "thumbnail", b.apiUrl() + "inbox/" + id + ".png",
                    "create_date", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME)));
            return id;
        }
    }

    /** The call centre books ahead for the client (as client/booking/create stores it); returns its id. */
    public String bookByHotline(String phone, double lat, double lng, LocalDateTime at) {
        synchronized (b) {
            String id = "H" + (b.bookings.size() + 1);
            b.bookings.add(map("id", id, "phone", phone, "type", "1", "type_name", "Taxi 4 chỗ", "type_image", b.apiUrl() + "service/1.png",
                    "bookingdate", at.format(SERVER_TIME), "content", Backend.addressAt(lat, lng), "notice", "Đặt qua tổng đài",
                    "status", "0", "show_lock_screen", 0, "waiting_message", "Chuyến đặt trước đang chờ tài xế nhận", "lat", lat, "lng", lng));
            return id;
        }
    }

    /** The call centre cancels a booking (status 2, as client/booking/cancel leaves it). */
    public void cancelByHotline(String bookingId) {
        synchronized (b) {
            for (Map<String, Object> k : b.bookings) if (bookingId.equals(k.get("id"))) k.put("status", "2");
        }
    }

    /** An account deletion requested from another device (as client/delete/create records it). */
    public void requestDeletion(String phone) {
        synchronized (b) { b.client(phone).deletion = deletion(); }
    }

    // ---- helpers ----

    private Map<String, Object> deletion() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        long after = Long.parseLong(String.valueOf(b.config.get("client_delete_time")));
        return map("client_request_at", now.format(SERVER_TIME), "client_deleted_at", now.plusSeconds(after).format(SERVER_TIME));
    }

    /** The client of TOT Basic auth as client/token (TripRoutes) issues it: api_key "tot-ID", token "ID.PHONE". */
    private Backend.Client tot(Http.Req r) {
        if (r.authorization == null || !r.authorization.startsWith("Basic ")) return null;
        String[] kt = new String(Base64.getDecoder().decode(r.authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        Backend.Client c = kt.length == 2 && kt[1].contains(".") ? b.client(kt[1].substring(kt[1].indexOf('.') + 1)) : null;
        return c != null && kt[0].equals("tot-" + c.id) && kt[1].equals(c.id + "." + c.phone) ? c : null;
    }

    private Map<String, Object> trip(Backend.Client c, int sys, String id) {
        for (Map<String, Object> t : trips)
            if (c.phone.equals(t.get("phone")) && sys == (int) t.get("sys") && t.get("request_id").equals(id)) return t;
        return null;
    }

    /** The client's trips of one system, newest first, as history rows; page from 1. */
    private List<Map<String, Object>> page(Backend.Client c, int sys, int page, int size) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = trips.size() - 1; i >= 0; i--) {
            Map<String, Object> t = trips.get(i);
            if (c.phone.equals(t.get("phone")) && sys == (int) t.get("sys")) mine.add(t);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : slice(mine, page, size))
            rows.add(map("request_id", t.get("request_id"), "start_address", t.get("from"), "time_client_request", t.get("time_request"),
                    "status", String.valueOf(t.get("status")), "type_name", t.get("type_name"), "money_final", t.get("money"), "is_promo", 0));
        return rows;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * (size <= 0 ? 10 : size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + (size <= 0 ? 10 : size))));
    }

    private static Map<String, Object> mloDetail(Map<String, Object> t) {
        return map("request_id", t.get("request_id"), "status", t.get("status"), "type_name", t.get("type_name"),
                "address_start", t.get("from"), "address_end", t.get("to"), "lat_start", t.get("lat_start"), "lng_start", t.get("lng_start"),
                "lat_end", t.get("lat_end"), "lng_end", t.get("lng_end"), "time_client_request", t.get("time_request"),
                "time_up", t.get("time_up"), "time_out", t.get("time_out"), "distance", t.get("distance"), "app_calculate", 1,
                "driver_name", t.get("driver"), "fullname_driver", t.get("driver"), "taxi_serial", t.get("serial"),
                "money_trip", t.get("money"), "total_money", t.get("money"), "money_final", t.get("money"), "money_surcharge", "0",
                "payment_method_id", 1, "payment_method_name", "Tiền mặt", "payment_status", 1, "show_price", 1);
    }

    private static Map<String, Object> totDetail(Map<String, Object> t) {
        return map("request_id", t.get("request_id"), "status", t.get("status"), "type_name", t.get("type_name"),
                "start_address", t.get("from"), "end_address", t.get("to"), "latitude_start", t.get("lat_start"),
                "longitude_start", t.get("lng_start"), "latitude_end", t.get("lat_end"), "longitude_end", t.get("lng_end"),
                "time_client_request", t.get("time_request"), "time_up_taxi", t.get("time_up"), "time_out_taxi", t.get("time_out"),
                "distance", t.get("distance"), "app_calculate", "1", "driver_name", t.get("driver"), "taxi_serial", t.get("serial"),
                "total_money", t.get("money"), "money", t.get("money"), "money_final", t.get("money"), "money_surcharge", "0",
                "payment_method_id", 1, "payment_method_name", "Tiền mặt", "payment_status", "1", "show_price", 1);
    }
}
