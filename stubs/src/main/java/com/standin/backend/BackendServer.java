package com.standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.standin.billing.BillingService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the account SDK's backend server, which can't be had here. It speaks the client's
 * protocol: one path /api/a, the request code in the query parameter r, a JSON body in and a JSON
 * reply out. It keeps accounts, SMS codes, binds, roles, events and charge orders in memory and
 * answers from them. No SMS goes out, so each code is printed to its log; a charge order stays
 * unpaid unless the billing stand-in has paid it, which the server checks when told an outcome.
 */
public class BackendServer {

    static final int TYPE_PHONE = 2;

    /** An account as the server holds it; thirds are its bound third-party accounts by type. */
    public static class Account {
        public String uid, name, password, loginToken, sessionToken = "";
        public String phone = "", realName = "", idNumber = "", realNameState = "0";
        public final Map<Integer, JSONObject> thirds = new LinkedHashMap<>();
        public final JSONArray coupons = new JSONArray();
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final List<JSONObject> roles = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The pay channels the server offers. */
    public final JSONArray payList = new JSONArray()
            .put(new JSONObject(Map.of("channel", 1, "name", "微信支付")))
            .put(new JSONObject(Map.of("channel", 2, "name", "话费支付")));
    /** The notice shown at login and by the notice poll; type 0 means none. */
    public String notice = "";
    public int noticeType;

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/api/a", server::serve);
        server.http.start();
        return server;
    }

