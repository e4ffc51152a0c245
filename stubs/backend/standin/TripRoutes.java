// Stand-in for the app's servers (MLO + TOT), trip side: a stored request's state and detail, cancel with a reason,
// fare confirmation, rating, finish, feedback, chat (REST + socket.io) and the e-contract; a stand-in driver moves it on.
package standin;

import com.corundumstudio.socketio.SocketIOServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static standin.Http.list;
import static standin.Http.map;

/**
 * Keeps trips, chats and feedback in memory, keyed by request id, and answers the app's trip
 * routes and the TOT partner routes from the same trip maps. The public driver-side methods must
 * run in order for a trip: create, then accept, serve, optionally askFare, then complete, because
 * each reads fields an earlier step wrote. For example, accept needs lat_start, and complete needs
 * distance and money_final. Status runs 0 finding a car, 1 accepted, 2 on board, 3 done and 9
 * cancelled. Cancel works only below 2, while rate and finish work only at 3. Most driver-side
 * methods and both socket handlers lock on the shared Backend object.
 */
public final class TripRoutes {
    static final Object[][] REASONS = {{1, "Tài xế đến quá lâu"}, {2, "Tôi đổi ý"}, {3, "Tài xế yêu cầu hủy"}, {4, "Đặt nhầm địa chỉ"}};
    static final String[][] DRIVERS = {{"Trần Văn Bình", "Vios"}, {"Lê Minh Châu", "Innova"}, {"Phạm Quốc Dũng", "Accent"}};
    static final Object[][] FEEDBACK = {{"1", "Tài xế", new String[][]{{"11", "Thái độ không tốt"}, {"12", "Lái xe ẩu"}}},
            {"2", "Cước phí", new String[][]{{"21", "Thu sai cước"}}}, {"3", "Khác", new String[0][]}};
    static final String[][] TEMPLATES = {{"1", "Tôi đang đợi ở điểm đón", "I am waiting at the pickup"},
            {"2", "Anh đến chưa?", "Are you here yet?"}};

    private final Backend b;
    private final Map<String, Map<String, Object>> trips = new LinkedHashMap<>(); // detail by request id
    private final Map<String, List<Map<String, Object>>> chats = new LinkedHashMap<>(); // by request id
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private int nextId = 70001, nextMsg = 1;

