// Part of the backend stand-in (BackendServer): init, accounts (register, login, third-party and
// phone login, phone binding), orders, pay type, Alipay order info and role data, in memory.
package com.qw.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {
    /** The salt that the SDK's third-party login signs with. */
    static final String LOGIN_SIGN_SALT = "YOUR_LOGIN_SIGN_SALT";

    static class Account {
        String uid;
        String uname;
        String pwd;
        String phone = "";
        Map<String, String> role = new HashMap<>();
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BackendServer server) {
        Map<String, Account> accounts = server.accounts;
        Map<String, String> codes = server.sentCodes;
        Map<String, String[]> orders = new HashMap<>();
        Random random = new Random();

        server.handlers.put("init", p -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("control_type", server.controlType);
            info.put("heart_time", server.heartTime);
            info.put("use_heart", server.useHeart);
            if (server.noticeUrl != null) {
                info.put("notice_url", server.noticeUrl);
            }
            return BackendServer.ok(info);
        });
        server.handlers.put("reg", p -> {
            synchronized (accounts) {
                String uname = p.get("uname");
                if (uname == null || uname.isEmpty() || p.get("pwd") == null || p.get("pwd").isEmpty()) {
                    return BackendServer.error("账号和密码不能为空");
                }
                if (accounts.containsKey(uname)) {
                    return BackendServer.error("账号已存在");
                }
                Account account = server.newAccount(uname, p.get("pwd"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("uid", account.uid);
                info.put("uname", account.uname);
                return BackendServer.ok(info);
            }
        });
        server.handlers.put("login", p -> {
            Account account;
            synchronized (accounts) {
                account = accounts.get(p.get("uname"));
            }
            String pwd = p.get("pwd");
            boolean ok = account != null && pwd != null
                    && ("2".equals(p.get("type")) ? md5(account.pwd).equals(pwd) : account.pwd.equals(pwd));
            return ok ? server.loginReply(account) : BackendServer.error("账号或密码错误");
        });
        server.handlers.put("thirdlogin", p -> {
            String openId = p.get("openId");
            String loginType = p.get("loginType");
            if (openId == null || loginType == null
                    || !md5(md5(openId + loginType) + LOGIN_SIGN_SALT).equals(p.get("loginSign"))) {
                return BackendServer.error("登录签名错误");
            }
            synchronized (accounts) {
                Account account = accounts.get(loginType + "_" + openId);
                if (account == null) {
                    account = server.newAccount(loginType + "_" + openId, Long.toHexString(random.nextLong()));
                }
                return server.loginReply(account);
            }
        });
        server.handlers.put("phone_code", p -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BackendServer.error("手机号格式错误");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            synchronized (codes) {
                codes.put(phone, code);
            }
            // The code only goes to standard output and into sentCodes, where sentCode reads it
            // back. No SMS reaches the phone, as it would from a real SMS service.
            System.out.println("backend stand-in: SMS code " + code + " to " + phone);
            return BackendServer.ok(null);
        });
        server.handlers.put("phone_login", p -> {
            String phone = p.get("phone");
            if (!server.takeCode(phone, p.get("code"))) {
                return BackendServer.error("验证码错误");
            }
            synchronized (accounts) {
                Account account = accounts.get(phone);
                if (account == null) {
                    account = server.newAccount(phone, Long.toHexString(random.nextLong()));
                    account.phone = phone;
                }
                return server.loginReply(account);
            }
        });
        server.handlers.put("bind_phone", p -> {
            Account account = server.accountOf(p);
            if (account == null) {
                return BackendServer.error("请先登录");
            }
            if (!server.takeCode(p.get("phone"), p.get("code"))) {
                return BackendServer.error("验证码错误");
            }
            account.phone = p.get("phone");
            return BackendServer.ok(null);
        });
        server.handlers.put("order", p -> {
            if (server.accountOf(p) == null) {
                return BackendServer.error("请先登录");
            }
            String orderId = "QW" + System.currentTimeMillis() + random.nextInt(1000);
            synchronized (orders) {
                orders.put(orderId, new String[]{p.get("price"), p.get("product_name")});
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_id", orderId);
            info.put("discount", "1.0");
            return BackendServer.ok(info);
        });
        server.handlers.put("pay", p -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("platform", p.get("platform"));
            return BackendServer.ok(info);
        });
        server.handlers.put("alipay", p -> {
            String[] order;
            synchronized (orders) {
                order = orders.get(p.get("order_id"));
            }
            if (order == null) {
                return BackendServer.error("订单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_info", "out_trade_no=" + p.get("order_id") + "&total_amount=" + order[0] + "&subject=" + order[1]);
            return BackendServer.ok(info);
        });
        server.handlers.put("role", p -> {
            Account account = server.accountOf(p);
            String type = p.get("data_type");
            if (account == null || type == null || !type.matches("[1-6]")) {
                return BackendServer.error("角色数据错误");
            }
            account.role.putAll(p);
            return BackendServer.ok(null);
        });
    }
}
