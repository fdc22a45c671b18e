// Stands in for the game's server: the user center (/ucenter/*), the init data (/init/sdk/init) and
// the merged-account, order and report API (/merge/*), with in-memory accounts, bound to 127.0.0.1.
package com.talvirio.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The game server's stand-in. Form posts to /ucenter/* carry plain params and a "sign" that is
 * checked on each request. The bodies of /init and /merge/* are RSA-encrypted for the real server's
 * private key, so they are not read: those answers come from this server's state (the account last
 * authenticated on /ucenter, the session of the last merged login, the last order) and settings.
 * Every answer is {"code","msg","data"}; "0" is success, "1011" already bound. It also serves a
 * picture that the init data's adUrl may name.
 */
public class BackendServer implements HttpHandler {

    /** Size of the solid picture served at AD_PICTURE. */
    public static final int AD_PICTURE_WIDTH = 64, AD_PICTURE_HEIGHT = 32;
    private static final String AD_PICTURE = "/ad.png";

    /** Init data: floating icon on (0), no ad, no forced update, login stencil 0. */
    public static final String DEFAULT_INIT_DATA =
            "{\"floatingWindowStatus\":0,\"adStatus\":0,\"updateForceApp\":0,\"loginStencilId\":0,\"verifiedStatus\":0}";

    // Settings a test may change in-process; the example keeps these defaults.
    public volatile String appKey = "example-app-key";
    public volatile String initData = DEFAULT_INIT_DATA;
    public volatile String orderFlag = "";
    public volatile boolean bindConflict;
    public volatile String channelProductId = "stub.product.1";
    public volatile String channelProductName = "Stub product";

    /** Path of every request received, in order. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    /** An account: own ("1"), phone ("2"), guest ("0"), or made for a third-party sign-in (no name). */
    public static class Account {
        public String account, password, xyid, token, userName, regSource;
        public String bindMobile = "0", mobile = "", bindEmail = "0", email = "";
        /** Lead code and its password, once created. */
        public String ccore, ccorePass;
        /** "0", or "1" once a third-party account was bound through /merge/bind. */
        public String bindState = "0";
        boolean merged;
        boolean rebind;
    }

    private static class Order {
        String orderNo;
        String status = "1";
    }

    /** An error answer. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Each of these is a single slot that every client shares: a /ucenter authentication from a
     * second client replaces the first one's pending account, and a merged login replaces the
     * session, so this server follows one player at a time.
     */
    private Account pending, session;
    private Order lastOrder;
    private int nextXyid = 100000, nextOrder;
    private HttpServer server;
    private int port;

    /** Starts a server on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend);
        backend.server.start();
        backend.port = backend.server.getAddress().getPort();
        System.out.println("[BackendServer] listening on 127.0.0.1:" + backend.port);
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** Where this server serves its ad picture. */
    public String adPictureUrl() {
        return "http://127.0.0.1:" + port + AD_PICTURE;
    }

    /** The last verification code sent to a phone number or email, or null. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    /** The account with this name, or null. */
    public synchronized Account account(String name) {
        for (Account a : accounts.values()) {
            if (name.equals(a.account)) {
                return a;
            }
        }
        return null;
    }