    TripRoutes(Backend b, Http http) {
        this.b = b;
        b.auth("request/status", (r, c) -> {
            Map<String, Object> t = "-1".equals(r.s("request_id")) ? active(c.phone) : trips.get(r.s("request_id"));
            if (t != null) t.put("polls", (int) t.getOrDefault("polls", 0) + 1);
            return ok(t == null ? list() : list(state(t)));
        });
        b.auth("request/detail", (r, c) -> {
            Map<String, Object> t = trips.get(r.s("request_id"));
            return t == null ? map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi") : ok(list(t));
        });
        b.auth("client/reason/list", (r, c) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object[] x : REASONS) data.add(map("id", x[0], "message", x[1]));
            return ok(data);
        });
        b.auth("client/reason-cancel", (r, c) -> {
            Map<String, Object> t = trips.get(r.s("request_id"));
            if (t == null) return map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi");
            t.put("cancel_reason", r.s("error_id").isEmpty() ? r.s("note") : reason(r.i("error_id")));
            return map("error", 0, "result", 1, "message", "Cảm ơn bạn đã góp ý");
        });
        b.auth("request/cancel", (r, c) -> cancel(trips.get(r.s("request_id"))));
        b.auth("payment/confirm/accept", (r, c) -> confirm(r.s("request_id"), true));
        b.auth("payment/confirm/reject", (r, c) -> confirm(r.s("request_id"), false));
        b.auth("client/rate_driver", (r, c) -> rate(trips.get(r.s("request_id")), r));
        b.auth("request/finish", (r, c) -> finish(trips.get(r.s("request_id"))));
        b.auth("feedback-type", (r, c) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object[] f : FEEDBACK) {
                List<Map<String, Object>> options = new ArrayList<>();
                for (String[] o : (String[][]) f[2])
                    options.add(map("feedback_id", o[0], "feedback_type", f[0], "name", o[1], "feedback_type_name", f[1], "icon", ""));
                data.add(map("feedback_type_id", f[0], "name", f[1], "data", options));
            }
            return ok(data);
        });
        b.auth("feedback/create", (r, c) -> {
            if (r.s("feedback_type_id").isEmpty()) return map("error", 1, "result", 0, "message", "Chưa chọn loại phản ánh");
            feedbacks.add(map("phone", c.phone, "request_id", r.s("request_id"), "feedback_type_id", r.s("feedback_type_id"),
                    "feedback_id", r.s("feedback_id"), "comment", r.s("comment")));
            return map("error", 0, "result", 1, "message", "Cảm ơn bạn đã phản ánh");
        });
        b.auth("message/lists", (r, c) -> {
            if (trips.containsKey(r.s("request_id"))) trips.get(r.s("request_id")).put("chat_loads", 1);
            return ok(chats.getOrDefault(r.s("request_id"), list()));
        });
        b.auth("message/template", (r, c) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String[] x : TEMPLATES) data.add(map("id", x[0], "content", x[1], "content_en", x[2]));
            return ok(data);
        });
        b.auth("client/token", (r, c) -> ok(map("token", c.id + "." + c.phone, "company_id", "1", "api_key", "tot-" + c.id,
                "api_link", b.totUrl())));
        // TOT partner API, Basic auth from client/token: the e-contract of a trip and its terms
        http.routes.put("/tot/e-contract/detail", r -> {
            Map<String, Object> t = trips.get(r.s("request_id"));
            // Any non-null Authorization header is accepted here. Its value is not compared with
            // the token that client/token hands out.
            if (t == null || r.authorization == null) return map("error", 1, "result", 0, "message", "Không tìm thấy hợp đồng", "data", list());
            return ok(list(map("request_id", t.get("id"), "widget_request_id", t.get("id"), "contact_number", "HD-" + t.get("id"),
                    "contract_time", t.get("time_client_request"), "transportation_name", "Công ty Taxi " + t.get("taxi_name"),
                    "transportation_address", t.get("address"), "transportation_contact", "19001000",
                    "transportation_taxcode", "0101" + t.get("id"), "transportation_representative", "Nguyễn Văn Giám",
                    "client_name", t.get("client_name"), "client_phone", t.get("phone_client"), "client_address", t.get("address"), "client_taxcode", "",
                    "driver_name", t.get("fullname"), "driver_phone", t.get("phone_driver"), "driver_id", t.get("driver_id"),
                    "client_id", t.get("client_id"), "taxi_id", t.get("taxi_id"), "taxi_serial", t.get("serialtaxi"), "taxi_type", t.get("taxi_name"),
                    "taxi_capacity", "4", "number_of_passenger", "1", "request_create_time", t.get("time_client_request"),
                    "requet_pickup_time", t.get("time_up"), "request_dropoff_time", t.get("time_out"),
                    "request_address_start", t.get("address"), "request_address_end", t.get("address_end"),
                    "request_distance", t.get("distance"), "request_fare", t.get("money"), "request_type", t.get("type_name"),
                    "payment_method_id", t.get("payment_method_id"), "payment_method_name", t.get("payment_method_name"),
                    "request_lat_start", t.get("lat_start"), "request_lng_start", t.get("lng_start"),
                    "request_lat_end", t.get("lat_end"), "request_lng_end", t.get("lng_end"))));
        });
        http.routes.put("/tot/e-contract/terms-of", r -> ok(list(map("terms_of_econtract",
                "Điều 1. Bên vận chuyển chở hành khách theo lộ trình đã đặt. Điều 2. Hành khách thanh toán cước theo hóa đơn."))));
        totRoutes(http);
    }

    /** TOT partner API (Basic auth) for a trip booked through /widget/book: polled state, detail, cancel, finish, rating. */
    private void totRoutes(Http http) {
        http.routes.put("/widget/book/status", r -> {
            Map<String, Object> t = tot(r, "request_booking_id");
            if (t != null) t.put("tot_polls", (int) t.getOrDefault("tot_polls", 0) + 1);
            return t == null ? map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi") : ok(state(t));
        });
        http.routes.put("/widget/book/detail", r -> {
            Map<String, Object> t = tot(r, "request_id");
            return t == null ? map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi") : ok(list(t));
        });
        http.routes.put("/widget/book/cancel", r -> cancel(tot(r, "request_id")));
        http.routes.put("/tot/widget/book/finish", r -> finish(tot(r, "request_id")));
        http.routes.put("/rate-driver", r -> rate(tot(r, "request_id"), r));
        // Asked with the TOT token for any trip the app waits to see paid (StatusCompleteFragment).
        http.routes.put("/widget/book/payment-status", r -> {
            Map<String, Object> t = r.authorization == null ? null : trips.get(r.s("request_id"));
            return t == null ? map("error", 1, "result", 0, "message", "Không tìm thấy chuyến đi") : ok(map("payment_status", t.get("payment_status")));
        });
    }

    private Map<String, Object> tot(Http.Req r, String key) {
        Map<String, Object> t = trips.get(r.s(key));
        // A trip is answered on the TOT routes only when it was created with tot 1 and an
        // Authorization header is present. Otherwise these routes report the trip as not found.
        return r.authorization != null && t != null && Integer.valueOf(1).equals(t.get("from_tot")) ? t : null;
    }

    private static Object cancel(Map<String, Object> t) {
        if (t == null || status(t) >= 2) return map("error", 1, "result", 0, "message", "Không thể hủy chuyến đi");
        t.put("status", 9);
        return map("error", 0, "result", 1, "message", "Đã hủy chuyến đi");
    }

    private static Object rate(Map<String, Object> t, Http.Req r) {
        if (t == null || status(t) != 3) return map("error", 1, "result", 0, "message", "Chuyến đi chưa hoàn thành");
        if (t.containsKey("rating")) return map("error", 1, "result", 0, "message", "Bạn đã đánh giá chuyến đi này");
        t.put("rating", r.i("num_rate"));
        t.put("rating_comment", r.s("comment"));
        return map("error", 0, "result", 1, "message", "Cảm ơn bạn đã đánh giá");
    }

    private static Object finish(Map<String, Object> t) {
        if (t == null || status(t) != 3) return map("error", 1, "result", 0, "message", "Chuyến đi chưa hoàn thành");
        t.put("client_finish", "1");
        return map("error", 0, "result", 1, "message", "Success");
    }

    /** chat:send (acked with the stored id and time; the driver answers) and chat:receive:ack (marks the driver's message read). */
    void socket(SocketIOServer io) {
        io.addEventListener("chat:send", Map.class, (s, data, ack) -> {
            String id;
            long time = System.currentTimeMillis();
            synchronized (b) {
                Map<String, Object> t = trips.get(String.valueOf(data.get("request_id")));
                if (t == null) {
                    ack.sendAckData(map("error", 1, "data", list()));
                    return;
                }
                id = addMessage(t, String.valueOf(data.get("message")), String.valueOf(data.get("message_en")), 1, time);
            }
            ack.sendAckData(map("error", 0, "data", list(map("message_id", id, "time_sent", time))));
            driverSays((String) data.get("request_id"), "Vâng, tôi đã nhận: " + data.get("message"));
        });
        io.addEventListener("chat:receive:ack", Map.class, (s, data, ack) -> {
            synchronized (b) {
                for (List<Map<String, Object>> chat : chats.values()) // the ack's request_id is the message id
                    for (Map<String, Object> m : chat) if (m.get("message_id").equals(data.get("request_id"))) m.put("status", data.get("message"));
            }
        });
    }

    // ---- driver / operator side ----

    /** A request as request/create stores it (finding a car); the client's socket hears status0. Returns its id. */
    public String create(String phone, double lat, double lng, String address, double latEnd, double lngEnd, String addressEnd) {
        synchronized (b) { return create(String.valueOf(nextId++), 0, phone, lat, lng, address, latEnd, lngEnd, addressEnd); }
    }

    /** A request under the given id; tot 1: booked through the TOT partner's /widget/book. */
    public String create(String id, int tot, String phone, double lat, double lng, String address, double latEnd, double lngEnd, String addressEnd) {
        synchronized (b) {
            Backend.Client c = b.client(phone);
            // Equirectangular estimate: the longitude difference is scaled by cos(lat), then
            // degrees are multiplied by 111.32 km and rounded to 0.1 km. A 0,0 destination counts
            // as none and gives 0. For example, 0.01° due north gives 1.1132 km, so 1.1.
            double km = latEnd == 0 && lngEnd == 0 ? 0 : Math.round(Math.hypot(latEnd - lat, (lngEnd - lng) * Math.cos(Math.toRadians(lat))) * 111.32 * 10) / 10.0;
            // The fare is 12000 plus 11000 per km, rounded to the nearest thousand. For example,
            // 1.1 km gives 24100, which becomes 24000. No destination gives 12000.
            long money = Math.round((12000 + km * 11000) / 1000) * 1000;
            Map<String, Object> t = map("id", id, "messageid", id, "status", 0, "client_id", c.id, "client_name", c.fullname, "phone_client", phone,
                    "lat_start", lat, "lng_start", lng, "lat", lat, "lng", lng, "address", address,
                    "lat_end", latEnd, "lng_end", lngEnd, "address_end", addressEnd, "distance", String.valueOf(km),
                    "money", String.valueOf(money), "money_trip", String.valueOf(money), "money_final", String.valueOf(money), "money_estimate", String.valueOf(money),
                    "money_surcharge", 0.0, "auto_calculate", "1", "payment_method_id", 1, "payment_method_name", "Tiền mặt", "payment_status", 0,
                    "type_name", "Taxi 4 chỗ", "province_id", "1", "from_tot", tot, "show_econtract", 1,
                    "time_client_request", now(), "enable_free_call", "0");
            trips.put(id, t);
            b.emit(phone, "status0", map("messageid", id, "lat", lat, "lng", lng, "address", address, "address_end", addressEnd,
                    "lat_end", latEnd, "lng_end", lngEnd, "sys_tot", String.valueOf(tot), "message", "Đang tìm xe cho bạn"));
            return id;
        }
    }

    /** The fare the app quoted with its request (request/create, /widget/book) is the trip's fare, shown (show_price 1, the meter fields
     *  hold it); a metered one (0) waits for the meter and keeps show_price 0. */
    public void quoted(String id, String fare) {
        // An empty fare, or one that rounds to 0 or less, leaves the trip as metered and
        // untouched. A non-numeric fare throws NumberFormatException.
        long money = fare.isEmpty() ? 0 : Math.round(Double.parseDouble(fare));
        if (money > 0) synchronized (b) {
            Map<String, Object> t = trips.get(id);
            for (String k : new String[]{"money", "money_trip", "money_final", "money_estimate", "taximeter_money"}) t.put(k, String.valueOf(money));
            t.putAll(map("show_price", "1", "taximeter_km", t.get("distance")));
        }
    }

    /** A stand-in driver takes the request 800 m away; the client hears accept. */
    public void accept(String id) {
        synchronized (b) {
            Map<String, Object> t = trips.get(id);
            // The driver is picked by id modulo 3, so 70001 gets the entry at index 2. The id must
            // parse as an int and have at least three characters for the substrings below.
            String[] d = DRIVERS[Integer.parseInt(id) % DRIVERS.length];
            double[] pos = Backend.offset((double) t.get("lat_start"), (double) t.get("lng_start"), 800, 45);
            t.putAll(map("status", 1, "fullname", d[0], "driver_name", d[0], "driver_id", "D" + id, "taxi_id", "T" + id,
                    "phone", "0912" + id.substring(1), "phone_driver", "0912" + id.substring(1), "taxi_name", d[1],
                    "taxi_code", "VN" + id, "serialtaxi", "30A-" + id.substring(0, 3) + "." + id.substring(3), "point_rating", "4.8",
                    "driver_lat", pos[0], "driver_lng", pos[1]));
            b.emit((String) t.get("phone_client"), "accept", inTrip(t, "Tài xế đã nhận chuyến"));
        }
    }

    /** The passenger is on board. */
    public void serve(String id) {
        synchronized (b) {
            Map<String, Object> t = trips.get(id);
            t.putAll(map("status", 2, "time_up", now(), "driver_lat", t.get("lat_start"), "driver_lng", t.get("lng_start")));
            Map<String, Object> e = inTrip(t, "Chuyến đi đang diễn ra");
            e.put("status", 2);
            b.emit((String) t.get("phone_client"), "serving", e);
        }
    }

    /** The driver adds a surcharge (tolls, waiting) and asks the passenger to confirm the final fare (request/status then says confirm_payment 1). */
    public void askFare(String id, long surcharge) {
        synchronized (b) {
            Map<String, Object> t = trips.get(id);
            long fare = Long.parseLong((String) t.get("money")) + surcharge;
            t.putAll(map("money_surcharge", (double) surcharge, "money_surcharge_text", surcharge + " đ",
                    "money_final", String.valueOf(fare), "money_final_text", fare + " đ", "confirm_payment", 1));
        }
    }

    /** Drop-off: the client hears serving with status 3 and the bill. */
    public void complete(String id) {
        synchronized (b) {
            Map<String, Object> t = trips.get(id);
            t.putAll(map("status", 3, "time_out", now(), "driver_lat", t.get("lat_end"), "driver_lng", t.get("lng_end")));
            Map<String, Object> e = new LinkedHashMap<>(t);
            e.putAll(map("km", Double.parseDouble((String) t.get("distance")), "sys_tot", t.get("from_tot"), "total_money_text", t.get("money_final") + " đ",
                    "money_text", t.get("money") + " đ", "message", "Chuyến đi đã hoàn thành"));
            b.emit((String) t.get("phone_client"), "serving", e);
            b.side.finished(id, (String) t.get("phone_client"), (int) t.get("from_tot"), (double) t.get("lat_start"), (double) t.get("lng_start"),
                    (double) t.get("lat_end"), (double) t.get("lng_end"), Integer.parseInt((String) t.get("money_final")));
        }
    }

    /** The passenger pays this trip by a linked card, as a request/create with card_id. */
    public void payByCard(String id, String cardId) {
        synchronized (b) {
            PaymentRoutes.Card k = b.payment.card(cardId);
            trips.get(id).putAll(map("card_id", k.id, "card_token", k.token, "card_type", PaymentRoutes.cardType(k), "payment_method_id", k.method,
                    "payment_method_name", "**" + k.number.substring(k.number.length() - 6)));
        }
    }

    /** request/payment-by-tokenization paid the trip. */
    void paid(String id) {
        if (trips.containsKey(id)) trips.get(id).put("payment_status", 1);
    }

    /** A message from the driver, stored in the conversation and sent as chat:receive. */
    public void driverSays(String id, String text) {
        Map<String, Object> e;
        synchronized (b) {
            Map<String, Object> t = trips.get(id);
            long time = System.currentTimeMillis();
            String mid = addMessage(t, text, text, 2, time);
            e = map("message", text, "message_en", text, "from", t.get("driver_id"), "to", t.get("client_id"), "time_sent", time,
                    "message_id", mid, "request_id", id);
            b.emit((String) t.get("phone_client"), "chat:receive", e);
        }
    }

    /** The company's free in-app call for this trip (request/detail's enable_free_call); used by the call tests. */
    public void freeCall(String id, boolean on) {
        synchronized (b) { trips.get(id).put("enable_free_call", on ? "1" : "0"); }
    }

    /** A copy of the trip as the server keeps it (status, rating, cancel_reason, client_finish, payment_status...). */
    public Map<String, Object> trip(String id) {
        synchronized (b) { return new LinkedHashMap<>(trips.get(id)); }
    }

    public List<Map<String, Object>> chat(String id) {
        synchronized (b) { return new ArrayList<>(chats.getOrDefault(id, list())); }
    }

    public List<Map<String, Object>> feedbacks(String phone) {
        synchronized (b) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : feedbacks) if (phone.equals(f.get("phone"))) mine.add(f);
            return mine;
        }
    }

    // ---- helpers ----

    private Object confirm(String id, boolean accept) {
        Map<String, Object> t = trips.get(id);
        if (t == null || !Integer.valueOf(1).equals(t.get("confirm_payment")))
            return map("error", 1, "result", 0, "message", "Không có yêu cầu xác nhận cước");
        t.put("confirm_payment", 0);
        t.put("fare_confirmed", accept ? 1 : 0);
        return map("error", 0, "result", 1, "message", accept ? "Đã xác nhận cước" : "Đã từ chối cước");
    }

    private String addMessage(Map<String, Object> t, String text, String textEn, int userType, long time) {
        String mid = "M" + (nextMsg++);
        chats.computeIfAbsent((String) t.get("id"), k -> new ArrayList<>()).add(map("message_id", mid, "message", text,
                "message_en", textEn, "time_sent", time, "type", userType == 1 ? 1 : 0, "user_type", userType));
        return mid;
    }

    private Map<String, Object> active(String phone) {
        Map<String, Object> last = null;
        for (Map<String, Object> t : trips.values())
            if (phone.equals(t.get("phone_client")) && status(t) >= 0 && status(t) <= 2) last = t;
        return last;
    }

    private static Map<String, Object> state(Map<String, Object> t) {
        return map("request_id", t.get("id"), "request_status", String.valueOf(t.get("status")), "driver_lat", t.get("driver_lat"),
                "driver_lng", t.get("driver_lng"), "lat", t.get("lat_start"), "lng", t.get("lng_start"),
                "confirm_payment", t.getOrDefault("confirm_payment", 0));
    }

    /** DataInTrip as the accept and serving events carry it. */
    private static Map<String, Object> inTrip(Map<String, Object> t, String message) {
        return map("messageid", t.get("id"), "fullname", t.get("fullname"), "phone", t.get("phone_driver"),
                "serialtaxi", t.get("serialtaxi"), "taxi_name", t.get("taxi_name"), "taxi_code", t.get("taxi_code"), "avatar", "",
                "point_rating", t.get("point_rating"), "lat", t.get("driver_lat"), "lng", t.get("driver_lng"),
                "clientLat", t.get("lat_start"), "clientLng", t.get("lng_start"), "address", t.get("address"),
                "address_end", t.get("address_end"), "lat_end", t.get("lat_end"), "lng_end", t.get("lng_end"),
                "type_name", t.get("type_name"), "money_estimate", t.get("money_estimate"), "distance", t.get("distance"),
                "province_id", t.get("province_id"), "sys_tot", String.valueOf(t.get("from_tot")), "time", now(), "message", message);
    }

    private static int status(Map<String, Object> t) { return (int) t.get("status"); }

    private static String reason(int id) {
        for (Object[] x : REASONS) if ((int) x[0] == id) return (String) x[1];
        return "";
    }

    private static Map<String, Object> ok(Object data) { return map("error", 0, "result", 1, "message", "Success", "data", data); }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
