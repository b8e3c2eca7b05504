// Stands in for the cloud account server that cannot be had here: a small local replacement (JDK HttpServer on 127.0.0.1).
package cloudserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The cloud account server that DataCenter/hivideo_P6SServerCenter calls, kept on this machine: accounts with
 * passwords, e-mail/SMS verification codes (printed to System.out, since no mail leaves here), the captcha of
 * get-image-code, login tokens, per-account device lists with host (master) bindings, the VMS cipher-text login,
 * the temporary device password lookup and the device password-recovery guide (a one-page placeholder PDF made
 * here). Old paths (/api/mgr/lite/v1/...) and new ones (/api/v1/lite/...) are
 * both served. The old path's login sends the token in the reply body (data.token); the new path's login sends it
 * too in a `token` reply header, DESede/ECB/PKCS5 and Base64 under the key the app writes for it (see tokenHeader).
 *
 * From Java: {@code CloudServer s = new CloudServer(0).start(); s.getBaseUrl(); ... s.stop();}
 * Alone: {@code java -cp <classes> cloudserver.CloudServer [port] [dataDir]}.
 */
public class CloudServer {
    // Reply codes, as the app's errorForCode knows them.
    static final int OK = 200;
    static final int FAILED = 201;
    static final int SMS_CODE_WRONG = 2004;
    static final int SMS_CODE_STILL_VALID = 2006;
    static final int EMAIL_INVALID = 2007;
    static final int PHONE_INVALID = 2008;
    static final int PASSWORD_WRONG = 2011;
    static final int SMS_CODE_EXPIRED = 2013;
    static final int EMAIL_CODE_WRONG = 2014;
    static final int CIPHER_TEXT_INVALID = 2016;
    static final int IMAGE_CODE_EXPIRED = 2021;
    static final int IMAGE_CODE_WRONG = 2022;
    static final int EMAIL_CODE_EXPIRED = 2024;
    static final int EMAIL_CODE_STILL_VALID = 2025; // the app counts it as sent
    static final int ACCOUNT_UNKNOWN = 2102;
    static final int ACCOUNT_EXISTS = 2103;
    static final int TOKEN_INVALID = 2104;
    static final int DEVICE_EXISTS = 2202;
    static final int DEVICE_HAS_HOST = 2203; // unknown to errorForCode: shown as a net error with its number
    static final int SCODE_WRONG = 3002;
    static final int NOT_FOUND = 404;
    static final int WRONG_METHOD = 405;

    static final long CODE_LIFE = 10 * 60 * 1000L;
    static final long RESEND_WAIT = 60 * 1000L;
    static final long IMAGE_CODE_LIFE = 5 * 60 * 1000L;
    static final long TOKEN_LIFE = 60 * 60 * 1000L;
    static final long TEMP_PASSWORD_LIFE = 30 * 60 * 1000L;

    private static final String OLD_PREFIX = "/api/mgr/lite/v1/";
    private static final String NEW_PREFIX = "/api/v1/lite/";
    private static final Pattern VMS_PATH = Pattern.compile("^/api/(?:mgr/loginv1|v1/user)/([^/]+)/CipherText$");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{5,15}");
    private static final String STATE_FILE = "cloudserver-state.json";
    /** The password-recovery guide as the app names it (PrivacyActivity: one file per OEM). */
    private static final List<String> GUIDES = Arrays.asList("/download/file/JALVIDOR Camera&NVR&XVR Forgot Password Solution.pdf",
            "/download/file/Camera&NVR&XVR Forgot Password Solution.pdf");

