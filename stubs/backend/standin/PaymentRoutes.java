// Stand-in for the wallet's billing side (the MCC card network, Sacombank's linking web form, the QR payment service),
// which can't be had here: linked cards, their PIN and balance and the transactions are kept from the app's requests.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Http.list;
import static standin.Http.map;

public final class PaymentRoutes {
    /** The card network's spending limit for a newly linked card, in VND. */
    public static final long LIMIT = 2_000_000;
    static final String APP_SCHEME = "taximailinh";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Card {
        String id, number, name, expiry, token, phone, pin = "";
        int method, status = 2, primary, auto, tokenId;
        long balance = LIMIT;
        String changeToken;
    }

    private final Backend b;
    private final Http http;
    private final SecureRandom rnd = new SecureRandom();
    private final List<Card> cards = new ArrayList<>();
    private final Map<String, String[]> pending = new HashMap<>();        // data_id -> {phone, card number, otp}
    private final Map<String, String[]> pinOtps = new HashMap<>();        // token_otp -> {card id, otp}
    private final Map<String, String> lastOtp = new HashMap<>(), bankForms = new HashMap<>(); // by phone; form id -> phone
    private final Map<String, List<Map<String, Object>>> trans = new HashMap<>();      // by phone
    private final Map<String, Map<String, Object>> bills = new HashMap<>(); // by QR payload
    private int nextId = 5001;

    PaymentRoutes(Backend b, Http http) {
        this.b = b;
        this.http = http;
        routes();
    }

    // ---- the card holder's phone, the driver and the operator, for tests ----

    /** The last OTP the card network texted to the card holder's phone. */
    public String cardOtp(String phone) { synchronized (b) { return lastOtp.get(phone); } }

    /** A card linked earlier, PIN created; returns its card id. */
    public String linkCard(String phone, String number, String pin) {
        synchronized (b) {
            Card c = newCard(phone, number, 15);
            c.pin = pin;
            c.status = 1;
            return c.id;
        }
    }

    public boolean pinIs(String cardId, String pin) { synchronized (b) { return card(cardId).pin.equals(pin); } }

    public long balance(String cardId) { synchronized (b) { return card(cardId).balance; } }

    /** The bill a driver's meter shows as a QR code at the trip's end; returns the code's text. */
    public String driverQr(String taxiCode, long amount) {
        synchronized (b) {
            String requestId = String.valueOf(nextId++), qr = "{\"taxi_code\":\"" + taxiCode + "\",\"request_id\":\"" + requestId + "\"}";
            bills.put(qr, map("request_id", requestId, "expired_at", LocalDateTime.now().plusMinutes(5).format(TIME),
                    "money_estimate", amount, "money_promote", 0, "money_trip", amount, "money_evoucher", 0, "money_surcharge", 0,
                    "money_final", amount, "payment_status", 0, "system_id", "MLO-" + taxiCode, "trans_id", hex(6)));
            return qr;
        }
    }

    /** The operator's automatic charge of a finished trip to the client's auto-pay (else default) card; returns the trip id. */
    public String chargeTrip(String phone, long amount) {
        synchronized (b) {
            Card use = null;
            for (Card c : cards)
                if (c.phone.equals(phone) && c.status == 1 && (use == null || 2 * c.auto + c.primary > 2 * use.auto + use.primary)) use = c;
            if (use == null) throw new IllegalStateException("no card to charge");
            String requestId = String.valueOf(nextId++);
            charge(use, amount, requestId, 1, 1);
            return requestId;
        }
    }

    // ---- routes ----

