package com.dorvatra.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 营销平台后端替身（stand-in for the 演练场100 marketplace backend）。
 * <p>
 * 真实后端拿不到，这里用 JDK 自带的 com.sun.net.httpserver 在本机回环地址上起一个小服务，
 * 回答 ActingPracticeApiService / ActingPracticeOrderApiService / ActingPracticeGameApiService
 * 声明的全部路径，外加 /file/multiUpload 与 /file/delFile。所有状态都在内存里，每个回答都由
 * 应用发来的参数和已有状态算出；只有服务端才有的目录数据（游戏、区服、段位、配置……）
 * 启动时从 stubs/server/resources/stand_in_catalogue.json 读入。
 * <p>
 * 协议：请求 JSON 用应用的 RSA 公钥加密，放在表单字段或查询参数 paramSign / param 里，这里用
 * server.properties 的 rsa_private_key 解密；登录令牌在请求头 token。回答是信封
 * {code, msg, data}（code "1" 成功），整段用私钥加密、Base64 后作为 text/plain 响应体。
 * 两个文件接口收发明文 JSON。
 * <p>
 * 给测试和启动命令用的接口：
 * <ul>
 * <li>{@code StandInServer.start(int port)}：在 127.0.0.1 上启动（0 = 任取空闲端口），返回服务对象；</li>
 * <li>{@code baseUrl()}：形如 http://127.0.0.1:port，直接赋给 UrlUtil.baseUrl；{@code port()}；</li>
 * <li>{@code stop()}：停止服务并删掉上传文件的临时目录；</li>
 * <li>{@code lastCode(phone)}：最近一次给该手机号发的短信验证码（getCode 同时打印到标准输出）；</li>
 * <li>{@code setBalance(phone, amount)}：设置账户余额（应用里没有充值接口，余额只能由测试设置）；</li>
 * <li>{@code user(phone)} / {@code userById(id)} / {@code users()}：读取用户状态；</li>
 * <li>{@code order(id)} / {@code orders()}：读取订单状态；{@code uploadedFiles()}：上传文件目录；</li>
 * <li>{@code lastHeader(path, name)}：该路径最近一次请求的请求头（如 sign、timestamp）；</li>
 * <li>{@code advanceClock(millis)}：把替身的时钟往后拨（客服介入等待时间、代练倒计时）；</li>
 * <li>{@code main(String[])}：读 server.properties 的 port 启动，一直运行到进程被结束。</li>
 * </ul>
 */
public class StandInServer {

    /** 一个请求的上下文：解密后的参数、请求头里的令牌、当前用户（可能为空） */
    static final class Call {
        final String path;
        final JSONObject params;
        final String token;
        final Users.User user;
        final StandInServer server;

        Call(StandInServer server, String path, JSONObject params, String token, Users.User user) {
            this.server = server;
            this.path = path;
            this.params = params;
            this.token = token;
            this.user = user;
        }

        /** 需要登录的接口：没有令牌或令牌未知 → -2 */
        Users.User me() {
            if (user == null) throw new Refusal("-2", "请先登录");
            return user;
        }

        String str(String key) {
            Object v = params.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        int integer(String key, int def) {
            String s = str(key);
            if (s.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long id(String key) {
            String s = str(key);
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                throw new Refusal("0", "参数错误：" + key);
            }
        }

        double money(String key) {
            String s = str(key);
            if (s.isEmpty()) return 0;
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new Refusal("0", "金额格式不正确");
            }
        }

        String required(String key, String msg) {
            String s = str(key);
            if (s.isEmpty()) throw new Refusal("0", msg);
            return s;
        }
    }

    /** 业务拒绝：以信封 {code, msg[, data]} 回答 */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final Object data;

        Refusal(String code, String msg) {
            this(code, msg, null);
        }

        Refusal(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** 一个接口的处理：返回信封里的 data（null 表示没有 data） */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final PrivateKey privateKey;
    private HttpServer http;
    private ExecutorService executor;
    private long clockOffset;
    /** 每个路径最近一次请求的请求头（替身不核对签名 sign，测试可以核对） */
    private final Map<String, com.sun.net.httpserver.Headers> lastHeaders = new HashMap<>();

    final Catalogue catalogue;
    final Users users;
    final Orders orders;
    final FileStore files;

    private StandInServer(Properties settings) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(settings.getProperty("rsa_private_key").trim());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        catalogue = new Catalogue(this);
        users = new Users(this);
        orders = new Orders(this);
        files = new FileStore(this);
        catalogue.register(routes);
        users.register(routes);
        orders.register(routes);
    }

    // ---------------- 对外接口 ----------------

