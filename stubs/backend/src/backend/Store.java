// Stand-in for the app's backend: the server's in-memory state, seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server knows: the seeded catalogue (products, provinces, VIP levels, start and home
 * page settings) and what the calls create (users, sessions, SMS codes). Handlers hold the server's
 * lock while they read or change it.
 */
final class Store {

    /** A session lasts this long unless expired earlier by code. */
    static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;
    /** An SMS code is good for this long, once. */
    static final long SMS_MILLIS = 10L * 60 * 1000;

    private static final BigDecimal DAYS_IN_YEAR = new BigDecimal(365);
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /** Seed sections read as they are: start, index, link_us, vip, register_reward, user_urls. */
    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    final List<Product> products = new ArrayList<>();
    final List<Province> provinces = new ArrayList<>();
    final List<VipLevel> vipLevels = new ArrayList<>();
    /** Start page maintenance switch (Index/start is_in_support). */
    boolean inSupport;

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextCouponId = 1;

    Store(JsonObject seed) {
        this.seed = seed;
        inSupport = seed.getAsJsonObject("start").get("is_in_support").getAsInt() == 1;
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.add(new Product(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("provinces")) {
            provinces.add(new Province(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonObject("vip").getAsJsonArray("levels")) {
            vipLevels.add(new VipLevel(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("id").getAsString(), o.get("phone").getAsString(), o.get("password").getAsString());
            u.payPassword = text(o, "pay_password");
            u.realName = text(o, "real_name");
            u.idNumber = text(o, "id_number");
            u.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            u.nickname = text(o, "nickname");
            u.email = text(o, "email");
            u.balance = money(o, "balance");
            u.currentAccount = money(o, "current_account");
            u.earned = money(o, "earned");
            u.currentEarned = money(o, "current_earned");
            u.integral = o.has("integral") ? o.get("integral").getAsInt() : 0;
            u.inviteCode = text(o, "invite_code");
            u.birthday = text(o, "birthday");
            u.recharged = o.has("recharged") && o.get("recharged").getAsBoolean();
            if (o.has("cards")) {
                for (JsonElement c : o.getAsJsonArray("cards")) {
                    u.cards.add(new Card(c.getAsJsonObject()));
                }
            }
            if (o.has("coupons")) {
                for (JsonElement c : o.getAsJsonArray("coupons")) {
                    u.coupons.add(newCoupon(c.getAsJsonObject()));
                }
            }
            addUser(u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
    }

    /** Reads seed.json from the class path, else from stubs/backend/seed.json under the working directory. */
    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new Store(parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
            }
            Path file = Paths.get("stubs", "backend", "seed.json");
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return new Store(parse(r));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found on the class path nor at stubs/backend/seed.json", e);
        }
    }

    private static JsonObject parse(Reader r) {
        return JsonParser.parseReader(r).getAsJsonObject();
    }

    // ---------------------------------------------------------------- users

    void addUser(User u) {
        users.put(u.id, u);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (code.equalsIgnoreCase(u.inviteCode)) {
                return u;
            }
        }
        return null;
    }

    /** A new account with the seeded registration reward (coupons) and its own invite code. */
    User register(String phone, String password, String deviceId, User inviter) {
        User u = new User(String.valueOf(nextUserId++), phone, password);
        u.deviceId = deviceId;
        u.invitedBy = inviter == null ? null : inviter.id;
        u.inviteCode = "800" + u.id; // the app takes an invite code only as a phone or "800..."
        for (JsonElement c : seed.getAsJsonObject("register_reward").getAsJsonArray("coupons")) {
            u.coupons.add(newCoupon(c.getAsJsonObject()));
        }
        addUser(u);
        return u;
    }

    private Coupon newCoupon(JsonObject o) {
        Coupon c = new Coupon();
        c.id = String.valueOf(nextCouponId++);
        c.title = o.get("title").getAsString();
        c.money = new BigDecimal(o.get("money").getAsString());
        c.type = o.get("type").getAsInt();
        c.minInvest = money(o, "min_invest");
        c.expires = LocalDate.now().plusDays(30);
        return c;
    }

    // ---------------------------------------------------------------- sessions

    Session newSession(User u) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        s.expiresAt = System.currentTimeMillis() + SESSION_MILLIS;
        sessions.put(s.token, s);
        return s;
    }

    /** The session of a token, or null when the token is unknown, expired by time or by code. */
    Session liveSession(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expired || s.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return s;
    }

    // ---------------------------------------------------------------- SMS codes

    /** Makes a fresh 6-digit code for this phone and purpose; any earlier one goes stale. */
    SmsCode newSmsCode(String phone, String purpose) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.createdAt = System.currentTimeMillis();
        smsCodes.put(phone + "|" + purpose, c);
        return c;
    }

    /** The code now valid for this phone and purpose, or null. */
    SmsCode liveSmsCode(String phone, String purpose) {
        SmsCode c = smsCodes.get(phone + "|" + purpose);
        if (c == null || c.used || c.createdAt + SMS_MILLIS < System.currentTimeMillis()) {
            return null;
        }
        return c;
    }

    // ---------------------------------------------------------------- catalogue

    List<Product> products(String category) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) {
            if (p.category.equals(category)) {
                list.add(p);
            }
        }
        return list;
    }

    Product product(int id) {
        for (Product p : products) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    Province province(int id) {
        for (Province p : provinces) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** The current account's yearly rate (0 while no current product is seeded). */
    BigDecimal currentRate() {
        List<Product> current = products("current");
        return current.isEmpty() ? BigDecimal.ZERO : current.get(0).rate;
    }

    /** The highest level whose threshold the amount reaches (levels are seeded in rising order). */
    VipLevel vipLevel(BigDecimal amount) {
        VipLevel level = vipLevels.get(0);
        for (VipLevel l : vipLevels) {
            if (amount.compareTo(l.minAmount) >= 0) {
                level = l;
            }
        }
        return level;
    }

    VipLevel nextVipLevel(VipLevel level) {
        int i = vipLevels.indexOf(level);
        return i + 1 < vipLevels.size() ? vipLevels.get(i + 1) : null;
    }

    /** Principal of the user's fixed-term holdings (fixed, new-user and bought transfers) still running. */
    BigDecimal fixedPrincipal(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : u.holdings) {
            if (!h.settled && !"current".equals(h.category) && !"experience".equals(h.category)) {
                sum = sum.add(h.amount);
            }
        }
        return sum;
    }

    /** Cash balance + current account + principal of running holdings. */
    BigDecimal totalAssets(User u) {
        return u.balance.add(u.currentAccount).add(fixedPrincipal(u));
    }

    /** Interest one day of the holdings started before today earns, plus the current account's. */
    BigDecimal yesterdayEarnings(User u) {
        LocalDate today = LocalDate.now();
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : u.holdings) {
            if (!h.settled && h.start.isBefore(today)) {
                sum = sum.add(dailyInterest(h.amount, h.rate));
            }
        }
        return scale(sum.add(dailyInterest(u.currentAccount, currentRate())));
    }

    /** Settled earnings plus the interest running holdings have accrued so far. */
    BigDecimal earnings(User u) {
        LocalDate today = LocalDate.now();
        BigDecimal sum = u.earned;
        for (Holding h : u.holdings) {
            if (!h.settled) {
                long days = Math.min(ChronoUnit.DAYS.between(h.start, today), h.days);
                sum = sum.add(dailyInterest(h.amount, h.rate).multiply(new BigDecimal(Math.max(days, 0))));
            }
        }
        return scale(sum);
    }

    static BigDecimal dailyInterest(BigDecimal amount, BigDecimal yearRatePercent) {
        return amount.multiply(yearRatePercent).divide(HUNDRED, 10, RoundingMode.HALF_UP)
                .divide(DAYS_IN_YEAR, 10, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- helpers

    static BigDecimal scale(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Money as the app shows it: two decimals, plain digits. */
    static String fmt(BigDecimal v) {
        return scale(v).toPlainString();
    }

    /** Rates without trailing zeros: 8.50 -> "8.5", 12.00 -> "12". */
    static String rate(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static BigDecimal money(JsonObject o, String key) {
        return o.has(key) ? new BigDecimal(o.get(key).getAsString()) : BigDecimal.ZERO;
    }

    /** 13800000000 -> 138****0000 */
    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** 6225880212345678 -> 6225********5678 */
    static String maskCard(String number) {
        if (number.length() <= 8) {
            return number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    // ---------------------------------------------------------------- records

    static final class User {
        final String id;
        final String phone;
        String password;
        String payPassword = "";
        String realName = "";
        String idNumber = "";
        /** 0 female, 1 male (UserFragment: 0 -> 女士). */
        int sex;
        String nickname = "";
        String email = "";
        BigDecimal balance = BigDecimal.ZERO;
        /** Money in the current account (灵活理财). */
        BigDecimal currentAccount = BigDecimal.ZERO;
        /** Interest already paid out (all products). */
        BigDecimal earned = BigDecimal.ZERO;
        /** Interest the current account has paid out. */
        BigDecimal currentEarned = BigDecimal.ZERO;
        int integral;
        String inviteCode = "";
        String invitedBy;
        String deviceId = "";
        /** yyyy-MM-dd or "" */
        String birthday = "";
        boolean recharged;
        final List<Card> cards = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Holding> holdings = new ArrayList<>();
        /** The money record (Home/accountLog), newest last; every call that moves money adds a line. */
        final List<LogEntry> log = new ArrayList<>();
        /** Sign-ins, messages and read marks (SignCalls). */
        final SignCalls.Inbox inbox = new SignCalls.Inbox();

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }

        boolean invested() {
            return !holdings.isEmpty();
        }

        int unusedCoupons() {
            int n = 0;
            for (Coupon c : coupons) {
                if (!c.used) {
                    n++;
                }
            }
            return n;
        }
    }

    static final class Card {
        final String id;
        final String bank;
        final String number;
        final String city;
        /** "-1" = no limit per withdrawal */
        final String orderLimit;
        int maintain;
        String maintainContent;

        Card(JsonObject o) {
            id = o.get("id").getAsString();
            bank = o.get("bank").getAsString();
            number = o.get("number").getAsString();
            city = text(o, "city");
            orderLimit = o.has("order_limit") ? o.get("order_limit").getAsString() : "-1";
            maintain = o.has("is_maintain") ? o.get("is_maintain").getAsInt() : 0;
            maintainContent = text(o, "maintain_content");
        }
    }

    /** A red packet / coupon (红包, 宝券) usable on an investment. */
    static final class Coupon {
        String id;
        String title;
        BigDecimal money;
        int type;
        BigDecimal minInvest;
        /** Valid through this day: 30 days from when it was given. */
        LocalDate expires;
        boolean used;
    }

    /** Money a user has put into a product. */
    static final class Holding {
        /** Order number, unique over the server. */
        String id;
        int productId;
        String category;
        BigDecimal amount;
        BigDecimal rate;
        int days;
        LocalDate start;
        boolean settled;
    }

    /** A line of a user's money record. type: as Home/accountLog filters them; amount signed (+ in, - out). */
    static final class LogEntry {
        String type;
        String title;
        BigDecimal amount;
        BigDecimal balanceAfter;
        LocalDate date;
        long time;
    }

    /** Moves the user's cash balance by amount (negative = out) and adds the line to the money record. */
    LogEntry book(User u, String type, String title, BigDecimal amount) {
        u.balance = u.balance.add(amount);
        LogEntry e = new LogEntry();
        e.type = type;
        e.title = title;
        e.amount = amount;
        e.balanceAfter = u.balance;
        e.date = LocalDate.now();
        e.time = System.currentTimeMillis();
        u.log.add(e);
        return e;
    }

    static final class Session {
        String token;
        String userId;
        long expiresAt;
        boolean expired;
    }

    static final class SmsCode {
        String code;
        long createdAt;
        boolean used;
    }

    /**
     * A product on sale. category: fixed, novice, current, transfer, experience. Amounts in yuan, rate and
     * add_rate in percent a year, days the term (0 for the current account).
     */
    static final class Product {
        final int id;
        final String category;
        final String title;
        final BigDecimal rate;
        final BigDecimal addRate;
        final int days;
        final BigDecimal minInvest;
        final BigDecimal total;
        BigDecimal remaining;
        int buyers;
        final String tips;
        final String source;
        /** The seed entry as written, for the fields only one kind of product has. */
        final JsonObject raw;

        Product(JsonObject o) {
            raw = o;
            id = o.get("id").getAsInt();
            category = o.get("category").getAsString();
            title = o.get("title").getAsString();
            rate = money(o, "rate");
            addRate = money(o, "add_rate");
            days = o.has("days") ? o.get("days").getAsInt() : 0;
            minInvest = money(o, "min_invest");
            total = money(o, "total");
            remaining = money(o, "remaining");
            buyers = o.has("buyers") ? o.get("buyers").getAsInt() : 0;
            tips = text(o, "tips");
            source = text(o, "source");
        }

        BigDecimal sold() {
            return total.subtract(remaining);
        }

        /** Sold share in whole percent. */
        int progress() {
            if (total.signum() == 0) {
                return 0;
            }
            return sold().multiply(HUNDRED).divide(total, 0, RoundingMode.DOWN).intValue();
        }

        /** 1 investable, 3 sold out (0/2 are not used by the seed). */
        int status() {
            return remaining.signum() > 0 ? 1 : 3;
        }
    }

    static final class Province {
        final int id;
        final String name;
        final List<City> cities = new ArrayList<>();

        Province(JsonObject o) {
            id = o.get("id").getAsInt();
            name = o.get("name").getAsString();
            for (JsonElement e : o.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                cities.add(new City(c.get("id").getAsInt(), c.get("name").getAsString()));
            }
        }
    }

    static final class City {
        final int id;
        final String name;

        City(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class VipLevel {
        final int level;
        final String name;
        /** Fixed-term principal needed for this level. */
        final BigDecimal minAmount;
        final JsonArray privileges;

        VipLevel(JsonObject o) {
            level = o.get("level").getAsInt();
            name = o.get("name").getAsString();
            minAmount = money(o, "min_amount");
            privileges = o.getAsJsonArray("privileges");
        }
    }
}
