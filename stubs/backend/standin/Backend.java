// Stand-in for the app's servers (MLO taxi API + socket.io, VNMap, TOT partner API), which can't be had here.
// State lives in memory and is built from the app's own requests; tests drive the driver/operator side through methods.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.Http.list;
import static standin.Http.map;

public final class Backend {
    /** This build's version code (LoadPresenter): a higher server version asks for an update. */
    static final int APP_VERSION = 22805;
    static final Object[][] PROVINCES = {{1, "Hà Nội", 21.0285, 105.8542}, {2, "Hồ Chí Minh", 10.7769, 106.7009},
            {3, "Đà Nẵng", 16.0544, 108.2022}, {4, "Hải Phòng", 20.8449, 106.6881}, {5, "Cần Thơ", 10.0452, 105.7469}};
    static final String[] STREETS = {"Lê Lợi", "Nguyễn Huệ", "Trần Hưng Đạo", "Hai Bà Trưng", "Lý Thường Kiệt",
            "Phan Chu Trinh", "Điện Biên Phủ", "Nguyễn Trãi", "Hàng Bài", "Bạch Đằng"};

    static final class Client {
        String id, phone, password, fullname, email, invite, fcm, avatar = "", gender = "", birthday = "", identityCard = "";
        Map<String, Object> deletion; // client/delete/create: pending until client/delete/cancel
        int type = 1;
        boolean verified;
    }

    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Client> clients = new HashMap<>();      // by phone
    private final Map<String, Client> sessions = new HashMap<>();     // by access token
    private final Map<String, String> otps = new HashMap<>(), authKeys = new HashMap<>(), otpKeys = new HashMap<>(); // by phone
    private final Map<String, SocketIOClient> sockets = new HashMap<>(); // by phone
    private final List<Map<String, Object>> ads = new ArrayList<>();
    final List<Map<String, Object>> bookings = new ArrayList<>();
    final Map<String, Object> config = map("lock_app", 0, "chat_enabled", 1, "adv_home_icon", 0,
            "hotline_support", "19001000", "client_delete_time", "1800", "status1_interval", 10, "status2_interval", "10",
            "tokenization_payment", map("show_enabled", 1, "system_auto_force", 0));
    final String vnMapKey = hex(8);
    private int serverVersion = APP_VERSION, nextClientId = 1001;
    /** client/notify-call: the call SDK's push content per trip. */
    public CallRoutes calls;
    /** Saved addresses, place search, the home-icon ad (AddressRoutes). */
    public AddressRoutes address;
    private Http http;
    /** The wallet's billing side: cards, PINs, balances, QR bills (PaymentRoutes). */
    public PaymentRoutes payment;
    /** The trip side: requests, a stand-in driver, chat (TripRoutes). */
    public TripRoutes trips;
    /** History, inbox, pages, profile, account deletion (SideRoutes). */
    public SideRoutes side;
    private SocketIOServer io;
    private int socketPort;

    public static Backend start() { return start(0, 0); }

    /** Port 0 picks a free port. R.string.url_api / url_socket name fixed ports, which check_phone and a fresh install use. */
    public static Backend start(int httpPort, int socketPort) {
        Backend b = new Backend();
        try {
            b.http = new Http(httpPort, b);
            if (socketPort == 0) try (ServerSocket s = new ServerSocket(0)) { socketPort = s.getLocalPort(); }
        } catch (Exception e) { throw new IllegalStateException(e); }
        b.socketPort = socketPort;
        b.routes();
        b.startSocket();
        return b;
    }

    public String apiUrl() { return base() + "api/"; }
    public String socketUrl() { return "http://127.0.0.1:" + socketPort; }
    /** VNMapApi paths start with "/", so Retrofit drops any base path: VNMap is served at the root. */
    public String vnMapUrl() { return base(); }
    /** Most OtherService paths start with "/" (root); its relative ones (widget/book/finish, e-contract/...) land under tot/. */
    public String totUrl() { return base() + "tot/"; }
    /** CACHE_MAP_URL: TaxiService's around, geocode, directions, search, place/details. */
    public String cacheMapUrl() { return base() + "cache/"; }

    public void stop() {
        http.server.stop(0);
        io.stop();
    }

    // ---- operator / driver side, for tests and the start command ----

    public synchronized String lastOtp(String phone) { return otps.get(phone); }
    public synchronized void setServerVersion(int version) { serverVersion = version; }
    public synchronized void setLockCode(int code) { config.put("lock_app", code); }
    /** Any province-config field, e.g. chat_enabled, adv_home_icon. */
    public synchronized void setConfig(String key, Object value) { config.put(key, value); }

