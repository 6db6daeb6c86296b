package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the SDK's servers (every *.example host the code names: passport/user_api, service_api,
 * recharge_api, stats data_center, notify, update). One local HTTP server on 127.0.0.1, routed by PATH only,
 * answering in the JSON shapes the SDK's parsers read, with plain in-memory state. It sends no SMS (codes are
 * read with {@link #smsCode}), reads no real phone number, and never reports a payment as paid.
 * Start: {@code StubServer s = StubServer.start(); System.setProperty("zendanix.server", s.url());}
 */
public class StubServer {

    public static class Request {
        public final String method, path, body;
        public final Map<String, String> fields;
        public final List<Part> files;
        Request(String method, String path, String body, Map<String, String> fields, List<Part> files) {
            this.method = method; this.path = path; this.body = body; this.fields = fields; this.files = files;
        }
        public String toString() { return method + " " + path + " " + fields + (files.isEmpty() ? "" : " files=" + files); }
    }

    public static class Part {
        public final String name, filename;
        public final byte[] data;
        Part(String name, String filename, byte[] data) { this.name = name; this.filename = filename; this.data = data; }
        public String toString() { return name + ":" + filename + "(" + data.length + "b)"; }
    }

    public static class Account {
        public String loginAccount, password, coreUser, loginAuth, phone = "", mobile = "", email = "";
        public String realName = "", idNum = "", coinPwd = "";
        /** A guest account (need_contact): it takes a name and password once, through register with contact_user. */
        public boolean guest;
        public int coin, vouchers;
        public final List<String> sessions = new ArrayList<String>();
    }

    public static class Order {
        public String orderId, pyId, amount, cpOrderId, coreUser, status = "unpaid";
        public Map<String, String> fields;
    }

    public static class Problem {
        public String id, coreUser, addTime, status = "0", reply = "0";
        public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    }

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAGAAAAA2CAMAAAAPkWzgAAAAA1BMVEXRxOldcSpLAAAAHElEQVRYw+3BMQEAAADCoPVPbQlPoAAAAAAAngYUdgAB7NBUjwAAAABJRU5ErkJggg==";
    private static final String CAPTCHA_PNG = "iVBORw0KGgoAAAANSUhEUgAAAFAAAAAeCAMAAACMnWmDAAAAA1BMVEX/4IJEKhjXAAAAGUlEQVRIx+3BMQEAAADCoPVPbQsvoAAA+BkJfgAB9pU6NwAAAABJRU5ErkJggg==";

    public final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
    public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    public final List<Problem> problems = Collections.synchronizedList(new ArrayList<Problem>());
    public final List<Part> uploads = Collections.synchronizedList(new ArrayList<Part>());
    public final Map<String, List<Map<String, Object>>> notifications = new ConcurrentHashMap<String, List<Map<String, Object>>>();
    /** The data object of the sdk_init reply; a test may change any switch before init. */
    public final Map<String, Object> initData = new LinkedHashMap<String, Object>();
    /** When set, sdk_init refuses with this message (the SDK's init failure path). */
    public String refuseInit;
    /** Update check: an update is offered when updateVersionCode is above the app's versionCode (1). */
    public int updateVersionCode = 0;
    /** The number the carrier gateway reads for this device (one-key login/bind); null: no carrier network. */
    public String gatewayPhone;
    /** When set, verify_real_name asks for this image code (get_verify_code) before it checks the form. */
    public String captcha;
    /** When set, mobile_token asks for this image code (get_verify_code) before it sends an SMS. */
    public String smsCaptcha;
    public String updateContent = "发现新版本";
    /** The user-centre marquee text (send_msg post_type 4), "" for none; gift_cache's new-gift flag. */
    public String marquee = "欢迎来到融合手盟包";
    public int newGifts = 0;
    /** The bytes the downloads serve (a test may give a real package so it can be installed); 64 KB of zeros when null. */
    public byte[] apk;
    /** check_payways: the ways it answers, and its code (anything but "0" refuses, so PayActivity falls back to the init list). */
    public List<Object> checkPayways = payways();
    public String checkPaywaysCode = "0";
    /** Statistics: get_param's key list and ThirdStatisticList (a test may set them), or a refusal; web/ad's data text. */
    public List<Object> tjKeys = new ArrayList<Object>(), thirdStatistics = new ArrayList<Object>();
    public boolean refuseTjParam;
    public String adData = "[]";
    public boolean verbose;

    private final HttpServer http;
    private final Random random = new Random();
    private int sequence = 100000;

    public static StubServer start() throws java.io.IOException { return start(0); }

    public static StubServer start(int port) throws java.io.IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    private StubServer(int port) throws java.io.IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    StubServer.this.handle(exchange);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        initData.putAll(m("register", "1", "login", "1", "recharge", "1", "real_name", "0", "account_through", "1",
                "show_user", "1", "gift_package", "1", "messages", "1", "customer_service", "1", "forum", "1",
                "welfare", "1", "articles_and_games", "1", "games", "1", "packages", "1", "game_record", "1",
                "recharge_record", "1", "vouchers", "1", "wangyoubi", "1", "points", "1", "login_pic_window", "0",
                "login_msg_window", "0", "skip_real_name", "1", "auth_get_device_info", "0",
                "authorization_switch", "0", "device_code", "", "service_phone", "400-000-0000",
                "service_qq", "800000000", "service_wx", "zendanix_service", "service_email", "service@sdk.example",
                "service_time", "9:00-18:00", "subject", "1", "surface", m("tpl_label", "default_surface"),
                "game_data", m("name", "融合手盟包"), "payways", payways(), "menus", new ArrayList<Object>()));
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Requests received so far whose path ends with the given text (e.g. "/user_api/login"). */
    public List<Request> requests(String pathEnd) {
        List<Request> list = new ArrayList<Request>();
        synchronized (log) {
            for (Request r : log) if (r.path.endsWith(pathEnd)) list.add(r);
        }
        return list;
    }

    /** The last SMS (or e-mail) verification code "sent" to this phone number or e-mail address. */
    public String smsCode(String phoneOrEmail) { return smsCodes.get(phoneOrEmail); }

    /** Creates an account as the register path does; returns it so a test can bind a phone etc. */
    public synchronized Account addAccount(String loginAccount, String password) {
        Account a = new Account();
        a.loginAccount = loginAccount;
        a.password = password;
        a.coreUser = String.valueOf(++sequence);
        a.loginAuth = token();
        accounts.put(loginAccount, a);
        return a;
    }

    /** Queues a message the notification poller (notify_message) hands to this account once. */
    public void addNotification(String loginAccount, String title, String message) {
        List<Map<String, Object>> list = notifications.get(loginAccount);
        if (list == null) notifications.put(loginAccount, list = Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        list.add(m("title", title, "message", message));
    }

    /** A customer-service answer to a ticket (shows as a new reply in the user's problem list). */
    public void replyToProblem(String id, String content) {
        Problem p = problem(id);
        p.messages.add(m("type", "2", "add_time", now(), "content", content, "create_name", "客服", "image_list", new ArrayList<Object>()));
        p.reply = "1";
        p.status = "1";
    }

    /** The text lines (one JSON event each) inside every statistics zip received on upload_file. */
    public List<String> uploadedEvents() throws java.io.IOException {
        List<String> lines = new ArrayList<String>();
        for (Part p : new ArrayList<Part>(uploads)) {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(p.data));
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                for (String line : new String(readAll(zip), StandardCharsets.UTF_8).split("\r?\n")) {
                    if (line.trim().length() > 0) lines.add(line);
                }
            }
        }
        return lines;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        Map<String, String> f = new LinkedHashMap<String, String>();
        List<Part> files = new ArrayList<Part>();
        parseForm(ex.getRequestURI().getRawQuery(), f);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), f, files);
        } else {
            parseBody(body, f);
        }
        Request req = new Request(ex.getRequestMethod(), path, body, f, files);
        log.add(req);
        if (verbose) System.out.println(req);

        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
        if (path.startsWith("/stub/download/") || path.endsWith(".apk")) {
            download(ex);
            return;
        }
        if (path.equals("/stub/ad.png")) {
            send(ex, 200, "image/png", Base64.getDecoder().decode(PNG));
            return;
        }
        Object reply = route(path, f, files, base);
        if (reply == null) {
            if ("GET".equals(ex.getRequestMethod()) || path.endsWith(".html")) {
                String page = "<html><body><h3>" + path + "</h3><p>stand-in page</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json", "{\"code\":\"404\",\"message\":\"unknown path\"}".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String text = reply instanceof String ? (String) reply
                : JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized Object route(String path, Map<String, String> f, List<Part> files, String base) {
        Account user;
        switch (path) {
            // ---- init, update, statistics
            case "/service_api/entry/init/sdk_init": {
                if (refuseInit != null) return err("S_001", refuseInit);
                Map<String, Object> data = new LinkedHashMap<String, Object>(initData);
                if ("".equals(data.get("device_code"))) data.put("device_code", deviceCode(f));
                return ok(data);
            }
            case "/service_api/entry/init/login_game_info":
                return ok(m("link_url", base + "/phone/remark.html", "content", "游戏说明", "line_1", "健康游戏忠告", "line_2", "适度游戏益脑"));
            case "/service_api/entry/update/update_app":
                return ok(m("game_id", num(f.get("game_id")), "game_name", "融合手盟包", "version_code", updateVersionCode,
                        "version_name", "1." + updateVersionCode, "update_url",
                        updateVersionCode > 0 ? base + "/stub/download/game_update.apk" : "", "content", updateContent));
            case "/service_api/entry/update/check_update": {
                JSONObject app = JSON.parseObject(String.valueOf(f.get("app")));
                boolean newer = app != null && updateVersionCode > app.getIntValue("version_code");
                return m("code", 0, "message", "", "has_update", newer, "check_interval", 6 * 60 * 1000,
                        "download_info", m("url", base + "/stub/download/game_update.apk", "version_code", updateVersionCode));
            }
            case "/api/platform_center/version_update":
                return m("code", "0", "data", m("ID", "1", "VERSION_CODE", "1", "VERSION_NAME", "1.0", "VERSION_TIME", now(),
                        "DOWNLOAD_URL", base + "/stub/download/wangjinyou.apk", "WORK_VERSION_CODE", "1"));
            case "/api/data_center/get_param":
                if (refuseTjParam) return m("ret", 0, "message", "refused");
                return m("check_key", "check_" + deviceCode(f), "device_code", deviceCode(f), "keys", tjKeys,
                        "ThirdStatisticList", thirdStatistics);
            case "/api/data_center/upload_file":
                uploads.addAll(files);
                return m("ret", 1, "message", "ok", "data", "");
            case "/api/web/ad":
                return m("ret", 200, "msg", "", "data", adData);
            case "/stub/ad/callback":
                return m("error_code", "0", "error_msg", "");
            case "/api/guide/install":
                return m("code", 0, "message", "", "data", deviceCode(f));
            case "/stat/online":
            case "/api/logs/start_game":
            case "/api/logs/game_init":
            case "/api/logs/login_page":
            case "/api/logs/reg_page":
            case "/api/logs/fast_reg_state":
            case "/api/logs/after_reg_login_state":
            case "/api/toutiao/activate":
                return m("code", 0, "ret", 200, "message", "", "data", "");
            case "/api/v1/notify_message": {
                List<Map<String, Object>> list = notifications.remove(String.valueOf(f.get("login_account")));
                return m("result", 1, "message", "", "messages", list != null ? list : new ArrayList<Object>());
            }

            // ---- account
            case "/user_api/register": {
                String acct = f.get("login_account"), pwd = f.get("password");
                if (acct == null || !acct.matches("[A-Za-z][A-Za-z0-9]{5,19}")) return err("U_021", "账号需为6-20位字母、数字，首位为字母");
                if (pwd == null || !pwd.matches("\\S{6,20}")) return err("U_022", "密码需为6-20位字母、数字");
                if (accounts.containsKey(acct)) return err("U_023", "该账号已被注册");
                Account guest = byCoreUser(f.get("contact_user"));
                if (guest != null && guest.guest && guest.sessions.contains(f.get("session_id"))) {
                    accounts.remove(guest.loginAccount);
                    guest.loginAccount = acct;
                    guest.password = pwd;
                    guest.guest = false;
                    accounts.put(acct, guest);
                    return userReply(guest, false);
                }
                return userReply(addAccount(acct, pwd), true);
            }
            case "/user_api/login": {
                Account a = accounts.get(String.valueOf(f.get("login_account")));
                boolean match = a != null && (f.get("password") != null ? f.get("password").equals(a.password)
                        : a.loginAuth.equals(f.get("login_auth")));
                return match ? userReply(a, false) : err("U_024", "账号或密码错误");
            }
            case "/user_api/login_mobile": {
                String phone = f.get("phone");
                if (!checkCode(phone, f.get("verify_code"))) return err("U_030", "验证码错误");
                Account a = byPhone(phone);
                boolean created = a == null;
                if (created) a = phoneAccount(phone);
                return userReply(a, created);
            }
            case "/user_api/login_mobile_fast": {
                // One-key login trusts the gateway's number: a phone of an account, or the gateway's own
                // number (gatewayPhone), which registers a new account on first use.
                Account a = byPhone(f.get("phone"));
                boolean created = a == null && gatewayPhone != null && gatewayPhone.equals(f.get("phone"));
                if (created) a = phoneAccount(gatewayPhone);
                return a != null ? userReply(a, created) : err("U_142", "本机号码校验失败，请使用其他方式登录");
            }
            case "/user_api/mobile_token": {
                String service = String.valueOf(f.get("service"));
                String phone = f.get("phone");
                if (phone == null || phone.length() == 0) {
                    Account a = "3".equals(service) ? accounts.get(String.valueOf(f.get("login_account"))) : session(f);
                    if (a == null) return err("U_005", "账号不存在或登录已失效");
                    phone = a.phone;
                    if (phone.length() == 0) return err("U_031", "该账号未绑定手机");
                }
                if (!phone.matches("1\\d{10}")) return err("U_032", "手机号码格式错误");
                if (smsCaptcha != null && !smsCaptcha.equalsIgnoreCase(String.valueOf(f.get("verify_image_code")))) return err("U_051", "请输入图形验证码", m("service", service));
                if ("0".equals(service)) {
                    Account owner = byPhone(phone);
                    Account a = session(f);
                    if (owner != null && a != null && owner != a) return err("U_023", "该手机号已绑定其他账号");
                }
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok(m("service", service, "verify_expire", 60));
            }
            case "/user_api/get_verify_code":
                return "data:image/png;base64," + CAPTCHA_PNG;
            case "/user_api/bind_mobile": {
                if ((user = session(f)) == null) return sessionError();
                String phone = f.get("phone") != null && f.get("phone").length() > 0 ? f.get("phone") : user.phone;
                if (phone.length() == 0) return err("U_031", "请输入手机号");
                Account owner = byPhone(phone);
                if (owner != null && owner != user) return err("U_023", "该手机号已绑定其他账号");
                if (!checkCode(phone, f.get("verify_code"))) return err("U_030", "验证码错误", m("service", "0"));
                user.phone = phone;
                user.mobile = phone;
                return ok(m("service", "0"));
            }
            case "/user_api/unbind_mobile": {
                if ((user = session(f)) == null) return sessionError();
                if (user.phone.length() == 0) return err("U_031", "该账号未绑定手机");
                if (!checkCode(user.phone, f.get("verify_code"))) return err("U_030", "验证码错误", m("service", "1"));
                user.phone = "";
                user.mobile = "";
                return ok(m("service", "1"));
            }
            case "/user_api/forget_password": {
                Account a = accounts.get(String.valueOf(f.get("login_account")));
                if (a == null) return err("U_024", "账号不存在");
                if (a.phone.length() == 0 || !checkCode(a.phone, f.get("verify_code"))) return err("U_030", "验证码错误", m("service", "3"));
                a.password = f.get("password");
                return ok(m("service", "3"));
            }
            case "/user_api/reset_password": {
                if ((user = session(f)) == null) return sessionError();
                String old = String.valueOf(f.get("password"));
                if (user.password == null ? !"default_password".equals(old) : !user.password.equals(old)) return err("U_024", "原密码错误");
                user.password = f.get("repassword");
                return ok(m("service", ""));
            }
            case "/user_api/change_coin_psw": {
                if ((user = session(f)) == null) return sessionError();
                if (user.phone.length() == 0 || !checkCode(user.phone, f.get("verify_code"))) return err("U_030", "验证码错误");
                user.coinPwd = String.valueOf(f.get("wjy_pwd"));
                return ok(m("coin_pwd", "1"));
            }
            case "/user_api/verify_real_name": {
                Account a = byCoreUser(f.get("core_user"));
                if (a == null) return sessionError();
                if (captcha != null && !captcha.equalsIgnoreCase(String.valueOf(f.get("verify_image_code")))) return err("U_051", "请输入图形验证码", m("service", "7"));
                String name = String.valueOf(f.get("user_real_name")), id = String.valueOf(f.get("id_num"));
                if (name.length() < 2 || !id.matches("\\d{17}[\\dXx]|\\d{15}")) return err("U_050", "姓名或身份证号码有误", m("service", ""));
                a.realName = name;
                a.idNum = id;
                return ok(m("service", ""));
            }
            case "/user_api/get_prevent_addiction": {
                if ((user = session(f)) == null) return sessionError();
                return ok(m("prevent_addiction_state", user.idNum.length() < 18
                        || Integer.parseInt(user.idNum.substring(6, 10)) > Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 18));
            }
            // The number gateway needs a carrier network; it reads no number unless a test sets gatewayPhone.
            case "/user_api/mobile_gateway_no_session_auth_mem":
            case "/user_api/mobile_gateway_no_session_verify":
            case "/user_api/mobile_gateway_verify":
                return gatewayPhone != null ? ok(m("phone", gatewayPhone, "key", f.get("key"))) : err("U_150", "未获取到本机号码");
            case "/user_api/mobile_gateway_no_session_auth":
            case "/user_api/mobile_gateway_auth":
                return gatewayPhone != null ? m("result", 0, "msg", "", "data", "auth_" + gatewayPhone)
                        : m("result", 1, "msg", "非移动数据网络，无法获取本机号码", "data", "");
            case "/user_api/mobile_gateway_binding": {
                if ((user = session(f)) == null) return sessionError();
                if (f.get("phone") == null) return err("U_031", "请输入手机号");
                Account owner = byPhone(f.get("phone"));
                if (owner != null && owner != user) return err("U_023", "该手机号已绑定其他账号");
                user.phone = user.mobile = String.valueOf(f.get("phone"));
                return ok(m("phone", user.phone, "key", ""));
            }
            case "/api/v1/reset_password_email_send": {
                Account a = accounts.get(String.valueOf(f.get("login_account")));
                if (a == null || a.email.length() == 0) return m("result", 0, "message", "该账号未绑定邮箱");
                smsCodes.put(a.email, String.format("%06d", random.nextInt(1000000)));
                return m("result", 1, "message", "验证码已发送", "email", a.email, "phone", mask(a.phone));
            }
            case "/api/v1/reset_password_email_verify": {
                Account a = accounts.get(String.valueOf(f.get("login_account")));
                if (a == null || !checkCode(a.email, f.get("verify"))) return m("result", 0, "message", "验证码错误");
                a.password = f.get("password");
                return m("result", 1, "message", "密码已重置", "email", a.email, "phone", mask(a.phone));
            }
            case "/api/v1/mobile_register_check":
                // No SMS reaches this stand-in, so the check keeps answering "not yet".
                return m("result", 0, "message", "未收到短信", "sms_addr", "10690000", "ID", 0, "LOGIN_ACCOUNT", "",
                        "SESSION_ID", "", "TIME_STAMP", System.currentTimeMillis() / 1000, "VERIFY", "", "PHONE", "",
                        "save_password", "", "query_time", 10);

            // ---- messages, pops, float badges
            case "/service_api/entry/message/send_msg":
                if ("4".equals(f.get("post_type"))) {
                    String html = Base64.getEncoder().encodeToString(marquee.getBytes(StandardCharsets.UTF_8));
                    return ok(m("content", list(m("content", html)), "marquee_user_interface", marquee.isEmpty() ? list() : list(m("content", html))));
                }
                return m("code", "0", "message", "", "id", "1", "data", m("content", m("title", "公告", "content", "<p>欢迎来到融合手盟包</p>")));
            case "/service_api/entry/push/login_pop":
            case "/service_api/entry/push/exit_pop":
                return ok(m("link", base + "/phone/ad.html", "link_taxomony", "6", "title", "活动", "ad_class_id", "1",
                        "image_url_arr", m("image_url_img_0", base + "/stub/ad.png")));
            case "/service_api/entry/message/msg_unread": {
                user = byCoreUser(f.get("core_user"));
                boolean unread = false;
                for (Problem p : problems) unread |= user != null && user.coreUser.equals(p.coreUser) && "1".equals(p.reply);
                return ok(m("hasUnreadMsg", unread));
            }
            case "/service_api/entry/gift/gift_cache":
                return ok(m("if_have_new_gifts", newGifts));

            // ---- customer service
            case "/service_api/entry/custom/comm_problem_column":
                if (num(f.get("page")) > 1) return m("code", "0", "message", "", "data", new ArrayList<Object>());
                return m("code", "0", "message", "", "data", list(m("name", "账号问题", "class_type", "1"),
                        m("name", "充值问题", "class_type", "2"), m("name", "游戏问题", "class_type", "3"), m("name", "支付说明", "class_type", "4")));
            case "/service_api/entry/custom/comm_problem": {
                String c = String.valueOf(f.get("class_type"));
                if ("4".equals(c)) { // 支付说明: 12 items, 10 a page
                    List<Object> rows = new ArrayList<Object>();
                    for (int i = num(f.get("page")) * 10 - 9; i <= Math.min(12, num(f.get("page")) * 10); i++)
                        rows.add(m("title", "支付说明" + i, "class_type", c, "content", "支付说明" + i + "的解答。", "enable", "1"));
                    return ok(m("list", rows));
                }
                if (num(f.get("page")) > 1) return ok(m("list", new ArrayList<Object>()));
                return ok(m("list", list(m("title", "常见问题" + c + "-1", "class_type", c, "content", "这是问题" + c + "-1的解答。", "enable", "1"),
                        m("title", "常见问题" + c + "-2", "class_type", c, "content", "这是问题" + c + "-2的解答。", "enable", "1"))));
            }
            case "/service_api/entry/custom/add_problem": {
                if ((user = session(f)) == null) return sessionError();
                Problem p = f.get("id") != null && f.get("id").length() > 0 ? problem(f.get("id")) : null;
                if (p == null) {
                    p = new Problem();
                    p.id = String.valueOf(problems.size() + 1);
                    p.coreUser = user.coreUser;
                    p.addTime = now();
                    problems.add(p);
                }
                List<String> images = new ArrayList<String>();
                for (Part part : files) images.add(base + "/stub/ad.png?f=" + part.filename);
                p.messages.add(m("type", "1", "add_time", now(), "content", f.get("content"), "create_name", user.loginAccount, "image_list", images));
                p.status = "0";
                return m("code", "0", "message", "提交成功", "totalPage", 1, "data", m("data", new ArrayList<Object>()));
            }
            case "/service_api/entry/custom/problem_list": {
                if ((user = session(f)) == null) return sessionError();
                List<Object> rows = new ArrayList<Object>();
                if (num(f.get("page")) <= 1) {
                    for (Problem p : problems) {
                        if (!user.coreUser.equals(p.coreUser)) continue;
                        String label = "2".equals(p.status) ? "已解决" : "1".equals(p.status) ? "已回复" : "待处理";
                        rows.add(m("id", p.id, "type", label, "add_time", p.addTime, "game_id", "1001", "reply", p.reply, "game", "融合手盟包"));
                    }
                }
                return m("code", "0", "message", "", "totalPage", 1, "data", m("data", rows));
            }
            case "/service_api/entry/custom/problem_details": {
                Problem p = problem(f.get("id"));
                if (p == null) return err("S_001", "问题不存在");
                p.reply = "0";
                // newest first: the detail page offers "已解决" only when the latest entry is not the user's own
                List<Map<String, Object>> newest = new ArrayList<Map<String, Object>>(p.messages);
                Collections.reverse(newest);
                return ok(m("status", p.status, "list", newest));
            }
            case "/service_api/entry/custom/add_problem_score": {
                Problem p = problem(f.get("id"));
                if (p == null) return err("S_001", "问题不存在");
                p.status = "2";
                return ok(m("service", ""));
            }
            case "/service_api/entry/custom/problem_feedback":
                return ok(m("service", ""));

            // ---- payment (no path here ever reports a payment as paid)
            case "/user_log/check_payways":
                return "0".equals(checkPaywaysCode) ? ok(m("subject", "1", "payways", checkPayways)) : err(checkPaywaysCode, "支付方式获取失败");
            case "/recharge_api/voucher_init":
                return (user = session(f)) == null ? sessionError() : ok(m("COUNT", String.valueOf(user.vouchers)));
            case "/recharge_api/get_order_id":
                return orderReply(f, base);
            case "/payment/wechat/wechat_orderid": {
                Order o = order(f, "wxpay");
                return m("result", 1, "message", "", "data", m("appid", "wx_stub_appid", "noncestr", token(), "package", "Sign=WXPay",
                        "partnerid", "stub_partner", "prepayid", "wx" + o.orderId, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", token()));
            }
            case "/payment/bank":
                return m("result", 0, "message", "请联系客服创建汇款订单", "order_id", "");
            case "/recharge_api/bank_info": {
                Order o = orders.get(String.valueOf(f.get("order_id")));
                if (o == null) return err("P_010", "订单不存在");
                o.status = "waiting_transfer";
                o.fields.putAll(f);
                return ok(m("order_id", o.orderId));
            }
            default:
                return null;
        }
    }

    /** get_order_id for every pay way (py_id): creates an unpaid order and answers with the fields that way's parser reads. */
    private Object orderReply(Map<String, String> f, String base) {
        String py = String.valueOf(f.get("py_id"));
        if ("59".equals(py) || "64".equals(py)) {
            Account a = byCoreUser(f.get("core_user"));
            if (a == null || a.coinPwd.length() == 0 || !a.coinPwd.equals(f.get("wjy_pwd"))) return err("P_025", "支付密码错误");
            return err("P_026", "万游币余额不足");
        }
        Order o = order(f, py);
        String id = o.orderId;
        String uri = "2".equals(py) ? "alipays://platformapi/startapp?saId=10000007&order_id=" + id
                : base + "/phone/pay.html?order_id=" + id;
        Map<String, Object> data = m("order_id", id, "orderid", id, "uri", uri, "tn", "tn" + id, "merchant_id", "stub_merchant",
                "check_msg", "check_" + id, "user_id", o.coreUser, "order_date_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                "receive_url", base + "/stub/notify", "product_name", "游戏币", "sign_src", "", "sign", token(), "appid", "stub_appid",
                "cusid", "stub_cusid", "url", base + "/phone/pay.html?order_id=" + id, "reqsn", id, "trxid", "", "trxstatus", "",
                "retcode", "SUCCESS");
        // Carrier pay (py 3/4/5) reads code 1 as paid; "0" leaves the order unpaid there too.
        return m("code", "0", "message", "订单未支付", "result", 1, "token_id", "token" + id,
                "mechant_id", "stub_merchant", "data", data);
    }

    private Order order(Map<String, String> f, String py) {
        Order o = new Order();
        o.orderId = "ZD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1001);
        o.pyId = py;
        o.amount = f.containsKey("amount") ? f.get("amount") : f.get("total_fee");
        o.cpOrderId = f.containsKey("co_order_id") ? f.get("co_order_id") : f.get("cp_order_id");
        o.coreUser = f.containsKey("core_user") ? f.get("core_user") : f.get("user_id");
        o.fields = new LinkedHashMap<String, String>(f);
        orders.put(o.orderId, o);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private List<Object> payways() {
        return list(m("name", "支付宝", "code", "alipay_wap", "tag", 1, "rank", 1), m("name", "微信支付", "code", "wxpay", "tag", 2, "rank", 2),
                m("name", "银联支付", "code", "upmp", "tag", 0, "rank", 3), m("name", "万游币", "code", "wanyoubi", "tag", 0, "rank", 4),
                m("name", "代金券", "code", "daijinquan", "tag", 0, "rank", 5));
    }

    private Map<String, Object> userReply(Account a, boolean created) {
        String session = token();
        a.sessions.add(session);
        return ok(m("phone", mask(a.phone), "qq", "", "email", a.email, "bbs_id", "", "nick_name", a.loginAccount, "state", 1,
                "exp", "0", "sex", 0, "level", 1, "core_user", a.coreUser, "session_id", session, "device_code", "",
                "open_id", "open_" + a.coreUser, "coin", a.coin, "login_auth", a.loginAuth, "need_contact", a.guest,
                "coin_pwd", a.coinPwd.length() > 0 ? "1" : "", "user_real_name", a.realName.length() > 0 ? a.realName.charAt(0) + "*" : "",
                "id_num", a.idNum.length() > 8 ? a.idNum.substring(0, 4) + "**********" + a.idNum.substring(a.idNum.length() - 4) : "",
                "score", 0, "mobile", mask(a.mobile), "login_account", a.loginAccount, "icon", "", "show_user", "1",
                "is_register", created ? "1" : "0"));
    }

    private Account phoneAccount(String phone) {
        Account a = addAccount(phone, null);
        a.phone = a.mobile = phone;
        return a;
    }

    private boolean checkCode(String key, String code) {
        return key != null && code != null && code.equals(smsCodes.get(key)) && smsCodes.remove(key) != null;
    }

    private Account session(Map<String, String> f) {
        Account a = byCoreUser(f.get("core_user"));
        return a != null && a.sessions.contains(f.get("session_id")) ? a : null;
    }

    private Account byCoreUser(String coreUser) {
        for (Account a : accounts.values()) if (a.coreUser.equals(coreUser)) return a;
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) if (phone != null && phone.length() > 0 && phone.equals(a.phone)) return a;
        return null;
    }

    private Problem problem(String id) {
        synchronized (problems) {
            for (Problem p : problems) if (p.id.equals(id)) return p;
        }
        return null;
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String deviceCode(Map<String, String> f) {
        String code = f.get("device_code");
        // 32 hex digits: the SDK keys its stored credentials (AesCipher, a 16-byte key) with this id.
        return code != null && code.length() > 0 ? code : String.format("%032x", new java.math.BigInteger(1, md5(f.get("imei") + "|" + f.get("mac"))));
    }

    private static byte[] md5(String text) {
        try { return java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private String token() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static int num(String s) {
        try { return Integer.parseInt(s); } catch (Exception e) { return 0; }
    }

    private static Map<String, Object> ok(Object data) { return m("code", "0", "message", "", "data", data); }

    private static Map<String, Object> err(String code, String message) { return m("code", code, "message", message); }

    private static Map<String, Object> err(String code, String message, Object data) { return m("code", code, "message", message, "data", data); }

    private static Map<String, Object> sessionError() { return err("U_005", "登录已失效，请重新登录"); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<Object>();
        Collections.addAll(l, items);
        return l;
    }

    /** Form body (key=value&...) or JSON body. */
    private static void parseBody(String body, Map<String, String> f) {
        String text = body.trim();
        if (text.startsWith("{")) {
            JSONObject json = JSON.parseObject(text);
            for (String k : json.keySet()) f.put(k, json.getString(k));
        } else {
            parseForm(text, f);
        }
    }

    private static void parseForm(String text, Map<String, String> f) {
        if (text == null || text.length() == 0) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                f.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> f, List<Part> files) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
        for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher mt = disposition.matcher(part.substring(0, split));
            if (!mt.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (mt.group(2) != null) files.add(new Part(mt.group(1), mt.group(2), bytes));
            else f.put(mt.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** A fixed-size file for the update and platform-app downloads, honouring a Range header. */
    private void download(HttpExchange ex) throws java.io.IOException {
        byte[] file = apk != null ? apk : new byte[64 * 1024];
        int from = 0, to = file.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher mt = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (mt != null && mt.find()) {
            from = Integer.parseInt(mt.group(1));
            if (mt.group(2).length() > 0) to = Math.min(to, Integer.parseInt(mt.group(2)));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        byte[] out = new byte[Math.max(0, to - from + 1)];
        System.arraycopy(file, from, out, 0, out.length);
        send(ex, status, "application/vnd.android.package-archive", out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
