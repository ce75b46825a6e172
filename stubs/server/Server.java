import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Local replacement server for the guide app's backend (JDK only), written from what the app's code sends and reads.
 * Loads scenic areas, spots, voice packages, combos, users, orders and feedback from data.json and answers every
 * request from them; serves files/ (pictures, audio, the update package, clause pages) with Range support.
 * Payments are never confirmed here: an order is paid only where the data says so.
 * usage: java Server <dir holding data.json and files/> <key store .p12, password changeit> [more.json]
 * more.json: further rows (users, orders...) of the same lists as data.json; the tests give theirs.
 */
@SuppressWarnings("unchecked")
public final class Server {
    static final String BASE = "https://api.guide-app.example/";
    static final long PAY_WINDOW = 15 * 60_000L;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] t = {"png", "image/png", "jpg", "image/jpeg", "wav", "audio/wav", "html", "text/html; charset=utf-8",
                "apk", "application/vnd.android.package-archive"};
        for (int i = 0; i < t.length; i += 2) TYPES.put(t[i], t[i + 1]);
    }

    final Path files;
    final Map<String, Object> db;
    final Map<String, Function<Map<String, String>, Map<String, Object>>> api = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int seq;

    Server(Path dir, Path more) throws Exception {
        files = dir.resolve("files").toAbsolutePath().normalize();
        db = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dir.resolve("data.json")), UTF_8));
        if (more != null) {
            Map<String, Object> m = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(more), UTF_8));
            m.forEach((k, v) -> ((List<Object>) db.get(k)).addAll((List<Object>) v));
        }
        api.put("/CommonApp/touristLogin", this::touristLogin);
        api.put("/CommonApp/cityList", p -> ok(db.get("provinces")));
        api.put("/CommonApp/feedback", this::feedback);
        api.put("/CommonApp/QQBinding", this::qqBinding);
        api.put("/CommonApp/WXBinding", this::wxBinding);
        api.put("/CommonApp/sendCode", this::sendCode);
        api.put("/CommonApp/phoneLogin", this::phoneLogin);
        api.put("/CommonApp/newestVersion", this::newestVersion);
        api.put("/ScenicSpots/home", this::home);
        api.put("/ScenicSpots/scenicList", this::scenicList);
        api.put("/ScenicSpots/packageList", this::packageList);
        api.put("/ScenicSpots/scenicMap", this::scenicMap);
        api.put("/ScenicSpots/playlist", this::playlist);
        api.put("/ScenicSpots/portDetail", this::portDetail);
        api.put("/ScenicSpots/scenicDetails", this::scenicDetails);
        api.put("/ScenicSpots/scenIdList", this::scenIdList);
        api.put("/ScenicSpots/search", this::search);
        api.put("/ScenicSpots/scenicUnlock", p -> unlock(p, false));
        api.put("/ScenicSpots/portUnlock", p -> unlock(p, true));
        api.put("/orderInfo/verificationQR", this::verificationQR);
        // Every activation code is refused here with code 401, so this endpoint never unlocks
        // anything, unlike the real backend, whose activation check can succeed for a valid code.
        api.put("/orderInfo/verifyActivation", p -> fail(401, "激活码无效"));
        api.put("/orderInfo/prerenderOrder", p -> quote(p, false));
        api.put("/orderInfo/toPay", p -> quote(p, true));
        api.put("/orderInfo/getOrderDetail", this::orderDetail);
        api.put("/orderInfo/getOrderList", this::orderList);
        api.put("/orderInfo/cancelOrder", this::cancelOrder);
        api.put("/orderInfo/receiveCommodity", p -> receive(p, false));
        api.put("/orderInfo/receiveTicket", p -> receive(p, true));
        api.put("/WXPay/pay", p -> pay(p, true));
        api.put("/alipay/pay", p -> pay(p, false));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Paths.get(args[0]), args.length > 2 ? Paths.get(args[2]) : null);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        int httpsPort = Integer.getInteger("https.port", 443), httpPort = Integer.getInteger("http.port", 10504);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        for (HttpServer h : new HttpServer[]{https, HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50)}) {
            h.createContext("/", server::handle);
            h.setExecutor(Executors.newFixedThreadPool(4));
            h.start();
        }
        System.out.println("server ready: https 127.0.0.1:" + httpsPort + ", http 127.0.0.1:" + httpPort);
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
        try {
            String path = ex.getRequestURI().getPath();
            Function<Map<String, String>, Map<String, Object>> f = api.get(path);
            if (f == null) {
                line += " -> " + file(ex, path);
                return;
            }
            Map<String, String> p = new TreeMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            boolean sealed = p.containsKey("params") && !p.get("params").equals("1");
            if (sealed) p.replaceAll((k, v) -> aes(Cipher.DECRYPT_MODE, v));
            Map<String, Object> r;
            synchronized (this) {
                expire();
                r = f.apply(p);
            }
            if (sealed && r.get("code").equals(200)) {
                Object d = r.get("data");
                if (d instanceof Map) ((Map<String, Object>) d).replaceAll((k, v) -> aes(Cipher.ENCRYPT_MODE, String.valueOf(v)));
                else r.put("data", aes(Cipher.ENCRYPT_MODE, String.valueOf(d)));
            }
            line += " " + p + " -> " + r.get("code");
            send(ex, 200, "application/json; charset=utf-8", Json.write(r).getBytes(UTF_8));
        } catch (Exception e) {
            line += " -> failed: " + e;
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", e.toString().getBytes(UTF_8));
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            System.out.println(now() + " " + line);
            ex.close();
        }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** A file of files/ with Range support; returns the status for the log. */
    int file(HttpExchange ex, String path) throws Exception {
        Path f = files.resolve(path.substring(1)).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return 404;
        }
        byte[] b = Files.readAllBytes(f);
        String name = f.getFileName().toString();
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = b.length - 1, status = 200;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split(",")[0].trim().split("-", -1);
            if (r[0].isEmpty()) {
                from = Math.max(0, b.length - Integer.parseInt(r[1]));
            } else {
                from = Integer.parseInt(r[0]);
                if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, "text/plain", new byte[0]);
                return 416;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        send(ex, status, TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"),
                Arrays.copyOfRange(b, from, to + 1));
        return status;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's MD5Util: AES/ECB/PKCS5Padding keyed with the MD5 digest of "YOUR_KEY", Base64 text. */
    static String aes(int mode, String v) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("YOUR_KEY".getBytes(UTF_8)), "AES"));
            return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(c.doFinal(v.getBytes(UTF_8)))
                    : new String(c.doFinal(Base64.getDecoder().decode(v)), UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt " + v, e);
        }
    }

    // ---------------------------------------------------------------- data helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", 200, "msg", "成功", "data", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return m("code", code, "msg", msg, "data", null);
    }

    static String str(Object o) {
        return o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o == null ? null : o.toString();
    }

    static double d(Map<String, Object> x, String k) {
        return ((Number) x.get(k)).doubleValue();
    }

    static long n(Map<String, Object> x, String k) {
        return ((Number) x.get(k)).longValue();
    }

    static boolean same(Object a, Object b) {
        return a != null && str(a).equals(str(b));
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String time(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    static String media(Map<String, Object> x, String k) {
        return BASE + "media/" + x.get(k);
    }

    List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) db.get(name);
    }

    Map<String, Object> find(String list, String key, Object value) {
        for (Map<String, Object> x : list(list)) if (same(x.get(key), value)) return x;
        return null;
    }

    List<Map<String, Object>> where(String list, String key, Object value) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : list(list)) if (same(x.get(key), value)) r.add(x);
        return r;
    }

    Map<String, Object> user(Map<String, String> p) {
        return find("users", "id", p.get("userId"));
    }

    /** Caller position, or null when the app sends "-1" (no fix). */
    static double[] pos(String lat, String lng) {
        try {
            double a = Double.parseDouble(lat), o = Double.parseDouble(lng);
            return a == -1 && o == -1 || Math.abs(a) + Math.abs(o) < 1e-6 ? null : new double[]{a, o};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double dist(double[] at, Map<String, Object> x) {
        return dist(at, d(x, "lat"), d(x, "lng"));
    }

    static double dist(double[] at, double lat, double lng) {
        double r = Math.PI / 180, h = Math.pow(Math.sin((lat - at[0]) * r / 2), 2)
                + Math.cos(at[0] * r) * Math.cos(lat * r) * Math.pow(Math.sin((lng - at[1]) * r / 2), 2);
        return 12_742_000 * Math.asin(Math.sqrt(h));
    }

    static String juli(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    /** Nearest first when the position is known, else most popular first. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> l, double[] at) {
        List<Map<String, Object>> r = new ArrayList<>(l);
        r.sort(at != null ? Comparator.comparingDouble(x -> dist(at, x)) : Comparator.comparingDouble(x -> -d(x, "popularity")));
        return r;
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int size = Math.max(0, num(p.get("size"), 10)), from = Math.max(0, (num(p.get("page"), 1) - 1) * size);
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    // ---------------------------------------------------------------- entitlements (from paid orders only)

    List<Map<String, Object>> paid(Map<String, Object> u) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (u != null) for (Map<String, Object> o : where("orders", "userId", u.get("id"))) {
            if ("2".equals(o.get("applyState")) || "3".equals(o.get("applyState"))) r.add(o);
        }
        return r;
    }

    boolean areaOwned(Map<String, Object> u, Object scenicId) {
        for (Map<String, Object> o : paid(u)) if (same(o.get("scenicId"), scenicId) && n(o, "type") != 3) return true;
        return false;
    }

    boolean portOwned(Map<String, Object> u, Map<String, Object> port) {
        if (areaOwned(u, port.get("scenicId"))) return true;
        for (Map<String, Object> o : paid(u)) if (same(o.get("portId"), port.get("id"))) return true;
        return false;
    }

    /** "1" unlocked, "0" audition, "2" locked. */
    String state(Map<String, Object> u, Map<String, Object> port) {
        return portOwned(u, port) ? "1" : Boolean.TRUE.equals(port.get("audition")) ? "0" : "2";
    }

    static String voice(String state, Map<String, Object> x) {
        return state.equals("2") ? "" : media(x, "voice");
    }

    List<Map<String, Object>> boughtPorts(Map<String, Object> u, Map<String, Object> area) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : paid(u)) {
            Map<String, Object> x = find("ports", "id", o.get("portId"));
            if (x != null && same(x.get("scenicId"), area.get("id")) && !r.contains(x)) r.add(x);
        }
        return r;
    }

    /** The area's price less what the user already paid for its single spots. */
    double areaPrice(Map<String, Object> u, Map<String, Object> area) {
        double price = d(area, "price");
        for (Map<String, Object> x : boughtPorts(u, area)) price -= d(x, "price");
        return Math.max(0, price);
    }

    boolean owned(Map<String, Object> u, Map<String, Object> area, Map<String, Object> port) {
        return port != null ? portOwned(u, port) : areaOwned(u, area.get("id"));
    }

    /** Unpaid orders close after the payment window; their goods go back into stock. */
    void expire() {
        for (Map<String, Object> o : list("orders")) {
            if ("1".equals(o.get("applyState")) && n(o, "created") + PAY_WINDOW < System.currentTimeMillis()) close(o);
        }
    }

    void close(Map<String, Object> o) {
        o.put("applyState", "0");
        for (Map<String, Object> c : (List<Map<String, Object>>) o.get("commodities")) {
            Map<String, Object> s = find("commodities", "id", c.get("commodityId"));
            s.put("stock", n(s, "stock") + n(c, "number"));
        }
    }

    // ---------------------------------------------------------------- scenic areas and spots

    Map<String, Object> touristLogin(Map<String, String> p) {
        return ok(sorted(list("areas"), pos(p.get("lat"), p.get("lng"))).get(0).get("id"));
    }

    Map<String, Object> home(Map<String, String> p) {
        Map<String, Object> a = find("areas", "id", p.get("scenicId")), u = user(p);
        if (a == null) return fail(501, "景区不存在");
        double[] at = pos(p.get("lat"), p.get("lng"));
        List<Map<String, Object>> audition = new ArrayList<>(), official = new ArrayList<>();
        for (Map<String, Object> x : sorted(where("ports", "scenicId", a.get("id")), "2".equals(p.get("sort")) ? null : at)) {
            String st = state(u, x);
            (Boolean.TRUE.equals(x.get("audition")) ? audition : official).add(m("portId", x.get("id"), "attractionsName", x.get("name"),
                    "picture", media(x, "picture"), "juli", at == null ? "" : juli(dist(at, x)), "applyState", st,
                    "latitude", str(x.get("lat")), "longitude", str(x.get("lng")), "voice", voice(st, x)));
        }
        return ok(m("audition", audition, "official", official, "isDingWei", at != null, "scenicPicture", media(a, "picture"),
                "scenicName", a.get("name"), "scenicVoiceAddr", media(a, "voice"), "scenicLng", str(a.get("lng")),
                "scenicLat", str(a.get("lat")), "automatic", areaOwned(u, a.get("id")) ? 2 : 1, "scenicVoiceName", a.get("name")));
    }

    Map<String, Object> scenicList(Map<String, String> p) {
        double[] at = pos(p.get("lat"), p.get("lng"));
        String city = p.get("cityCode");
        List<Map<String, Object>> hot = sorted(list("areas"), null), mine = sorted(where("areas", "cityCode", city), at);
        List<Map<String, Object>> all = !"1".equals(p.get("sort")) ? hot : city == null || city.isEmpty() ? sorted(list("areas"), at) : mine;
        return ok(m("firstPic", mine.isEmpty() ? null : media(mine.get(0), "picture"), "scenicHotList", cards(page(hot, p), at),
                "scenicMineList", cards(page(mine, p), at), "scenicList", cards(page(all, p), at)));
    }

    static List<Map<String, Object>> cards(List<Map<String, Object>> areas, double[] at) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> a : areas) {
            r.add(m("scenicId", a.get("id"), "scenicName", a.get("name"), "picture", media(a, "picture"), "nature", a.get("nature"),
                    "level", a.get("level"), "content", a.get("content"), "juli", at == null ? "" : juli(dist(at, a))));
        }
        return r;
    }

    Map<String, Object> scenicDetails(Map<String, String> p) {
        Map<String, Object> a = find("areas", "id", p.get("scenicId"));
        if (a == null) return fail(501, "景区不存在");
        a.put("popularity", n(a, "popularity") + 1);
        return ok(m("picture", media(a, "picture"), "scenicName", a.get("name"), "textContent", a.get("text"),
                "ticketsInfo", a.get("ticketsInfo"), "openTime", a.get("openTime"), "positionDesc", a.get("positionDesc"),
                "busRoute", a.get("busRoute"), "tipsInfo", a.get("tipsInfo"), "voiceAddr", media(a, "voice")));
    }

    Map<String, Object> scenIdList(Map<String, String> p) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> a : list("areas")) r.add(m("id", a.get("id"), "scenic_name", a.get("name")));
        return ok(r);
    }

    Map<String, Object> search(Map<String, String> p) {
        String text = p.getOrDefault("content", "").trim();
        Map<String, Object> u = user(p);
        List<Map<String, Object>> scenic = new ArrayList<>(), port = new ArrayList<>();
        for (Map<String, Object> a : text.isEmpty() ? new ArrayList<Map<String, Object>>() : list("areas")) {
            if (((String) a.get("name")).contains(text)) scenic.add(m("id", a.get("id"), "scenic_id", a.get("id"), "scenic_name", a.get("name")));
        }
        for (Map<String, Object> x : text.isEmpty() ? new ArrayList<Map<String, Object>>() : list("ports")) {
            if (!((String) x.get("name")).contains(text)) continue;
            String st = state(u, x);
            port.add(m("id", x.get("id"), "scenic_id", x.get("scenicId"), "scenic_name", find("areas", "id", x.get("scenicId")).get("name"),
                    "attractions_name", x.get("name"), "payType", Integer.parseInt(st), "voiceAddr", voice(st, x)));
        }
        return ok(m("scenic", scenic, "port", port));
    }

    Map<String, Object> portDetail(Map<String, String> p) {
        Map<String, Object> x = find("ports", "id", p.get("portId")), u = user(p);
        if (x == null) return fail(501, "景点不存在");
        String st = state(u, x);
        if (st.equals("2")) return fail(501, "该景点尚未解锁");
        x.put("popularity", n(x, "popularity") + 1);
        List<Map<String, Object>> ports = new ArrayList<>();
        for (Map<String, Object> y : where("ports", "scenicId", x.get("scenicId"))) {
            ports.add(m("portId", y.get("id"), "pictureAddr", media(y, "picture"), "applyState", Integer.parseInt(state(u, y)),
                    "attractionsName", y.get("name")));
        }
        return ok(m("portList", ports, "pictureAddr", media(x, "picture"), "scenicName", x.get("name"), "textContent", x.get("text"),
                "isShiTing", st.equals("0"), "voiceAddr", media(x, "voice"), "picture", media(x, "picture")));
    }

    // ---------------------------------------------------------------- voice packages

    boolean packageOwned(Map<String, Object> u, Map<String, Object> k) {
        return Boolean.TRUE.equals(k.get("free")) || areaOwned(u, k.get("scenicId"));
    }

    Map<String, Object> packageList(Map<String, String> p) {
        Map<String, Object> u = user(p);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> k : u == null ? new ArrayList<Map<String, Object>>() : where("packages", "scenicId", p.get("scenicId"))) {
            if (packageOwned(u, k) == "2".equals(p.get("sort"))) {
                r.add(m("packageId", k.get("id"), "picture", media(k, "picture"), "style", k.get("style"), "label", k.get("label")));
            }
        }
        return ok(r);
    }

    /** The package's spots with their text and voice; a package without items speaks each spot's own commentary. */
    List<Map<String, Object>> items(Map<String, Object> k) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (!k.containsKey("items")) {
            for (Map<String, Object> x : where("ports", "scenicId", k.get("scenicId"))) r.add(m("port", x, "text", x.get("text"), "voice", x.get("voice")));
        } else {
            for (Map<String, Object> i : (List<Map<String, Object>>) k.get("items")) {
                r.add(m("port", find("ports", "id", i.get("portId")), "text", i.get("text"), "voice", i.get("voice")));
            }
        }
        return r;
    }

    Map<String, Object> scenicMap(Map<String, String> p) {
        Map<String, Object> a = find("areas", "id", p.get("scenicId")), u = user(p), k = find("packages", "id", p.get("voicePackageId"));
        if (a == null) return fail(501, "景区不存在");
        Map<Object, String> voices = new HashMap<>();
        if (k != null && same(k.get("scenicId"), a.get("id")) && packageOwned(u, k)) {
            for (Map<String, Object> i : items(k)) voices.put(((Map<String, Object>) i.get("port")).get("id"), media(i, "voice"));
        }
        List<Map<String, Object>> ports = new ArrayList<>();
        for (Map<String, Object> x : where("ports", "scenicId", a.get("id"))) {
            String st = state(u, x);
            ports.add(m("portId", x.get("id"), "attractionsName", x.get("name"), "longitude", str(x.get("lng")), "latitude", str(x.get("lat")),
                    "pointList", x.get("points"), "pictureAddr", media(x, "picture"), "applyState", st,
                    "voiceAddr", st.equals("2") ? "" : voices.getOrDefault(x.get("id"), media(x, "voice")), "number", x.get("number"),
                    "sortInfo", x.get("sortInfo")));
        }
        return ok(m("portList", ports, "isApply", areaOwned(u, a.get("id")), "portNum", ports.size()));
    }

    Map<String, Object> playlist(Map<String, String> p) {
        Map<String, Object> a = find("areas", "id", p.get("scenicId")), u = user(p);
        if (a == null) return fail(501, "景区不存在");
        List<Map<String, Object>> feature = new ArrayList<>();
        for (Map<String, Object> k : where("packages", "scenicId", a.get("id"))) {
            if (!packageOwned(u, k)) continue;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> i : items(k)) {
                Map<String, Object> x = (Map<String, Object>) i.get("port");
                if (state(u, x).equals("2")) continue;
                rows.add(m("portId", x.get("id"), "title", x.get("name"), "content", i.get("text"), "src", media(x, "picture"),
                        "voiceAddr", media(i, "voice"), "latitude", str(x.get("lat")), "longitude", str(x.get("lng"))));
            }
            feature.add(m("voicePackageId", k.get("id"), "voicePackageName", k.get("style"), "voicePackagePicture", media(k, "picture"),
                    "voicePackageList", rows));
        }
        return ok(m("src", media(a, "picture"), "title", a.get("name"), "scenicFeature", feature));
    }

    // ---------------------------------------------------------------- purchase options, orders, payment

    static String money(double v) {
        return str(Math.round(v * 100) / 100.0);
    }

    Map<String, Object> unlock(Map<String, String> p, boolean single) {
        Map<String, Object> u = user(p), a = find("areas", "id", p.get("scenicId")), x = find("ports", "id", p.get("portId"));
        if (u == null) return fail(501, "请先登录");
        if (a == null || single && (x == null || !same(x.get("scenicId"), a.get("id")))) return fail(501, "景区不存在");
        if (owned(u, a, single ? x : null)) return fail(501, single ? "您已解锁该景点" : "您已解锁该景区全部讲解");
        double price = areaPrice(u, a);
        int bought = boughtPorts(u, a).size();
        List<Map<String, Object>> feature = new ArrayList<>();
        for (Map<String, Object> c : where("combos", "scenicId", a.get("id"))) {
            double sum = price, orig = d(a, "originalPrice");
            boolean soldOut = false;
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> i : (List<Map<String, Object>>) c.get("items")) {
                Map<String, Object> s = find("commodities", "id", i.get("commodityId"));
                sum += d(s, "price") * n(i, "number");
                orig += d(s, "price") * n(i, "number");
                soldOut |= n(s, "stock") < n(i, "number");
                goods.add(m("commodityName", s.get("name"), "commodityNumber", str(i.get("number"))));
            }
            feature.add(m("comboId", c.get("id"), "comboName", c.get("name"), "comboIntroduction", c.get("introduction"),
                    "comboPrice", money(sum), "comboOriginalPrice", money(orig), "commodityStatus", soldOut ? "1" : "0", "comboCommodity", goods));
        }
        return ok(m("basic", m("scenicName", a.get("name"), "original", money(d(a, "originalPrice")), "explanationPrice", money(price),
                "applyNum", bought, "headApplyStatedset", bought > 0 && price == 0 ? 2 : 1, "scenicId", a.get("id")),
                "feature", feature, "port", x == null ? null : m("portName", x.get("name"), "portPrice", n(x, "price"))));
    }

    /** The order preview and its creation: prices, stock and duplicate checks are worked out the same way; only the creation refuses while the area has an unpaid order. */
    Map<String, Object> quote(Map<String, String> p, boolean create) {
        Map<String, Object> u = user(p), a = find("areas", "id", p.get("scenicId")), combo = null, x = null;
        String type = p.getOrDefault("type", "");
        if (u == null) return fail(501, "请先登录");
        if (a == null || !type.matches("[123]")) return fail(501, "订单信息有误");
        if (type.equals("1") && ((combo = find("combos", "id", p.get("comboId"))) == null || !same(combo.get("scenicId"), a.get("id")))) {
            return fail(501, "套餐不存在");
        }
        if (type.equals("3") && ((x = find("ports", "id", p.get("portId"))) == null || !same(x.get("scenicId"), a.get("id")))) {
            return fail(501, "景点不存在");
        }
        if (owned(u, a, x)) return fail(508, "您已购买相关景区，请勿重复购买");
        for (Map<String, Object> o : where("orders", "userId", u.get("id"))) {
            if (create && same(o.get("scenicId"), a.get("id")) && "1".equals(o.get("applyState"))) return m("code", 500, "msg", "您有未支付的订单", "data", o.get("code"));
        }
        long count = Math.max(1, num(p.get("orderNumber"), 1));
        double unit = x != null ? d(x, "price") : areaPrice(u, a), orig = x != null ? d(x, "price") : d(a, "originalPrice");
        String sale = p.getOrDefault("saleTime", "-1");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> i : combo == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) combo.get("items")) {
            Map<String, Object> s = find("commodities", "id", i.get("commodityId"));
            if (n(s, "stock") < n(i, "number") * count) return fail(506, s.get("name") + "已售罄");
            if (create && n(s, "presale") == 1 && !saleDay(sale, Long.parseLong(str(s.get("presalePeriod"))))) return fail(501, "请选择有效的游玩日期");
            unit += d(s, "price") * n(i, "number");
            orig += d(s, "price") * n(i, "number");
            goods.add(m("commodityId", s.get("id"), "name", s.get("name"), "number", n(i, "number") * count, "price", s.get("price"),
                    "picture", s.get("picture"), "type", s.get("type"), "presale", s.get("presale"), "presalePeriod", s.get("presalePeriod"),
                    "isReceive", "0", "receivePerson", null, "receiveTime", null));
        }
        Map<String, Object> o = m("code", null, "userId", u.get("id"), "type", Long.parseLong(type), "scenicId", a.get("id"),
                "portId", x == null ? null : x.get("id"), "comboId", combo == null ? null : combo.get("id"), "orderNumber", count,
                "saleTime", sale, "personCode", p.get("personCode"), "price", orig * count, "payPrice", unit * count,
                "scenicPrice", x != null ? d(x, "price") : areaPrice(u, a), "applyState", unit == 0 ? "3" : "1", "payWay", unit == 0 ? "0" : "",
                "created", System.currentTimeMillis(), "commodities", goods);
        if (create) {
            o.put("code", "XDY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++seq % 1000));
            for (Map<String, Object> c : goods) {
                Map<String, Object> s = find("commodities", "id", c.get("commodityId"));
                s.put("stock", n(s, "stock") - n(c, "number"));
            }
            list("orders").add(o);
        }
        return ok(view(o, pos(p.get("lng"), p.get("lat"))));
    }

    /** A presale ticket's visit day must fall within the presale window that starts today. */
    static boolean saleDay(String sale, long hours) {
        try {
            LocalDate day = LocalDate.parse(sale, DateTimeFormatter.ofPattern("yyyy-M-d")), today = LocalDate.now();
            return !day.isBefore(today) && day.isBefore(today.plusDays(Math.max(1, hours / 24)));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** An order as the order screens read it; at is the caller's position for the headset pick-up distance. */
    Map<String, Object> view(Map<String, Object> o, double[] at) {
        Map<String, Object> a = find("areas", "id", o.get("scenicId")), x = find("ports", "id", o.get("portId"));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) o.get("commodities")) {
            goods.add(m("commodityName", c.get("name"), "commodityNumber", c.get("number"), "commodityPicture", media(c, "picture"),
                    "commodityPrice", c.get("price"), "commodityType", c.get("type"), "commodityPresale", c.get("presale"),
                    "commodityPresalePeriod", c.get("presalePeriod"), "isReceive", c.get("isReceive"), "receivePerson", c.get("receivePerson"),
                    "receiveTime", c.get("receiveTime")));
        }
        double near = 0;
        if (at != null) {
            near = Double.MAX_VALUE;
            for (List<Number> v : (List<List<Number>>) a.get("pavilions")) near = Math.min(near, dist(at, v.get(0).doubleValue(), v.get(1).doubleValue()));
        }
        String sale = (String) o.get("saleTime");
        long left = n(o, "created") + PAY_WINDOW - System.currentTimeMillis();
        return m("code", o.get("code"), "orderCode", o.get("code"), "type", o.get("type"), "scenicForm", String.valueOf(n(o, "type") - 1),
                "scenicId", a.get("id"), "comboId", o.get("comboId"), "scenicName", a.get("name"), "picture", media(x != null ? x : a, "picture"),
                "portName", x == null ? "" : x.get("name"), "attractionsName", x == null ? "" : x.get("name"), "attractionsId", x == null ? 0 : x.get("id"),
                "pavilionDistance", Math.round(near), "dictance", Math.round(near), "orderNumber", o.get("orderNumber"),
                "scenicPrice", o.get("scenicPrice"), "payPrice", o.get("payPrice"), "orderPrice", o.get("payPrice"), "price", o.get("price"),
                "spotPrice", o.get("price"), "applyState", o.get("applyState"), "payWay", o.get("payWay"),
                "orderTime", time(n(o, "created")), "commodityTime", sale == null || sale.equals("-1") ? null : sale,
                "timeLeft", "1".equals(o.get("applyState")) ? Math.max(0, left) : 0, "commodity", goods, "activation", o.getOrDefault("activation", new ArrayList<>()));
    }

    Map<String, Object> order(Map<String, String> p) {
        Map<String, Object> o = find("orders", "code", p.get("orderCode"));
        return o != null && same(o.get("userId"), p.get("userId")) ? o : null;
    }

    Map<String, Object> orderDetail(Map<String, String> p) {
        Map<String, Object> o = order(p);
        return o == null ? fail(501, "订单不存在") : ok(view(o, pos(p.get("lat"), p.get("lng"))));
    }

    Map<String, Object> orderList(Map<String, String> p) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : where("orders", "userId", p.get("userId"))) r.add(0, view(o, null));
        return ok(r);
    }

    Map<String, Object> cancelOrder(Map<String, String> p) {
        Map<String, Object> o = order(p);
        if (o == null || !"1".equals(o.get("applyState"))) return fail(501, "该订单无法取消");
        close(o);
        return m("code", 200, "msg", "订单取消成功", "data", null);
    }

    /** Starts a payment: answers the provider's parameters; the order stays unpaid until the provider would confirm. */
    Map<String, Object> pay(Map<String, String> p, boolean wx) {
        Map<String, Object> o = order(p);
        if (o == null) return fail(501, "订单不存在");
        if ("0".equals(o.get("applyState"))) return fail(507, "该订单已关闭，请重新购买");
        if (!"1".equals(o.get("applyState"))) return fail(502, "订单状态发生变化，请重试。");
        if (owned(user(p), find("areas", "id", o.get("scenicId")), find("ports", "id", o.get("portId")))) {
            return fail(508, "您已购买相关景区，请勿重复购买");
        }
        o.put("payTry", wx ? "2" : "1");
        String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = Long.toHexString(random.nextLong());
        if (wx) {
            Map<String, Object> w = (Map<String, Object>) db.get("wxpay");
            // The prepay id is made up from the time and the order code rather than obtained from
            // WeChat Pay's order API as a real backend does, so the WeChat SDK cannot complete a
            // payment with it. The paySign below does follow WeChat Pay's APP form: the sorted
            // parameters plus "&key=", MD5, upper case.
            String prepay = "wx" + ts + o.get("code");
            String text = "appid=" + w.get("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + w.get("partnerid")
                    + "&prepayid=" + prepay + "&timestamp=" + ts;
            return ok(m("appid", w.get("appid"), "partnerid", w.get("partnerid"), "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "paySign", hash("MD5", text + "&key=" + w.get("key")).toUpperCase()));
        }
        Map<String, Object> ali = (Map<String, Object>) db.get("alipay");
        String biz = Json.write(m("out_trade_no", o.get("code"), "total_amount", money(d(o, "payPrice")),
                "subject", find("areas", "id", o.get("scenicId")).get("name") + "讲解", "product_code", "QUICK_MSECURITY_PAY"));
        String text = "app_id=" + ali.get("appId") + "&biz_content=" + URLEncoder.encode(biz, UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now(), UTF_8) + "&version=1.0";
        // Alipay's app payment expects the order string signed with the merchant's RSA key and a
        // sign_type parameter. Here the sign is a plain SHA-256 digest of the text followed by the
        // key, with no sign_type, so Alipay would reject this string.
        return ok(text + "&sign=" + hash("SHA-256", text + ali.get("key")));
    }

    static String hash(String algorithm, String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> staff(String personCode, Object scenicId) {
        Map<String, Object> s = find("staff", "personCode", personCode);
        return s != null && same(s.get("scenicId"), scenicId) ? s : null;
    }

    Map<String, Object> verificationQR(Map<String, String> p) {
        Map<String, Object> s = staff(p.get("personCode"), p.get("scenicId"));
        return s == null ? fail(503, "工作人员认证失败") : ok(m("name", s.get("name")));
    }

    /** Hands over a paid order's tickets (commodity type 1) or its headsets and other goods, checked by a staff code. */
    Map<String, Object> receive(Map<String, String> p, boolean tickets) {
        Map<String, Object> o = order(p);
        if (o == null) return fail(501, "订单不存在");
        if (!"2".equals(o.get("applyState")) && !"3".equals(o.get("applyState"))) return fail(502, "订单状态发生变化，请重试。");
        Map<String, Object> s = staff(p.get("personCode"), o.get("scenicId"));
        if (s == null) return fail(503, "工作人员认证失败");
        int handed = 0;
        for (Map<String, Object> c : (List<Map<String, Object>>) o.get("commodities")) {
            if ((n(c, "type") == 1) == tickets && !"1".equals(c.get("isReceive"))) {
                c.put("isReceive", "1");
                c.put("receivePerson", s.get("name"));
                c.put("receiveTime", now());
                handed++;
            }
        }
        return handed == 0 ? fail(501, tickets ? "没有可领取的门票" : "没有可领取的商品") : ok(null);
    }

    // ---------------------------------------------------------------- users

    Map<String, Object> sendCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) return fail(501, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000L)});
        // The code is only printed to this server's standard output, not sent to the phone by SMS
        // as the real backend does, so a test has to read it from the log.
        System.out.println(now() + " SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效");
        return ok(null);
    }

    Map<String, Object> phoneLogin(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        String[] sent = sms.get(phone);
        if (sent == null || !sent[0].equals(p.get("code")) || Long.parseLong(sent[1]) < System.currentTimeMillis()) return fail(501, "验证码错误或已过期");
        sms.remove(phone);
        Map<String, Object> u = find("users", "phone", phone);
        if (u == null) {
            long id = 0;
            for (Map<String, Object> v : list("users")) id = Math.max(id, n(v, "id"));
            list("users").add(u = m("id", id + 1, "phone", phone, "isWeiXin", "0", "isQQ", "0"));
        }
        return ok(m("id", u.get("id"), "phone", phone, "isWeiXin", u.get("isWeiXin"), "isQQ", u.get("isQQ")));
    }

    Map<String, Object> wxBinding(Map<String, String> p) {
        Map<String, Object> u = user(p), other = find("users", "wxCode", p.get("code"));
        if (u == null) return fail(501, "用户不存在");
        if (p.getOrDefault("code", "").isEmpty()) return fail(501, "微信授权失败");
        if (other != null && other != u) return fail(501, "该微信已绑定其他账号");
        // The WeChat authorization code itself is stored as the account's WeChat identity, unlike
        // a real backend, which exchanges the one-use code for an openid. Because each WeChat
        // authorization yields a fresh code, the duplicate check above never matches the same
        // WeChat account here.
        u.put("wxCode", p.get("code"));
        u.put("isWeiXin", "1");
        return ok(null);
    }

    Map<String, Object> qqBinding(Map<String, String> p) {
        Map<String, Object> u = find("users", "id", p.get("id")), other = find("users", "qqOpenid", p.get("qqOpenid"));
        if (u == null) return fail(401, "用户不存在");
        if (p.getOrDefault("qqOpenid", "").isEmpty()) return fail(401, "QQ授权失败");
        if (other != null && other != u) return fail(401, "该QQ已绑定其他账号");
        u.put("qqOpenid", p.get("qqOpenid"));
        u.put("qqUnionid", p.get("qqUnionid"));
        u.put("flowUrl", p.get("flowUrl"));
        u.put("isQQ", "1");
        return ok(null);
    }

    Map<String, Object> feedback(Map<String, String> p) {
        if (p.getOrDefault("myEvaluation", "").isEmpty()) return fail(501, "请选择评价");
        list("feedback").add(m("userId", p.getOrDefault("userId", "-1"), "phone", p.get("phone"), "myEvaluation", p.get("myEvaluation"),
                "problemDescription", p.get("problemDescription"), "time", now()));
        return m("code", 200, "msg", "提交成功", "data", null);
    }

    Map<String, Object> newestVersion(Map<String, String> p) {
        Map<String, Object> v = (Map<String, Object>) db.get("version");
        return ok(m("versionCode", v.get("versionCode"), "versionName", v.get("versionName"), "content", v.get("content"),
                "url", BASE + v.get("file")));
    }
}
