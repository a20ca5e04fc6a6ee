// Stand-in for the app's backend: daily sign-in, reward history, messages and notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * CashActivity/info (SignInfo), CashActivity/sign (SignInRequest), CashActivity/mySigninInfo (RewardHistory);
 * Message/mlist (notices, 公告) with Message/read and Message/readAll; Message/noticeList (the user's messages,
 * 消息) with Message/noticeRead and Message/noticeReadAll. All need a live session.
 * <p>
 * Sign-in: once a calendar day, {@link #SIGN_POINTS} points each time; the 7th, 14th, ... day in a row also
 * pays a red packet of {@link #PACK_MONEY} yuan into the cash balance (money record type {@link InvestCalls#LOG_REWARD}).
 * Notices are the same for everyone; messages are per user; read marks are per user ({@link Inbox}, kept on
 * {@link Store.User#inbox}). Lists are newest first, 10 a page, paged by the last id seen ("m", 0 = first page).
 */
final class SignCalls {

    static final int SIGN_POINTS = 10;
    static final BigDecimal PACK_MONEY = new BigDecimal("5.00");
    static final int PACK_EVERY_DAYS = 7;
    /** Refusal code: already signed in today. */
    static final int ALREADY_SIGNED = 1010;
    static final int PAGE_SIZE = 10;

    private static final AtomicInteger NEXT_MESSAGE_ID = new AtomicInteger(1);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The notices (公告), newest first: id, title, page, days ago. */
    static final Object[][] NOTICES = {
            {3, "平台系统升级公告", "/wap/notice/3", 1},
            {2, "春节假期充值提现安排", "/wap/notice/2", 10},
            {1, "关于新手专享产品的说明", "/wap/notice/1", 30},
    };

    /** What the server keeps of one user's sign-ins and messages. */
    static final class Inbox {
        /** Days signed in, oldest first. */
        final List<SignIn> signIns = new ArrayList<>();
        /** The user's messages (消息), oldest first. */
        final List<Message> messages = new ArrayList<>();
        final Set<Integer> readNotices = new HashSet<>();

        Inbox() {
            Message welcome = new Message();
            welcome.title = "欢迎加入！完成实名认证并绑定银行卡后即可投资，每日签到还能领取积分。";
            welcome.time = LocalDateTime.now().minusDays(1);
            messages.add(welcome);
        }
    }

    static final class SignIn {
        LocalDate day;
        int points;
        BigDecimal packMoney;
        long created;
    }

    static final class Message {
        final int id = NEXT_MESSAGE_ID.getAndIncrement();
        String title;
        LocalDateTime time;
        boolean read;
    }

    private final Store store;

    SignCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("CashActivity/info", this::info);
        server.route("CashActivity/sign", this::sign);
        server.route("CashActivity/mySigninInfo", this::history);
        server.route("Message/mlist", this::notices);
        server.route("Message/read", this::readNotice);
        server.route("Message/readAll", this::readAllNotices);
        server.route("Message/noticeList", this::messages);
        server.route("Message/noticeRead", this::readMessage);
        server.route("Message/noticeReadAll", this::readAllMessages);
    }

    // ---------------------------------------------------------------- sign-in

    /** i: days in a row (counting today once signed), signed today or not, the rule's points and packet. */
    JsonObject info(Call call) {
        Store.User u = call.user("i");
        boolean signed = signedToday(u.inbox);
        int days = daysInRow(u.inbox);
        JsonObject r = new JsonObject();
        r.addProperty("days", String.valueOf(days));
        r.addProperty("isSigned", signed ? 1 : 0);
        r.addProperty("integral", String.valueOf(SIGN_POINTS));
        r.addProperty("exIntegral", String.valueOf(u.integral));
        r.addProperty("packMoney", Store.fmt(PACK_MONEY));
        r.addProperty("leftDays", String.valueOf(PACK_EVERY_DAYS - days % PACK_EVERY_DAYS));
        r.addProperty("signtip", signed ? "今日已签到" : "点击签到");
        return Call.ok(r);
    }

    /** i: signs today in, once a day: the points, and on every 7th day in a row the red packet. */
    JsonObject sign(Call call) {
        Store.User u = call.user("i");
        if (signedToday(u.inbox)) {
            throw new Refusal(ALREADY_SIGNED, "今天已经签到过了，明天再来吧");
        }
        SignIn s = new SignIn();
        s.day = LocalDate.now();
        s.points = SIGN_POINTS;
        s.created = System.currentTimeMillis() / 1000;
        u.inbox.signIns.add(s);
        u.integral += s.points;
        s.packMoney = daysInRow(u.inbox) % PACK_EVERY_DAYS == 0 ? PACK_MONEY : BigDecimal.ZERO;
        if (s.packMoney.signum() > 0) {
            store.book(u, InvestCalls.LOG_REWARD, "连续签到" + PACK_EVERY_DAYS + "天红包", s.packMoney);
        }
        JsonObject r = new JsonObject();
        r.addProperty("integral", String.valueOf(s.points));
        r.addProperty("packMoney", Store.fmt(s.packMoney));
        return Call.ok(r, "签到成功");
    }

    /** i, page (from 1): the sign-ins newest first, with the totals they earned; nextPage 0 on the last page. */
    JsonObject history(Call call) {
        Store.User u = call.user("i");
        int page = Math.max(call.str("page").isEmpty() ? 1 : call.integer("page", "页码"), 1);
        List<SignIn> all = new ArrayList<>(u.inbox.signIns);
        java.util.Collections.reverse(all);
        int points = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (SignIn s : all) {
            points += s.points;
            money = money.add(s.packMoney);
        }
        JsonArray list = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int n = from; n < Math.min(from + PAGE_SIZE, all.size()); n++) {
            SignIn s = all.get(n);
            JsonObject o = new JsonObject();
            o.addProperty("id", all.size() - n);
            o.addProperty("uid", Integer.parseInt(u.id));
            o.addProperty("unit", "积分");
            o.addProperty("integral", String.valueOf(s.points));
            o.addProperty("note", s.packMoney.signum() > 0 ? "签到奖励，另得红包" + Store.fmt(s.packMoney) + "元" : "签到奖励");
            o.addProperty("created", String.valueOf(s.created));
            o.addProperty("signin_day", s.day.format(DAY));
            o.addProperty("signinDay", s.day.format(DAY));
            o.addProperty("date", s.day.format(DAY));
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("nextPage", from + PAGE_SIZE < all.size() ? page + 1 : 0);
        r.addProperty("integral", String.valueOf(points));
        r.addProperty("packMoney", Store.fmt(money));
        r.add("list", list);
        return Call.ok(r);
    }

    static boolean signedToday(Inbox inbox) {
        return !inbox.signIns.isEmpty() && inbox.signIns.get(inbox.signIns.size() - 1).day.equals(LocalDate.now());
    }

    /** Days in a row ending today, or yesterday when today is not signed yet (0 once a day was missed). */
    static int daysInRow(Inbox inbox) {
        LocalDate expect = signedToday(inbox) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int days = 0;
        for (int n = inbox.signIns.size() - 1; n >= 0 && inbox.signIns.get(n).day.equals(expect); n--) {
            days++;
            expect = expect.minusDays(1);
        }
        return days;
    }

    /** Test hook: sign-ins on each of the given number of days before today (none today), as if made then. */
    static void addPastSignIns(Store.User u, int days) {
        for (int n = days; n >= 1; n--) {
            SignIn s = new SignIn();
            s.day = LocalDate.now().minusDays(n);
            s.points = SIGN_POINTS;
            s.packMoney = BigDecimal.ZERO;
            s.created = s.day.atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            u.inbox.signIns.add(s);
        }
    }

    // ---------------------------------------------------------------- notices and messages

    /** i, m (last id seen, 0 first page): r.l [{i, t, p seconds, u page, r read}], r.h 1 while any notice is unread. */
    JsonObject notices(Call call) {
        Store.User u = call.user("i");
        int after = cursor(call);
        JsonArray l = new JsonArray();
        for (Object[] n : NOTICES) {
            int id = (Integer) n[0];
            if ((after == 0 || id < after) && l.size() < PAGE_SIZE) {
                JsonObject o = new JsonObject();
                o.addProperty("i", id);
                o.addProperty("t", (String) n[1]);
                o.addProperty("p", String.valueOf(LocalDate.now().minusDays((Integer) n[3]).atTime(10, 0)
                        .atZone(ZoneId.systemDefault()).toEpochSecond()));
                o.addProperty("u", call.base + n[2]);
                o.addProperty("r", u.inbox.readNotices.contains(id) ? 1 : 0);
                l.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("l", l);
        r.addProperty("h", unreadNotices(u.inbox) ? 1 : 0);
        return Call.ok(r);
    }

    /** i, m = notice id: marks it read. */
    JsonObject readNotice(Call call) {
        Store.User u = call.user("i");
        int id = call.integer("m", "公告");
        if (notice(id) == null) {
            throw new Refusal(BackendServer.BAD_PARAMS, "公告不存在");
        }
        u.inbox.readNotices.add(id);
        return Call.ok(null);
    }

    JsonObject readAllNotices(Call call) {
        Store.User u = call.user("i");
        for (Object[] n : NOTICES) {
            u.inbox.readNotices.add((Integer) n[0]);
        }
        return Call.ok(null);
    }

    /** i, m (last id seen): r.l [{id, uid, title, type, read, create_time}], r.h 1 while any message is unread. */
    JsonObject messages(Call call) {
        Store.User u = call.user("i");
        int after = cursor(call);
        JsonArray l = new JsonArray();
        for (int n = u.inbox.messages.size() - 1; n >= 0 && l.size() < PAGE_SIZE; n--) {
            Message m = u.inbox.messages.get(n);
            if (after == 0 || m.id < after) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("uid", Integer.parseInt(u.id));
                o.addProperty("title", m.title);
                o.addProperty("type", 1);
                o.addProperty("read", m.read ? 1 : 0);
                o.addProperty("create_time", m.time.format(TIME));
                l.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("l", l);
        r.addProperty("h", unreadMessages(u.inbox) ? 1 : 0);
        return Call.ok(r);
    }

    /** i, m = message id: marks the user's message read. */
    JsonObject readMessage(Call call) {
        Store.User u = call.user("i");
        int id = call.integer("m", "消息");
        for (Message m : u.inbox.messages) {
            if (m.id == id) {
                m.read = true;
                return Call.ok(null);
            }
        }
        throw new Refusal(BackendServer.BAD_PARAMS, "消息不存在");
    }

    JsonObject readAllMessages(Call call) {
        Store.User u = call.user("i");
        for (Message m : u.inbox.messages) {
            m.read = true;
        }
        return Call.ok(null);
    }

    /** The home page's unread mark (Index/indexApi has_new): any notice or message not read yet. */
    static boolean hasNew(Store.User u) {
        return unreadNotices(u.inbox) || unreadMessages(u.inbox);
    }

    private static boolean unreadNotices(Inbox inbox) {
        for (Object[] n : NOTICES) {
            if (!inbox.readNotices.contains((Integer) n[0])) {
                return true;
            }
        }
        return false;
    }

    private static boolean unreadMessages(Inbox inbox) {
        for (Message m : inbox.messages) {
            if (!m.read) {
                return true;
            }
        }
        return false;
    }

    private static Object[] notice(int id) {
        for (Object[] n : NOTICES) {
            if ((Integer) n[0] == id) {
                return n;
            }
        }
        return null;
    }

    private static int cursor(Call call) {
        return call.str("m").isEmpty() ? 0 : call.integer("m", "m");
    }
}