    /** 读 server.properties，在 127.0.0.1:port 上启动（port 为 0 时任取空闲端口） */
    public static StandInServer start(int port) throws Exception {
        StandInServer server = new StandInServer(settings());
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(settings().getProperty("port").trim());
        StandInServer server = start(port);
        System.out.println("[stand-in] marketplace stand-in listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        http.stop(0);
        executor.shutdownNow();
        files.deleteAll();
    }

    /** 最近一次发给该手机号的验证码（没有则为 null） */
    public synchronized String lastCode(String phone) {
        return users.lastCode.get(phone);
    }

    /** 设置该手机号用户的可用余额（用户须已存在） */
    public synchronized void setBalance(String phone, double amount) {
        Users.User u = users.byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        u.balance = amount;
    }

    public synchronized Users.User user(String phone) {
        return users.byPhone(phone);
    }

    public synchronized Users.User userById(String id) {
        return users.byId.get(id);
    }

    public synchronized java.util.List<Users.User> users() {
        return new java.util.ArrayList<>(users.byId.values());
    }

    public synchronized Orders.Order order(long id) {
        return orders.byId.get(id);
    }

    public synchronized java.util.List<Orders.Order> orders() {
        return new java.util.ArrayList<>(orders.byId.values());
    }

    public java.io.File uploadedFiles() {
        return files.dir;
    }

    /** 该路径最近一次请求的请求头 name 的值（没有则为 null） */
    public synchronized String lastHeader(String path, String name) {
        com.sun.net.httpserver.Headers h = lastHeaders.get(path);
        return h == null ? null : h.getFirst(name);
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    // ---------------- 内部 ----------------

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static Properties settings() throws IOException {
        Properties p = new Properties();
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server.properties");
        if (in == null) throw new IOException("server.properties not on the classpath");
        try (InputStream s = in) {
            p.load(new java.io.InputStreamReader(s, StandardCharsets.UTF_8));
        }
        return p;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/file/multiUpload")) {
                String answer;
                synchronized (this) {
                    answer = files.upload(ex, body);
                }
                send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/file/delFile")) {
                String answer;
                synchronized (this) {
                    answer = files.delete(form(ex, body));
                }
                send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(FileStore.SHOW_PATH)) {
                byte[] data;
                synchronized (this) {
                    data = files.read(path.substring(FileStore.SHOW_PATH.length()));
                }
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/octet-stream", data);
            } else {
                Handler h = routes.get(path);
                if (h == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String envelope;
                synchronized (this) {
                    lastHeaders.put(path, ex.getRequestHeaders());
                    envelope = answer(h, path, form(ex, body), ex.getRequestHeaders().getFirst("token"));
                }
                send(ex, 200, "text/plain; charset=utf-8", encrypt(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 调用处理并包成信封文本 */
    private String answer(Handler h, String path, Map<String, String> fields, String token) {
        JSONObject env = new JSONObject(true);
        try {
            JSONObject params = params(fields);
            Users.User user = users.byToken(token);
            Object data = h.handle(new Call(this, path, params, token, user));
            env.put("code", "1");
            env.put("msg", "成功");
            if (data != null) env.put("data", data);
        } catch (Refusal r) {
            env.put("code", r.code);
            env.put("msg", r.getMessage());
            if (r.data != null) env.put("data", r.data);
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", "0");
            env.put("msg", "服务异常：" + e);
        }
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue);
    }

    /** 解密 paramSign / param；解不开时按明文 JSON 读（有的调用方没有加密），都不行就当作没有参数 */
    private JSONObject params(Map<String, String> fields) {
        String raw = fields.containsKey("paramSign") ? fields.get("paramSign") : fields.get("param");
        if (raw == null || raw.trim().isEmpty()) return new JSONObject();
        raw = raw.trim();
        String json;
        if (raw.startsWith("{")) {
            json = raw;
        } else {
            try {
                json = decrypt(raw.replace(' ', '+'));
            } catch (Exception e) {
                return new JSONObject();
            }
        }
        try {
            JSONObject o = JSON.parseObject(json);
            return o == null ? new JSONObject() : o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    String decrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            out.write(c.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    String encrypt(String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 117) {
            out.write(c.doFinal(data, i, Math.min(117, data.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** 分页答复 {page: {total, list}}，pageNum 从 1 起 */
    static JSONObject page(java.util.List<?> items, Call c) {
        int size = Math.max(1, c.integer("pageSize", 10));
        int num = Math.max(1, c.integer("pageNum", 1));
        int from = Math.min(items.size(), (num - 1) * size);
        int to = Math.min(items.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("total", items.size());
        page.put("list", new com.alibaba.fastjson.JSONArray(new java.util.ArrayList<Object>(items.subList(from, to))));
        JSONObject out = new JSONObject(true);
        out.put("page", page);
        return out;
    }

    /** 查询串与 x-www-form-urlencoded 表单合在一起 */
    private static Map<String, String> form(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> m = new HashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), m);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), m);
        }
        return m;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
