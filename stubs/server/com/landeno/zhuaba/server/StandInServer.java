// Stand-in for the app's game server (tests and the start example only): the REST API of
// api/*.java on 127.0.0.1:5577, state in memory; sockets in StandInSockets, uploads in QiniuStandIn.
package com.landeno.zhuaba.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer {
    public static final String BASE = "http://api.service.example:5577";
    /** The loopback address it listens on; the hosts file given to the JVM points the app's hosts there. */
    static final String IP = System.getProperty("standin.ip", "127.0.0.1");
    static final Gson GSON = new Gson();
    static final Object LOCK = new Object();
    static final String[] ROOM_TEXT = {"idle", "空闲中", "playing", "游戏中", "offline", "维护中"};
    static final int[][] SIGNIN = {{0, 10}, {0, 10}, {0, 20}, {0, 20}, {0, 30}, {0, 30}, {1, 5}};
    static final int[] RECHARGE = {600, 1200, 3000, 6800, 12800};
    static final int INVITE_BONUS = 50;

    static class User {
        long id;
        String nickname, avatar, live_stream_user_id;
        int is_staff;
        transient long coins, diamonds, lastSign = -9;
        transient int streak, invited;
        transient boolean applied;
    }

    static class Product {
        String name;
        List<String> images = new ArrayList<>();
        int cost_type, refund_diamond;
    }

    static class Room {
        String id, cover, name, state = "idle", state_text = "空闲中", machine_state = "normal";
        int cost_type, price, crawled_times;
        JsonObject live_stream_settings;
        transient int type;
        transient Product product;
        transient StandInSockets.Game game;
        transient Set<Long> members = new LinkedHashSet<>();
    }

    static class Session {
        int id;
        long player, created;
        String room, state, state_text;
        Product product;
        boolean appealed;
    }

    static class Item {
        int id, sessionId;
        Product product;
        transient long owner;
        transient String status = "shipping", remark;
        transient Address address;
    }

    static class Address {
        int id, default_flag;
        String recipent_name, recipent_mobile, recipent_address;
        transient long owner;
    }

    static class Transaction {
        String remark, created_at;
        int amount;
        transient long user;
        transient int kind;
    }

    static class Give {
        int id;
        User giveUser, recipientUser;
        long giveUserId, recipientUserId;
        String time, content;
    }

    static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    static MockWebServer api;
    static ScheduledExecutorService exec;
    static long gameMillis = 30000;
    static boolean win;
    static int dayShift, nextId, appVersion, appForce;
    static Map<Long, User> users;
    static Map<String, Long> tokens, deviceCodes, wxCodes;
    static Map<String, Room> rooms;
    static Map<Integer, Session> sessions;
    static Map<String, int[]> giftCodes;
    static List<Item> items;
    static List<Address> addresses;
    static List<Transaction> txs;
    static List<Give> gives;
    static List<String> calls;
    static Set<String> failing;
    static Map<String, List<JsonObject>> logs;

    /** Starts the API (with both sockets) on 127.0.0.1:5577 and the upload host on 127.0.0.1:80, with fresh seeded state. */
    public static void start() {
        shutdown();
        seed();
        setAppVersion(201, 0);
        QUIET.setLevel(Level.WARNING);
        exec = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in game");
            t.setDaemon(true);
            return t;
        });
        try {
            api = new MockWebServer();
            api.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    return handle(r);
                }
            });
            api.start(InetAddress.getByName(IP), 5577);
            QiniuStandIn.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fresh seeded state on the running server. */
    public static void reset() {
        synchronized (LOCK) {
            seed();
        }
    }

    public static void shutdown() {
        try {
            if (api != null) api.shutdown();
            QiniuStandIn.shutdown();
        } catch (IOException ignored) {
        }
        api = null;
        if (exec != null) exec.shutdownNow();
    }

    // ---- accessors for tests ----

    /** Signs the user in as the sign-in endpoints do and returns the token. */
    public static String tokenOf(long userId) {
        synchronized (LOCK) {
            return login(users.get(userId)).get("token").getAsString();
        }
    }

    public static long coins(long userId) {
        synchronized (LOCK) {
            return users.get(userId).coins;
        }
    }

    public static long diamonds(long userId) {
        synchronized (LOCK) {
            return users.get(userId).diamonds;
        }
    }

    public static void setWallet(long userId, long coins, long diamonds) {
        synchronized (LOCK) {
            users.get(userId).coins = coins;
            users.get(userId).diamonds = diamonds;
        }
    }

    /** Books a coin (kind 0) or diamond (kind 1) move on the user's wallet and history. */
    public static void addTransaction(long userId, int kind, int amount, String remark) {
        synchronized (LOCK) {
            tx(users.get(userId), kind, amount, remark);
        }
    }

    /** Length of a game from start_game until time runs out. */
    public static void setGameMillis(long millis) {
        gameMillis = millis;
    }

    /** Whether a "take" wins the doll. */
    public static void setWin(boolean takeWins) {
        win = takeWins;
    }

    /** The latest Android version app.config offers (201 = the app's own) and its isforce; kept by reset(), back to 201 on start(). */
    public static void setAppVersion(int version, int isforce) {
        appVersion = version;
        appForce = isforce;
    }

    /** Moves the stand-in's calendar one day on (daily sign-in). */
    public static void nextDay() {
        dayShift++;
    }

    /** Gives the user a won game in that room with its doll held; returns the session id. */
    public static int addDoll(long userId, String roomId) {
        synchronized (LOCK) {
            Session s = newSession(userId, rooms.get(roomId));
            endSession(s, true);
            return s.id;
        }
    }

    /** The user's dolls: {id, sessionId, name, status (shipping = held, delivering, refund), remark, address (id)}. */
    public static List<JsonObject> dolls(long userId) {
        synchronized (LOCK) {
            List<JsonObject> l = new ArrayList<>();
            for (Item i : items)
                if (i.owner == userId) l.add(o("id", i.id, "sessionId", i.sessionId, "name", i.product.name, "status", i.status, "remark", i.remark, "address", i.address == null ? null : i.address.id));
            return l;
        }
    }

    public static List<JsonObject> addresses(long userId) {
        synchronized (LOCK) {
            List<JsonObject> l = new ArrayList<>();
            for (Address a : addresses) if (a.owner == userId) l.add(GSON.toJsonTree(a).getAsJsonObject());
            return l;
        }
    }

    /** Saves an address for the user; returns its id. */
    public static int addAddress(long userId, String name, String mobile, String address, int defaultFlag) {
        synchronized (LOCK) {
            Address a = new Address();
            a.id = ++nextId;
            a.owner = userId;
            a.recipent_name = name;
            a.recipent_mobile = mobile;
            a.recipent_address = address;
            a.default_flag = defaultFlag;
            addresses.add(a);
            return a.id;
        }
    }

    /** The user gives dolls (by session id) to another, as product_order.give_away does. */
    public static void give(long from, long to, int... sessionIds) {
        synchronized (LOCK) {
            api("product_order.give_away", o("recipient_id", to, "ids", sessionIds), tokenOf(from));
        }
    }

    /** What arrived, by kind: "issues", "room_events", "controls", "orders" (WeChat recharges), "gives". */
    public static List<JsonObject> log(String kind) {
        synchronized (LOCK) {
            return new ArrayList<>(logs.computeIfAbsent(kind, k -> new ArrayList<>()));
        }
    }

    /** From now until the next reset the endpoint (e.g. "me.wallet") fails with HTTP 500, as a broken server or network would. */
    public static void fail(String name) {
        synchronized (LOCK) {
            failing.add(name);
        }
    }

    /** Every API endpoint called so far, in order (e.g. "me.wallet"). */
    public static List<String> calls() {
        synchronized (LOCK) {
            return new ArrayList<>(calls);
        }
    }

    public static String roomState(String roomId) {
        synchronized (LOCK) {
            return rooms.get(roomId).state;
        }
    }

    public static List<QiniuStandIn.Upload> uploads() {
        return QiniuStandIn.uploads();
    }

    /** Whether the user's app socket has signed in (auth.ok sent). */
    public static boolean online(long userId) {
        synchronized (LOCK) {
            for (StandInSockets.AppConn c : StandInSockets.conns) if (c.user.id == userId) return true;
            return false;
        }
    }

    // ---- seed ----

    static void seed() {
        users = new LinkedHashMap<>();
        tokens = new HashMap<>();
        deviceCodes = new HashMap<>();
        wxCodes = new HashMap<>();
        rooms = new LinkedHashMap<>();
        sessions = new LinkedHashMap<>();
        giftCodes = new HashMap<>();
        items = new ArrayList<>();
        addresses = new ArrayList<>();
        txs = new ArrayList<>();
        gives = new ArrayList<>();
        calls = new ArrayList<>();
        failing = new HashSet<>();
        logs = new HashMap<>();
        StandInSockets.reset();
        nextId = 5000;
        dayShift = 0;
        gameMillis = 30000;
        win = false;
        deviceCodes.put("dev-1001", user(1001, "小明", 100, 10, 0).id);
        wxCodes.put("wx-1002", user(1002, "小红", 30, 0, 0).id);
        deviceCodes.put("dev-1003", user(1003, "阿强", 500, 50, 1).id);
        Product bear = product("棕色小熊", 0, 10), bunny = product("粉色兔兔", 1, 30), duck = product("黄色小鸭", 0, 8);
        room("101", 1, bear, 0, 20, "idle");
        room("102", 1, bear, 0, 20, "idle");
        room("103", 1, bunny, 1, 5, "idle");
        room("201", 2, duck, 0, 10, "idle");
        room("202", 2, duck, 0, 10, "offline");
        giftCodes.put("GIFT100", new int[]{0, 100});
        giftCodes.put("GIFT200", new int[]{0, 200});
        giftCodes.put("GIFT10D", new int[]{1, 10});
        endSession(newSession(1002, rooms.get("101")), true);
        endSession(newSession(1002, rooms.get("101")), false);
        endSession(newSession(1002, rooms.get("102")), true);
        endSession(newSession(1003, rooms.get("103")), true);
    }

    static User user(long id, String nick, long coins, long diamonds, int staff) {
        User u = new User();
        u.id = id;
        u.nickname = nick;
        u.avatar = BASE + "/img/avatar" + id + ".png";
        u.live_stream_user_id = String.valueOf(id);
        u.is_staff = staff;
        u.coins = coins;
        u.diamonds = diamonds;
        users.put(id, u);
        return u;
    }

    static Product product(String name, int costType, int refund) {
        Product p = new Product();
        p.name = name;
        p.cost_type = costType;
        p.refund_diamond = refund;
        p.images.add(BASE + "/img/doll" + name.hashCode() + ".png");
        return p;
    }

    static void room(String id, int type, Product p, int costType, int price, String state) {
        Room r = new Room();
        r.id = id;
        r.type = type;
        r.product = p;
        r.name = p.name;
        r.cover = p.images.get(0);
        r.cost_type = costType;
        r.price = price;
        setState(r, state);
        r.live_stream_settings = o("master_user_id", "wawajimachine_master_" + id, "slave01_user_id", "wawajimachine_slave01_" + id,
                "room_id", Integer.parseInt(id), "live_url", o("master", "rtmp://live.service.example/" + id + "/master", "slave01", "rtmp://live.service.example/" + id + "/slave01"));
        rooms.put(id, r);
    }

    static void setState(Room r, String state) {
        r.state = state;
        for (int i = 0; i < ROOM_TEXT.length; i += 2) if (ROOM_TEXT[i].equals(state)) r.state_text = ROOM_TEXT[i + 1];
    }

    static Session newSession(long player, Room r) {
        Session s = new Session();
        s.id = ++nextId;
        s.player = player;
        s.room = r.id;
        s.product = r.product;
        s.created = now();
        s.state = "playing";
        s.state_text = "游戏中";
        sessions.put(s.id, s);
        return s;
    }

    static void endSession(Session s, boolean won) {
        s.state = won ? "fin_crawled" : "fin_uncrawled";
        s.state_text = won ? "抓取成功" : "抓取失败";
        if (won) {
            Item i = new Item();
            i.id = ++nextId;
            i.sessionId = s.id;
            i.product = s.product;
            i.owner = s.player;
            items.add(i);
            rooms.get(s.room).crawled_times++;
        }
    }

    static long now() {
        return System.currentTimeMillis() + dayShift * 86400000L;
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static MockResponse json(int status, JsonObject j) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(j.toString());
    }

    static MockResponse ok(JsonObject j) {
        j.addProperty("code", 0);
        if (!j.has("error")) j.addProperty("error", "");
        return json(200, j);
    }

    static MockResponse err(int code, String text) {
        return json(200, o("code", code, "error", text));
    }

    static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "";
    }

    static int num(JsonObject j, String k, int def) {
        try {
            return j.get(k).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    static List<Integer> ids(JsonObject j, String k) {
        List<Integer> l = new ArrayList<>();
        if (j.has(k) && j.get(k).isJsonArray()) for (JsonElement e : j.getAsJsonArray(k)) if (!l.contains(e.getAsInt())) l.add(e.getAsInt());
        return l;
    }

    static JsonObject params(RecordedRequest r) {
        JsonObject j = new JsonObject();
        String body = r.getBody().readUtf8().trim();
        if (body.startsWith("{")) j = JsonParser.parseString(body).getAsJsonObject();
        else addQuery(j, HttpUrl.parse("http://x/?" + body));
        addQuery(j, r.getRequestUrl());
        return j;
    }

    static void addQuery(JsonObject j, HttpUrl u) {
        for (String n : u.queryParameterNames()) if (!n.isEmpty()) j.addProperty(n, u.queryParameter(n));
    }

    /** One page of a list: the slice at offset, and the next offset or -1. */
    static <X> List<X> page(List<X> all, JsonObject p, int[] next) {
        int off = Math.max(0, num(p, "offset", 0)), lim = num(p, "limit", 20);
        int end = Math.min(all.size(), off + lim);
        next[0] = end < all.size() ? end : -1;
        return off < end ? all.subList(off, end) : new ArrayList<X>();
    }

    // ---- views of the state ----

    static JsonObject login(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return o("token", token, "user", u);
    }

    static String showText(Item i) {
        return "refund".equals(i.status) ? "已兑换" : "delivering".equals(i.status) ? "待发货" : "寄存中";
    }

    static Item itemOf(int sessionId) {
        for (Item i : items) if (i.sessionId == sessionId) return i;
        return null;
    }

    static JsonObject sessionBean(Session s, Item i) {
        return o("id", s.id, "created_at", date(s.created), "state", s.state, "state_text", s.appealed ? "申诉中" : s.state_text,
                "show_text", i != null ? showText(i) : s.state_text, "video_url", BASE + "/video/" + s.id + ".mp4", "product", s.product);
    }

    /** model.Session: created_at is a java.util.Date, which Gson reads as ISO 8601. */
    static JsonObject modelSession(Session s) {
        return o("id", s.id, "player", users.get(s.player), "created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(s.created)),
                "created_ts", s.created / 1000, "state", s.state, "state_text", s.state_text, "video_url", BASE + "/video/" + s.id + ".mp4");
    }

    static JsonObject order(Item i, long viewer) {
        if (i.owner != viewer)
            return o("state_text", "已赠送", "category", "give", "address", o("recipent_name", users.get(i.owner).nickname, "recipent_mobile", "", "recipent_address", "ID " + i.owner));
        if ("delivering".equals(i.status))
            return o("state_text", "待发货", "category", "shipping", "address", i.address, "extra", o("remark", i.remark, "shipping_comment", "", "shipping_order_no", ""));
        return o("state_text", showText(i), "category", "refund".equals(i.status) ? "refund" : "");
    }

    static JsonObject action(String action, String title, String desc, String text) {
        return o("title", title, "description", desc, "text", text, "url", BASE + "/page/action?action=" + action);
    }

    static JsonArray rankings(long since, long viewer, JsonObject out) {
        Map<Long, Integer> count = new HashMap<>();
        for (Session s : sessions.values()) if ("fin_crawled".equals(s.state) && s.created >= since) count.merge(s.player, 1, Integer::sum);
        List<Long> order = new ArrayList<>(count.keySet());
        order.sort((a, b) -> count.get(b) - count.get(a) != 0 ? count.get(b) - count.get(a) : Long.compare(a, b));
        JsonArray l = new JsonArray();
        out.add("me", o("user", users.get(viewer), "player_id", viewer, "count", count.getOrDefault(viewer, 0), "meRanking", order.indexOf(viewer) + 1));
        for (Long id : order) l.add(o("user", users.get(id), "player_id", id, "count", count.get(id), "meRanking", order.indexOf(id) + 1));
        return l;
    }

    static void tx(User u, int kind, int amount, String remark) {
        Transaction t = new Transaction();
        t.user = u.id;
        t.kind = kind;
        t.amount = amount;
        t.remark = remark;
        t.created_at = date(now());
        txs.add(0, t);
        if (kind == 0) u.coins += amount;
        else u.diamonds += amount;
    }

    /**
     * The token has the access-key:sign:encoded-policy shape of a Qiniu upload token, but the key
     * and sign are fixed text. A real token carries an HMAC-SHA1 signature of the policy, which
     * Qiniu verifies.
     */
    static String qiniuToken(String key) {
        String policy = o("scope", "zhuaba-videos:" + key, "deadline", now() / 1000 + 3600).toString();
        return "standin-ak:standin-sign:" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes());
    }

    static void log(String kind, JsonObject j) {
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(j);
    }

    // ---- HTTP ----

    static MockResponse handle(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        List<String> seg = url.pathSegments();
        String first = seg.get(0);
        if ("ws".equals(first)) return new MockResponse().withWebSocketUpgrade(StandInSockets.listener(seg.get(1)));
        if ("img".equals(first)) return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(QiniuStandIn.png(seg.get(1))));
        if ("page".equals(first))
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body><h3>" + seg.get(1) + "</h3></body></html>");
        if ("video".equals(first)) {
            byte[] b = QiniuStandIn.file(seg.get(1));
            return b == null ? new MockResponse().setResponseCode(404) : new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new okio.Buffer().write(b));
        }
        if (seg.size() < 3 || !"api".equals(first)) return new MockResponse().setResponseCode(404);
        String name = seg.get(2);
        JsonObject p = params(r);
        synchronized (LOCK) {
            calls.add(name);
            if (failing.contains(name)) return new MockResponse().setResponseCode(500);
            try {
                return api(name, p, r.getHeader("Authorization"));
            } catch (RuntimeException e) {
                return err(422, "请求无效: " + e);
            }
        }
    }

    static MockResponse api(String name, JsonObject p, String token) {
        switch (name) {
            case "user.quick_code":
            case "user.weixin_code": {
                String code = str(p, "code");
                if (code.isEmpty()) return err(400, "登录失败");
                Map<String, Long> codes = name.equals("user.quick_code") ? deviceCodes : wxCodes;
                Long id = codes.get(code);
                if (id == null) {
                    id = (long) users.size() + 1001;
                    user(id, (name.equals("user.quick_code") ? "游客" : "微信用户") + id, 100, 0, 0);
                    codes.put(code, id);
                }
                return ok(login(users.get(id)));
            }
            case "app.config":
                return ok(o("config", o("android", o("version", appVersion, "url", BASE + "/page/app.apk", "isforce", appForce))));
        }
        User me = token == null ? null : users.get(tokens.get(token));
        if (me == null) return err(401, "请重新登录");
        switch (name) {
            case "me.start":
                // The live-stream signature and appid are fixed text here. Tencent's live SDK
                // expects a UserSig generated with the app's secret key and checks it on login.
                return ok(o("user", me, "app", o("token", token, "ws", "ws://api.service.example:5577/ws/app", "tcp", "",
                        "live_stream", o("identifier", me.live_stream_user_id, "signature", "standin-sig-" + me.id, "appid", "1400000000", "expire_until", now() / 1000 + 86400))));
            case "game_room.type":
                return ok(o("types", new Object[]{o("id", 1, "title", "热门"), o("id", 2, "title", "新品")}));
            case "game_room.list": {
                List<Room> l = new ArrayList<>();
                for (Room r : rooms.values()) if (r.type == num(p, "type", 0)) l.add(r);
                return ok(o("rooms", l));
            }
            case "game_room.banners":
                return ok(o("banners", new Object[]{o("img", BASE + "/img/banner1.png", "url", BASE + "/page/banner1"), o("img", BASE + "/img/banner2.png", "url", BASE + "/page/banner2")}));
            case "activity.list": {
                int t = num(p, "type", 0);
                return ok(o("activities", new Object[]{o("title", "活动" + t + "-1", "img", BASE + "/img/activity" + t + "1.png", "url", BASE + "/page/activity" + t + "1"),
                        o("title", "活动" + t + "-2", "img", BASE + "/img/activity" + t + "2.png", "url", BASE + "/page/activity" + t + "2")}));
            }
            case "game_room.info": {
                Room r = rooms.get(str(p, "room_id"));
                if (r == null) return err(404, "房间不存在");
                List<JsonObject> recent = new ArrayList<>();
                for (Session s : sessions.values()) if (s.room.equals(r.id) && !"playing".equals(s.state)) recent.add(0, modelSession(s));
                List<Room> same = new ArrayList<>();
                for (Room x : rooms.values()) if (x.product == r.product && x != r) same.add(x);
                return ok(o("room", r, "product", r.product, "recent_sessions", recent, "same_product_rooms", same));
            }
            case "game_room.current_session": {
                Room r = rooms.get(str(p, "room_id"));
                if (r == null) return err(404, "房间不存在");
                List<User> members = new ArrayList<>();
                for (Long id : r.members) members.add(users.get(id));
                Session s = r.game != null ? r.game.session : null;
                JsonObject j = s != null ? modelSession(s) : o("id", 0, "state", r.state, "state_text", r.state_text);
                j.add("members", GSON.toJsonTree(members));
                j.addProperty("members_count", members.size());
                j.add("live_stream_settings", r.live_stream_settings);
                return ok(o("room", r, "session", j));
            }
            case "game_room.play": {
                Room r = rooms.get(str(p, "room_id"));
                if (r == null) return err(404, "房间不存在");
                if ("offline".equals(r.state)) return err(403, "房间维护中");
                if (r.game != null) return err(409, "有人正在游戏，请稍候");
                if ((r.cost_type == 0 ? me.coins : me.diamonds) < r.price) return err(402, "余额不足");
                tx(me, r.cost_type, -r.price, "游戏消费 " + r.name);
                Session s = newSession(me.id, r);
                StandInSockets.Game g = StandInSockets.newGame(r, s);
                return ok(o("game", o("ws", "ws://api.service.example:5577/ws/game", "token", g.token, "session", sessionBean(s, null), "qiniu", o("token", qiniuToken(s.id + ".mp4")))));
            }
            case "game_room.room_event":
                log("room_events", o("user", me.id, "room_id", str(p, "room_id"), "event", str(p, "event")));
                return ok(new JsonObject());
            case "me.wallet":
                return ok(o("wallet", o("balance", me.coins, "diamond", me.diamonds)));
            case "wallet.transactions":
            case "wallet.gold_transactions":
            case "wallet.diamond_transactions": {
                List<Transaction> l = new ArrayList<>();
                for (Transaction t : txs) if (t.user == me.id && (name.equals("wallet.transactions") || (t.kind == 0) == name.equals("wallet.gold_transactions"))) l.add(t);
                int[] next = new int[1];
                JsonObject j = o("transactions", page(l, p, next));
                if (next[0] != -1) j.add("pages", o("offset", next[0], "limit", num(p, "limit", 20)));
                return ok(j);
            }
            case "wallet.recharge_transactions": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : log("orders")) if (t.get("user").getAsLong() == me.id && "paid".equals(str(t, "state"))) l.add(t);
                int[] next = new int[1];
                return ok(o("transactions", page(l, p, next)));
            }
            case "wallet.recharge_settings": {
                List<JsonObject> l = new ArrayList<>();
                for (int i = 0; i < RECHARGE.length; i++)
                    l.add(o("amount", RECHARGE[i], "type", i % 3, "iap_item", "", "icon", i + 1, "plus_amount", RECHARGE[i] / 100 * i / 2, "wawa_amount", RECHARGE[i] / 10));
                return ok(o("settings", l, "recharge_type", new String[]{"weixin"}));
            }
            case "wallet.recharge_weixin": {
                int amount = num(p, "amount_in_fen", 0);
                boolean known = false;
                for (int a : RECHARGE) known |= a == amount;
                if (!known) return err(422, "充值金额无效");
                String id = "WX" + (++nextId);
                log("orders", o("order_id", id, "user", me.id, "amount", amount, "state", "unpaid", "created_at", date(now())));
                // Every field WeChat Pay needs to open the payment is present, but the app id,
                // partner id and sign are fixed. WeChat Pay computes and checks the sign over
                // these parameters, so it would not accept them.
                return ok(o("appid", "wx-standin", "partnerid", "1900000000", "prepayid", id, "package", "Sign=WXPay",
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(now() / 1000), "sign", "standin"));
            }
            case "signin.status":
            case "signin.in": {
                long today = now() / 86400000L;
                boolean done = me.lastSign == today;
                int streak = done || me.lastSign == today - 1 ? me.streak : 0;
                if (name.equals("signin.status")) {
                    List<JsonObject> l = new ArrayList<>();
                    for (int d = 1; d <= 7; d++) l.add(o("day", d, "amount", SIGNIN[d - 1][1], "coin_type", SIGNIN[d - 1][0], "ishigh", true, "today", false));
                    return ok(o("status", done ? 1 : 0, "days", (done ? streak - 1 : streak) % 7 + 1, "signin_settings", l));
                }
                if (done) return err(400, "今天已经签到过了");
                me.streak = streak + 1;
                me.lastSign = today;
                int[] reward = SIGNIN[(me.streak - 1) % 7];
                tx(me, reward[0], reward[1], "每日签到");
                return ok(o("error", "签到成功，获得" + reward[1] + (reward[0] == 0 ? "币" : "金币")));
            }
            case "me.invitation_code": {
                List<JsonObject> content = new ArrayList<>();
                for (int i = 0; i < 4; i++)
                    content.add(o("title", "一起来抓娃娃", "message", "填写我的邀请码，双方各得" + INVITE_BONUS + "币", "img", BASE + "/img/share.png",
                            "url", BASE + "/page/invite?code=INV" + me.id, "share_code", i, "share_message", "我的邀请码是%s，快来一起抓娃娃"));
                return ok(o("invitation", o("invitecode", "INV" + me.id, "codeLimit", 10, "codeUseCount", me.invited, "status", me.applied ? 1 : 0, "bonus", INVITE_BONUS, "content", content)));
            }
            case "me.apply_invitation_code": {
                String code = str(p, "code");
                User owner = code.startsWith("INV") ? users.get(Long.parseLong("0" + code.substring(3).replaceAll("\\D", ""))) : null;
                if (owner == null) return err(400, "邀请码无效");
                if (owner == me) return err(400, "不能使用自己的邀请码");
                if (me.applied) return err(400, "您已经使用过邀请码");
                me.applied = true;
                owner.invited++;
                tx(me, 0, INVITE_BONUS, "使用邀请码奖励");
                tx(owner, 0, INVITE_BONUS, "邀请好友奖励");
                return ok(new JsonObject());
            }
            case "share.message":
                return ok(o("error", "一起来抓娃娃"));
            case "product_order.gift_exchange": {
                int[] gift = giftCodes.get(str(p, "code").trim().toUpperCase());
                if (gift == null) return err(400, "兑换码无效");
                if (gift[1] == 0) return err(400, "兑换码已被使用");
                tx(me, gift[0], gift[1], "兑换码 " + str(p, "code").trim().toUpperCase());
                String text = gift[1] + (gift[0] == 0 ? "币" : "金币");
                gift[1] = 0;
                return ok(o("error", text));
            }
            case "me.wawa": {
                List<JsonObject> l = new ArrayList<>();
                for (Item i : items) if (i.owner == me.id) l.add(0, sessionBean(sessions.get(i.sessionId), i));
                int[] next = new int[1];
                return ok(o("sessions", page(l, p, next), "pages", o("next_id", next[0])));
            }
            case "me.query_game_session":
            case "user.query_game_session": {
                long uid = name.startsWith("me") ? me.id : num(p, "user_id", 0);
                boolean won = p.has("filters");
                List<JsonObject> l = new ArrayList<>();
                for (Session s : sessions.values())
                    if (s.player == uid && !"playing".equals(s.state) && (!won || "fin_crawled".equals(s.state))) l.add(0, sessionBean(s, itemOf(s.id)));
                int[] next = new int[1];
                return ok(o("sessions", page(l, p, next), "pages", o("next_id", next[0])));
            }
            case "user.get_by_id": {
                User u = users.get((long) num(p, "user_id", 0));
                if (u == null) return err(404, "用户不存在");
                int total = 0;
                for (Session s : sessions.values()) if (s.player == u.id && "fin_crawled".equals(s.state)) total++;
                return ok(o("user", u, "game_sessions", o("total", total)));
            }
            case "game_session.get_by_id": {
                Session s = sessions.get(num(p, "session_id", 0));
                Item i = s == null ? null : itemOf(s.id);
                if (s == null || (s.player != me.id && (i == null || i.owner != me.id))) return err(404, "记录不存在");
                JsonObject j = o("session", sessionBean(s, i), "product", s.product);
                List<JsonObject> actions = new ArrayList<>();
                if (i != null) {
                    j.add("product_order", order(i, me.id));
                    j.add("product_order_items", GSON.toJsonTree(new Item[]{i}));
                    if (i.owner == me.id && "shipping".equals(i.status)) {
                        actions.add(action("request-shipping", "申请发货", "两个娃娃起包邮", "发货"));
                        actions.add(action("exchange-to-coin", "兑换金币", "可兑换" + s.product.refund_diamond + "金币", "兑换"));
                        if (s.product.cost_type == 1) actions.add(action("give-doll", "赠送好友", "把娃娃送给好友", "赠送"));
                    }
                } else if ("fin_uncrawled".equals(s.state) && !s.appealed) {
                    actions.add(action("appeal", "结果申诉", "对结果有疑问可以申诉", "申诉"));
                }
                j.add("actions", GSON.toJsonTree(actions));
                j.add("reasons", GSON.toJsonTree(new Object[]{o("url", BASE + "/page/reason?action=claw_weak", "description", "爪子太松"),
                        o("url", BASE + "/page/reason?action=no_response", "description", "操作没有反应"), o("url", BASE + "/page/reason?action=other", "description", "其他问题")}));
                return ok(j);
            }
            case "current_game.report_issue": {
                Session s = sessions.get(num(p, "session_id", 0));
                if (s == null || s.player != me.id) return err(404, "记录不存在");
                s.appealed = true;
                log("issues", o("user", me.id, "session_id", s.id, "reason", str(p, "reason"), "comment", str(p, "comment")));
                return ok(new JsonObject());
            }
            case "current_game.get_video_upload_config":
                return ok(o("qiniu", o("token", qiniuToken(num(p, "session_id", 0) + ".mp4"))));
            case "user.query_by_live_stream_identifiers": {
                JsonObject found = new JsonObject();
                for (JsonElement e : p.getAsJsonArray("identifiers"))
                    for (User u : users.values()) if (u.live_stream_user_id.equals(e.getAsString())) found.add(u.live_stream_user_id, GSON.toJsonTree(u));
                return ok(o("users", found));
            }
            case "product_order.give_away": {
                User to = users.get((long) num(p, "recipient_id", 0));
                if (to == null) return err(400, "用户不存在");
                if (to == me) return err(400, "不能赠送给自己");
                List<Item> chosen = new ArrayList<>();
                for (int sid : ids(p, "ids")) {
                    Item i = itemOf(sid);
                    if (i == null || i.owner != me.id || !"shipping".equals(i.status) || i.product.cost_type != 1) return err(400, "娃娃不可赠送");
                    chosen.add(i);
                }
                if (chosen.isEmpty()) return err(400, "请选择要赠送的娃娃");
                StringBuilder content = new StringBuilder();
                for (Item i : chosen) {
                    i.owner = to.id;
                    content.append(content.length() > 0 ? " " : "").append(i.product.name);
                }
                Give g = new Give();
                g.id = ++nextId;
                g.giveUser = me;
                g.recipientUser = to;
                g.giveUserId = me.id;
                g.recipientUserId = to.id;
                g.time = date(now());
                g.content = content.toString();
                gives.add(0, g);
                log("gives", GSON.toJsonTree(g).getAsJsonObject());
                return ok(new JsonObject());
            }
            case "product_order.give_recive": {
                boolean give = "give".equals(str(p, "wawaType"));
                List<Give> l = new ArrayList<>();
                for (Give g : gives) if ((give ? g.giveUserId : g.recipientUserId) == me.id) l.add(g);
                int[] next = new int[1];
                List<Give> pg = page(l, p, next);
                return ok(o("giveAways", pg, "pages", o("limit", num(p, "limit", 20), "next_id", next[0])));
            }
            case "product_order_item.query": {
                List<Item> l = new ArrayList<>();
                for (Item i : items) if (i.owner == me.id && i.status.equals(str(p, "action"))) l.add(i);
                return ok(o("product_order_items", l));
            }
            case "user_address.list": {
                List<Address> l = new ArrayList<>();
                for (Address a : addresses) if (a.owner == me.id) l.add(a);
                return ok(o("addresses", l));
            }
            case "user_address.create":
            case "user_address.update": {
                Address a = null;
                int count = 0;
                for (Address x : addresses) {
                    if (x.owner == me.id) count++;
                    if (x.owner == me.id && x.id == num(p, "address_id", -1)) a = x;
                }
                if (name.endsWith("update") && a == null) return err(404, "地址不存在");
                if (str(p, "recipent_name").isEmpty() || str(p, "recipent_mobile").isEmpty() || str(p, "recipent_address").isEmpty()) return err(422, "请填写完整的地址");
                if (a == null) {
                    if (count >= 5) return err(422, "最多添加5个地址");
                    a = new Address();
                    a.id = ++nextId;
                    a.owner = me.id;
                    addresses.add(a);
                }
                a.recipent_name = str(p, "recipent_name");
                a.recipent_mobile = str(p, "recipent_mobile");
                a.recipent_address = str(p, "recipent_address");
                a.default_flag = count == 0 ? 1 : num(p, "default_flag", 0);
                if (a.default_flag == 1) for (Address x : addresses) if (x.owner == me.id && x != a) x.default_flag = 0;
                return ok(o("address", a));
            }
            case "user_address.delete": {
                for (Address a : addresses)
                    if (a.owner == me.id && a.id == num(p, "address_id", -1)) {
                        addresses.remove(a);
                        return ok(new JsonObject());
                    }
                return err(400, "地址不存在");
            }
            case "product_order.get_shipping_fee":
            case "product_order.checkout_shipping": {
                List<Item> chosen = new ArrayList<>();
                for (int id : ids(p, "product_order_item_ids"))
                    for (Item i : items) if (i.id == id && i.owner == me.id && "shipping".equals(i.status)) chosen.add(i);
                if (chosen.size() < ids(p, "product_order_item_ids").size()) return err(422, "娃娃不可发货");
                Address addr = null;
                for (Address a : addresses) if (a.owner == me.id && a.id == num(p, "address_id", -1)) addr = a;
                if (addr == null) return err(422, "请选择收货地址");
                if (name.endsWith("fee")) return ok(o("fee", chosen.size() >= 2 ? 0 : 1000));
                if (chosen.size() < 2) return err(422, "请至少选择两个娃娃");
                for (Item i : chosen) {
                    i.status = "delivering";
                    i.address = addr;
                    i.remark = str(p, "remark");
                }
                return ok(o("product_order", order(chosen.get(0), me.id)));
            }
            case "product_order.checkout_refund": {
                List<Item> chosen = new ArrayList<>();
                for (int id : ids(p, "product_order_item_ids"))
                    for (Item i : items) if (i.id == id && i.owner == me.id && "shipping".equals(i.status)) chosen.add(i);
                if (chosen.isEmpty()) return err(400, "没有可兑换的娃娃");
                int sum = 0;
                for (Item i : chosen) {
                    i.status = "refund";
                    sum += i.product.refund_diamond;
                }
                tx(me, 1, sum, "娃娃兑换金币");
                return ok(o("product_order", o("state_text", "已兑换" + sum + "金币", "category", "refund")));
            }
            case "ranking.week_list":
            case "ranking.month_list":
            case "ranking.total_list": {
                JsonObject j = new JsonObject();
                String period = name.substring(8, name.indexOf('_'));
                long since = period.equals("week") ? now() - 7 * 86400000L : period.equals("month") ? now() - 30 * 86400000L : 0;
                j.add(period + "Rankings", rankings(since, me.id, j));
                return ok(j);
            }
        }
        return err(404, "未知接口 " + name);
    }
}