    /** The operator's flag on a scheduled booking (client/booking/latest): 1 puts its detail over the home screen, where a cancel asks why. */
    public synchronized void setShowLockScreen(String bookingId, int show) {
        for (Map<String, Object> k : bookings) if (bookingId.equals(k.get("id"))) k.put("show_lock_screen", show);
    }

    /** Returns the ad's id. */
    public synchronized int addAdvertisement(String title, String imgUrl, String note, int type) {
        ads.add(map("id", ads.size() + 1, "title", title, "img_url", imgUrl, "note", note, "type", type,
                "start_date", today(0), "expire_date", today(30)));
        return ads.size();
    }

    /** The operator ends every running campaign: advertisement-list returns no ad after this. */
    public synchronized void endAdvertisements() {
        for (Map<String, Object> ad : ads) ad.put("expire_date", now());
    }

    /** An account made elsewhere; password as the user types it (the app sends its md5). */
    public synchronized void addClient(String phone, String password, String fullname) {
        Client c = newClient(phone, md5(password), fullname, "");
        c.verified = true;
    }

    /** A session for an added client, as client/login_by_phone would issue one (a test starts signed in). */
    public synchronized String session(String phone) {
        String token = hex(16);
        sessions.put(token, clients.get(phone));
        return token;
    }

    /** check_phone then answers client_type 3: the app forces a reset by OTP. */
    Client client(String phone) { return clients.get(phone); }

    public synchronized void forcePasswordReset(String phone) { clients.get(phone).type = 3; }

    /** The FCM token client/update_fcm_token stored for the phone. */
    public synchronized String fcmToken(String phone) { return clients.get(phone).fcm; }

    public synchronized boolean connected(String phone) { return sockets.containsKey(phone); }

    /** Sends a socket event (status0, accept, serving, delete, notification, client:notify, chat:receive, signout). */
    public synchronized boolean emit(String phone, String event, Map<String, Object> data) {
        SocketIOClient s = sockets.get(phone);
        if (s == null) return false;
        s.sendEvent(event, data);
        return true;
    }

    /** Ends the phone's sessions and tells its socket. */
    public synchronized void signOut(String phone) {
        emit(phone, "signout", map("phone", phone, "message", "Tài khoản đã đăng nhập trên thiết bị khác"));
        sessions.values().removeIf(c -> c.phone.equals(phone));
    }

    // ---- routes ----

    interface Authed { Object handle(Http.Req r, Client c) throws Exception; }

    private void api(String path, Http.Handler h) { http.routes.put("/api/" + path, h); }

    void auth(String path, Authed h) {
        api(path, r -> {
            Client c = sessions.get(r.token);
            return c == null ? new Http.Status(401, map("error", 1, "result", 0, "message", "Unauthorized")) : h.handle(r, c);
        });
    }