    /** Served names (after the old or new prefix) and the HTTP method the app uses for each. */
    private static final Map<String, String> METHODS = new HashMap<>();
    static {
        for (String n : new String[]{"send-sms", "user-enroll", "user-enroll-email", "user-login", "send-email",
                "user-forget-email-password", "user-forget-phone-password", "safe/add-device", "safe/user-modify-password",
                "safe/device-bind", "safe/device-unbind", "safe/modify-device", "safe/device-to-host",
                "safe/device-attribute-modify", "safe/device-attribute-add"}) {
            METHODS.put(n, "POST");
        }
        for (String n : new String[]{"get-image-code", "refresh-token", "safe/get-device-list",
                "safe/get-device-host-status", "safe/get-host"}) {
            METHODS.put(n, "GET");
        }
        METHODS.put("safe/device-delete", "DELETE");
        METHODS.put("safe/delete-user", "DELETE");
    }

    static final class Account {
        String name, salt, hash, country, areaCode;
        final List<Device> devices = new ArrayList<>();
    }

    static final class Device {
        long id;
        String did, alias, username, pwd;
        int dtype;
        final Map<String, Object> attrs = new LinkedHashMap<>();
    }

    /** Who is the host (master) of a device: status 1 bound with an sCode, 2 made host by device-to-host. */
    static final class Binding {
        String host, sCode, encrypt;
        int status;
    }

    static final class Code {
        final String value;
        final int type;
        final long issued;
        boolean used;

        Code(String value, int type, long issued) {
            this.value = value;
            this.type = type;
            this.issued = issued;
        }
    }

    static final class Session {
        final String account;
        final long expires;

