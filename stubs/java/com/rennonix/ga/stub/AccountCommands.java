package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The server stand-in's commands for accounts: sign-in, sign-up, verify codes, passwords, third-party sign-in, answered from the state
 * this area keeps (read from the seed).
 *
 * Seed keys read (besides "accounts", see AppServer):
 * <pre>
 * "accounts": [{..., "phone": "13800000001", "gender": 1, "qq": "qq-open-id", "wechat": "wx-open-id"}]
 *            (optional: the bound phone, else an 11-digit account is the phone; the QQ / WeChat
 *             identities bound to the account)
 * "users": [{"uid": 10001, "phone": "13800000001"}]   (a bound phone, as the user area keeps it)
 * "verifyCode": "123456"   (the code the SMS stand-in sends; a random 6-digit code without it)
 * "thirdParty": {"qq": {"openId": "q1", "nickname": "n", "avatar": "url"}, "wechat": {...}}
 *            (who the QQ / WeChat stand-in says signed in on this device: read by ThirdPartyAuth)
 * "carrier": {"operator": "mobile", "token": "t", "phone": "13800000001"}
 *            (the one-tap sign-in token of this device's SIM: read by CarrierAuth; the phone's
 *             account signs in with it)
 * </pre>
 * Each code sent is kept per phone for 5 minutes; another may be asked for after 60 seconds.
 * "sms.inbox" answers the texts the SMS stand-in sent to a phone.
 */
final class AccountCommands {

    static final int ERR_BAD_INPUT = AppServer.ERR_BAD_REQUEST;
    static final int ERR_WRONG_PASSWORD = -100002;
    static final int ERR_NO_ACCOUNT = -100003;
    static final int ERR_PHONE_TAKEN = -100004;
    static final int ERR_TOO_FREQUENT = -100005;
    static final int ERR_WRONG_CODE = -108;
    static final int ERR_NO_CODE = -110;

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final long RESEND_INTERVAL_MS = 60 * 1000;
    static final int RESEND_SECONDS = 60;

    private AccountCommands() {
    }

    /** A code sent to a phone: its digits and when it was sent. */
    private static final class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static void register(AppServer server) throws JSONException {
        Map<String, String> boundPhones = new HashMap<>();
        JSONArray users = server.seed().optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (!user.optString("phone").isEmpty()) {
                boundPhones.put(user.getString("phone"), String.valueOf(user.getInt("uid")));
            }
        }
        String fixedCode = server.seed().optString("verifyCode", "");
        Random random = new Random();
        Map<String, SentCode> codes = new HashMap<>();
        Map<String, List<String>> inbox = new HashMap<>();