    private void routes() {
        payment = new PaymentRoutes(this, http);
        address = new AddressRoutes(this, http);
        calls = new CallRoutes(this::auth);
        trips = new TripRoutes(this, http);
        new BookingRoutes(this, http);
        side = new SideRoutes(this, http);
        api("client/check_version", r -> map("error", 0, "result", 1, "message", "", "version_code", serverVersion,
                "content", serverVersion > APP_VERSION ? "Đã có phiên bản mới " + serverVersion : "Phiên bản mới nhất"));
        api("client/check_phone", this::checkPhone);
        http.routes.put("/client/check_phone", this::checkPhone); // R.string.url_api: the bootstrap server
        api("client/login_by_phone", r -> {
            Client c = clients.get(r.s("phone"));
            if (c == null || !c.verified) return map("result", "0", "message", "Số điện thoại chưa được đăng ký");
            if (!r.s("password").equalsIgnoreCase(c.password)) return map("result", "0", "message", "Mật khẩu không đúng");
            String token = hex(16);
            sessions.put(token, c);
            return map("result", "1", "message", "Success", "token", token, "phone", c.phone, "fullname", c.fullname,
                    "gender", c.gender, "type", String.valueOf(c.type), "is_tester", "0", "avatar", c.avatar,
                    "client_id", c.id, "identify_card", "");
        });
        api("client/login_by_phone_no_pass", r -> {
            Client c = sessions.get(r.token);
            return c == null ? map("error", 1, "result", 0, "message", "Phiên đăng nhập đã hết hạn") : user(c, r.token);
        });
        api("client/register", r -> {
            String phone = r.s("phone_client");
            if (phone.isEmpty() || r.s("password").isEmpty()) return map("error", 1, "result", "0", "message", "Thiếu thông tin");
            if (clients.containsKey(phone) && clients.get(phone).verified)
                return map("error", 1, "result", "0", "message", "Số điện thoại đã được đăng ký");
            Client c = newClient(phone, r.s("password"), r.s("fullname"), r.s("email"));
            c.invite = r.s("invite_code");
            return map("error", 0, "result", "1", "message", "Đăng ký thành công", "client_id", c.id);
        });
        api("generate_auth", r -> {
            String key = hex(4);
            authKeys.put(r.s("phone"), key);
            return map("error", 0, "result", 1, "message", "Success", "data", list(map("message", authMessage(key))));
        });
        api("generate_otp", r -> {
            String phone = r.s("phone"), key = authKeys.get(phone);
            if (key == null || !key.equals(authKeyOf(r.s("authen_key"))))
                return map("error", 1, "result", 0, "message", "Mã xác thực không hợp lệ",
                        "data", list(map("message", "Mã xác thực không hợp lệ, vui lòng thử lại")));
            authKeys.remove(phone);
            // Unlike a real OTP service, nothing is sent: the code is a random four-digit number
            // kept in memory, and a test reads it with lastOtp.
            otps.put(phone, String.format("%04d", rnd.nextInt(10000)));
            otpKeys.put(phone, key);
            String msg = "Mã OTP đã được gửi tới số " + phone;
            return map("error", 0, "result", 1, "message", msg, "data", list(map("message", msg)));
        });
        api("check_otp", r -> {
            String phone = r.s("phone");
            boolean ok = !r.s("otp").isEmpty() && r.s("otp").equals(otps.get(phone));
            if (ok) {
                otps.remove(phone);
                if (clients.containsKey(phone)) clients.get(phone).verified = true;
            }
            return map("error", 0, "result", ok ? 1 : 0, "message", ok ? "Success" : "Mã OTP không đúng",
                    "data", list(map("result", ok ? "1" : "0", "message", ok ? "Xác thực thành công" : "Mã OTP không đúng")));
        });
        api("client/update/password_via_otp", r -> {
            String phone = r.s("phone");
            Client c = clients.get(phone);
            // checksum: the authen_key the OTP was requested with
            if (c == null || r.s("otp").isEmpty() || !r.s("otp").equals(otps.get(phone)) || r.s("newpassword").isEmpty()
                    || !authKeyOf(r.s("checksum")).equals(otpKeys.get(phone)))
                return map("error", 1, "result", 0, "message", "Mã OTP không đúng");
            otps.remove(phone);
            otpKeys.remove(phone);
            c.password = r.s("newpassword");
            c.type = 1;
            c.verified = true;
            sessions.values().removeIf(s -> s == c);
            return map("error", 0, "result", 1, "message", "Đổi mật khẩu thành công");
        });
        auth("client/logout", (r, c) -> {
            sessions.remove(r.token);
            return map("error", 0, "result", 1, "message", "Success");
        });
        auth("client", (r, c) -> map("error", 0, "result", 1, "message", "Success", "data", list(user(c, r.token))));
        auth("client/update_fcm_token", (r, c) -> {
            c.fcm = r.s("fcm_token");
            return map("error", 0, "result", 1, "message", "Success");
        });
        auth("client/error", (r, c) -> { // the app's bug reports: the server logs them
            System.err.println("standin: client/error from " + c.phone + ": " + r.body);
            return map("error", 0, "result", 1, "message", "Success");
        });
        auth("client/setting/province-config", (r, c) -> map("error", 0, "result", 1, "message", "Success", "data", config));
        auth("client/setting/lock-app", (r, c) -> r.i("lock_app") <= 0
                ? map("error", 0, "result", 0, "message", "Ứng dụng không bị khóa")
                : map("error", 0, "result", 1, "message", "Success", "data", map("title", "Ứng dụng tạm khóa",
                "body", "Dịch vụ tại " + provinceName(r.i("province_id")) + " đang tạm dừng (mã " + r.i("lock_app") + ").")));
        auth("client/advertisement-list", (r, c) -> {
            List<Map<String, Object>> running = new ArrayList<>();
            for (Map<String, Object> ad : ads) if (String.valueOf(ad.get("expire_date")).compareTo(now()) > 0) running.add(ad);
            return map("error", 0, "result", 1, "message", "Success", "data", running);
        });
        api("get_province_by_company", r -> {
            Object[] p = nearestProvince(r.d("lat"), r.d("lng"));
            return map("error", 0, "result", 1, "message", "Success", "data", list(map("province_id", p[0], "province_name", p[1])));
        });
        auth("request/around-by-type", (r, c) -> map("error", 0, "result", 1, "message", "Success",
                "data", driversAround(r.d("lat"), r.d("lng"), r.s("request_type_id"))));
        auth("client/booking/latest", (r, c) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = bookings.size() - 1; i >= 0 && mine.isEmpty(); i--)
                if (c.phone.equals(bookings.get(i).get("phone")) && "0".equals(bookings.get(i).get("status"))) mine.add(bookings.get(i));
            return map("error", 0, "result", mine.isEmpty() ? 0 : 1, "message", "", "data", mine);
        });

        // VNMap (root paths), keyed by the VNMAP_KEY given at login
        http.routes.put("/geocoding", r -> {
            String[] ll = r.s("latlng").split(",");
            if (!vnMapKey.equals(r.s("key")) || ll.length != 2) return map("status", "REQUEST_DENIED", "results", list());
            double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
            // VNMap covers the country: a point 5 degrees from every province (far out at sea) has no address.
            if (dist2(lat, lng, nearestProvince(lat, lng)) > 25) return map("status", "ZERO_RESULTS", "results", list());
            return map("status", "OK", "results", list(map("formatted_address", addressAt(lat, lng), "id", placeId(lat, lng),
                    "place_id", placeId(lat, lng), "source", "vnmap", "types", list("street_address"), "gate", list(), "is_gate", "0")));
        });
        http.routes.put("/around", r -> {
            if (!vnMapKey.equals(r.s("key"))) return new Http.Status(403, map("status", "REQUEST_DENIED"));
            double lat = r.d("lat"), lng = r.d("lng"), max = r.p.containsKey("maxdistance") ? r.d("maxdistance") : 100;
            List<Map<String, Object>> points = new ArrayList<>();
            for (int k = 0; k < 5; k++) {
                // Unlike real nearby places, these five points are made up, at 20% to 80% of
                // maxdistance from the point (20 to 80 m with the default of 100), each named by
                // the street part of its made-up address.
                double[] q = offset(lat, lng, max * (0.2 + 0.15 * k), 72 * k + 20);
                String address = addressAt(q[0], q[1]);
                points.add(map("id", placeId(q[0], q[1]), "name", address.substring(0, address.indexOf(',')), "is_gate", "0",
                        "location", map("lat", q[0], "lng", q[1]), "gate", list(), "address", address));
            }
            return points;
        });
    }

    private Object checkPhone(Http.Req r) {
        String phone = r.s("phone");
        if (phone.replaceAll("\\D", "").length() < 9) return map("error", 1, "result", 2, "message", "Số điện thoại không hợp lệ");
        Client c = clients.get(phone);
        if (c != null && !c.verified) c = null; // registered, OTP never confirmed: registers again
        return map("error", 0, "result", c == null ? 0 : 1, "client_type", c == null ? 0 : c.type, "phone", phone,
                "token", hex(16), "API_URL", apiUrl(), "message", c == null ? "Số điện thoại chưa đăng ký" : "Success");
    }

    /** UserInfo as login_by_phone_no_pass and client return it. */
    private Map<String, Object> user(Client c, String token) {
        return map("result", 1, "phone", c.phone, "email", c.email, "fullname", c.fullname,
                "avatar", c.avatar, "identity_card", c.identityCard, "gender", c.gender, "birthday", c.birthday, "token", token, "client_delete", c.deletion,
                "URL_CLIENT_SOCKET", socketUrl(), "CACHE_MAP_URL", cacheMapUrl(), "client_id", c.id, "enable_free_call", "0",
                "VNMAP_KEY", vnMapKey, "VNMAP_URL", vnMapUrl(), "is_tester", "0", "invite_code", c.invite);
    }

    private Client newClient(String phone, String password, String fullname, String email) {
        Client c = new Client();
        c.id = String.valueOf(nextClientId++);
        c.phone = phone;
        c.password = password;
        c.fullname = fullname;
        c.email = email;
        clients.put(phone, c);
        return c;
    }

    // ---- socket.io ----

    private void startSocket() {
        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(socketPort);
        cfg.setContext("/v1/socket.io");
        cfg.setTransports(Transport.WEBSOCKET);
        cfg.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(cfg);
        io.addConnectListener(s -> {
            synchronized (this) {
                Client c = sessions.get(s.getHandshakeData().getSingleUrlParam("token"));
                if (c != null) sockets.put(c.phone, s);
            }
        });
        io.addDisconnectListener(s -> {
            synchronized (this) { sockets.values().remove(s); }
        });
        io.addEventListener("authen", Map.class, (s, data, ack) -> {
            boolean ok;
            synchronized (this) { ok = sockets.containsValue(s); }
            ack.sendAckData(ok ? map("error", 0, "message", "Success") : map("error", 1, "message", "Unauthorized"));
        });
        trips.socket(io);
        io.start();
    }

    // ---- computed geography ----

    private static Object[] nearestProvince(double lat, double lng) {
        Object[] best = PROVINCES[0];
        for (Object[] p : PROVINCES)
            if (dist2(lat, lng, p) < dist2(lat, lng, best)) best = p;
        return best;
    }

    private static double dist2(double lat, double lng, Object[] p) {
        double a = lat - (double) p[2], b = lng - (double) p[3];
        return a * a + b * b;
    }

    private static String provinceName(int id) {
        for (Object[] p : PROVINCES) if ((int) p[0] == id) return (String) p[1];
        return "khu vực của bạn";
    }

    /** A street address made from the point: street and ward by ~200 m cell, house number by position, nearest province. */
    public static String addressAt(double lat, double lng) {
        // Unlike a geocoder, this looks nothing up: the street, the ward from 1 to 15 and the
        // house number from 1 to 299 come from arithmetic on the coordinates, so points a few
        // metres apart can get different house numbers.
        long cell = (long) Math.floor(lat * 500) * 31 + (long) Math.floor(lng * 500);
        int number = 1 + (int) Math.floorMod((long) (lat * 1e5) * 7 + (long) (lng * 1e5), 299L);
        int ward = 1 + (int) Math.floorMod((long) Math.floor(lat * 100) * 7 + (long) Math.floor(lng * 100), 15L);
        return number + " " + STREETS[(int) Math.floorMod(cell, (long) STREETS.length)] + ", Phường " + ward + ", "
                + nearestProvince(lat, lng)[1];
    }

    static String placeId(double lat, double lng) { return String.format(java.util.Locale.ROOT, "vnm.%.5f.%.5f", lat, lng); }

    /** The point distance metres away at bearing degrees. */
    static double[] offset(double lat, double lng, double distance, double bearing) {
        double b = Math.toRadians(bearing);
        return new double[]{lat + distance * Math.cos(b) / 111320, lng + distance * Math.sin(b) / (111320 * Math.cos(Math.toRadians(lat)))};
    }

    /** Free cars of the requested type within 1 km, the same for the same ~100 m cell and type. */
    private static List<Map<String, Object>> driversAround(double lat, double lng, String type) {
        // No real drivers exist here: the seed yields between 3 and 6 cars, each 150 to 999 m from
        // the point, with random plates and bearings.
        Random g = new Random(((long) Math.floor(lat * 1000) * 100003 + (long) Math.floor(lng * 1000)) * 31 + type.hashCode());
        List<Map<String, Object>> cars = new ArrayList<>();
        for (int k = 0, n = 3 + g.nextInt(4); k < n; k++) {
            double[] q = offset(lat, lng, 150 + g.nextInt(850), g.nextInt(360));
            cars.add(map("serialtaxi", String.format("%dA-%03d.%02d", 29 + g.nextInt(50), g.nextInt(1000), g.nextInt(100)),
                    "lat", String.valueOf(q[0]), "lng", String.valueOf(q[1]), "bearing", String.valueOf(g.nextInt(360)),
                    "request_type_id", type));
        }
        return cars;
    }

    // ---- helpers ----

    private String base() { return "http://127.0.0.1:" + http.port() + "/"; }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today(int plusDays) {
        return java.time.LocalDate.now().plusDays(plusDays) + " 00:00:00";
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- OTP authen key, the server side of utils.authenUtils.Authen: Base64 (no wrap) of "noise.KEY.noise" ----

    private String authMessage(String key) {
        return Base64.getEncoder().encodeToString((hex(4) + "." + key + "." + hex(4)).getBytes(StandardCharsets.UTF_8));
    }

    private static String authKeyOf(String sent) {
        try {
            String[] parts = new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8).split("\\.", -1);
            return parts.length == 3 ? parts[1] : "";
        } catch (IllegalArgumentException e) { return ""; }
    }
}
