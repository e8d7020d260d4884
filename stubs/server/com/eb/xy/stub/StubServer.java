package com.eb.xy.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Working replacement for the app's shop backend (NetWorkLink.baseUrl), which can't be had here.
 * It runs on 127.0.0.1 with the JDK's HTTP server, keeps accounts, carts, addresses, favourites,
 * orders and balances in memory, and reads its catalogue from server/seed.json. The SMS gateway is
 * this server's console: a code sent to a phone is printed there. WeChat Pay is a billing service:
 * its prepay parameters are computed, but no payment ever arrives, so such orders stay unpaid.
 * Replies are {"code", "message", "data"} with code 200 on success and 501 for an unknown token.
 *
 * Run on its own: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.eb.xy.stub.StubServer -Dexec.arguments=8080}
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static final String[] BALANCE_NAMES = {"", "优惠金", "现金红包", "购物红包"};

    private final HttpServer server;
    /** The catalogue, as read from server/seed.json. */
    public final JsonObject seed;
    private final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private String lastSmsCode;

    static class Account {
        int id;
        String phone;
        String name;
        String portrait = "";
        double[] money = new double[4];
        String shenfen;
        int vipLevel;
        String payPwd;
        JsonObject share;
        final List<Integer> favorites = new ArrayList<>();
        final List<Map<String, Object>> cart = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    public StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code the console showed. */
    public String lastSmsCode() {
        return lastSmsCode;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Stub server at " + stub.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // "//api/..." is read by URI as an authority, so the path comes from the raw request text.
            String path = exchange.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
            Map<String, Object> params = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("application/json")) {
                params.put("$json", GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            }
            if (path.startsWith("/img/") || path.startsWith("/upload/") || path.startsWith("/apk/") || path.startsWith("/station/")) {
                serveFile(exchange, path);
                return;
            }
            Object reply;
            synchronized (this) {
                reply = route(path, params);
            }
            byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, Object> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            params.put(name, headers.contains("filename=") ? content.getBytes(StandardCharsets.ISO_8859_1)
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        String type;
        if (path.startsWith("/upload/")) {
            bytes = uploads.get(path.substring(1));
            type = "image/jpeg";
        } else if (path.startsWith("/img/")) {
            bytes = placeholderPng(path);
            type = "image/png";
        } else if (path.startsWith("/apk/")) {
            bytes = apk();
            type = "application/vnd.android.package-archive";
        } else {
            JsonObject station = station(path.substring("/station/".length()));
            bytes = station == null ? null : ("<html><body><h2>" + str(station, "name") + "</h2><p>" + str(station, "address")
                    + "</p><p>会员价 ￥" + station.get("money1") + "（油站价 ￥" + station.get("money2") + "）</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** A small solid PNG whose colour comes from the picture's name. */
    public static byte[] placeholderPng(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** The current version's package: a zip that names its version. */
    private byte[] apk() throws IOException {
        // This is served with the Android package content type, yet it is only a zip holding
        // version.txt; Android's package installer needs AndroidManifest.xml and a signature
        // inside the archive.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(str(seed.getAsJsonObject("version"), "name").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- replies

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("message", "成功");
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("msg", message);
        return reply;
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String p(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString().trim();
    }

    private static int pInt(Map<String, Object> params, String key, int def) {
        String value = p(params, key);
        try {
            return value.isEmpty() ? def : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数错误: " + key);
        }
    }

    private static double pDouble(Map<String, Object> params, String key) {
        String value = p(params, key);
        try {
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数错误: " + key);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The account of the token; 501 when the token is missing or unknown. */
    private Account account(Map<String, Object> params) {
        Account account = accountsByToken.get(p(params, "token"));
        if (account == null) {
            throw new Refusal(501, "登录已失效，请重新登录");
        }
        return account;
    }

    /** The account of the token when one is given; 501 for an unknown one, null for none. */
    private Account optionalAccount(Map<String, Object> params) {
        return p(params, "token").isEmpty() ? null : account(params);
    }

    private static <T> List<T> page(List<T> all, Map<String, Object> params) {
        int size = pInt(params, "pageSize", 10);
        int from = (pInt(params, "pageNum", 1) - 1) * size;
        return from >= all.size() || from < 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Object route(String path, Map<String, Object> params) {
        try {
            return dispatch(path, params);
        } catch (Refusal refusal) {
            return fail(refusal.code, refusal.getMessage());
        }
    }

    private Object dispatch(String path, Map<String, Object> q) {
        switch (path) {
            case "/public/SendSmsLogin": return sendSms(q);
            case "/public/isLoseEfficacy": return login(q);
            case "/public/uploadImages": return upload(q);
            case "/api/personalCenter/getOwnInfo": return ownInfo(account(q));
            case "/api/personalCenter/getCustomerService": return ok(map("telephone", str(seed, "telephone")));
            case "/api/personalCenter/getOwnIncome": return ownIncome(account(q), q);
            case "/api/personalCenter/getMonthlyBill": return monthlyBill(account(q), q);
            case "/api/personalCenter/getOwnAddressList": return ok(account(q).addresses);
            case "/api/personalCenter/addOrEditOwnAddress": return saveAddress(account(q), q);
            case "/api/personalCenter/delOwnAddress": return deleteAddress(account(q), q);
            case "/api/personalCenter/getOwnAddressDetail": return ok(address(account(q), q));
            case "/api/personalCenter/getQuestionList": return questions(false, q);
            case "/api/personalCenter/getQuestionDetail": return questions(true, q);
            case "/api/personalCenter/getOwnFavorite": return favorites(account(q));
            case "/api/personalCenter/delOwnFavorite": return collect(account(q), pInt(q, "goodsId", 0), false);
            case "/api/personalCenter/getOwnShare": return ok(account(q).share);
            case "/api/personalCenter/isLoseEfficacy": return setPayPwd(account(q), q);
            case "/api/personalCenter/getUserAgreement": return agreement(q);
            case "/api/personalCenter/updateName": return updateName(account(q), q);
            case "/api/personalCenter/getCarouselList": return banners();
            case "/api/goods/getCategoryList": return ok(seed.getAsJsonArray("categories"));
            case "/app/goods/goodsList": return goodsList(null, q);
            case "/api/goods/goodsList": return goodsList(pInt(q, "categoryId", 0), q);
            case "/api/goods/getGoodsInfo": return goodsInfo(optionalAccount(q), goods(pInt(q, "goodsId", 0)));
            case "/api/goods/getGoodsAttribute": optionalAccount(q); return goodsAttributes(goods(pInt(q, "goodsId", 0)));
            case "/api/goods/getAttributeInfo": optionalAccount(q); return attributeInfo(pInt(q, "goodsAttributeId", 0));
            case "/api/goods/addOrDeleteCollect": return collect(account(q), pInt(q, "goodsId", 0), pInt(q, "type", 1) == 1);
            case "/api/goods/addShopCart": return addCart(account(q), q);
            case "/api/goods/getShopCartList": return ok(map("list", page(account(q).cart, q)));
            case "/api/goods/updateShopCart": return updateCart(account(q), q);
            case "/api/goods/deleteShopCart": return deleteCart(q);
            case "/api/goods/getAffirmIndents": return affirmIndents(q);
            case "/api/goods/getAffirmIndent": return affirmIndent(account(q), q);
            case "/api/goods/addIndent": return addIndent(account(q), q);
            case "/api/goods/getGoodsIndentList": return orderList(account(q), q);
            case "/api/goods/updateIndentState": return updateOrder(account(q), q);
            case "/api/goods/getIndent": return ok(order(account(q), p(q, "id")));
            case "/api/goods/indentPay": return pay(account(q), q);
            case "/app/goods/appWeChatPay": return ok(weChatPrepay(orderByCode(account(q), p(q, "indentCode"))));
            case "/app/goods/getNewVersion": return ok(seed.getAsJsonObject("version"));
            case "/api/jiayou/list": return stations(q);
            case "/api/jiayou/stationHref": return stationHref(q);
            default: return fail(404, "没有这个接口: " + path);
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---------------------------------------------------------------- accounts

    private Object sendSms(Map<String, Object> q) {
        String phone = p(q, "phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号格式错误");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsCode = code;
        System.out.println("[SMS] " + phone + " 验证码 " + code + " (type " + p(q, "type") + ")");
        return ok(null);
    }

    private void checkSms(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private Object login(Map<String, Object> q) {
        String phone = p(q, "phoneNumber");
        checkSms(phone, p(q, "code"));
        Account account = accountsByPhone.computeIfAbsent(phone, this::newAccount);
        accountsByToken.values().remove(account);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        accountsByToken.put(token, account);
        Map<String, Object> reply = ok(map("token", token));
        reply.put("msg", "登录成功");
        return reply;
    }

    private Account newAccount(String phone) {
        JsonObject seedAccount = seed.getAsJsonObject("newAccount");
        Account account = new Account();
        account.id = nextId++;
        account.phone = phone;
        account.name = "用户" + phone.substring(7);
        account.shenfen = str(seedAccount, "shenfen");
        account.vipLevel = seedAccount.get("vipLevel").getAsInt();
        account.share = seedAccount.getAsJsonObject("share");
        for (int i = 1; i <= 3; i++) {
            account.money[i] = seedAccount.get("money" + i).getAsDouble();
        }
        for (JsonElement e : seedAccount.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            Calendar when = Calendar.getInstance();
            when.add(Calendar.DAY_OF_MONTH, -r.get("daysAgo").getAsInt());
            addRecord(account, r.get("type").getAsInt(), str(r, "attribute"), r.get("money").getAsDouble(), when.getTime());
        }
        return account;
    }

    private static void addRecord(Account account, int type, String attribute, double money, Date when) {
        account.records.add(0, map("type", type, "typeText", BALANCE_NAMES[type], "attribute", attribute, "money", round2(money),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(when)));
    }

    private Object ownInfo(Account a) {
        return ok(map("id", a.id, "mobile", a.phone, "name", a.name, "portrait", a.portrait, "money1", round2(a.money[1]),
                "money2", round2(a.money[2]), "money3", round2(a.money[3]), "shenfen", a.shenfen, "vipLevel", a.vipLevel));
    }

    private Object upload(Map<String, Object> q) {
        Object file = q.get("file");
        if (!(file instanceof byte[])) {
            throw new Refusal(400, "没有文件");
        }
        String path = "upload/" + (nextId++) + ".jpg";
        uploads.put(path, (byte[]) file);
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return ok(paths);
    }

    private Object updateName(Account a, Map<String, Object> q) {
        if (!p(q, "nikeName").isEmpty()) a.name = p(q, "nikeName");
        if (!p(q, "portrait").isEmpty()) a.portrait = p(q, "portrait");
        return ok(null);
    }

    private Object setPayPwd(Account a, Map<String, Object> q) {
        String pwd = p(q, "payPwd");
        if (!pwd.matches("\\d{6}")) {
            throw new Refusal(400, "支付密码须为6位数字");
        }
        if (!a.phone.equals(p(q, "phoneNumber"))) {
            throw new Refusal(400, "手机号与账号不符");
        }
        checkSms(a.phone, p(q, "verificationCode"));
        a.payPwd = pwd;
        return ok(null);
    }

    private List<Map<String, Object>> monthRecords(Account a, Map<String, Object> q) {
        String prefix = String.format(Locale.ROOT, "%04d-%02d", pInt(q, "year", 0), pInt(q, "month", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : a.records) {
            if (((String) r.get("time")).startsWith(prefix)) list.add(r);
        }
        return list;
    }

    private Object ownIncome(Account a, Map<String, Object> q) {
        double[] sums = new double[4];
        List<Map<String, Object>> income = new ArrayList<>();
        for (Map<String, Object> r : monthRecords(a, q)) {
            double money = (double) r.get("money");
            if (money > 0) {
                income.add(r);
                sums[(int) r.get("type")] += money;
            }
        }
        return ok(map("money1", String.format(Locale.ROOT, "%.2f", sums[1]), "money2", String.format(Locale.ROOT, "%.2f", sums[2]),
                "money3", String.format(Locale.ROOT, "%.2f", sums[3]), "list", page(income, q)));
    }

    private Object monthlyBill(Account a, Map<String, Object> q) {
        int type = pInt(q, "type", 1);
        double in = 0;
        double out = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : monthRecords(a, q)) {
            if ((int) r.get("type") != type) continue;
            double money = (double) r.get("money");
            if (money > 0) in += money;
            else out -= money;
            list.add(r);
        }
        return ok(map("moneyIn", round2(in), "moneyOut", round2(out), "list", page(list, q)));
    }

    // ---------------------------------------------------------------- addresses

    private Map<String, Object> address(Account a, Map<String, Object> q) {
        int id = pInt(q, "id", 0);
        for (Map<String, Object> address : a.addresses) {
            if ((int) address.get("id") == id) return address;
        }
        throw new Refusal(400, "地址不存在");
    }

    private Object deleteAddress(Account a, Map<String, Object> q) {
        a.addresses.remove(address(a, q));
        return ok(null);
    }

    private Object saveAddress(Account a, Map<String, Object> q) {
        for (String key : new String[]{"name", "pic", "province", "address"}) {
            if (p(q, key).isEmpty()) throw new Refusal(400, "请填写完整的收货信息");
        }
        Map<String, Object> address = pInt(q, "id", 0) == 0 ? map("id", nextId++) : address(a, q);
        for (String key : new String[]{"name", "pic", "province", "city", "area", "address"}) {
            address.put(key, p(q, key));
        }
        int defaultVal = pInt(q, "defaultVal", 0) == 1 || a.addresses.isEmpty() ? 1 : 0;
        if (defaultVal == 1) {
            for (Map<String, Object> other : a.addresses) other.put("defaultVal", 0);
        }
        address.put("defaultVal", defaultVal);
        if (!a.addresses.contains(address)) a.addresses.add(address);
        return ok(null);
    }

    // ---------------------------------------------------------------- content

    private Object questions(boolean detail, Map<String, Object> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject o = e.getAsJsonObject();
            if (detail && o.get("id").getAsInt() == pInt(q, "id", 0)) return ok(map("content", str(o, "content")));
            list.add(map("id", o.get("id").getAsInt(), "title", str(o, "title")));
        }
        if (detail) throw new Refusal(400, "问题不存在");
        return ok(list);
    }

    private Object agreement(Map<String, Object> q) {
        JsonObject agreements = seed.getAsJsonObject("agreements");
        String type = String.valueOf(pInt(q, "type", 1));
        if (!agreements.has(type)) throw new Refusal(400, "协议不存在");
        return ok(map("content", agreements.get(type).getAsString()));
    }

    private Object banners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banners")) list.add(map("pic", e.getAsString()));
        return ok(list);
    }

    // ---------------------------------------------------------------- goods

    private JsonObject goods(int goodsId) {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) return e.getAsJsonObject();
        }
        throw new Refusal(400, "商品不存在");
    }

    /** The goods that has an attribute of that id, and the attribute. */
    private JsonObject[] attribute(int attributeId) {
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("specs")) {
                for (JsonElement at : s.getAsJsonObject().getAsJsonArray("attributes")) {
                    if (at.getAsJsonObject().get("attributeId").getAsInt() == attributeId) {
                        return new JsonObject[]{g.getAsJsonObject(), at.getAsJsonObject()};
                    }
                }
            }
        }
        throw new Refusal(400, "规格不存在");
    }

    /** The attribute of a goods by its name; the first one when the name matches none. */
    private static JsonObject attributeByName(JsonObject goods, String name) {
        JsonObject first = null;
        for (JsonElement s : goods.getAsJsonArray("specs")) {
            for (JsonElement at : s.getAsJsonObject().getAsJsonArray("attributes")) {
                if (first == null) first = at.getAsJsonObject();
                if (str(at.getAsJsonObject(), "attribute").equals(name)) return at.getAsJsonObject();
            }
        }
        return first;
    }

    private static Map<String, Object> listItem(JsonObject g) {
        return map("goodsId", g.get("goodsId").getAsInt(), "goodsName", str(g, "goodsName"), "showPic", str(g, "coverPic"),
                "price", g.get("price").getAsDouble(), "sales", g.get("sales").getAsInt());
    }

    private Object goodsList(Integer categoryId, Map<String, Object> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean match = categoryId == null ? g.get("isNew").getAsBoolean() : g.get("categoryId").getAsInt() == categoryId;
            if (match) list.add(listItem(g));
        }
        return ok(map("list", q.containsKey("pageNum") ? page(list, q) : list));
    }

    private Object goodsInfo(Account a, JsonObject g) {
        int goodsId = g.get("goodsId").getAsInt();
        List<Object> comments = new ArrayList<>();
        for (int i = 0; i < g.get("comments").getAsInt(); i++) comments.add(map("id", i + 1));
        return ok(map("goodsName", str(g, "goodsName"), "showPic", str(g, "showPic"), "coverPic", str(g, "coverPic"),
                "collect", a != null && a.favorites.contains(goodsId) ? 1 : 0, "price", g.get("price").getAsDouble(),
                "sales", g.get("sales").getAsInt(), "expressage", str(g, "expressage"), "commentListVos", comments,
                "goodsInfo", str(g, "goodsInfo")));
    }

    private Object goodsAttributes(JsonObject g) {
        List<Map<String, Object>> specs = new ArrayList<>();
        for (JsonElement s : g.getAsJsonArray("specs")) {
            List<Map<String, Object>> attributes = new ArrayList<>();
            for (JsonElement at : s.getAsJsonObject().getAsJsonArray("attributes")) {
                attributes.add(map("attributeId", at.getAsJsonObject().get("attributeId").getAsInt(), "attribute", str(at.getAsJsonObject(), "attribute")));
            }
            specs.add(map("specification", str(s.getAsJsonObject(), "specification"), "goodsAttributeVos", attributes));
        }
        return ok(specs);
    }

    private Object attributeInfo(int attributeId) {
        JsonObject at = attribute(attributeId)[1];
        return ok(map("showPic", str(at, "showPic"), "nowPrice", at.get("price").getAsDouble()));
    }

    private Object collect(Account a, int goodsId, boolean add) {
        goods(goodsId);
        a.favorites.remove(Integer.valueOf(goodsId));
        if (add) a.favorites.add(0, goodsId);
        return ok(null);
    }

    private Object favorites(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int goodsId : a.favorites) {
            JsonObject g = goods(goodsId);
            list.add(map("id", goodsId, "pic", str(g, "coverPic"), "name", str(g, "goodsName"),
                    "money1", g.get("price").getAsDouble(), "num", g.get("sales").getAsInt()));
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- cart

    private Object addCart(Account a, Map<String, Object> q) {
        JsonObject g = goods(pInt(q, "goodId", 0));
        int count = pInt(q, "count", 1);
        if (count < 1) throw new Refusal(400, "数量错误");
        JsonObject at = attributeByName(g, p(q, "attributeName"));
        for (Map<String, Object> item : a.cart) {
            if ((int) item.get("goodId") == g.get("goodsId").getAsInt() && item.get("attributeName").equals(str(at, "attribute"))) {
                item.put("count", (int) item.get("count") + count);
                return ok(null);
            }
        }
        a.cart.add(0, map("shopCartId", nextId++, "goodId", g.get("goodsId").getAsInt(), "goodsName", str(g, "goodsName"),
                "attributeName", str(at, "attribute"), "showImg", str(at, "showPic"), "price", at.get("price").getAsDouble(), "count", count));
        return ok(null);
    }

    private Map<String, Object> cartItem(Account a, int shopCartId) {
        for (Map<String, Object> item : a.cart) {
            if ((int) item.get("shopCartId") == shopCartId) return item;
        }
        throw new Refusal(400, "购物车中没有该商品");
    }

    private Object updateCart(Account a, Map<String, Object> q) {
        int count = pInt(q, "count", 0);
        if (count < 1) throw new Refusal(400, "数量不能少于1");
        cartItem(a, pInt(q, "shopCartId", 0)).put("count", count);
        return ok(null);
    }

    private Object deleteCart(Map<String, Object> q) {
        JsonObject body = ((JsonElement) q.get("$json")).getAsJsonObject();
        JsonArray items = body.getAsJsonArray("GoodsIdDto");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Account a = account(map("token", str(item, "token")));
            a.cart.remove(cartItem(a, item.get("goodsId").getAsInt()));
        }
        return ok(null);
    }

    /** Prices the goods chosen in the cart, each with its token. */
    private Object affirmIndents(Map<String, Object> q) {
        JsonObject body = ((JsonElement) q.get("$json")).getAsJsonObject();
        JsonArray dtos = GSON.fromJson(str(body, "affirmIndentDtos"), JsonArray.class);
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        for (JsonElement e : dtos) {
            JsonObject dto = e.getAsJsonObject();
            account(map("token", str(dto, "token")));
            Map<String, Object> vo = affirmGoodsVo(goods(dto.get("goodsId").getAsInt()), str(dto, "attributeName"), dto.get("count").getAsInt());
            total += (double) vo.get("price") * dto.get("count").getAsInt();
            list.add(vo);
        }
        return ok(map("price", round2(total), "list", list));
    }

    private static Map<String, Object> affirmGoodsVo(JsonObject g, String attributeName, int count) {
        JsonObject at = attributeByName(g, attributeName);
        return map("attributeName", str(at, "attribute"), "count", count, "expressage", str(g, "expressage"),
                "goodsId", g.get("goodsId").getAsInt(), "goodsName", str(g, "goodsName"), "goodsType", g.get("categoryId").getAsInt(),
                "price", at.get("price").getAsDouble(), "retailPrice", g.get("price").getAsDouble(), "showPic", str(at, "showPic"));
    }

    // ---------------------------------------------------------------- orders

    private Object affirmIndent(Account a, Map<String, Object> q) {
        int count = pInt(q, "count", 1);
        if (count < 1) throw new Refusal(400, "数量错误");
        Map<String, Object> vo = affirmGoodsVo(goods(pInt(q, "goodsId", 0)), p(q, "attributeName"), count);
        return ok(map("price", round2((double) vo.get("price") * count), "affirmGoodsVo", vo));
    }

    private Object addIndent(Account a, Map<String, Object> q) {
        Map<String, Object> address = address(a, map("id", q.get("addressId")));
        int count = pInt(q, "count", 1);
        if (count < 1) throw new Refusal(400, "数量错误");
        JsonObject g = goods(pInt(q, "goodsId", 0));
        JsonObject at = attributeByName(g, p(q, "attributeSpecification"));
        double total = round2(at.get("price").getAsDouble() * count);
        String code = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (nextId++);
        List<Map<String, Object>> goods = new ArrayList<>();
        goods.add(map("showPic", str(at, "showPic"), "goodsName", str(g, "goodsName"), "attributeSpecification", str(at, "attribute"),
                "quantity", count, "price", at.get("price").getAsDouble()));
        Map<String, Object> order = map("indentId", nextId++, "indentCode", code, "state", 2, "count", count, "totalPrice", total,
                "consignee", address.get("name"), "phoneNumber", address.get("pic"),
                "address", "" + address.get("province") + address.get("city") + address.get("area") + address.get("address"),
                "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()), "payWay", 0, "payTime", "",
                "goodsIdentListVos", goods);
        a.orders.add(0, order);
        return ok(map("price", total, "indentCode", code, "money", round2(Math.min(a.money[2], total))));
    }

    /** The shop ships a paid order ten seconds after payment. */
    private static void ship(Account a) {
        for (Map<String, Object> order : a.orders) {
            Object paidAt = order.get("paidAt");
            if ((int) order.get("state") == 3 && paidAt != null && System.currentTimeMillis() - (long) paidAt >= 10000) {
                order.put("state", 4);
            }
        }
    }

    private Map<String, Object> order(Account a, String indentId) {
        ship(a);
        for (Map<String, Object> order : a.orders) {
            if (String.valueOf(order.get("indentId")).equals(indentId) && (int) order.get("state") != 0) return order;
        }
        throw new Refusal(400, "订单不存在");
    }

    private Map<String, Object> orderByCode(Account a, String indentCode) {
        for (Map<String, Object> order : a.orders) {
            if (order.get("indentCode").equals(indentCode) && (int) order.get("state") != 0) return order;
        }
        throw new Refusal(400, "订单不存在");
    }

    private Object orderList(Account a, Map<String, Object> q) {
        ship(a);
        int state = pInt(q, "state", -1);
        String keyWord = p(q, "keyWord");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : a.orders) {
            int s = (int) order.get("state");
            if (s == 0 || (state != -1 && s != state)) continue;
            if (!keyWord.isEmpty() && !GSON.toJson(order.get("goodsIdentListVos")).contains(keyWord)) continue;
            list.add(order);
        }
        return ok(page(list, q));
    }

    /** 0 deletes a cancelled or finished order, 1 cancels an unpaid one, 6 confirms a received one. */
    private Object updateOrder(Account a, Map<String, Object> q) {
        Map<String, Object> order = order(a, p(q, "indentId"));
        int from = (int) order.get("state");
        int to = pInt(q, "state", -1);
        boolean allowed = (to == 1 && from == 2) || (to == 6 && from == 4) || (to == 0 && (from == 1 || from == 5 || from == 6));
        if (!allowed) throw new Refusal(400, "订单状态不允许该操作");
        order.put("state", to);
        return ok(null);
    }

    /**
     * payWay 3 (现金红包) and 1 (购物红包) pay from the balance with the pay password; 2 and 5 get
     * WeChat prepay parameters and the order stays unpaid until WeChat reports, which it can't here.
     */
    private Object pay(Account a, Map<String, Object> q) {
        Map<String, Object> order = orderByCode(a, p(q, "indentCode"));
        if ((int) order.get("state") != 2) throw new Refusal(400, "订单已支付或已取消");
        int payWay = pInt(q, "payWay", 0);
        double total = (double) order.get("totalPrice");
        if (payWay == 2 || payWay == 5) {
            return ok(weChatPrepay(order));
        }
        int balance = payWay == 3 ? 2 : payWay == 1 ? 3 : 0;
        if (balance == 0) throw new Refusal(400, "不支持的支付方式");
        if (a.payPwd == null) throw new Refusal(400, "请先设置支付密码");
        if (!a.payPwd.equals(p(q, "payPwd"))) throw new Refusal(400, "支付密码错误");
        if (a.money[balance] < total) throw new Refusal(400, BALANCE_NAMES[balance] + "余额不足");
        a.money[balance] = round2(a.money[balance] - total);
        addRecord(a, balance, "订单支付 " + order.get("indentCode"), -total, new Date());
        order.put("state", 3);
        order.put("paidAt", System.currentTimeMillis());
        order.put("payWay", payWay);
        order.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return ok(null);
    }

    private Map<String, Object> weChatPrepay(Map<String, Object> order) {
        String appid = "wx" + Integer.toHexString(str(seed, "telephone").hashCode());
        // The prepay id is built from the order code here, whereas WeChat Pay hands one out only
        // in answer to its unified-order request.
        String prepayid = "wx" + order.get("indentCode");
        String noncestr = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields are joined in key order and hashed with MD5 as upper-case hex, as in WeChat
        // Pay's version 2 signing, but that signing appends &key= and the merchant's API key
        // before hashing, which this string leaves out.
        String sign = md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
                + prepayid + "&timestamp=" + timestamp);
        // partnerid is a fixed value and appid is derived from the catalogue here, while WeChat
        // Pay expects the merchant number and app id it has registered.
        return map("appid", appid, "partnerid", "1900000001", "prepayid", prepayid, "noncestr", noncestr, "timestamp", timestamp, "sign", sign);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- gas

    private JsonObject station(String code) {
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private Object stations(Map<String, Object> q) {
        double lat = pDouble(q, "lat");
        double lng = pDouble(q, "lng");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            list.add(map("code", str(s, "code"), "name", str(s, "name"), "address", str(s, "address"),
                    "money1", s.get("money1").getAsDouble(), "money2", s.get("money2").getAsDouble(),
                    "distance", Math.round(distance(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble())),
                    "lat", s.get("lat").getAsDouble(), "lng", s.get("lng").getAsDouble()));
        }
        list.sort(Comparator.comparingLong(m -> (long) m.get("distance")));
        return ok(map("list", page(list, q)));
    }

    private Object stationHref(Map<String, Object> q) {
        JsonObject s = station(p(q, "stationId"));
        if (s == null) throw new Refusal(400, "油站不存在");
        return ok(baseUrl() + "station/" + str(s, "code") + "?phone=" + p(q, "userPhone"));
    }
}
