// Stand-in for the app's servers (MLO + TOT), which can't be had here, booking side: the priced service list
// (fare from the route distance the app sends, promotion codes), trip requests (stored through TripRoutes),
// the TOT widget booking, scheduled bookings (listed by client/booking/latest) and the TOT promotions.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static standin.Http.list;
import static standin.Http.map;

final class BookingRoutes {
    /** id, name, name_en, group id, group name, opening fare, per km (VND), auto_calculate, schedulable, TOT partner. */
    static final Object[][] SERVICES = {{"1", "Taxi 4 chỗ", "4-seat taxi", 1, "Taxi", 12000, 11000, "1", 1, false},
            {"2", "Taxi 7 chỗ", "7-seat taxi", 1, "Taxi", 14000, 13000, "1", 1, false},
            {"3", "Taxi đồng hồ", "Metered taxi", 2, "Theo đồng hồ", 0, 0, "0", 0, false},
            {"4", "Taxi đối tác", "Partner taxi", 3, "Đối tác", 11000, 10500, "1", 0, true}};
    /** code, name, discount_type as the app reads it (1 amount, 3 percent up to the cap), value, cap, services, days left (negative: ended). */
    static final Object[][] PROMOS = {{"GIAM20", "Giảm 20% mọi chuyến", 3, 20, 30000, "1,2,4", 30},
            {"TAXI10K", "Giảm 10.000đ cho Taxi 4 chỗ", 1, 10000, 10000, "1", 7}, {"TET2026", "Lì xì đầu năm", 1, 15000, 15000, "1,2", -1}};
    static final double MAX_KM = 150;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Backend b;
    private final List<Map<String, Object>> requests = new ArrayList<>(); // request/create and widget/book, as sent
    private int nextBooking = 301, nextTot = 90001;

