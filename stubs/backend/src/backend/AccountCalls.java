// Stand-in for the app's backend: the account calls (log in, register, SMS codes, passwords).
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * User/login (Login), User/checkPhoneExists (BaseBean / CheckPhone), User/regCode_v2 (RegisterCode),
 * User/telAdd_v2 (TelAdd), User/rcode (ResetVcode), User/resetPwd (ResetPassword).
 * <p>
 * SMS codes stand in for the SMS gateway: made per phone and purpose, printed to System.out, good for
 * {@link Store#SMS_MILLIS} and once; asking again makes the earlier code stale.
 */
final class AccountCalls {

    private final Store store;

    AccountCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("User/login", this::login);
        server.route("User/checkPhoneExists", this::checkPhoneExists);
        server.route("User/regCode_v2", this::regCode);
        server.route("User/telAdd_v2", this::telAdd);
        server.route("User/rcode", this::rcode);
        server.route("User/resetPwd", this::resetPwd);
    }

    /** a = phone, p = login password; r = the user with a new session token. */
    JsonObject login(Call call) {
        String phone = call.need("a", "手机号");
        String password = call.need("p", "密码");
        Store.User u = store.userByPhone(phone);
        if (u == null || !u.password.equals(password)) {
            throw new Refusal(BackendServer.LOGIN_FAILED, "手机号或密码错误");
        }
        return Call.ok(signedIn(u, store.newSession(u)), "登录成功");
    }

    /** r of User/login and User/realName: the user with the session's token and expiry. */
    static JsonObject signedIn(Store.User u, Store.Session s) {
        JsonObject r = new JsonObject();
        r.addProperty("i", u.id);
        r.addProperty("token", s.token);
        r.addProperty("a", u.phone);
        r.addProperty("e", u.email);
        r.addProperty("p", u.phone);
        r.addProperty("n", u.nickname.isEmpty() ? Store.maskPhone(u.phone) : u.nickname);
        r.addProperty("t", String.valueOf(s.expiresAt / 1000));
        r.addProperty("v", u.realName.isEmpty() ? 0 : 1);
        r.addProperty("r", u.realName);
        r.addProperty("balance", Store.fmt(u.balance));
        r.addProperty("s", u.cards.isEmpty() ? 0 : u.realName.isEmpty() ? 1 : 2);
        return r;
    }

    /** t = phone (u = device id). 1000 when the number is free, 1003 when it is registered. */
    JsonObject checkPhoneExists(Call call) {
        String phone = phone(call, "t");
        if (store.userByPhone(phone) != null) {
            throw new Refusal(BackendServer.PHONE_REGISTERED, "该手机号已注册");
        }
        return Call.ok(null, "该手机号可以注册");
    }

    /** p = phone: sends a registration code to a number not yet registered. */
    JsonObject regCode(Call call) {
        String phone = phone(call, "p");
        if (store.userByPhone(phone) != null) {
            throw new Refusal(BackendServer.PHONE_REGISTERED, "该手机号已注册");
        }
        send(store, phone, BackendServer.SMS_REGISTER);
        return Call.ok(null, "验证码已发送");
    }

    /**
     * u = device id, v = SMS code, t = phone, p = password, r = invite code or inviter's phone (may be empty): creates the
     * account with the registration reward. r = the new user (n, a, h reward, i, b coupons url, p, v).
     */
    JsonObject telAdd(Call call) {
        String phone = phone(call, "t");
        if (store.userByPhone(phone) != null) {
            throw new Refusal(BackendServer.PHONE_REGISTERED, "该手机号已注册");
        }
        String code = call.need("v", "验证码");
        String password = call.need("p", "密码");
        checkLoginPassword(password);
        String invite = call.str("r");
        Store.User inviter = null;
        if (!invite.isEmpty()) {
            // As RegisterPhoneActivity allows it: the inviter's phone or invite code ("800...").
            inviter = store.userByPhone(invite);
            if (inviter == null) {
                inviter = store.userByInviteCode(invite);
            }
            if (inviter == null) {
                throw new Refusal(BackendServer.BAD_INVITE_CODE, "邀请码不存在");
            }
        }
        useSmsCode(phone, BackendServer.SMS_REGISTER, code);
        Store.User u = store.register(phone, password, call.str("u"), inviter);
        BigDecimal reward = BigDecimal.ZERO;
        for (Store.Coupon c : u.coupons) {
            reward = reward.add(c.money);
        }
        JsonObject r = new JsonObject();
        r.addProperty("n", Store.maskPhone(u.phone));
        r.addProperty("a", u.phone);
        // The app reads the reward with Integer.parseInt (LockActivity's reward dialog): whole yuan.
        r.addProperty("h", String.valueOf(reward.intValue()));
        r.addProperty("i", u.id);
        r.addProperty("b", call.url(Store.text(store.seed.getAsJsonObject("register_reward"), "coupons_url")));
        r.addProperty("p", u.phone);
        r.addProperty("v", 1);
        return Call.ok(r, "注册成功");
    }

    /**
     * t = phone, p = 1 login password / 2 pay password / 3 forgotten login password. 1 and 2 need the
     * session of that phone's user. Answers error 0 besides the envelope.
     */
    JsonObject rcode(Call call) {
        String phone = call.need("t", "手机号");
        int cate = call.integer("p", "类型");
        String purpose = purpose(cate);
        registeredUser(call, phone, cate);
        send(store, phone, purpose);
        JsonObject answer = Call.ok(null, "验证码已发送");
        answer.addProperty("error", 0);
        return answer;
    }

    /** t = phone, n = new password, c = SMS code, p = the same kind as User/rcode. */
    JsonObject resetPwd(Call call) {
        String phone = call.need("t", "手机号");
        int cate = call.integer("p", "类型");
        String purpose = purpose(cate);
        String password = call.need("n", "新密码");
        String code = call.need("c", "验证码");
        Store.User u = registeredUser(call, phone, cate);
        if (cate == 2) {
            if (password.length() < 6 || password.length() > 16) {
                throw new Refusal(BackendServer.BAD_PARAMS, "支付密码需为6~16位");
            }
        } else {
            checkLoginPassword(password);
        }
        useSmsCode(phone, purpose, code);
        if (cate == 2) {
            u.payPassword = password;
            return Call.ok(null, "支付密码设置成功");
        }
        u.password = password;
        return Call.ok(null, "密码修改成功");
    }

    // ---------------------------------------------------------------- helpers

    private static String phone(Call call, String key) {
        String phone = call.need(key, "手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(BackendServer.BAD_PARAMS, "请输入正确的手机号码");
        }
        return phone;
    }

    private static String purpose(int cate) {
        switch (cate) {
            case 1:
                return BackendServer.SMS_LOGIN_PASSWORD;
            case 2:
                return BackendServer.SMS_PAY_PASSWORD;
            case 3:
                return BackendServer.SMS_FORGOT_PASSWORD;
            default:
                throw new Refusal(BackendServer.BAD_PARAMS, "类型错误");
        }
    }

    /** The user of a registered phone; changing a password (1, 2) needs that user's own session. */
    private Store.User registeredUser(Call call, String phone, int cate) {
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            throw new Refusal(BackendServer.PHONE_UNKNOWN, "该手机号未注册");
        }
        if (cate != 3 && call.user(null) != u) {
            throw new Refusal(BackendServer.BAD_PARAMS, "手机号与当前账号不符");
        }
        return u;
    }

    /** As the app's own check: 6~16 characters with at least one digit and one letter. */
    private static void checkLoginPassword(String password) {
        boolean digit = false;
        boolean letter = false;
        for (char c : password.toCharArray()) {
            digit |= Character.isDigit(c);
            letter |= Character.isLetter(c);
        }
        if (password.length() < 6 || password.length() > 16 || !digit || !letter) {
            throw new Refusal(BackendServer.BAD_PARAMS, "密码需为6~16位数字和字母组合");
        }
    }

    /** The SMS gateway's stand-in: a fresh code, printed. */
    static void send(Store store, String phone, String purpose) {
        Store.SmsCode c = store.newSmsCode(phone, purpose);
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): " + c.code);
    }

    /** Accepts the live code of this phone and purpose once; a wrong, used, replaced or old code is refused. */
    private void useSmsCode(String phone, String purpose, String code) {
        Store.SmsCode live = store.liveSmsCode(phone, purpose);
        if (live == null) {
            throw new Refusal(BackendServer.BAD_SMS_CODE, "验证码已失效，请重新获取");
        }
        if (!live.code.equals(code)) {
            throw new Refusal(BackendServer.BAD_SMS_CODE, "验证码错误");
        }
        live.used = true;
    }
}