    private void routes() {
        b.auth("mll/taxi/token-check", (r, c) -> {
            String number = r.s("card_number").replace(" ", "");
            if (!number.matches("\\d{16,19}")) return fail(1, "Số thẻ không hợp lệ");
            for (Card k : cards) if (k.number.equals(number)) return fail(1, "Thẻ đã được liên kết");
            String dataId = null;
            for (Map.Entry<String, String[]> e : pending.entrySet())
                if (e.getValue()[0].equals(c.phone) && e.getValue()[1].equals(number)) dataId = e.getKey();
            if (dataId == null) pending.put(dataId = hex(8), new String[]{c.phone, number, ""});
            pending.get(dataId)[2] = otp(c.phone);
            return ok("Mã OTP đã được gửi tới số " + c.phone, map("data_id", dataId, "mobile", c.phone));
        });
        b.auth("mll/taxi/token-otp", (r, c) -> {
            String[] p = pending.get(r.s("data_id"));
            if (p == null || !p[0].equals(c.phone) || !p[2].equals(r.s("data_otp"))) return fail(1, "Mã OTP không đúng");
            pending.remove(r.s("data_id"));
            Card k = newCard(c.phone, p[1], 15);
            k.name = c.fullname;
            return ok("Success", map("card_id", k.id, "card_number", k.number, "card_name", k.name, "card_token", k.token));
        });
        b.auth("mll/taxi/token-pin", (r, c) -> {
            Card k = mine(r, c);
            if (k == null) return fail(1, "Không tìm thấy thẻ");
            if (!r.s("card_pin").matches("\\d{6}")) return fail(1, "Mã PIN phải gồm 6 chữ số");
            k.pin = r.s("card_pin");
            k.status = 1;
            return ok("Tạo mã PIN thành công", null);
        });
        b.auth("taxi/client-card", (r, c) -> {
            List<Map<String, Object>> mpass = new ArrayList<>(), sacom = new ArrayList<>();
            for (Card k : cards) if (k.phone.equals(c.phone)) (k.method == 15 ? mpass : sacom).add(json(k));
            return ok("Success", list(map("mpass", mpass, "sacom", sacom)));
        });
        b.auth("taxi/card-default", (r, c) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Card k : cards) if (k.phone.equals(c.phone) && k.primary == 1) data.add(json(k));
            return ok("Success", data);
        });
        b.auth("taxi/client-card/default", (r, c) -> {
            Card k = mine(r, c);
            if (k == null || k.status != 1) return fail(1, "Thẻ chưa sẵn sàng thanh toán");
            for (Card o : cards) if (o.phone.equals(c.phone)) o.primary = 0;
            k.primary = r.i("is_default") == 1 ? 1 : 0;
            return ok("Success", null);
        });
        b.auth("taxi/client-card/auto", (r, c) -> {
            Card k = mine(r, c);
            if (k == null) return fail(1, "Không tìm thấy thẻ");
            k.auto = r.i("system_auto") == 1 ? 1 : 0;
            return ok("Success", null);
        });
        b.auth("taxi/client-remove-card", (r, c) -> {
            Card k = mine(r, c);
            if (k == null) return fail(1, "Không tìm thấy thẻ");
            cards.remove(k);
            return ok("Đã hủy liên kết thẻ", null);
        });
        b.auth("taxi/check-card", (r, c) -> {
            Card k = mine(r, c);
            if (k == null || k.status != 1) return fail(1, "Thẻ không hợp lệ");
            return k.balance < r.d("amount") ? fail(7, "Số dư thẻ không đủ") : ok("Success", null);
        });
        b.auth("mll/taxi/card-number", (r, c) -> {
            for (Card k : cards) if (k.token.equals(r.s("card_token"))) return ok("Success", map("card_number", k.number));
            return fail(1, "Mã thẻ không hợp lệ");
        });
        b.auth("mll/taxi/info-card", (r, c) -> {
            Card k = mine(r, c);
            if (k == null) return map("error", 1, "result", 1, "message", "Không tìm thấy thẻ");
            Map<String, Object> m = json(k);
            m.putAll(map("card_phone", k.phone, "pin_status", k.status == 1 ? "1" : "0", "status", String.valueOf(k.status),
                    "hanmuc_ngay", String.valueOf(LIMIT), "hanmuc_thang", String.valueOf(LIMIT),
                    "hanmuc_khadung_ngay", String.valueOf(k.balance), "hanmuc_khadung_thang", String.valueOf(k.balance)));
            return map("error", 0, "result", 0, "message", "Success", "data", m); // result 0: success, as CardInformationPresenter reads it
        });
        b.auth("mll/taxi/change-card-pin/send-otp", (r, c) -> {
            Card k = mine(r, c);
            if (k == null) return fail(1, "Không tìm thấy thẻ");
            String token = hex(8);
            pinOtps.put(token, new String[]{k.id, otp(c.phone)});
            return ok("Mã OTP đã được gửi tới số " + c.phone, map("token_otp", token, "phone", c.phone));
        });
        b.auth("mll/taxi/change-card-pin/request", (r, c) -> {
            Card k = mine(r, c);
            if (k == null) return fail(1, "Không tìm thấy thẻ");
            if (r.s("req_type").startsWith("2")) {
                String[] o = pinOtps.get(r.s("token_otp"));
                if (o == null || !o[0].equals(k.id) || !o[1].equals(r.s("data_otp"))) return fail(1, "Mã OTP không đúng");
                pinOtps.remove(r.s("token_otp"));
            } else if (!k.pin.equals(r.s("old_card_pin"))) return fail(102, "Mã PIN không đúng");
            k.changeToken = hex(8);
            return ok("Success", map("token", k.changeToken));
        });
        b.auth("mll/taxi/change-card-pin/finish", (r, c) -> {
            Card k = mine(r, c);
            if (k == null || k.changeToken == null || !k.changeToken.equals(r.s("token"))) return fail(1, "Phiên đổi mã PIN không hợp lệ");
            if (!r.s("card_pin").matches("\\d{6}")) return fail(1, "Mã PIN phải gồm 6 chữ số");
            k.pin = r.s("card_pin");
            k.changeToken = null;
            return ok("Đổi mã PIN thành công", null);
        });
        b.auth("taxi/client-trans-history", (r, c) -> {
            List<Map<String, Object>> all = trans.getOrDefault(c.phone, new ArrayList<>()), page = new ArrayList<>();
            int limit = Math.max(1, r.i("limit")), from = (Math.max(1, r.i("page")) - 1) * limit;
            for (int i = all.size() - 1 - from; i >= 0 && page.size() < limit; i--) page.add(all.get(i));
            return ok("Success", page);
        });
        b.auth("mll/qr/scan", (r, c) -> {
            Map<String, Object> bill = bills.get(r.s("data_qr"));
            return bill == null ? fail(1, "Mã QR không hợp lệ") : ok("Success", bill);
        });
        b.auth("mll/qr/pay", (r, c) -> {
            Map<String, Object> bill = bills.get(r.s("data_qr"));
            if (bill == null || !bill.get("request_id").equals(r.s("request_id")) || !bill.get("trans_id").equals(r.s("trans_id"))
                    || !bill.get("system_id").equals(r.s("system_id"))) return fail(1, "Giao dịch không hợp lệ");
            if (bill.get("payment_status").equals(1)) return fail(1, "Hóa đơn đã được thanh toán");
            if (LocalDateTime.parse((String) bill.get("expired_at"), TIME).isBefore(LocalDateTime.now())) return fail(101, "Đã hết thời gian thanh toán");
            Card k = null;
            for (Card o : cards) if (o.phone.equals(c.phone) && o.token.equals(r.s("card_token"))) k = o;
            if (k == null || k.status != 1) return fail(1, "Thẻ không hợp lệ");
            if (!k.pin.equals(r.s("card_pin"))) return fail(102, "Mã PIN không đúng");
            long amount = ((Number) bill.get("money_final")).longValue();
            if (k.balance < amount) return fail(7, "Số dư thẻ không đủ");
            charge(k, amount, r.s("request_id"), 3, 0);
            bill.put("payment_status", 1);
            return ok("Thanh toán thành công", map());
        });
        Backend.Authed tokenization = (r, c) -> {
            Card k = mine(r, c);
            long amount = (long) r.d("amount");
            if (k == null || k.status != 1) return fail(1, "Thẻ không hợp lệ");
            if (amount <= 0) return fail(1, "Số tiền không hợp lệ");
            if (k.balance < amount) return fail(7, "Số dư thẻ không đủ");
            String requestId = r.s("request_id").isEmpty() ? String.valueOf(nextId++) : r.s("request_id");
            Map<String, Object> t = charge(k, amount, requestId, r.s("qr_driver").isEmpty() ? 1 : 3, 0);
            b.trips.paid(requestId);
            return ok("Thanh toán thành công", map("request_id", requestId, "trans_id", t.get("trans_id"), "amount", String.valueOf(amount), "card_name", k.name));
        };
        b.auth("client/payment-by-tokenization", tokenization);
        b.auth("request/payment-by-tokenization", tokenization);

        // Sacombank: the app opens the bank's linking form, which returns through APP_SCHEME://tokenBankCard
        b.auth("sacom/token/link", (r, c) -> {
            String form = hex(8);
            bankForms.put(form, c.phone);
            return ok("Success", list(map("url", "http://127.0.0.1:" + http.port() + "/bank/form?f=" + form)));
        });
        http.server.createContext("/bank/", this::bankForm);
    }

    /** The card holder fills in the bank's form at url (as sacom/token/link gave it); returns the link the bank sends back to. */
    public String fillBankForm(String url, String number, String expiry) {
        synchronized (b) { return submitBankForm(url.substring(url.indexOf("f=") + 2), number, expiry); }
    }

    private String submitBankForm(String form, String number, String expiry) {
        String phone = bankForms.remove(form);
        number = number.replace(" ", "");
        if (phone == null || !number.matches("\\d{16,19}") || !expiry.matches("\\d{2}/\\d{2}"))
            return APP_SCHEME + "://tokenBankCard?status=0&message=" + java.net.URLEncoder.encode("Thông tin thẻ không hợp lệ", StandardCharsets.UTF_8);
        Card k = newCard(phone, number, 22);
        k.status = 1;
        k.expiry = expiry;
        return APP_SCHEME + "://tokenBankCard?status=1&message=Success&card_id=" + k.id + "&token_id=" + k.tokenId;
    }

    private void bankForm(HttpExchange ex) throws java.io.IOException {
        String html = null, location = null;
        synchronized (b) {
            Http.Req r = new Http.Req(ex);
            if (!bankForms.containsKey(r.s("f"))) html = "<html><body>Phiên liên kết đã hết hạn</body></html>";
            else if (r.path.endsWith("/form")) html = "<html><head><title>Sacombank</title></head><body><form action=\"/bank/submit\">"
                    + "<input type=\"hidden\" name=\"f\" value=\"" + r.s("f") + "\"><input name=\"card_number\"><input name=\"expiry\">"
                    + "<button type=\"submit\">Liên kết</button></form></body></html>";
            else location = submitBankForm(r.s("f"), r.s("card_number"), r.s("expiry"));
        }
        byte[] bytes = (html == null ? "" : html).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(location != null ? 302 : 200, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // ---- helpers ----

    private Card newCard(String phone, String number, int method) {
        Card k = new Card();
        k.id = String.valueOf(nextId++);
        k.tokenId = nextId++;
        k.phone = phone;
        k.number = number;
        k.method = method;
        k.token = hex(12);
        boolean first = true;
        for (Card o : cards) if (o.phone.equals(phone) && o.primary == 1) first = false;
        k.primary = first ? 1 : 0;
        cards.add(k);
        return k;
    }

    Card card(String id) {
        for (Card k : cards) if (k.id.equals(id)) return k;
        return null;
    }

    /** The client's card named by card_id. */
    private Card mine(Http.Req r, Backend.Client c) {
        Card k = card(r.s("card_id"));
        return k != null && k.phone.equals(c.phone) ? k : null;
    }

    private Map<String, Object> charge(Card k, long amount, String requestId, int type, int auto) {
        k.balance -= amount;
        Map<String, Object> t = map("trans_id", hex(6), "paid_amount", amount, "created_at", LocalDateTime.now().format(TIME),
                "client_phone", k.phone, "card_number", k.number, "card_mobile", k.phone, "card_name", k.name, "card_type", cardType(k),
                "payment_method_id", k.method, "trans_type", type, "request_id", requestId, "system_auto", auto, "is_refund", 0);
        trans.computeIfAbsent(k.phone, p -> new ArrayList<>()).add(t);
        return t;
    }

    private Map<String, Object> json(Card k) {
        String label = k.status == 1 ? "Đang hoạt động" : "Chưa tạo mã PIN";
        return map("card_id", k.id, "card_name", k.name, "company_name", k.method == 15 ? "Mai Linh" : "Sacombank",
                "card_number", k.number, "card_token", k.token, "debt", "0", "card_type", cardType(k),
                "issued_date", LocalDate.now().toString(), "expiry_date", k.method == 15 ? LocalDate.now().plusYears(5).toString() : k.expiry,
                "card_type_label", k.method == 15 ? "MCC" : "Napas", "primary", k.primary, "payment_method_id", k.method,
                "system_auto", String.valueOf(k.auto), "status_code", k.status, "amount_available", String.valueOf(k.balance),
                "status_label", label, "payment_token", k.token, "token_id", k.tokenId);
    }

    /** Sacom card types by the number's network: 4 Visa, 5 Mastercard, 34/37 Amex, 35 JCB, else domestic ATM. */
    static String cardType(Card k) {
        if (k.method == 15) return "MCC";
        String n = k.number;
        return n.startsWith("4") ? "001" : n.startsWith("5") ? "002" : n.startsWith("34") || n.startsWith("37") ? "004" : n.startsWith("35") ? "007" : "000";
    }

    private String otp(String phone) {
        String otp = String.format("%04d", rnd.nextInt(10000));
        lastOtp.put(phone, otp);
        return otp;
    }

    private static Map<String, Object> ok(String message, Object data) { return map("error", 0, "result", 1, "message", message, "data", data); }

    private static Map<String, Object> fail(int code, String message) { return map("error", code, "result", 0, "message", message); }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", rnd.nextInt(256)));
        return s.toString();
    }
}