    BookingRoutes(Backend b, Http http) {
        this.b = b;
        b.auth("client/service/price-list", (r, c) -> {
            double km = r.d("km");
            if (km > MAX_KM) return map("error", 1, "result", 0, "message", "Quãng đường vượt quá phạm vi phục vụ (" + (int) MAX_KM + " km)");
            Object[] promo = promo(r.s("promo_code"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object[] s : SERVICES) data.add(priced(s, km, promo, c, http));
            return ok("Success", data);
        });
        b.auth("request/create", (r, c) -> {
            Object[] s = service(r.s("taxitype"));
            if (s == null || r.s("lat").isEmpty() || r.s("lat_end").isEmpty()) return fail(1, "Thiếu thông tin chuyến đi");
            String active = active(c.phone);
            if (active != null) return map("error", 22, "result", 0, "message", "Bạn đang có một chuyến đi chưa hoàn thành",
                    "data", list(map("request_id", active)));
            String id = b.trips.create(c.phone, r.d("lat"), r.d("lng"), r.s("address"), r.d("lat_end"), r.d("lng_end"), r.s("end_address"));
            b.trips.quoted(id, r.s("fare"));
            requests.add(map("id", id, "phone", c.phone, "type", s[0], "fare", r.s("fare"), "promo_code", r.s("promo_code"),
                    "distance", r.s("distance"), "card_id", r.s("card_id"), "payment_method_id", r.i("payment_method_id"), "note", r.s("message")));
            return ok("Đang tìm xe cho bạn", list(map("request_id", id)));
        });
        // TOT partner API (root paths), Basic auth with the service's api_key and token from the price list
        http.routes.put("/widget/book", r -> {
            Backend.Client c = totClient(r);
            if (c == null) return new Http.Status(401, fail(1, "Unauthorized"));
            Object[] s = service(r.s("type_car"));
            if (s == null || !(boolean) s[9] || r.s("latitude_start").isEmpty()) return fail(1, "Dịch vụ không hợp lệ");
            String id = String.valueOf(nextTot++);
            requests.add(map("id", id, "from", "tot", "phone", c.phone, "type", s[0], "fare", r.s("fare"), "fare_promo", r.s("fare_promo"),
                    "promo_code", r.s("promo_code"), "distance", r.s("distance"), "card_id", r.s("card_id"), "note", r.s("note")));
            b.trips.create(id, 1, c.phone, r.d("latitude_start"), r.d("longitude_start"), r.s("start_address"),
                    r.d("latitude_end"), r.d("longitude_end"), r.s("end_address"));
            b.trips.quoted(id, r.s("fare"));
            return ok("Đặt xe thành công", map("request_id", id));
        });
        http.routes.put("/promotion/lists", r -> {
            if (totClient(r) == null) return new Http.Status(401, fail(1, "Unauthorized"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object[] p : PROMOS)
                if ((int) p[6] >= 0 && covers(p, r.s("service_type"))) data.add(promoJson(p));
            return ok("Success", data);
        });
        http.routes.put("/promotion/check", r -> {
            if (totClient(r) == null) return new Http.Status(401, fail(1, "Unauthorized"));
            Object[] p = promo(r.s("promo_code"));
            if (p == null) return fail(1, "Mã khuyến mãi không tồn tại");
            if ((int) p[6] < 0) return fail(1, "Mã khuyến mãi đã hết hạn");
            return covers(p, r.s("service_type")) ? ok("Mã khuyến mãi hợp lệ", null) : fail(1, "Mã khuyến mãi không áp dụng cho dịch vụ này");
        });
        b.auth("client/booking/create", (r, c) -> {
            Object[] s = service(r.s("type_car"));
            if (s == null || (int) s[8] != 1) return fail(1, "Dịch vụ không hỗ trợ đặt xe trước");
            LocalDateTime at;
            try { at = LocalDateTime.parse(r.s("booking_date"), TIME); } catch (Exception e) { return fail(1, "Thời gian đặt xe không hợp lệ"); }
            if (at.isBefore(LocalDateTime.now(ZoneOffset.UTC).plusMinutes(30)))
                return fail(1, "Thời gian đặt xe phải sau hiện tại ít nhất 30 phút");
            for (Map<String, Object> k : b.bookings)
                if (c.phone.equals(k.get("phone")) && "0".equals(k.get("status"))) return fail(1, "Bạn đã có một chuyến đặt trước");
            String id = String.valueOf(nextBooking++);
            b.bookings.add(map("id", id, "phone", c.phone, "type", s[0], "type_name", s[1], "type_image", image(http, s),
                    "bookingdate", r.s("booking_date"), "content", r.s("address"), "notice", r.s("notice"), "status", "0",
                    "show_lock_screen", 0, "waiting_message", "Chuyến đặt trước đang chờ tài xế nhận", "lat", r.d("lat"), "lng", r.d("lng")));
            return ok("Đặt xe thành công", list(map("booking_id", id)));
        });
        b.auth("client/booking/cancel", (r, c) -> {
            for (Map<String, Object> k : b.bookings)
                if (c.phone.equals(k.get("phone")) && r.s("booking_id").equals(k.get("id")) && "0".equals(k.get("status"))) {
                    k.put("status", "2");
                    return ok("Đã hủy chuyến đặt trước", list(map("booking_id", k.get("id"))));
                }
            return fail(1, "Không tìm thấy chuyến đặt trước");
        });
    }

    /** TaxiType as the price list carries it: fare = opening + km rate, rounded to 1,000; a promo covering it lowers money_trip. */
    private Map<String, Object> priced(Object[] s, double km, Object[] promo, Backend.Client c, Http http) {
        boolean meter = "0".equals(s[7]);
        int fare = meter ? 0 : (int) Math.round(((int) s[5] + km * (int) s[6]) / 1000) * 1000;
        int discount = meter || promo == null || !covers(promo, (String) s[0]) ? 0
                : Math.min(Math.min((int) promo[2] == 1 ? (int) promo[3] : fare * (int) promo[3] / 100, (int) promo[4]), fare);
        Map<String, Object> t = map("id", s[0], "name", s[1], "name_en", s[2], "group_id", s[3], "group_name", s[4],
                "group_name_en", s[4], "note", meter ? "Cước tính theo đồng hồ trên xe" : "", "note_en", "",
                "image_url", image(http, s), "image_icon", image(http, s), "request_type_img", image(http, s), "showup", "0",
                "enable_schedule", s[8], "auto_calculate", s[7], "ordering", s[0], "money_value", fare,
                "money_trip", discount > 0 ? fare - discount : -1, "money_promo_value", discount,
                "promo_code", discount > 0 ? promo[0] : null);
        if ((boolean) s[9]) t.putAll(map("api_link", b.totUrl(), "api_key", "tot-" + c.id, "token", c.id + "." + c.phone, "company_id", "1"));
        return t;
    }

    /** The caller of a TOT path: Basic auth tot-<client id> : <client id>.<phone>, as client/token and the price list give it. */
    private Backend.Client totClient(Http.Req r) {
        if (r.authorization == null || !r.authorization.startsWith("Basic ")) return null;
        String[] kv = new String(Base64.getDecoder().decode(r.authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        String[] idPhone = kv.length == 2 ? kv[1].split("\\.", 2) : new String[0];
        Backend.Client c = idPhone.length == 2 ? b.client(idPhone[1]) : null;
        return c != null && c.id.equals(idPhone[0]) && kv[0].equals("tot-" + c.id) ? c : null;
    }

    /** The client's request still finding, accepted or serving, else null. */
    private String active(String phone) {
        for (Map<String, Object> q : requests)
            if (phone.equals(q.get("phone")) && !"tot".equals(q.get("from"))) {
                int st = (int) b.trips.trip((String) q.get("id")).get("status");
                if (st >= 0 && st <= 2) return (String) q.get("id");
            }
        return null;
    }

    private static Object[] service(String id) {
        for (Object[] s : SERVICES) if (s[0].equals(id)) return s;
        return null;
    }

    private static Object[] promo(String code) {
        for (Object[] p : PROMOS) if (p[0].equals(code)) return p;
        return null;
    }

    /** Empty service: any; else one of the comma-separated ids is in the promo's list. */
    private static boolean covers(Object[] p, String services) {
        if (services.isEmpty()) return true;
        for (String id : services.split(",")) if (("," + p[5] + ",").contains("," + id.trim() + ",")) return true;
        return false;
    }

    private static Map<String, Object> promoJson(Object[] p) {
        String end = LocalDateTime.now().plusDays((int) p[6]).withHour(23).withMinute(59).withSecond(59).format(TIME);
        return map("name", p[1], "description", (int) p[2] == 1 ? "Giảm " + p[3] + "đ" : "Giảm " + p[3] + "% tối đa " + p[4] + "đ",
                "promo_code", p[0], "service_list", p[5], "discount", String.valueOf(p[3]), "discount_max", String.valueOf(p[4]),
                "discount_type", p[2], "time_end", end, "createdate", Backend.today(-1));
    }

    private static String image(Http http, Object[] s) { return "http://127.0.0.1:" + http.port() + "/img/service-" + s[0] + ".png"; }

    private static Map<String, Object> ok(String message, Object data) { return map("error", 0, "result", 1, "message", message, "data", data); }

    private static Map<String, Object> fail(int error, String message) { return map("error", error, "result", 0, "message", message); }
}
