// The app backend's small replacement, for tests and the start command: the work and the
// per-user state behind every endpoint of StubServer. Books, chapters, store sections, hot words,
// tasks and goods come from stubserver/books.json on the classpath; users, tokens, shelves,
// reading history, coins, tasks, VIP time, feedback and orders live in memory while it runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class Backend {
    /** A refused request; code as utils/HttpUtils reads it: 300 unknown token, 701 the caller shows msg itself, 1 other. */
    public static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    record Row(long time, String detail, String article, boolean bonus) {}

    record Fb(long time, String content, int imgs, String reply) {}

    static final class Hist {
        int logId;
        String bookId, chapterId;
        long time;
    }

    static final class Order {
        String id, goodsId, purchase;
        int uid;
    }

    static final class User {
        final int uid;
        String udid, nickname;
        final Map<String, String> bound = new HashMap<>(), profile = new LinkedHashMap<>();
        byte[] avatar;
        int avatarVer, logSeq, coins, signDays, readSec;
        long vipUntil;
        LocalDate day, lastSign;
        boolean adDone, replyUnseen;
        long replyTime;
        final List<String> shelf = new ArrayList<>();
        final List<Hist> history = new ArrayList<>();
        final Map<Integer, Integer> tasks = new HashMap<>();
        final List<Row> ledger = new ArrayList<>();
        final List<Fb> feedback = new ArrayList<>();

        User(int uid) {
            this.uid = uid;
        }
    }

    private final StubServer server;
    private final JsonObject d;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> covers = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private int uidSeq = 10000, orderSeq;

    Backend(StubServer server) {
        this.server = server;
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("books.json"), StandardCharsets.UTF_8)) {
            d = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement b : arr("books")) books.put(str(b, "id"), b.getAsJsonObject());
    }

    /** Attribution, push-open and app events received, as "path uid key=value…", oldest first. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    synchronized Object call(String path, Map<String, String> p) {
        String tok = p.getOrDefault("token", "");
        User u = tokens.get(tok);
        if (u == null && !tok.isEmpty() && !path.equals("/user/device-login") && !path.startsWith("/user/app-login-")) {
            throw new Err(300, "Your session has expired, please sign in again");
        }
        if (u != null) today(u);
        String bid = p.getOrDefault("book_id", "");
        return switch (path) {
            case "/user/device-login" -> {
                String udid = p.getOrDefault("udid", "");
                if (udid.isEmpty()) throw new Err(1, "No device id");
                User x = users.values().stream().filter(y -> udid.equals(y.udid)).findFirst().orElse(null);
                if (x == null) (x = newUser()).udid = udid;
                yield login(x, null);
            }
            case "/user/app-login-google", "/user/app-bind-google", "/user/app-login-facebook", "/user/app-bind-facebook" -> social(path, p, u, tok);
            case "/user/info", "/user/center" -> user(need(u));
            case "/user/set-nickname", "/user/birthday", "/user/email" -> {
                String key = path.equals("/user/set-nickname") ? "nickname" : path.substring(6), v = p.getOrDefault(key, "").trim();
                if (v.isEmpty()) throw new Err(1, "Please enter a " + key);
                if (key.equals("nickname")) need(u).nickname = v;
                else need(u).profile.put(key, v);
                yield m();
            }
            case "/user/set-avatar" -> {
                String a = p.getOrDefault("avatar", "");
                try {
                    need(u).avatar = Base64.getMimeDecoder().decode(a.substring(a.indexOf(',') + 1));
                } catch (IllegalArgumentException e) {
                    throw new Err(1, "The picture could not be read");
                }
                u.avatarVer++;
                yield m();
            }
            case "/message/user-red-point" -> m("feedback_status", need(u).replyUnseen ? 0 : 1, "feedback_time", u.replyTime == 0 ? "" : time(u.replyTime, p),
                    "task_status", need(u).tasks.containsValue(1) ? 1 : 0, "task_time", "", "baoyue_show", 0,
                    "message", signedToday(u) ? null : m("type", "1", "id", "sign-" + u.day, "active_id", 0,
                            "title", "Daily check-in", "content", "Check in today to collect " + signCoins(streak(u) + 1) + " coins.", "url", ""),
                    "system_setting", m("like_our_page", "", "show_task", 1, "ad_show_count", 3, "fb_buy_event_show", 0, "subscribe_page_skip", 0));
            case "/task/center" -> taskCenter(need(u));
            case "/user/sign" -> {
                if (signedToday(need(u))) throw new Err(701, "You have already checked in today");
                u.signDays = streak(u) + 1;
                u.lastSign = u.day;
                int c = signCoins(u.signDays);
                earn(u, c, "Check-in, day " + u.signDays, true);
                yield m("coupons", String.valueOf(c));
            }
            case "/user/ad-reward" -> {
                if (!signedToday(need(u))) throw new Err(701, "Check in first");
                if (u.adDone) throw new Err(701, "Today's video bonus has already been collected");
                u.adDone = true;
                earn(u, d.get("ad_reward").getAsInt(), "Check-in video bonus", true);
                yield m();
            }
            case "/user/task-finish" -> {
                JsonObject t = task(num(p, "task_id", 0));
                String act = str(t, "action");
                if (act.startsWith("reading_") || act.equals("bind_account")) throw new Err(701, "This task completes by itself");
                finish(need(u), act);
                yield m();
            }
            case "/user/task-receive" -> {
                int id = num(p, "user_taskid", 0) - need(u).uid * 100;
                JsonObject t = task(id);
                if (u.tasks.getOrDefault(id, 0) != 1) throw new Err(701, "There is no reward to collect");
                u.tasks.put(id, 2);
                earn(u, t.get("award").getAsInt(), "Task: " + str(t, "label"), true);
                yield m();
            }
            case "/task/exchange-vip" -> {
                JsonObject x = find("exchange", "id", p.getOrDefault("exchange_id", ""));
                int cost = x.get("coupon").getAsInt();
                if (need(u).coins < cost) throw new Err(701, "Not enough coins");
                earn(u, -cost, "Exchanged for " + str(x, "name"), false);
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + x.get("minute").getAsLong() * 60000;
                yield m();
            }
            case "/remain/add-read-time" -> {
                need(u).readSec += num(p, "read_time", 0);
                for (JsonElement e : arr("tasks")) {
                    String act = str(e, "action");
                    if (act.startsWith("reading_") && u.readSec / 60 >= e.getAsJsonObject().get("to").getAsInt()) finish(u, act);
                }
                yield m();
            }
            case "/user/book-collect" -> m("list", need(u).shelf.stream().map(id -> {
                Map<String, Object> b = book(book(id));
                u.history.stream().filter(h -> h.bookId.equals(id)).findFirst().ifPresent(h -> b.put("current_chapter_id", h.chapterId));
                return b;
            }).collect(Collectors.toList()));
            case "/user/collect-del" -> {
                need(u).shelf.removeAll(List.of(bid.split(",")));
                yield m();
            }
            case "/user/read-log" -> page(need(u).history.stream().map(h -> {
                Map<String, Object> b = book(book(h.bookId));
                b.put("log_id", h.logId);
                b.put("chapter_id", h.chapterId);
                b.put("last_chapter_time", time(h.time, p));
                return b;
            }).collect(Collectors.toList()), num(p, "page", 1), 10);
            case "/user/add-read-log" -> {
                chapter(book(bid), p.getOrDefault("chapter_id", ""));
                read(need(u), bid, p.get("chapter_id"));
                yield m();
            }
            case "/user/del-read-log" -> {
                List<String> ids = List.of(p.getOrDefault("log_id", "").split(","));
                need(u).history.removeIf(h -> ids.contains(String.valueOf(h.logId)));
                yield m();
            }
            case "/user/del-account" -> {
                users.remove(need(u).uid);
                tokens.values().removeIf(x -> x == u);
                yield m();
            }
            case "/book/store" -> store(p);
            case "/book/recommend" -> {
                JsonObject s = find("sections", "id", p.getOrDefault("cid", ""));
                Map<String, Object> r = page(ids(s, ""), num(p, "page_num", 1), num(p, "page_size", 10));
                r.put("label", str(s, "label"));
                r.put("style", s.get("style").getAsInt());
                yield r;
            }
            case "/book/category" -> {
                String cid = p.getOrDefault("cid", "");
                List<Object> cats = new ArrayList<>();
                for (JsonElement c : arr("categories")) {
                    cats.add(m("cat", str(c, "id"), "cat_name", str(c, "name"), "cover", cover(inCat(str(c, "id")).get(0))));
                }
                yield m("book_list", page(inCat(cid).stream().map(this::book).collect(Collectors.toList()),
                        num(p, "page_num", 1), num(p, "page_size", 10)), "category_list", cats);
            }
            case "/book/special" -> {
                List<JsonObject> l = new ArrayList<>();
                if ("chaptertail".equals(p.get("type"))) {
                    String cat = str(book(bid), "cat");
                    l.addAll(inCat(cat));
                    inCat("").stream().filter(b -> !l.contains(b)).forEach(l::add);
                    l.removeIf(b -> str(b, "id").equals(bid));
                } else {
                    for (JsonElement e : find("sections", "id", "s1").getAsJsonArray("books")) l.add(book(e.getAsString()));
                }
                yield m("recommend_books", l.stream().limit(3).map(b -> m("book_id", str(b, "id"), "name", str(b, "name"),
                        "author", str(b, "author"), "cover", cover(b))).collect(Collectors.toList()));
            }
            case "/book/info" -> {
                JsonObject b = book(bid);
                JsonArray ch = b.getAsJsonArray("chapters");
                Map<String, Object> r = book(b);
                String last = str(ch.get(ch.size() - 1), "title");
                r.putAll(m("description2", str(b, "desc"), "chapterOneTitle", str(ch.get(0), "title"), "chapterOneContent", str(ch.get(0), "text"),
                        "chapter_label", "Latest: " + last, "last_chapter", last, "chapter_count", ch.size(), "total_chapter", String.valueOf(ch.size()),
                        "finished", str(b, "finished"), "copyright", "© " + str(b, "author")));
                yield m("book", r, "label", List.of());
            }
            case "/book/search-index" -> {
                List<Object> hot = new ArrayList<>();
                for (JsonElement w : arr("hot_words")) hot.add(m("keyword", w.getAsString(), "id", String.valueOf(hot.size() + 1)));
                yield m("hot_word", hot, "list", ids(find("sections", "id", "s1"), ""));
            }
            case "/book/search" -> {
                String k = p.getOrDefault("keyword", "").trim().toLowerCase();
                yield page(books.values().stream().filter(b -> !k.isEmpty() && (str(b, "name") + "\n" + str(b, "author") + "\n" + str(b, "desc")).toLowerCase().contains(k))
                        .map(b -> { Map<String, Object> r = book(b); r.put("comic_id", ""); return r; }).collect(Collectors.toList()), num(p, "page_num", 1), 10);
            }
            case "/chapter/catalog" -> {
                JsonObject b = book(bid);
                JsonArray ch = b.getAsJsonArray("chapters");
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < ch.size(); i++) {
                    list.add(m("chapter_id", bid + String.format("%02d", i + 1), "book_id", bid, "chapter_title", str(ch.get(i), "title"),
                            "is_preview", open(u, ch.get(i)) ? "0" : "1", "display_order", i));
                }
                if (u != null && !u.shelf.contains(bid)) u.shelf.add(bid);
                yield m("name", str(b, "name"), "cover", cover(b), "author", str(b, "author"), "copyright", "© " + str(b, "author"),
                        "chapter_count", ch.size(), "flag", str(b, "finished").equals("1") ? "Completed" : "Ongoing",
                        "flag_type", b.get("finished").getAsInt(), "chapter_list", list);
            }
            case "/chapter/text" -> {
                JsonObject b = book(bid);
                JsonObject c = chapter(b, p.getOrDefault("chapter_id", ""));
                String text = str(c, "text");
                boolean full = open(u, c);
                if (!full) {
                    // A locked chapter comes back as its opening lines only, cut at a word.
                    int n = Math.min(text.length(), num(p, "content_size", 400));
                    text = text.substring(0, Math.max(text.lastIndexOf(' ', n), 1)) + "…";
                }
                if (u != null) read(u, bid, p.get("chapter_id"));
                yield m("content", text, "is_preview", full ? "0" : "1", "update_time", "0", "coins", "0", "coupons", "0",
                        "coins_enough", "0", "show_task", "0", "book", m("book_id", bid, "name", str(b, "name"), "chapter_price", "0"));
            }
            case "/pay/subscribe-center" -> m("list", plans());
            case "/pay/subscribe-pop-center" -> m("can_read", open(u, chapter(book(bid), p.getOrDefault("chapter_id", ""))) ? 1 : 0, "list", plans());
            case "/pay/google-pay", "/pay/paypal", "/pay/paypal-sub" -> {
                Order o = new Order();
                o.uid = need(u).uid;
                o.goodsId = goods(p.getOrDefault("goods_id", "")).get("goods_id").getAsString();
                o.id = (path.equals("/pay/google-pay") ? "GP" : "PP") + (++orderSeq) + "U" + u.uid;
                orders.put(o.id, o);
                yield path.equals("/pay/google-pay") ? m("order", o.id) : m("url", server.baseUrl() + "/paypal/" + o.id);
            }
            case "/pay/google-notify" -> {
                JsonObject j;
                try {
                    j = JsonParser.parseString(p.getOrDefault("mParsedJson", "")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Err(701, "The purchase data could not be read");
                }
                Order o = orders.get(j.has("obfuscatedProfileId") ? j.get("obfuscatedProfileId").getAsString() : "");
                if (o != null && j.has("purchaseToken")) o.purchase = j.get("purchaseToken").getAsString();
                // Granting needs the purchase verified with Google Play (its signing key or API);
                // neither is reachable from here, so every notice, repeated or not, stays unpaid.
                throw new Err(701, "The purchase could not be verified, nothing was granted");
            }
            case "/pay/gold-detail" -> {
                boolean bonus = "1".equals(p.get("unit"));
                List<Object> rows = new ArrayList<>();
                for (int i = need(u).ledger.size() - 1; i >= 0; i--) {
                    Row r = u.ledger.get(i);
                    if (!bonus || r.bonus()) rows.add(m("date", time(r.time(), p), "detail", r.detail(), "type", 2, "article", r.article()));
                }
                yield page(rows, num(p, "page", 1), 10);
            }
            case "/user/post-feedback" -> {
                String c = p.getOrDefault("content", "").trim(), imgs = p.getOrDefault("imgs", "");
                if (c.isEmpty()) throw new Err(1, "Please describe the problem");
                need(u).feedback.add(0, new Fb(System.currentTimeMillis(), c, imgs.isEmpty() ? 0 : imgs.split("\\|\\|").length, ""));
                yield m();
            }
            case "/user/feedback-log" -> {
                need(u).replyUnseen = false;
                yield page(u.feedback.stream().map(f -> m("created_at", time(f.time(), p),
                        "content", f.content() + (f.imgs() > 0 ? " (" + f.imgs() + " pictures)" : ""), "reply", f.reply()))
                        .collect(Collectors.toList()), num(p, "page", 1), 10);
            }
            case "/user/saveorganic", "/message/push-open", "/user/upload-event" -> {
                StringBuilder s = new StringBuilder(path + " " + (u == null ? "-" : u.uid));
                for (String k : List.of("is_organic", "linkurl", "linktype", "push_id", "event", "data")) {
                    if (p.containsKey(k)) s.append(' ').append(k).append('=').append(p.get(k));
                }
                events.add(s.toString());
                yield m();
            }
            default -> throw new Err(404, "Unknown path " + path);
        };
    }

    /** Support answers a user's latest feedback; red-point marks it until the user opens the feedback list. */
    public synchronized void reply(int uid, String text) {
        User u = users.get(uid);
        Fb f = u.feedback.get(0);
        u.feedback.set(0, new Fb(f.time(), f.content(), f.imgs(), text));
        u.replyUnseen = true;
        u.replyTime = System.currentTimeMillis();
    }

    /** Covers, avatars and the PayPal page, which the app loads by plain GET; null for API paths. */
    synchronized byte[] file(String path) throws IOException {
        if (path.startsWith("/cover/") && path.endsWith(".png")) {
            JsonObject b = books.get(path.substring(7, path.length() - 4));
            if (b == null) return null;
            byte[] png = covers.get(str(b, "id"));
            if (png == null) {
                BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
                int[] px = new int[240 * 320];
                java.util.Arrays.fill(px, Integer.parseInt(str(b, "color").substring(1), 16));
                img.setRGB(0, 0, 240, 320, px, 0, 240);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(img, "png", o);
                covers.put(str(b, "id"), png = o.toByteArray());
            }
            return png;
        }
        if (path.startsWith("/avatar/") && path.endsWith(".jpg")) {
            return users.values().stream().filter(u -> path.equals("/avatar/" + u.uid + ".jpg")).map(u -> u.avatar).findFirst().orElse(null);
        }
        if (path.startsWith("/paypal/") && orders.containsKey(path.substring(8))) {
            return ("<html><body><p>PayPal checkout is not available on this server. Order " + path.substring(8)
                    + " stays unpaid.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private User newUser() {
        User u = new User(++uidSeq);
        u.nickname = "Reader" + u.uid;
        users.put(u.uid, u);
        today(u);
        return u;
    }

    private Map<String, Object> login(User u, String tok) {
        if (tok == null) tokens.put(tok = UUID.randomUUID().toString().replace("-", ""), u);
        Map<String, Object> r = user(u);
        r.put("user_token", tok);
        return r;
    }

    private Object social(String path, Map<String, String> p, User u, String tok) {
        String label = path.contains("google") ? "Google" : "Facebook", id = p.getOrDefault(label.equals("Google") ? "gid" : "fbuid", "");
        if (id.isEmpty()) throw new Err(701, label + " sign-in gave no account");
        User owner = users.values().stream().filter(x -> id.equals(x.bound.get(label))).findFirst().orElse(null);
        if (path.contains("-login-")) {
            if (owner == null) {
                (owner = newUser()).bound.put(label, id);
                if (!p.getOrDefault("nickName", "").isEmpty()) owner.nickname = p.get("nickName");
                finish(owner, "bind_account");
            }
            return login(owner, null);
        }
        if (owner != null && owner != need(u)) throw new Err(701, "This " + label + " account is bound to another user");
        need(u);
        u.bound.put(label, id);
        finish(u, "bind_account");
        return login(u, tok);
    }

    private Map<String, Object> user(User u) {
        boolean vip = u.vipUntil > System.currentTimeMillis();
        Map<String, Object> r = m("uid", u.uid, "nickname", u.nickname,
                "avatar", u.avatar == null ? "" : server.baseUrl() + "/avatar/" + u.uid + ".jpg?v=" + u.avatarVer,
                "bind_list", List.of(m("label", "Google", "status", u.bound.containsKey("Google") ? 1 : 0),
                        m("label", "Facebook", "status", u.bound.containsKey("Facebook") ? 1 : 0)),
                "subscribe", m("end_time", vip ? time(u.vipUntil, Map.of()) : "", "is_show", vip ? 0 : 1,
                        "content", vip ? "VIP: every chapter is open" : "Subscribe to open every chapter"));
        r.putAll(u.profile);
        return r;
    }

    private static User need(User u) {
        if (u == null) throw new Err(300, "Please sign in again");
        return u;
    }

    /** Starts a new day for the user: daily tasks, reading time and the video bonus reset. */
    private void today(User u) {
        LocalDate t = LocalDate.now();
        if (t.equals(u.day)) return;
        u.day = t;
        u.readSec = 0;
        u.adDone = false;
        for (JsonElement e : arr("tasks")) if (e.getAsJsonObject().get("daily").getAsBoolean()) u.tasks.remove(e.getAsJsonObject().get("id").getAsInt());
    }

    private static boolean signedToday(User u) {
        return u.day.equals(u.lastSign);
    }

    /** Consecutive check-in days up to today or yesterday; 0 once a day was missed. */
    private static int streak(User u) {
        return u.lastSign != null && !u.lastSign.isBefore(u.day.minusDays(1)) ? u.signDays : 0;
    }

    private int signCoins(int day) {
        return arr("sign_coins").get((day - 1) % 7).getAsInt();
    }

    private void earn(User u, int coins, String why, boolean bonus) {
        u.coins += coins;
        u.ledger.add(new Row(System.currentTimeMillis(), (coins > 0 ? "+" : "") + coins + " Coins", why, bonus));
    }

    private JsonObject task(int id) {
        for (JsonElement e : arr("tasks")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Err(701, "No such task");
    }

    private void finish(User u, String action) {
        JsonObject t = find("tasks", "action", action);
        u.tasks.putIfAbsent(t.get("id").getAsInt(), 1);
    }

    private Object taskCenter(User u) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int done = 0;
        for (JsonElement e : arr("tasks")) {
            int id = e.getAsJsonObject().get("id").getAsInt(), to = e.getAsJsonObject().get("to").getAsInt(), st = u.tasks.getOrDefault(id, 0);
            String act = str(e, "action");
            if (st == 2) done++;
            groups.computeIfAbsent(str(e, "group"), k -> new ArrayList<>()).add(m("task_id", id, "task_label", str(e, "label"),
                    "task_award", str(e, "award"), "task_desc", "Earn " + str(e, "award") + " coins", "task_state", st,
                    "to_times", String.valueOf(to), "fi_times", String.valueOf(act.startsWith("reading_") ? Math.min(u.readSec / 60, to) : st > 0 ? to : 0),
                    "task_action", act, "user_taskid", u.uid * 100 + id));
        }
        List<Object> menu = new ArrayList<>(), days = new ArrayList<>(), ex = new ArrayList<>();
        groups.forEach((k, v) -> menu.add(m("task_title", k, "task_list", v)));
        boolean signed = signedToday(u);
        int k = signed ? (streak(u) - 1) % 7 : streak(u) % 7;
        for (int i = 0; i < 7; i++) {
            days.add(m("day", i + 1, "coupons", String.valueOf(signCoins(i + 1)), "is_sign", i < k || (signed && i == k) ? 1 : i == k ? 2 : 0));
        }
        for (JsonElement e : arr("exchange")) {
            ex.add(m("id", str(e, "id"), "name", str(e, "name"), "coupon", str(e, "coupon"), "minute", str(e, "minute"), "is_once", "0",
                    "is_receive", u.coins >= e.getAsJsonObject().get("coupon").getAsInt() ? 1 : 0, "flag_txt", ""));
        }
        return m("user_info", m("avatar", user(u).get("avatar"), "unit", "Coins", "silver_remain", String.valueOf(u.coins),
                        "is_vip", u.vipUntil > System.currentTimeMillis() ? 1 : 0, "mission_num", arr("tasks").size(), "finish_num", done, "nickname", u.nickname),
                "sign_info", m("unit", "Coins", "sign_days", streak(u), "sign_status", signed ? 1 : 0, "sign_day", days),
                "exchange_list", ex, "task_menu", menu);
    }

    private Object store(Map<String, String> p) {
        String cid = p.getOrDefault("cid", "");
        int page = num(p, "page_num", 1);
        if (page > 1) {
            JsonObject s = find("sections", "id", p.getOrDefault("recommend_id", "s4"));
            return m("list", page(ids(s, cid), page, 4).get("list"));
        }
        List<Object> labels = new ArrayList<>(), banners = new ArrayList<>(), cats = new ArrayList<>();
        for (JsonElement e : arr("sections")) {
            JsonObject s = e.getAsJsonObject();
            int style = s.get("style").getAsInt();
            List<Object> list = new ArrayList<>();
            if (style == 7 && all(cid)) {
                for (JsonElement c : arr("categories")) {
                    Map<String, Object> row = book(inCat(str(c, "id")).get(0));
                    row.putAll(m("book_id", "", "title", str(c, "name"), "name", str(c, "name"), "cid", str(c, "id")));
                    list.add(row);
                }
            } else if (style != 7) {
                list = ids(s, cid);
                if (style == 1) list = new ArrayList<>(list.subList(0, Math.min(4, list.size())));
            }
            labels.add(m("label", str(s, "label"), "sub_title", str(s, "sub"), "style", style, "recommend_id", str(s, "id"), "list", list));
        }
        for (JsonElement e : arr("banners")) {
            JsonObject b = book(e.getAsString());
            if (all(cid) || str(b, "cat").equals(cid)) {
                banners.add(m("id", "b" + str(b, "id"), "image", cover(b), "action", 1, "content", str(b, "id"), "bookName", str(b, "name"), "bookCover", cover(b)));
            }
        }
        cats.add(m("id", 0, "title", "Featured"));
        for (JsonElement c : arr("categories")) cats.add(m("id", c.getAsJsonObject().get("id").getAsInt(), "title", str(c, "name")));
        Map<String, Object> r = m("banner", banners, "label", labels);
        if (cid.isEmpty()) r.put("category", cats);
        return r;
    }

    private List<Object> plans() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : arr("pay")) {
            Map<String, Object> r = m("pay_id", e.getAsJsonObject().get("pay_id").getAsInt(), "pay_title", str(e, "pay_title"));
            r.put("auto_renew_goods", arr("auto_renew_goods"));
            r.put("once_goods", arr("once_goods"));
            l.add(r);
        }
        return l;
    }

    private JsonObject goods(String id) {
        for (String k : List.of("auto_renew_goods", "once_goods")) {
            for (JsonElement e : arr(k)) if (str(e, "goods_id").equals(id)) return e.getAsJsonObject();
        }
        throw new Err(701, "No such goods");
    }

    /** Free chapters are open to everyone, paid ones while the user's VIP time lasts. */
    private static boolean open(User u, JsonElement chapter) {
        return chapter.getAsJsonObject().get("paid").getAsInt() == 0 || (u != null && u.vipUntil > System.currentTimeMillis());
    }

    private void read(User u, String bid, String cid) {
        u.history.removeIf(h -> h.bookId.equals(bid));
        Hist h = new Hist();
        h.logId = ++u.logSeq;
        h.bookId = bid;
        h.chapterId = cid;
        h.time = System.currentTimeMillis();
        u.history.add(0, h);
    }

    private JsonObject book(String id) {
        JsonObject b = books.get(id);
        if (b == null) throw new Err(701, "This book is not available");
        return b;
    }

    /** The chapter with id book_id + two-digit number, e.g. "10103" is chapter 3 of book 101. */
    private static JsonObject chapter(JsonObject b, String cid) {
        JsonArray ch = b.getAsJsonArray("chapters");
        String bid = str(b, "id");
        try {
            if (cid.startsWith(bid) && cid.length() == bid.length() + 2) return ch.get(Integer.parseInt(cid.substring(bid.length())) - 1).getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw new Err(701, "This chapter is not available");
    }

    private Map<String, Object> book(JsonObject b) {
        return m("book_id", str(b, "id"), "name", str(b, "name"), "cover", cover(b), "author", str(b, "author"),
                "description", str(b, "desc"), "hot_num", str(b, "hot"), "tag", List.of());
    }

    private String cover(JsonObject b) {
        return server.baseUrl() + "/cover/" + str(b, "id") + ".png";
    }

    private static boolean all(String cid) {
        return cid.isEmpty() || cid.equals("0");
    }

    private List<JsonObject> inCat(String cid) {
        return books.values().stream().filter(b -> all(cid) || str(b, "cat").equals(cid)).collect(Collectors.toList());
    }

    /** A section's books (as Book rows) that belong to category cid ("" or "0": all). */
    private List<Object> ids(JsonObject s, String cid) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("books")) {
            JsonObject b = book(e.getAsString());
            if (all(cid) || str(b, "cat").equals(cid)) l.add(book(b));
        }
        return l;
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : arr(array)) if (str(e, key).equals(value)) return e.getAsJsonObject();
        throw new Err(701, "Not found: " + value);
    }

    private static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return m("current_page", page, "total_page", (all.size() + size - 1) / size, "list", all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String time(long ms, Map<String, String> p) {
        ZoneId z;
        try {
            z = ZoneId.of(p.getOrDefault("time_zone", ""));
        } catch (DateTimeException e) {
            z = ZoneId.systemDefault();
        }
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochMilli(ms).atZone(z));
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.getOrDefault(key, "");
        try {
            return v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Err(1, "Bad " + key);
        }
    }

    private JsonArray arr(String key) {
        return d.getAsJsonArray(key);
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
