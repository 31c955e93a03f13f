// Stand-in for the game server's two WebSockets (tests only): the app-wide socket (auth, ping,
// room.join/room.leave and the room pushes) and the per-game socket that runs one game on a timer.
package com.landeno.zhuaba.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static com.landeno.zhuaba.server.StandInServer.*;

/**
 * Authenticated app connections are kept in a list, and room pushes go to each one whose current
 * room matches; joining a room first leaves the previous one. newGame registers a game under a
 * random token and marks its room as playing, and the game socket authenticates with that token.
 * After start_game, ticks run at the game length clamped to 1 to 1000 ms. A "take" control or a
 * timeout calls finish, which sends the result and then "idle" after two 300 ms delays and frees
 * the room. Incoming messages, ticks and these delayed steps run under the shared LOCK.
 */
class StandInSockets {
    static class Game {
        Session session;
        Room room;
        String token;
        WebSocket ws;
        boolean started, done;
        long startAt;
        int seq;
        ScheduledFuture<?> tick;
    }

    static final Map<String, Game> games = new HashMap<>();
    static final List<AppConn> conns = new ArrayList<>();

    static void reset() {
        games.clear();
        conns.clear();
    }

    static WebSocketListener listener(String kind) {
        return "game".equals(kind) ? new GameConn() : new AppConn();
    }

    static void toRoom(Room r, JsonObject m) {
        for (AppConn c : conns) if (c.room == r) c.ws.send(m.toString());
    }

    static void roomState(Room r) {
        toRoom(r, o("event", "room_state_updated", "room", r));
    }

    static void broadcast(Room r, String text, User u) {
        toRoom(r, o("event", "room_broadcast.text", "room", r, "icon", BASE + "/img/broadcast.png", "text", text, "user", u));
    }

    static abstract class Conn extends WebSocketListener {
        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (LOCK) {
                JsonObject m = JsonParser.parseString(text).getAsJsonObject();
                on(ws, str(m, "event"), m);
            }
        }

        abstract void on(WebSocket ws, String event, JsonObject m);

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }
    }

    static class AppConn extends Conn {
        User user;
        Room room;
        WebSocket ws;

        @Override
        void on(WebSocket ws, String event, JsonObject m) {
            if ("auth".equals(event)) {
                Long id = tokens.get(str(m, "token"));
                if (id == null) {
                    ws.send(o("event", "auth.error").toString());
                    return;
                }
                user = users.get(id);
                this.ws = ws;
                conns.add(this);
                ws.send(o("event", "auth.ok").toString());
            } else if (user == null) {
                ws.send(o("event", "auth.error").toString());
            } else if ("ping".equals(event)) {
                ws.send(o("event", "pong").toString());
            } else if ("room.join".equals(event)) {
                leave();
                room = rooms.get(str(m, "room_id"));
                if (room != null) {
                    room.members.add(user.id);
                    toRoom(room, o("event", "member.joined_room", "room_id", room.id, "member_id", user.id, "member", user));
                }
            } else if ("room.leave".equals(event)) {
                leave();
            }
        }

        void leave() {
            if (room != null) {
                Room r = room;
                room = null;
                r.members.remove(user.id);
                toRoom(r, o("event", "member.left_room", "room_id", r.id, "member_id", user.id, "member", user));
            }
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (LOCK) {
                if (user != null) leave();
                conns.remove(this);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            onClosed(ws, 0, null);
        }
    }

    static Game newGame(Room r, Session s) {
        Game g = new Game();
        g.session = s;
        g.room = r;
        g.token = UUID.randomUUID().toString();
        games.put(g.token, g);
        r.game = g;
        setState(r, "playing");
        roomState(r);
        return g;
    }

    static class GameConn extends Conn {
        Game g;

        @Override
        void on(WebSocket ws, String event, JsonObject m) {
            if ("auth".equals(event)) {
                Game x = games.get(str(m, "token"));
                if (x == null || x.done) {
                    ws.send(o("event", "auth.error").toString());
                    return;
                }
                g = x;
                g.ws = ws;
                ws.send(o("event", "auth.ok").toString());
            } else if (g != null && "start_game".equals(event)) {
                if (g.started) {
                    ws.send(o("event", "start_game.error").toString());
                    return;
                }
                g.started = true;
                g.startAt = System.currentTimeMillis();
                ws.send(o("event", "start_game.ok", "session", o("id", g.session.id, "seq", ++g.seq)).toString());
                state(g, "playing");
                final Game game = g;
                long every = Math.max(1, Math.min(1000, gameMillis));
                g.tick = exec.scheduleAtFixedRate(() -> tick(game), every, every, TimeUnit.MILLISECONDS);
            } else if (g != null && "game_control".equals(event) && g.started && !g.done) {
                log("controls", o("session_id", g.session.id, "control", str(m, "control")));
                if ("take".equals(str(m, "control"))) finish(g, true);
            }
        }
    }

    static void tick(Game g) {
        synchronized (LOCK) {
            if (g.done) return;
            if (System.currentTimeMillis() - g.startAt >= gameMillis) finish(g, false);
            else state(g, "playing");
        }
    }

    static void state(Game g, String state) {
        long elapsed = Math.min(gameMillis, System.currentTimeMillis() - g.startAt);
        JsonObject m = o("event", "game_state", "state", state, "session", o("id", g.session.id, "seq", ++g.seq));
        if ("playing".equals(state)) m.add("timer", o("remains", gameMillis - elapsed, "elapsed", elapsed));
        g.ws.send(m.toString());
    }

    /** take or time out: "crawling", then the result, then "idle" and the room is free again. */
    static void finish(Game g, boolean take) {
        g.done = true;
        g.tick.cancel(false);
        state(g, "crawling");
        boolean won = take && win;
        exec.schedule(() -> {
            synchronized (LOCK) {
                endSession(g.session, won);
                state(g, won ? "crawl.succeed" : "crawl.failed");
                User u = users.get(g.session.player);
                if (won) broadcast(g.room, u.nickname + " 抓到了 " + g.session.product.name, u);
            }
            exec.schedule(() -> {
                synchronized (LOCK) {
                    state(g, "idle");
                    g.room.game = null;
                    setState(g.room, "idle");
                    roomState(g.room);
                    games.remove(g.token);
                }
            }, 300, TimeUnit.MILLISECONDS);
        }, 300, TimeUnit.MILLISECONDS);
    }
}