        Session(String account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    private final int requestedPort;
    private final File dataDir;
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Binding> bindings = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();          // account -> last verification code
    private final Map<String, Code> imageCodes = new HashMap<>();     // uuid -> captcha text
    private final Map<String, Session> sessions = new HashMap<>();    // token -> session
    private final Map<String, String> vmsLogins = new HashMap<>();    // dateTime/cipherText -> account
    private final Map<String, Code> tempPasswords = new HashMap<>();  // secret -> temporary password
    private long nextDeviceId = 1;

    /** port 0 takes a free port; dataDir (may be null) keeps accounts and devices in a file between runs. */
    public CloudServer(int port, File dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    public CloudServer(int port) {
        this(port, null);
    }

    public synchronized CloudServer start() throws IOException {
        if (server != null) return this;
        if (dataDir != null) load();
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + getBaseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        log("stopped");
    }

    /** The bound port (the free one chosen when started with 0), or -1 when not running. */
    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The value for the app's server_override setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last verification code sent to this account (what its owner reads in the mail or SMS), or null. */
    public synchronized String lastCode(String account) {
        Code c = codes.get(norm(account));
        return c == null ? null : c.value;
    }

    /** The text drawn in the last captcha image made for this uuid, or null. */
    public synchronized String lastImageCode(String uuid) {
        Code c = imageCodes.get(uuid);
        return c == null ? null : c.value;
    }

    /** The temporary device password handed out for this secret while it is valid, or null. */
    public synchronized String temporaryPassword(String secret) {
        Code c = tempPasswords.get(secret);
        return c == null || now() - c.issued > TEMP_PASSWORD_LIFE ? null : c.value;
    }

    /** The account that confirmed this VMS cipher text by scanning it, or null. */
    public synchronized String vmsLoginAccount(String dateTime, String cipherText) {
        return vmsLogins.get(dateTime + "/" + cipherText);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = args.length > 1 ? new File(args[1]) : null;
        final CloudServer s = new CloudServer(port, dir).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("server_override=" + s.getBaseUrl());
    }

    // MARK: HTTP

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        if (GUIDES.contains(ex.getRequestURI().getPath()) && ("GET".equals(method) || "HEAD".equals(method))) {
            byte[] pdf = placeholderPdf();
            log(method + " " + path + " -> PDF, " + pdf.length + " bytes");
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
            if ("HEAD".equals(method)) ex.getResponseHeaders().set("Content-Length", String.valueOf(pdf.length));
            ex.sendResponseHeaders(200, "HEAD".equals(method) ? -1 : pdf.length);
            try (OutputStream os = ex.getResponseBody()) {
                if ("GET".equals(method)) os.write(pdf);
            }
            return;
        }
        Map<String, Object> reply;
        try {
            Map<String, Object> p = query(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (!body.isEmpty()) {
                Object json = Json.parse(body);
                if (!(json instanceof Map)) throw new IllegalArgumentException("body is not a JSON object");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) p.put(String.valueOf(e.getKey()), e.getValue());
            }
            synchronized (this) {
                reply = route(method, path, p, ex.getRequestHeaders().getFirst("token"));
                if (dataDir != null && !"GET".equals(method)) save();
            }
        } catch (RuntimeException e) { // a body that is not JSON, or not the JSON a request needs
            reply = reply(FAILED);
            reply.put("message", "bad request: " + e.getMessage());
        }
        log(method + " " + path + " -> " + reply.get("code"));
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (path.endsWith(NEW_PREFIX + "user-login") && Integer.valueOf(OK).equals(reply.get("code"))) {
            Map<?, ?> data = (Map<?, ?>) reply.get("data");
            ex.getResponseHeaders().set("token", tokenHeader((String) data.get("token"), (String) data.get("account")));
        }
        // Paths outside the API (such as a file download) that nothing serves get HTTP 404 too.
        boolean api = path.contains("/api/") || path.endsWith("/createTemporaryPassword");
        ex.sendResponseHeaders(api || !Integer.valueOf(NOT_FOUND).equals(reply.get("code")) ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> route(String method, String path, Map<String, Object> p, String token) {
        if (path.endsWith("/VendorERP/password/createTemporaryPassword")) {
            return "GET".equals(method) ? temporaryPasswordLookup(p) : reply(WRONG_METHOD);
        }
        int api = path.indexOf("/api/");
        if (api < 0) return reply(NOT_FOUND);
        path = path.substring(api);
        Matcher vms = VMS_PATH.matcher(path);
        if (vms.matches()) {
            if (!"POST".equals(method)) return reply(WRONG_METHOD);
            Session s = session(token, false);
            return s == null ? reply(TOKEN_INVALID) : vmsLogin(s, decode(vms.group(1)), p);
        }
        String name;
        if (path.startsWith(OLD_PREFIX)) {
            name = path.substring(OLD_PREFIX.length());
        } else if (path.startsWith(NEW_PREFIX)) {
            name = path.substring(NEW_PREFIX.length());
        } else {
            return reply(NOT_FOUND);
        }
        if (name.startsWith("safe/get-device-list/")) {
            p.put("sn", decode(name.substring("safe/get-device-list/".length())));
            name = "safe/get-device-list";
        }
        String want = METHODS.get(name);
        if (want == null) return reply(NOT_FOUND);
        if (!want.equals(method)) return reply(WRONG_METHOD);

        Session s = null;
        if (name.startsWith("safe/") || name.equals("refresh-token")) {
            s = session(token, name.equals("refresh-token"));
            if (s == null) return reply(TOKEN_INVALID);
        }
        switch (name) {
            case "get-image-code": return imageCode(p);
            case "send-sms": return sendSms(p);
            case "send-email": return sendEmail(p);
            case "user-enroll": return enroll(str(p, "phone"), str(p, "code"), str(p, "password"), str(p, "password"), p);
            case "user-enroll-email": return enroll(str(p, "account"), str(p, "emailCode"), str(p, "pwd"), str(p, "confirmPwd"), p);
            case "user-login": return login(p);
            case "refresh-token": return refreshToken(s, p, token);
            case "user-forget-email-password": return resetPassword(str(p, "email"), p);
            case "user-forget-phone-password": return resetPassword(str(p, "phone"), p);
            case "safe/user-modify-password": return modifyPassword(s, p);
            case "safe/delete-user": return deleteUser(s, p);
            case "safe/get-device-list": return deviceList(s);
            case "safe/add-device": return addDevice(s, p);
            case "safe/device-delete": return deleteDevice(s, p);
            case "safe/modify-device": return modifyDevice(s, p);
            case "safe/device-bind": return bindDevice(s, p);
            case "safe/device-unbind": return unbindDevice(s, p);
            case "safe/device-to-host": return deviceToHost(s, p);
            case "safe/get-device-host-status": return hostStatus(s, p);
            case "safe/get-host": return hostInfo(s, p);
            case "safe/device-attribute-add": return setAttribute(s, p, false);
            case "safe/device-attribute-modify": return setAttribute(s, p, true);
            default: return reply(NOT_FOUND);
        }
    }

    /** A one-page PDF with one placeholder line (no guide text is here), with its cross-reference table. */
    private static byte[] placeholderPdf() {
        String text = "BT /F1 18 Tf 72 760 Td (Password recovery guide: placeholder) Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // MARK: captcha and verification codes

    private Map<String, Object> imageCode(Map<String, Object> p) {
        String uuid = str(p, "uuid");
        if (uuid.isEmpty()) return reply(FAILED);
        String text = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
        imageCodes.put(uuid, new Code(text, 0, now()));
        log("image code for " + uuid + ": " + text);
        Map<String, Object> r = reply(OK);
        // The app cuts the first 22 characters, the length of this prefix, before decoding.
        r.put("data", "data:image/png;base64," + Base64.getEncoder().encodeToString(drawCaptcha(text)));
        return r;
    }

    private byte[] drawCaptcha(String text) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setStroke(new BasicStroke(1.5f));
        for (int k = 0; k < 6; k++) {
            g.setColor(new Color(120 + random.nextInt(100), 120 + random.nextInt(100), 120 + random.nextInt(100)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int k = 0; k < text.length(); k++) {
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(k)), 10 + k * 27, 32 + random.nextInt(7) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Map<String, Object> sendSms(Map<String, Object> p) {
        String phone = norm(str(p, "phone"));
        if (!PHONE.matcher(phone).matches()) return reply(PHONE_INVALID);
        Code img = imageCodes.get(str(p, "uuid"));
        if (img == null || now() - img.issued > IMAGE_CODE_LIFE) return reply(IMAGE_CODE_EXPIRED);
        if (!img.value.equalsIgnoreCase(str(p, "imgCode").trim())) return reply(IMAGE_CODE_WRONG);
        imageCodes.remove(str(p, "uuid"));
        return reply(issueCode(phone, str(p, "sendType"), false));
    }

    private Map<String, Object> sendEmail(Map<String, Object> p) {
        String email = norm(str(p, "email"));
        if (!EMAIL.matcher(email).matches()) return reply(EMAIL_INVALID);
        return reply(issueCode(email, str(p, "type"), true));
    }

    /** type 1: registration code (the account must be new); 2: reset or deletion code (it must exist). */
    private int issueCode(String account, String typeText, boolean email) {
        int type;
        try {
            type = Integer.parseInt(typeText.trim());
        } catch (NumberFormatException e) {
            return FAILED;
        }
        if (type == 1 && accounts.containsKey(account)) return ACCOUNT_EXISTS;
        if (type == 2 && !accounts.containsKey(account)) return ACCOUNT_UNKNOWN;
        if (type != 1 && type != 2) return FAILED;
        Code old = codes.get(account);
        if (old != null && !old.used && old.type == type && now() - old.issued < RESEND_WAIT) {
            return email ? EMAIL_CODE_STILL_VALID : SMS_CODE_STILL_VALID;
        }
        Code c = new Code(randomText("0123456789", 6), type, now());
        codes.put(account, c);
        log((email ? "e-mail" : "SMS") + " to " + account + ": your " + (type == 1 ? "registration" : "verification")
                + " code is " + c.value);
        return OK;
    }

    /** OK and the code used up, or the wrong / expired code for the account's kind (e-mail or phone). */
    private int checkCode(String account, int type, String given) {
        boolean email = account.contains("@");
        Code c = codes.get(account);
        if (c == null || c.used || c.type != type || !c.value.equals(given.trim())) {
            return email ? EMAIL_CODE_WRONG : SMS_CODE_WRONG;
        }
        if (now() - c.issued > CODE_LIFE) return email ? EMAIL_CODE_EXPIRED : SMS_CODE_EXPIRED;
        c.used = true;
        return OK;
    }

    // MARK: accounts

    private Map<String, Object> enroll(String name, String code, String pwd, String confirm, Map<String, Object> p) {
        String account = norm(name);
        boolean email = account.contains("@");
        if (email ? !EMAIL.matcher(account).matches() : !PHONE.matcher(account).matches()) {
            return reply(email ? EMAIL_INVALID : PHONE_INVALID);
        }
        if (accounts.containsKey(account)) return reply(ACCOUNT_EXISTS);
        if (pwd.isEmpty() || !pwd.equals(confirm)) return reply(FAILED);
        int checked = checkCode(account, 1, code);
        if (checked != OK) return reply(checked);
        Account a = new Account();
        a.name = account;
        a.country = str(p, "country");
        a.areaCode = str(p, "areaCode");
        setPassword(a, pwd);
        accounts.put(account, a);
        log("account " + account + " registered");
        return reply(OK);
    }

    private Map<String, Object> login(Map<String, Object> p) {
        Account a = accounts.get(norm(str(p, "account")));
        if (a == null) return reply(ACCOUNT_UNKNOWN);
        if (!a.hash.equals(hash(a.salt, str(p, "pwd")))) return reply(PASSWORD_WRONG);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", newSession(a.name));
        data.put("account", a.name);
        Map<String, Object> r = reply(OK);
        r.put("data", data);
        return r;
    }

    private Map<String, Object> refreshToken(Session s, Map<String, Object> p, String token) {
        if (!s.account.equals(norm(str(p, "account"))) || !str(p, "token").equals(token)) return reply(TOKEN_INVALID);
        sessions.remove(token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", newSession(s.account));
        Map<String, Object> r = reply(OK);
        r.put("data", data);
        return r;
    }

    private Map<String, Object> resetPassword(String name, Map<String, Object> p) {
        Account a = accounts.get(norm(name));
        if (a == null) return reply(ACCOUNT_UNKNOWN);
        String pwd = str(p, "pwd");
        if (pwd.isEmpty() || !pwd.equals(str(p, "confirmPwd"))) return reply(FAILED);
        int checked = checkCode(a.name, 2, str(p, "code"));
        if (checked != OK) return reply(checked);
        setPassword(a, pwd);
        endSessions(a.name);
        log("password of " + a.name + " reset");
        return reply(OK);
    }

    private Map<String, Object> modifyPassword(Session s, Map<String, Object> p) {
        Account a = accounts.get(s.account);
        if (!a.hash.equals(hash(a.salt, str(p, "pwd")))) return reply(PASSWORD_WRONG);
        String npwd = str(p, "npwd");
        if (npwd.isEmpty() || !npwd.equals(str(p, "confirepwd"))) return reply(FAILED);
        setPassword(a, npwd);
        log("password of " + a.name + " changed");
        return reply(OK);
    }

    private Map<String, Object> deleteUser(Session s, Map<String, Object> p) {
        int checked = checkCode(s.account, 2, str(p, "code"));
        if (checked != OK) return reply(checked);
        accounts.remove(s.account);
        bindings.values().removeIf(b -> b.host.equals(s.account));
        codes.remove(s.account);
        endSessions(s.account);
        log("account " + s.account + " deleted");
        return reply(OK);
    }

    private Map<String, Object> vmsLogin(Session s, String dateTime, Map<String, Object> p) {
        String account = norm(str(p, "account"));
        if (!account.isEmpty() && !account.equals(s.account)) return reply(FAILED);
        String cipherText = str(p, "cipherText");
        String key = dateTime + "/" + cipherText;
        if (dateTime.isEmpty() || cipherText.isEmpty() || vmsLogins.containsKey(key)) return reply(CIPHER_TEXT_INVALID);
        vmsLogins.put(key, s.account);
        log("VMS client " + key + " logged in as " + s.account);
        return reply(OK);
    }

    private Map<String, Object> temporaryPasswordLookup(Map<String, Object> p) {
        String secret = str(p, "secret");
        if (secret.isEmpty()) {
            Map<String, Object> r = reply(FAILED);
            r.put("error", "no secret");
            return r;
        }
        String pwd = temporaryPassword(secret);
        if (pwd == null) {
            pwd = randomText("0123456789", 8);
            tempPasswords.put(secret, new Code(pwd, 0, now()));
            log("temporary device password for secret " + secret + ": " + pwd);
        }
        Map<String, Object> r = reply(OK);
        r.put("msg", pwd);
        return r;
    }

    // MARK: devices

    private Map<String, Object> deviceList(Session s) {
        Account a = accounts.get(s.account);
        List<Object> entries = new ArrayList<>();
        for (Device d : a.devices) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", d.id);
            e.put("did", d.did);
            e.put("alias", d.alias);
            e.put("username", d.username);
            e.put("pwd", d.pwd);
            e.put("dtype", d.dtype);
            Binding b = bindings.get(d.did);
            boolean boundHere = b != null && b.host.equals(a.name) && b.sCode != null;
            e.put("attr1", boundHere ? b.sCode : "");
            if (boundHere) e.put("encrypt", b.encrypt);
            if (!d.attrs.isEmpty()) e.put("attr5", new LinkedHashMap<>(d.attrs));
            entries.add(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("entries", entries);
        data.put("total", entries.size());
        Map<String, Object> r = reply(OK);
        r.put("data", data);
        return r;
    }

    private Map<String, Object> addDevice(Session s, Map<String, Object> p) {
        Account a = accounts.get(s.account);
        String did = str(p, "did");
        if (did.isEmpty()) return reply(FAILED);
        if (find(a, did) != null) return reply(DEVICE_EXISTS);
        Device d = new Device();
        d.id = nextDeviceId++;
        d.did = did;
        if (!fill(d, p)) return reply(FAILED);
        a.devices.add(d);
        return reply(OK);
    }

    private Map<String, Object> deleteDevice(Session s, Map<String, Object> p) {
        Account a = accounts.get(s.account);
        String id = str(p, "id");
        for (Iterator<Device> it = a.devices.iterator(); it.hasNext(); ) {
            Device d = it.next();
            if (String.valueOf(d.id).equals(id)) {
                it.remove();
                Binding b = bindings.get(d.did);
                if (b != null && b.host.equals(a.name)) bindings.remove(d.did);
                return reply(OK);
            }
        }
        return reply(FAILED);
    }

    private Map<String, Object> modifyDevice(Session s, Map<String, Object> p) {
        Device d = find(accounts.get(s.account), str(p, "did"));
        if (d == null) return reply(FAILED);
        if (p.containsKey("username")) d.username = str(p, "username");
        if (p.containsKey("pwd")) d.pwd = str(p, "pwd");
        if (p.containsKey("alias")) d.alias = str(p, "alias");
        return reply(OK);
    }

    private Map<String, Object> bindDevice(Session s, Map<String, Object> p) {
        Account a = accounts.get(s.account);
        String did = str(p, "did");
        if (did.isEmpty()) return reply(FAILED);
        Binding b = bindings.get(did);
        if (b != null && !b.host.equals(a.name)) return reply(DEVICE_HAS_HOST);
        Device d = find(a, did);
        boolean added = d == null;
        if (added) {
            d = new Device();
            d.id = nextDeviceId;
            d.did = did;
        }
        if (!fill(d, p)) return reply(FAILED);
        if (added) {
            nextDeviceId++;
            a.devices.add(d);
        }
        b = new Binding();
        b.host = a.name;
        b.status = 1;
        b.sCode = randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 8);
        b.encrypt = randomText("0123456789abcdef", 16);
        bindings.put(did, b);
        log("device " + did + " bound to " + a.name + " with sCode " + b.sCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sCode", b.sCode);
        data.put("encrypt", b.encrypt);
        Map<String, Object> r = reply(OK);
        r.put("data", data);
        return r;
    }

    /** The sCode read from the device proves the caller holds it: the binding is released and the host loses it. */
    private Map<String, Object> unbindDevice(Session s, Map<String, Object> p) {
        String did = str(p, "did");
        Binding b = bindings.get(did);
        if (b == null) return reply(OK);
        if (b.sCode == null || !b.sCode.equals(str(p, "sCode"))) return reply(SCODE_WRONG);
        bindings.remove(did);
        Account former = accounts.get(b.host);
        if (former != null) former.devices.removeIf(d -> d.did.equals(did));
        log("device " + did + " unbound from " + b.host + " by " + s.account);
        return reply(OK);
    }

    private Map<String, Object> deviceToHost(Session s, Map<String, Object> p) {
        String did = str(p, "did");
        if (find(accounts.get(s.account), did) == null) return reply(FAILED);
        Binding b = bindings.get(did);
        if (b != null) return reply(b.host.equals(s.account) ? OK : DEVICE_HAS_HOST);
        b = new Binding();
        b.host = s.account;
        b.status = 2;
        bindings.put(did, b);
        return reply(OK);
    }

    /** status 1 or 2: another account is the host; 3: no host; 4: the caller is the host. */
    private Map<String, Object> hostStatus(Session s, Map<String, Object> p) {
        String did = str(p, "did");
        if (did.isEmpty()) return reply(FAILED);
        Binding b = bindings.get(did);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("did", did);
        data.put("status", b == null ? 3 : b.host.equals(s.account) ? 4 : b.status);
        Map<String, Object> r = reply(OK);
        r.put("data", data);
        return r;
    }

    private Map<String, Object> hostInfo(Session s, Map<String, Object> p) {
        String did = str(p, "did");
        Binding b = bindings.get(did);
        if (b == null) return reply(FAILED);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("did", did);
        data.put("account", b.host);
        Map<String, Object> r = reply(OK);
        r.put("data", data);
        return r;
    }

    private Map<String, Object> setAttribute(Session s, Map<String, Object> p, boolean mustExist) {
        Device d = find(accounts.get(s.account), str(p, "did"));
        String attr = str(p, "attr");
        if (d == null || attr.isEmpty() || !p.containsKey("value")) return reply(FAILED);
        if (mustExist && !d.attrs.containsKey(attr)) return reply(FAILED);
        d.attrs.put(attr, p.get("value"));
        return reply(OK);
    }

    private static Device find(Account a, String did) {
        for (Device d : a.devices) {
            if (d.did.equals(did)) return d;
        }
        return null;
    }

    /** alias, username, pwd and dtype of an add or bind request; false when dtype is not a number. */
    private static boolean fill(Device d, Map<String, Object> p) {
        try {
            d.dtype = p.containsKey("dtype") ? Integer.parseInt(str(p, "dtype").trim()) : 1;
        } catch (NumberFormatException e) {
            return false;
        }
        d.alias = p.containsKey("alias") ? str(p, "alias") : d.did;
        d.username = str(p, "username");
        d.pwd = str(p, "pwd");
        return true;
    }

    // MARK: sessions, passwords, helpers

    private String newSession(String account) {
        String token = randomText("0123456789abcdef", 32);
        sessions.put(token, new Session(account, now() + TOKEN_LIFE));
        return token;
    }

    /** A login token as the new path's `token` reply header carries it: Triple DES under the account's key text. */
    private static String tokenHeader(String token, String account) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            byte[] key = Arrays.copyOf((account + "<TOKEN_KEY_SUFFIX>").getBytes(StandardCharsets.UTF_8), 24);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session of a token; refresh-token may present one that has run out, as long as it was issued here. */
    private Session session(String token, boolean expiredToo) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !accounts.containsKey(s.account)) return null;
        return expiredToo || s.expires > now() ? s : null;
    }

    private void endSessions(String account) {
        sessions.values().removeIf(s -> s.account.equals(account));
    }

    private void setPassword(Account a, String pwd) {
        a.salt = randomText("0123456789abcdef", 16);
        a.hash = hash(a.salt, pwd);
    }

    private static String hash(String salt, String pwd) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomText(String alphabet, int length) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < length; k++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    /** Accounts are phone numbers or e-mail addresses; e-mail addresses are kept in lower case. */
    private static String norm(String account) {
        String a = account == null ? "" : account.trim();
        return a.contains("@") ? a.toLowerCase(Locale.ROOT) : a;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    private static Map<String, Object> reply(int code) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        return r;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static void log(String msg) {
        System.out.println("[cloudserver] " + msg);
    }

    /** The app writes "?k=v&k2=v2&" without URL-encoding; %XX escapes are still decoded, '+' is kept. */
    private static Map<String, Object> query(String raw) {
        Map<String, Object> p = new LinkedHashMap<>();
        if (raw == null) return p;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '%' && k + 2 < s.length()
                    && Character.digit(s.charAt(k + 1), 16) >= 0 && Character.digit(s.charAt(k + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(k + 1, k + 3), 16));
                k += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // MARK: keeping accounts and devices in dataDir

    private void save() {
        List<Object> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", a.name);
            m.put("salt", a.salt);
            m.put("hash", a.hash);
            m.put("country", a.country);
            m.put("areaCode", a.areaCode);
            List<Object> devs = new ArrayList<>();
            for (Device d : a.devices) {
                Map<String, Object> dm = new LinkedHashMap<>();
                dm.put("id", d.id);
                dm.put("did", d.did);
                dm.put("alias", d.alias);
                dm.put("username", d.username);
                dm.put("pwd", d.pwd);
                dm.put("dtype", d.dtype);
                dm.put("attrs", d.attrs);
                devs.add(dm);
            }
            m.put("devices", devs);
            list.add(m);
        }
        List<Object> binds = new ArrayList<>();
        for (Map.Entry<String, Binding> e : bindings.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("did", e.getKey());
            m.put("host", e.getValue().host);
            m.put("status", e.getValue().status);
            m.put("sCode", e.getValue().sCode);
            m.put("encrypt", e.getValue().encrypt);
            binds.add(m);
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("nextDeviceId", nextDeviceId);
        state.put("accounts", list);
        state.put("bindings", binds);
        try {
            Files.createDirectories(dataDir.toPath());
            File tmp = new File(dataDir, STATE_FILE + ".tmp");
            Files.write(tmp.toPath(), Json.write(state).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dataDir, STATE_FILE).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            log("could not save " + STATE_FILE + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        File f = new File(dataDir, STATE_FILE);
        if (!f.exists()) return;
        Map<String, Object> state = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        nextDeviceId = ((Number) state.get("nextDeviceId")).longValue();
        for (Object o : (List<Object>) state.get("accounts")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Account a = new Account();
            a.name = str(m, "name");
            a.salt = str(m, "salt");
            a.hash = str(m, "hash");
            a.country = str(m, "country");
            a.areaCode = str(m, "areaCode");
            for (Object od : (List<Object>) m.get("devices")) {
                Map<String, Object> dm = (Map<String, Object>) od;
                Device d = new Device();
                d.id = ((Number) dm.get("id")).longValue();
                d.did = str(dm, "did");
                d.alias = str(dm, "alias");
                d.username = str(dm, "username");
                d.pwd = str(dm, "pwd");
                d.dtype = ((Number) dm.get("dtype")).intValue();
                d.attrs.putAll((Map<String, Object>) dm.get("attrs"));
                a.devices.add(d);
            }
            accounts.put(a.name, a);
        }
        for (Object o : (List<Object>) state.get("bindings")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Binding b = new Binding();
            b.host = str(m, "host");
            b.status = ((Number) m.get("status")).intValue();
            b.sCode = m.get("sCode") == null ? null : str(m, "sCode");
            b.encrypt = m.get("encrypt") == null ? null : str(m, "encrypt");
            bindings.put(str(m, "did"), b);
        }
        log("loaded " + accounts.size() + " accounts from " + f);
    }
}