    /** Adds an own account that exists already: its next merged login is a login, not a registration. */
    public synchronized Account addAccount(String name, String password) {
        Account a = newAccount(name, password, "1");
        a.merged = true;
        return a;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.add(path);
        if (path.equals(AD_PICTURE)) {
            respond(ex, "image/png", adPicture());
            return;
        }
        String body = read(ex.getRequestBody());
        String type = "application/json; charset=utf-8";
        String out;
        synchronized (this) {
            try {
                if (path.startsWith("/ucenter/")) {
                    out = ucenter(path, parse(body));
                } else if (path.startsWith("/merge/") || path.equals("/init/sdk/init")) {
                    out = fuse(path);
                } else if (path.equals("/pay/h5")) {
                    type = "text/html; charset=utf-8";
                    out = payPage(parse(ex.getRequestURI().getRawQuery()).get("orderNo"));
                } else {
                    throw new Fail("404", "unknown api");
                }
            } catch (RuntimeException e) {
                // A Fail is an answer; anything else (e.g. init data that is no JSON) a server error.
                out = answer(e instanceof Fail ? ((Fail) e).code : "500", String.valueOf(e.getMessage()), null);
            }
        }
        respond(ex, type, out.getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private String ucenter(String path, Map<String, String> p) {
        if (!sign(p).equals(p.get("sign"))) {
            throw new Fail("1000", "bad sign");
        }
        Account a;
        switch (path) {
            case "/ucenter/reg/random": {
                String name;
                do {
                    name = "guest" + digits(6);
                } while (account(name) != null);
                return login(newAccount(name, randomText(8), "0"));
            }
            case "/ucenter/reg/general":
                if (empty(p.get("account")) || empty(p.get("password"))) {
                    throw new Fail("1001", "account and password are required");
                }
                if (account(p.get("account")) != null) {
                    throw new Fail("1002", "account already exists");
                }
                return login(newAccount(p.get("account"), p.get("password"), "1"));
            case "/ucenter/login/general":
                a = named(p.get("account"));
                if (!a.password.equals(p.get("password"))) {
                    throw new Fail("1004", "wrong password");
                }
                return login(a);
            case "/ucenter/login/token":
                return login(byToken(p));
            case "/ucenter/codeLogin/login":
                a = null;
                for (Account c : accounts.values()) {
                    if (c.ccore != null && c.ccore.equals(p.get("ccore"))) {
                        a = c;
                    }
                }
                if (a == null) {
                    throw new Fail("1003", "unknown lead code");
                }
                if (!a.ccorePass.equals(p.get("ccorePass"))) {
                    throw new Fail("1004", "wrong password");
                }
                return login(a);
            case "/ucenter/codeLogin/create": {
                a = byToken(p);
                if (empty(p.get("ccorePass"))) {
                    throw new Fail("1001", "password is required");
                }
                a.ccore = randomText(10).toUpperCase();
                a.ccorePass = p.get("ccorePass");
                a.token = "ccode" + hex(16);
                JsonObject data = new JsonObject();
                data.addProperty("ccore", a.ccore);
                data.addProperty("token", a.token);
                return answer("0", "success", data);
            }
            case "/ucenter/isoOperateSms/sendvcode":
            case "/ucenter/isoOperateSms/bindVcode":
                a = byToken(p);
                return send(empty(p.get("mobile")) ? bound(a.bindMobile, a.mobile) : p.get("mobile"));
            case "/ucenter/user/eamil":
                a = byToken(p);
                return send(empty(p.get("email")) ? bound(a.bindEmail, a.email) : p.get("email"));
            case "/ucenter/operate/accountVerify":
                a = named(p.get("account"));
                return send(bound(a.bindMobile, a.mobile));
            case "/ucenter/operate/accountVerifyEmail":
                a = named(p.get("account"));
                return send(bound(a.bindEmail, a.email));
            case "/ucenter/operate/vcodeVerify":
            case "/ucenter/operate/newVcodeVerify":
                a = byToken(p);
                if ("1".equals(a.bindMobile)) {
                    throw new Fail("1011", "a phone number is already bound");
                }
                if (path.endsWith("newVcodeVerify") && !a.rebind) {
                    throw new Fail("1008", "verify the bound phone number first");
                }
                checkCode(p.get("mobile"), p);
                a.bindMobile = "1";
                a.mobile = p.get("mobile");
                a.rebind = false;
                return answer("0", "success", null);
            case "/ucenter/operate/bindVcodeVerify":
                a = byToken(p);
                checkCode(bound(a.bindMobile, a.mobile), p);
                a.bindMobile = "0";
                a.mobile = "";
                a.rebind = true;
                return answer("0", "success", null);
            case "/ucenter/user/bindEamil":
                a = byToken(p);
                if ("1".equals(a.bindEmail)) {
                    throw new Fail("1011", "an email is already bound");
                }
                checkCode(p.get("email"), p);
                a.bindEmail = "1";
                a.email = p.get("email");
                return answer("0", "success", null);
            case "/ucenter/user/unBindEamil":
                a = byToken(p);
                checkCode(bound(a.bindEmail, a.email), p);
                a.bindEmail = "0";
                a.email = "";
                return answer("0", "success", null);
            case "/ucenter/operate/newPwVerify":
                a = byToken(p);
                return newPassword(a, bound(a.bindMobile, a.mobile), p);
            case "/ucenter/user/updatePwdEmail":
                a = byToken(p);
                return newPassword(a, bound(a.bindEmail, a.email), p);
            case "/ucenter/operate/iosPwdVcodeVerify":
                a = named(p.get("account"));
                return newPassword(a, bound(a.bindMobile, a.mobile), p);
            case "/ucenter/user/fgtPwdEmail":
                a = named(p.get("account"));
                return newPassword(a, bound(a.bindEmail, a.email), p);
            default:
                throw new Fail("404", "unknown api");
        }
    }

    private String fuse(String path) {
        switch (path) {
            case "/init/sdk/init":
                // Every client gets the same init data, the current initData setting, since the
                // request body is not read.
                return answer("0", "success", JsonParser.parseString(initData));
            case "/merge/login": {
                // The request body is not read, so the account merged is the one /ucenter last
                // authenticated (pending is cleared, so it is used once), or, when none is
                // pending, a brand-new account; repeating a third-party sign-in therefore never
                // finds the earlier account again.
                Account a = pending;
                pending = null;
                String state = "0";
                String extension;
                if (a == null) {
                    // A third-party sign-in: its id and name are in the encrypted body, so a new
                    // merged account with a name of its own stands for it.
                    a = newAccount(null, null, null);
                    JsonObject ext = new JsonObject();
                    ext.addProperty("name", "Player " + a.xyid);
                    ext.addProperty("id", a.xyid);
                    ext.addProperty("sub", a.xyid);
                    extension = ext.toString();
                } else {
                    extension = userData(a).toString();
                }
                if (!a.merged) {
                    a.merged = true;
                    state = "1";
                }
                session = a;
                JsonObject data = new JsonObject();
                data.addProperty("xyid", a.xyid);
                data.addProperty("token", a.token);
                data.addProperty("extension", extension);
                data.addProperty("state", state);
                data.addProperty("bindState", a.bindState);
                data.addProperty("bindUser", "");
                return answer("0", "success", data);
            }
            case "/merge/order": {
                loggedIn();
                Order o = new Order();
                o.orderNo = "XY" + System.currentTimeMillis() + (++nextOrder);
                orders.put(o.orderNo, o);
                lastOrder = o;
                JsonObject ext = new JsonObject();
                // The product comes from the channelProductId and channelProductName settings, not
                // from the request, so every order names the same product.
                ext.addProperty("channelProductId", channelProductId);
                ext.addProperty("channelProductName", channelProductName);
                JsonObject data = new JsonObject();
                data.addProperty("orderNo", o.orderNo);
                data.addProperty("checkY", "r");
                data.addProperty("flag", orderFlag);
                data.addProperty("orderUrl", "http://127.0.0.1:" + port + "/pay/h5?orderNo=" + o.orderNo);
                data.addProperty("extension", ext.toString());
                return answer("0", "success", data);
            }
            // The order number in the request is not read: status and callback act on lastOrder,
            // so after two orders a callback meant for the first marks the second paid.
            case "/merge/status":
                return answer("0", "success", new JsonPrimitive(order().status));
            case "/merge/callback":
                order().status = "2";
                return answer("0", "success", null);
            case "/merge/bind":
                loggedIn();
                // With bindConflict set, every bind fails with 1011 whatever the session's
                // bindState.
                if (bindConflict || !"0".equals(session.bindState)) {
                    throw new Fail("1011", "already bound");
                }
                session.bindState = "1";
                return answer("0", "success", null);
            case "/merge/remove":
                loggedIn();
                accounts.remove(session.xyid);
                session = null;
                return answer("0", "success", null);
            // A report is answered with success and kept nowhere but as its path in hits.
            case "/merge/dot":
                return answer("0", "success", null);
            default:
                throw new Fail("404", "unknown api");
        }
    }

    /** A solid orange PNG of AD_PICTURE_WIDTH x AD_PICTURE_HEIGHT. */
    private static byte[] adPicture() throws IOException {
        BufferedImage image = new BufferedImage(AD_PICTURE_WIDTH, AD_PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < AD_PICTURE_WIDTH; x++) {
            for (int y = 0; y < AD_PICTURE_HEIGHT; y++) {
                image.setRGB(x, y, 0xFF9800);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String payPage(String orderNo) {
        Order o = orderNo == null ? null : orders.get(orderNo);
        if (o == null) {
            throw new Fail("1009", "unknown order");
        }
        return "<html><body><h3>Order " + o.orderNo + "</h3><p>"
                + ("1".equals(o.status) ? "Awaiting payment" : "Paid") + "</p></body></html>";
    }

    private Account newAccount(String name, String password, String regSource) {
        Account a = new Account();
        a.account = name;
        a.userName = name;
        a.password = password;
        a.regSource = regSource;
        a.xyid = String.valueOf(++nextXyid);
        a.token = hex(16);
        accounts.put(a.xyid, a);
        return a;
    }

    /** Answers a /ucenter authentication; the next /merge/login merges this account. */
    private String login(Account a) {
        pending = a;
        return answer("0", "success", userData(a));
    }

    private JsonObject userData(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("xyid", a.xyid);
        data.addProperty("token", a.token);
        data.addProperty("userName", a.userName);
        data.addProperty("account", a.account);
        data.addProperty("regSource", a.regSource);
        data.addProperty("bindMobile", a.bindMobile);
        data.addProperty("mobile", a.mobile);
        data.addProperty("bindEmail", a.bindEmail);
        data.addProperty("email", a.email);
        if ("0".equals(a.regSource)) {
            // The guest tip shows the generated password.
            data.addProperty("password", a.password);
        }
        return data;
    }

    private Account named(String name) {
        Account a = empty(name) ? null : account(name);
        if (a == null) {
            throw new Fail("1003", "unknown account");
        }
        return a;
    }

    private Account byToken(Map<String, String> p) {
        Account a = accounts.get(p.get("xyid"));
        if (a == null || empty(p.get("token")) || !p.get("token").equals(a.token)) {
            throw new Fail("1005", "bad token");
        }
        return a;
    }

    private void loggedIn() {
        if (session == null) {
            throw new Fail("1005", "not logged in");
        }
    }

    private Order order() {
        if (lastOrder == null) {
            throw new Fail("1009", "no order");
        }
        return lastOrder;
    }

    private static String bound(String state, String target) {
        if (!"1".equals(state) || empty(target)) {
            throw new Fail("1007", "not bound");
        }
        return target;
    }

    /** "Sends" a new verification code: prints it and keeps it for lastCode(target). */
    private String send(String target) {
        String code = digits(6);
        codes.put(target, code);
        System.out.println("[BackendServer] verification code for " + target + ": " + code);
        return answer("0", "code sent", null);
    }

    private void checkCode(String target, Map<String, String> p) {
        String vcode = p.get("vcode");
        if (empty(target)) {
            throw new Fail("1001", "phone number or email is required");
        }
        if (empty(vcode)) {
            throw new Fail("1006", "verification code is required");
        }
        if (!vcode.equals(codes.get(target))) {
            throw new Fail("1006", "wrong verification code");
        }
        codes.remove(target);
    }

    private String newPassword(Account a, String target, Map<String, String> p) {
        if (empty(p.get("password"))) {
            throw new Fail("1001", "new password is required");
        }
        checkCode(target, p);
        a.password = p.get("password");
        return answer("0", "success", null);
    }

    /** Lowercase hex MD5 of all values but "sign" in ascending key order, then the app key. */
    private String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getValue());
            }
        }
        sb.append(appKey);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String answer(String code, String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", data);
        }
        return json.toString();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String randomText(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(Character.forDigit(random.nextInt(36), 36));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }
}