    /** Runs the server alone: java ... BackendServer [port], 8686 when none is given. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[backend] listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String reply;
        try {
            String query = exchange.getRequestURI().getQuery();
            int r = Integer.parseInt(query.replaceAll(".*(?:^|&)r=(\\d+).*", "$1"));
            JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = handle(r, in).toString();
            }
        } catch (RuntimeException | JSONException e) {
            reply = "{\"code\":-1,\"message\":\"bad request\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JSONObject handle(int r, JSONObject in) throws JSONException {
        if (r == 3) {
            return login(in);
        } else if (r == 5) {
            Account account = newAccount("mq" + digits(8), token(8));
            account.sessionToken = token(32);
            JSONObject reply = loggedIn(account, 1);
            reply.getJSONObject("data").put("account", account.name).put("password", account.password)
                    .put("sessionToken", account.sessionToken).put("bindList", binds(account));
            return reply;
        } else if (r == 6) {
            String phone = in.optString("phone");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            String code = digits(6);
            codes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return ok();
        } else if (r == 64 || r == 62) {
            return new JSONObject().put("code", 0).put("notice", notice).put("noticeType", noticeType);
        } else if (r == 65) {
            events.add(in);
            return ok();
        } else if (r == 53) {
            // The outcome a client got, also reported at start before any login (history orders).
            JSONObject order = orders.get(in.optString("orderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            order.put("reported", in.optString("status"));
            if (BillingService.isPaid(order.getString("orderNo"))) {
                order.put("status", "paid");
            }
            return ok().put("status", order.getString("status"));
        }
        Account user = session(in);
        if (user == null) {
            return fail("请先登录");
        }
        switch (r) {
            case 7:
                if (!user.password.equals(in.optString("password"))) {
                    return fail("原密码错误");
                }
                user.password = in.optString("newPassword");
                return ok();
            case 8:
                return bind(user, in);
            case 10:
                roles.add(new JSONObject().put("uid", user.uid).put("serverId", in.optString("serverId"))
                        .put("serverName", in.optString("serverName")).put("roleId", in.optString("roleId"))
                        .put("roleName", in.optString("roleName")).put("roleLevel", in.optString("roleLevel"))
                        .put("vipLevel", in.optString("vipLevel")));
                return ok();
            case 32:
                return ok().put("accounts", new JSONArray(user.thirds.values()));
            case 46:
                return ok().put("coupons", user.coupons);
            case 51:
                return ok().put("payList", payList);
            case 52:
                String orderNo = "MQ" + digits(12);
                orders.put(orderNo, new JSONObject().put("orderNo", orderNo).put("uid", user.uid)
                        .put("cpOrderId", in.optString("cpOrderId")).put("goodsId", in.optString("goodsId"))
                        .put("amount", in.optString("amount")).put("channel", in.optInt("channel"))
                        .put("status", "unpaid"));
                return ok().put("orderNo", orderNo);
            case 54:
                JSONObject order = orders.get(in.optString("orderNo"));
                if (order == null || !order.getString("uid").equals(user.uid)) {
                    return fail("订单不存在");
                }
                return ok().put("orderNo", order.getString("orderNo")).put("status", order.getString("status"));
            default:
                return fail("unsupported request r=" + r);
        }
    }

    private JSONObject login(JSONObject in) throws JSONException {
        int type = in.optInt("type");
        String name = in.optString("account");
        String loginToken = in.optString("loginToken");
        Account account;
        int newUser = 0;
        if (type == TYPE_PHONE) {
            account = byPhone(name);
            boolean codeOk = !in.optString("code").isEmpty() && in.optString("code").equals(codes.get(name));
            if (!codeOk && (account == null || loginToken.isEmpty() || !loginToken.equals(account.loginToken))) {
                return fail("验证码错误");
            }
            codes.remove(name);
            if (account == null) {
                account = newAccount("mq" + digits(8), token(8));
                account.phone = name;
                newUser = 1;
            }
        } else if (type > TYPE_PHONE) {
            account = byThird(type, name);
            if (account == null) {
                account = newAccount("mq" + digits(8), token(8));
                account.thirds.put(type, third(in, type, name));
                newUser = 1;
            }
        } else {
            account = accounts.get(name);
            if (account == null) {
                return fail("账号不存在");
            }
            boolean tokenOk = !loginToken.isEmpty() && loginToken.equals(account.loginToken);
            if (!account.password.equals(in.optString("password")) && !tokenOk) {
                return fail("账号或密码错误");
            }
        }
        account.sessionToken = token(32);
        return loggedIn(account, newUser);
    }

    private JSONObject bind(Account user, JSONObject in) throws JSONException {
        String id = in.optString("phone");
        int type = in.optInt("userType");
        boolean binding = in.optInt("action") == 1;
        if (type == TYPE_PHONE) {
            if (in.optString("code").isEmpty() || !in.optString("code").equals(codes.get(id))) {
                return fail("验证码错误");
            }
            codes.remove(id);
            Account owner = byPhone(id);
            if (binding && owner != null && owner != user) {
                return fail("该手机号已绑定其他账号");
            }
            if (!binding && !id.equals(user.phone)) {
                return fail("手机号与绑定的手机号不一致");
            }
            user.phone = binding ? id : "";
        } else {
            Account owner = byThird(type, id);
            if (binding && owner != null && owner != user) {
                return fail("该第三方账号已绑定其他账号");
            }
            if (binding) {
                user.thirds.put(type, third(in, type, id));
            } else if (user.thirds.remove(type) == null) {
                return fail("未绑定该第三方账号");
            }
        }
        return loggedIn(user, 0);
    }

    private Account session(JSONObject in) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(in.optString("uid")) && !account.sessionToken.isEmpty()
                    && account.sessionToken.equals(in.optString("token"))) {
                return account;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account byThird(int type, String userId) {
        for (Account account : accounts.values()) {
            JSONObject third = account.thirds.get(type);
            if (third != null && userId.equals(third.optString("userId"))) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount(String name, String password) throws JSONException {
        Account account = new Account();
        // The account name is the user's id.
        account.uid = name;
        account.name = name;
        account.password = password;
        account.loginToken = token(32);
        account.coupons.put(new JSONObject().put("name", "新手代金券").put("amount", "5")
                .put("description", "满30元可用").put("limit", "30天内有效").put("status", "0"));
        accounts.put(name, account);
        return account;
    }

    private static JSONObject third(JSONObject in, int type, String userId) throws JSONException {
        return new JSONObject().put("type", type).put("userId", userId).put("name", in.optString("thirdName"))
                .put("token", in.optString("thirdToken"));
    }

    private static JSONArray binds(Account account) throws JSONException {
        JSONArray binds = new JSONArray();
        for (JSONObject third : account.thirds.values()) {
            binds.put(new JSONObject().put("type", third.getInt("type")).put("openId", third.getString("userId"))
                    .put("name", third.getString("name")));
        }
        return binds;
    }

    private JSONObject loggedIn(Account account, int newUser) throws JSONException {
        JSONObject data = new JSONObject().put("uid", account.uid).put("userName", account.name)
                .put("userToken", account.sessionToken).put("token", account.loginToken).put("newUser", newUser)
                .put("failType", 0).put("bindInfos", binds(account)).put("phone", account.phone)
                .put("realName", account.realName).put("idNumber", account.idNumber)
                .put("realNameState", account.realNameState).put("bindCount", account.thirds.size());
        return ok().put("notice", notice).put("noticeType", noticeType).put("data", data);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 0).put("message", "");
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("code", -1).put("message", message).put("notice", "").put("noticeType", 0)
                .put("data", new JSONObject().put("failType", 1));
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private String token(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(Character.forDigit(random.nextInt(16), 16));
        }
        return s.toString();
    }
}