        server.addCommand("auth.login", (srv, body) -> {
            String account = body.optString("account").trim();
            String password = body.optString("password");
            if (account.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_INPUT, "请输入账号");
            }
            if (password.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_INPUT, "请输入密码");
            }
            JSONObject found = findAccount(srv, account, boundPhones);
            if (found == null) {
                throw new AppServer.Failure(ERR_NO_ACCOUNT, "账号不存在");
            }
            if (!password.equals(found.optString("password"))) {
                throw new AppServer.Failure(ERR_WRONG_PASSWORD, "密码错误");
            }
            return signIn(srv, found, boundPhones);
        });

        server.addCommand("auth.sendCode", (srv, body) -> {
            String phone = checkPhone(body.optString("phone"));
            if ("reset".equals(body.optString("purpose")) && findByPhone(srv, phone, boundPhones) == null) {
                throw new AppServer.Failure(ERR_NO_ACCOUNT, "该手机号未注册");
            }
            long now = System.currentTimeMillis();
            SentCode last = codes.get(phone);
            if (last != null && now - last.sentAt < RESEND_INTERVAL_MS) {
                throw new AppServer.Failure(ERR_TOO_FREQUENT, "获取验证码过于频繁，请稍后再试");
            }
            String code = fixedCode.isEmpty() ? String.format("%06d", random.nextInt(1000000)) : fixedCode;
            codes.put(phone, new SentCode(code, now));
            inbox.computeIfAbsent(phone, p -> new ArrayList<>()).add("【TT语音】验证码 " + code + "，5分钟内有效。");
            return new JSONObject().put("phone", phone).put("seconds", RESEND_SECONDS);
        });

        server.addCommand("auth.checkCode", (srv, body) -> {
            String phone = checkPhone(body.optString("phone"));
            checkCode(codes, phone, body.optString("code"));
            return new JSONObject().put("phone", phone);
        });

        server.addCommand("auth.loginByCode", (srv, body) -> {
            String phone = checkPhone(body.optString("phone"));
            checkCode(codes, phone, body.optString("code"));
            JSONObject found = findByPhone(srv, phone, boundPhones);
            if (found == null) {
                throw new AppServer.Failure(ERR_NO_ACCOUNT, "该手机号未注册");
            }
            codes.remove(phone);
            return signIn(srv, found, boundPhones);
        });

        // Sign-up: the code must be the one sent to the phone; a phone that has an account
        // already is answered with that account ("phoneExists"), which keeps the code for a
        // sign-in by code.
        server.addCommand("auth.signup", (srv, body) -> {
            String phone = checkPhone(body.optString("phone"));
            String password = checkPassword(body.optString("password"));
            String nickname = body.optString("nickname").trim();
            if (nickname.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_INPUT, "请输入昵称");
            }
            checkCode(codes, phone, body.optString("code"));
            JSONObject existing = findByPhone(srv, phone, boundPhones);
            if (existing != null) {
                return new JSONObject().put("phoneExists", true).put("user", user(existing, boundPhones));
            }
            checkInviteCode(srv, body.optString("inviteCode"));
            codes.remove(phone);
            JSONObject account = new JSONObject()
                    .put("uid", nextUid(srv))
                    .put("account", phone)
                    .put("phone", phone)
                    .put("password", password)
                    .put("nickname", nickname)
                    .put("gender", body.optInt("gender"));
            srv.accounts().put(account.getInt("uid"), account);
            return signIn(srv, account, boundPhones).put("phoneExists", false);
        });

        server.addCommand("auth.resetPassword", (srv, body) -> {
            String phone = checkPhone(body.optString("phone"));
            String password = checkPassword(body.optString("password"));
            checkCode(codes, phone, body.optString("code"));
            JSONObject found = findByPhone(srv, phone, boundPhones);
            if (found == null) {
                throw new AppServer.Failure(ERR_NO_ACCOUNT, "该手机号未注册");
            }
            codes.remove(phone);
            found.put("password", password);
            return new JSONObject().put("uid", found.getInt("uid"));
        });

        // QQ (platform "qq") or WeChat ("wechat"): the account bound to the identity signs in;
        // an identity bound to none is answered {"bound": false}.
        server.addCommand("auth.thirdParty.login", (srv, body) -> {
            String platform = checkPlatform(body.optString("platform"));
            String openId = body.optString("openId");
            if (openId.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_INPUT, "第三方账号无效");
            }
            for (JSONObject account : srv.accounts().values()) {
                if (openId.equals(account.optString(platform))) {
                    return signIn(srv, account, boundPhones).put("bound", true);
                }
            }
            return new JSONObject().put("bound", false);
        });

        server.addCommand("auth.thirdParty.signup", (srv, body) -> {
            String platform = checkPlatform(body.optString("platform"));
            String openId = body.optString("openId");
            if (openId.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_INPUT, "第三方账号无效");
            }
            for (JSONObject account : srv.accounts().values()) {
                if (openId.equals(account.optString(platform))) {
                    throw new AppServer.Failure(ERR_PHONE_TAKEN, "该第三方账号已注册");
                }
            }
            checkInviteCode(srv, body.optString("inviteCode"));
            int uid = nextUid(srv);
            String nickname = body.optString("nickname").trim();
            JSONObject account = new JSONObject()
                    .put("uid", uid)
                    .put("account", platform + uid)
                    .put("nickname", nickname.isEmpty() ? platform + uid : nickname)
                    .put(platform, openId);
            srv.accounts().put(uid, account);
            return signIn(srv, account, boundPhones);
        });

        // One-tap sign-in: the carrier's token stands for the SIM's phone number, whose account
        // signs in.
        JSONObject carrier = server.seed().optJSONObject("carrier");
        server.addCommand("auth.carrierLogin", (srv, body) -> {
            String token = body.optString("token");
            if (carrier == null || token.isEmpty() || !token.equals(carrier.optString("token"))) {
                throw new AppServer.Failure(ERR_BAD_INPUT, "一键登录失败，请使用其他方式登录");
            }
            JSONObject found = findByPhone(srv, carrier.optString("phone"), boundPhones);
            if (found == null) {
                throw new AppServer.Failure(ERR_NO_ACCOUNT, "该手机号未注册");
            }
            return signIn(srv, found, boundPhones);
        });

        // The SMS stand-in's delivery: the texts sent to a phone, oldest first.
        server.addCommand("sms.inbox", (srv, body) -> {
            List<String> texts = inbox.get(body.optString("phone"));
            return new JSONObject().put("messages", new JSONArray(texts == null ? new ArrayList<>() : texts));
        });

        // The user agreement and privacy pages that the sign-up links open.
        server.addHttpContext("/agreement", exchange -> page(exchange, "用户协议"));
        server.addHttpContext("/privacy", exchange -> page(exchange, "隐私政策"));
    }

    private static void page(com.sun.net.httpserver.HttpExchange exchange, String title) throws java.io.IOException {
        byte[] html = ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        exchange.getResponseBody().write(html);
        exchange.close();
    }

    private static String checkPhone(String phone) {
        phone = phone.trim();
        if (phone.isEmpty()) {
            throw new AppServer.Failure(ERR_BAD_INPUT, "请输入手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new AppServer.Failure(ERR_BAD_INPUT, "手机号格式不正确");
        }
        return phone;
    }

    private static String checkPassword(String password) {
        if (password.length() < 6 || password.length() > 16) {
            throw new AppServer.Failure(ERR_BAD_INPUT, "密码需为6-16位");
        }
        return password;
    }

    private static String checkPlatform(String platform) {
        if (!"qq".equals(platform) && !"wechat".equals(platform)) {
            throw new AppServer.Failure(ERR_BAD_INPUT, "不支持的登录方式");
        }
        return platform;
    }

    /** An invite code is optional; a given one must be an existing user's uid or account. */
    private static void checkInviteCode(AppServer srv, String inviteCode) {
        inviteCode = inviteCode.trim();
        if (inviteCode.isEmpty()) {
            return;
        }
        for (JSONObject account : srv.accounts().values()) {
            if (inviteCode.equals(account.optString("account")) || inviteCode.equals(String.valueOf(account.optInt("uid")))) {
                return;
            }
        }
        throw new AppServer.Failure(ERR_BAD_INPUT, "邀请码无效");
    }

    private static void checkCode(Map<String, SentCode> codes, String phone, String code) {
        SentCode sent = codes.get(phone);
        if (sent == null || System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_MS) {
            throw new AppServer.Failure(ERR_NO_CODE, "验证码已失效，请重新获取");
        }
        if (!sent.code.equals(code.trim())) {
            throw new AppServer.Failure(ERR_WRONG_CODE, "验证码错误");
        }
    }

    private static String phoneOf(JSONObject account, Map<String, String> boundPhones) {
        if (!account.optString("phone").isEmpty()) {
            return account.optString("phone");
        }
        for (Map.Entry<String, String> bound : boundPhones.entrySet()) {
            if (bound.getValue().equals(String.valueOf(account.optInt("uid")))) {
                return bound.getKey();
            }
        }
        String name = account.optString("account");
        return name.matches("1\\d{10}") ? name : "";
    }

    private static JSONObject findByPhone(AppServer srv, String phone, Map<String, String> boundPhones) {
        for (JSONObject account : srv.accounts().values()) {
            if (phone.equals(phoneOf(account, boundPhones))) {
                return account;
            }
        }
        return null;
    }

    /** By account name, else by bound phone. */
    private static JSONObject findAccount(AppServer srv, String name, Map<String, String> boundPhones) {
        for (JSONObject account : srv.accounts().values()) {
            if (name.equals(account.optString("account"))) {
                return account;
            }
        }
        return findByPhone(srv, name, boundPhones);
    }

    private static int nextUid(AppServer srv) {
        int max = 10000;
        for (int uid : srv.accounts().keySet()) {
            max = Math.max(max, uid);
        }
        return max + 1;
    }

    private static JSONObject user(JSONObject account, Map<String, String> boundPhones) throws JSONException {
        return new JSONObject()
                .put("uid", account.getInt("uid"))
                .put("account", account.optString("account"))
                .put("nickname", account.optString("nickname"))
                .put("phone", phoneOf(account, boundPhones))
                .put("gender", account.optInt("gender"));
    }

    /** The account becomes the session; the answer is {"user": {...}}. */
    private static JSONObject signIn(AppServer srv, JSONObject account, Map<String, String> boundPhones) throws JSONException {
        srv.setSessionUid(account.getInt("uid"));
        return new JSONObject().put("user", user(account, boundPhones));
    }
}
