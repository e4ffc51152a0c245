// Stand-in for the app's servers, which can't be had here: VNMap search, place details and directions
// (computed from the text and coordinates sent), and the saved addresses of map-service (kept per client).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Http.list;
import static standin.Http.map;

public final class AddressRoutes {
    private final Backend b;
    private final List<Map<String, Object>> saved = new ArrayList<>();
    private int nextId = 1;
    private Map<String, Object> homeIcon;

    /** The operator's home-screen ad icon; the app shows it where province-config has adv_home_icon 1. */
    public void setHomeIcon(String image, String url) {
        synchronized (b) { homeIcon = map("image", image, "url", url); }
    }

    AddressRoutes(Backend b, Http http) {
        this.b = b;
        http.routes.put("/place/autocomplete", r -> {
            if (!b.vnMapKey.equals(r.s("key"))) return map("status", "REQUEST_DENIED", "predictions", list());
            String input = r.s("input").trim();
            double[] at = latLng(r.s("location"));
            if (at == null) at = provinceCentre(r.i("province"));
            if (input.isEmpty()) return map("status", "ZERO_RESULTS", "predictions", list());
            List<Map<String, Object>> found = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                // Unlike a real place search, nothing is looked up: the three results are points
                // made up 400, 1100 and 1800 m from the centre, named after the typed text plus 1
                // to 3.
                double[] q = Backend.offset(at[0], at[1], 400 + 700 * k, 120 * k + 45);
                String[] parts = Backend.addressAt(q[0], q[1]).split(", ");
                String name = input + " " + (k + 1);
                found.add(map("id", Backend.placeId(q[0], q[1]), "place_id", Backend.placeId(q[0], q[1]), "name", name,
                        "address", name + ", " + parts[1] + ", " + parts[2], "type", "VNMAP", "is_gate", 0,
                        "distance", String.valueOf(Math.round(distance(at[0], at[1], q[0], q[1]))),
                        "detail", list(map("value", name), map("value", parts[1]), map("value", parts[2]))));
            }
            return map("status", "OK", "predictions", found);
        });
        http.routes.put("/place/details", r -> {
            double[] at = r.s("place_id").startsWith("vnm.") ? latLng(r.s("place_id").substring(4).replaceFirst("\\.(?=-?\\d+\\.\\d+$)", ",")) : null;
            if (!b.vnMapKey.equals(r.s("key")) || at == null) return map("status", "NOT_FOUND");
            return map("status", "OK", "result", map("place_id", r.s("place_id"), "formatted_address", Backend.addressAt(at[0], at[1]),
                    "geometry", map("location", map("lat", at[0], "lng", at[1]))));
        });
        http.routes.put("/directions", r -> {
            double[] o = latLng(r.s("origin")), d = latLng(r.s("destination"));
            if (!b.vnMapKey.equals(r.s("key")) || o == null || d == null) return map("status", "NOT_FOUND", "routes", list());
            // A real directions service measures the road route, but this one takes the straight
            // line times 1.3 at 7 m/s; for example, 10 km straight gives 13.0 km, 1857 s and a
            // text of 31 phút.
            double metres = Math.round(distance(o[0], o[1], d[0], d[1]) * 1.3), seconds = Math.round(metres / 7);
            // The polyline holds only the origin and the destination, so the app draws a straight
            // segment rather than a road path.
            return map("status", "OK", "routes", list(map("overview_polyline", map("points", polyline(o, d)),
                    "legs", list(map("distance", map("text", String.format(Locale.ROOT, "%.1f km", metres / 1000), "value", metres),
                            "duration", map("text", Math.round(seconds / 60) + " phút", "value", seconds))))));
        });
        b.auth("client/setting/adv-home-icon", (r, c) -> {
            boolean on = homeIcon != null && "1".equals(String.valueOf(b.config.get("adv_home_icon")));
            return map("error", 0, "result", on ? 1 : 0, "message", "Success", "data", on ? list(homeIcon) : list());
        });
        b.auth("map-service/lists", (r, c) -> {
            Map<String, Object> data = map("home", mine(c, 1), "work", mine(c, 2), "favorite", mine(c, 3),
                    "dropoff", mine(c, 5), "mostused", mostUsed(c));
            return map("error", 0, "result", 1, "message", "Success", "data", data);
        });
        b.auth("map-service/add", (r, c) -> {
            int type = r.i("type");
            if (r.s("address").isEmpty() || type < 1 || type > 5) return map("error", 1, "result", 0, "message", "Thiếu địa chỉ");
            Map<String, Object> same = null;
            for (Map<String, Object> a : saved)
                if (c.id.equals(a.get("client_id")) && (int) a.get("type") == type
                        && (type <= 2 || r.s("address").equals(a.get("address")))) same = a;
            if (same != null) saved.remove(same);
            Map<String, Object> a = same != null ? same : map("id", String.valueOf(nextId++), "client_id", c.id,
                    "client_phone", c.phone, "type", type, "score", "0", "status", "1", "created_at", Backend.today(0));
            a.put("score", String.valueOf(Integer.parseInt((String) a.get("score")) + 1));
            fill(a, r);
            a.put("map_id", r.s("map_id"));
            saved.add(0, a);
            return map("error", 0, "result", 1, "message", "Đã lưu địa chỉ");
        });
        b.auth("map-service/edit", (r, c) -> {
            Map<String, Object> a = find(c, r.s("id"));
            if (a == null) return map("error", 1, "result", 0, "message", "Không tìm thấy địa chỉ");
            fill(a, r);
            a.put("type", r.i("type"));
            return map("error", 0, "result", 1, "message", "Đã cập nhật địa chỉ");
        });
        b.auth("map-service/delete", (r, c) -> {
            Map<String, Object> a = find(c, r.s("id"));
            if (a == null) return map("error", 1, "result", 0, "message", "Không tìm thấy địa chỉ");
            saved.remove(a);
            return map("error", 0, "result", 1, "message", "Đã xóa địa chỉ");
        });
    }

    private static void fill(Map<String, Object> a, Http.Req r) {
        a.put("name", r.s("name"));
        a.put("address", r.s("address"));
        a.put("lat", r.d("lat"));
        a.put("lng", r.d("lng"));
        a.put("updated_at", Backend.today(0));
    }

    private Map<String, Object> find(Backend.Client c, String id) {
        for (Map<String, Object> a : saved) if (c.id.equals(a.get("client_id")) && id.equals(a.get("id"))) return a;
        return null;
    }

    /** The client's addresses of a type, newest first. */
    private List<Map<String, Object>> mine(Backend.Client c, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : saved) if (c.id.equals(a.get("client_id")) && (int) a.get("type") == type) out.add(a);
        return out;
    }

    /** Pickups and drop-offs used more than once, most used first. */
    private List<Map<String, Object>> mostUsed(Backend.Client c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int type = 4; type <= 5; type++)
            for (Map<String, Object> a : mine(c, type)) if (Integer.parseInt((String) a.get("score")) > 1) out.add(a);
        out.sort((x, y) -> Integer.parseInt((String) y.get("score")) - Integer.parseInt((String) x.get("score")));
        return out;
    }

    /** Without a location the search centres on the province sent (the first one when none is). */
    private static double[] provinceCentre(int id) {
        Object[] p = Backend.PROVINCES[0];
        for (Object[] q : Backend.PROVINCES) if ((int) q[0] == id) p = q;
        return new double[]{(double) p[2], (double) p[3]};
    }

    private static double[] latLng(String s) {
        String[] ll = s.split(",");
        try {
            return ll.length == 2 ? new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())} : null;
        } catch (NumberFormatException e) { return null; }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline of the straight path. */
    private static String polyline(double[]... points) {
        StringBuilder s = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - pLat, s);
            encode(lng - pLng, s);
            pLat = lat;
            pLng = lng;
        }
        return s.toString();
    }

    private static void encode(long v, StringBuilder s) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            s.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        s.append((char) (v + 63));
    }
}
