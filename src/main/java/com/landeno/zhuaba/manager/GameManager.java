/*
 * Runs the app's game session: it preloads six sound effects, keeps one WebSocket to the game
 * server and forwards the server's room events to registered observers. initialize must run before
 * getInstance, which throws otherwise. Registering an observer while a token is stored fetches the
 * game config over HTTP if no socket is connected. The result goes to start, which saves the URL,
 * token and live credentials, opens the socket and logs in to the live SDK. Once the socket opens
 * it sends auth; the "auth.ok" reply starts a five-second ping that close or failure stops.
 */
package com.landeno.zhuaba.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.google.gson.Gson;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.Broadcast;
import com.landeno.zhuaba.model.ConfigResult;
import com.landeno.zhuaba.model.GameConfig;
import com.landeno.zhuaba.model.Room;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.StringUtils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class GameManager {

    /**
     * Indexes into soundIds, in the same order as the resource array loaded in the constructor;
     * pass one of these to playSound.
     */
    public static final int SOUND_READY_GO = 0;
    public static final int SOUND_MOVE = 1;
    public static final int SOUND_WHISTLE = 2;
    public static final int SOUND_TAKE = 3;
    public static final int SOUND_RESULT_SUCCEED = 4;
    public static final int SOUND_RESULT_FAILED = 5;

    private static GameManager instance;

    private Context context;
    /**
     * A copy-on-write list lets observers register or unregister while a notify loop, run on the
     * socket's callback thread, is iterating, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<GameObserver> observers;
    private SoundPool soundPool;
    private int[] soundIds = new int[6];

    public String wsUrl;
    public String token;
    public String liveIdentifier;
    public String liveSignature;

    private WebSocket webSocket;
    private Timer heartbeatTimer;
    /**
     * Set true on open and false on close or failure; fetchGameConfig reads it to skip refetching
     * while a socket is live.
     */
    private boolean connected;

    private GameManager(Context context) {
        this.context = context;
        this.observers = new CopyOnWriteArrayList<>();
        // A maximum of one stream means at most one effect sounds at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        int[] resIds = new int[]{R.raw.readygo, R.raw.move, R.raw.whistle, R.raw.take, R.raw.result_succeed, R.raw.result_failed};
        for (int i = 0; i < resIds.length; i++) {
            // Loading is asynchronous, so the id is stored at once but the sample may not yet be
            // ready when playSound is first called.
            soundIds[i] = soundPool.load(this.context, resIds[i], 1);
        }
    }

    synchronized public static GameManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Game manager is not initialized");
        }

        return instance;
    }

    /**
     * Later calls are ignored, so the first context passed is kept for the life of the process.
     */
    synchronized public static void initialize(Context context) {
        if (instance == null) {
            instance = new GameManager(context);
        }
    }

    public void playSound(int index) {
        // index must be 0 to 5 (the SOUND_ constants) or the array lookup throws; plays at full
        // volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundIds[index], 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * config.liveConfig must be non-null. Each call replaces any existing socket before the live
     * login starts.
     */
    public void start(GameConfig config) {
        this.wsUrl = config.ws;
        this.token = config.token;
        liveIdentifier = config.liveConfig.identifier;
        liveSignature = config.liveConfig.signature;

        connectWebSocket();
        loginLive();
    }

    public void registerObserver(GameObserver observer) {
        observers.add(observer);

        // A config fetch is tried only when a token is stored, and on every registration unless a
        // socket is already connected.
        if (StringUtils.isNotBlank(PreferenceManager.getInstance().token())) {
            fetchGameConfig();
        }
    }

    public void unregisterObserver(GameObserver observer) {
        observers.remove(observer);
    }

    public void joinRoom(String roomId) {
        // webSocket is assigned as soon as connectWebSocket runs, before the connection opens; if
        // no socket exists the request is dropped without notice.
        if (webSocket != null) {
            Map<String, String> data = new HashMap<>();
            data.put("event", "room.join");
            data.put("room_id", roomId);
            webSocket.send(new Gson().toJson(data));
            LogUtils.d("zb-debug", new Gson().toJson(data));
        }
    }

    public void leaveRoom() {
        if (webSocket != null) {
            Map<String, String> data = new HashMap<>();
            data.put("event", "room.leave");
            webSocket.send(new Gson().toJson(data));
            LogUtils.d("zb-debug", new Gson().toJson(data));
        }
    }

    private void loginLive() {
        ILiveLoginManager.getInstance().iLiveLogin(liveIdentifier, liveSignature, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.d("ILiveSDK login success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.d("ILiveSDK login error," + errMsg);
            }
        });
    }

    private void connectWebSocket() {
        // Without both values from start there is nothing to connect to, so the call does nothing.
        if (wsUrl == null || token == null) {
            return;
        }

        // Cancelling drops the previous connection so only the new socket carries events.
        if (webSocket != null) {
            webSocket.cancel();
        }

        Request request = new Request.Builder()
                .url(wsUrl)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().build();
        webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LogUtils.d("Global ws connected");
                connected = true;
                GameManager.this.webSocket = webSocket;
                // Auth goes out as the first message; the heartbeat waits for the server's
                // "auth.ok" reply rather than starting here.
                sendAuth();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                handleMessage(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                LogUtils.e("Global ws closed: " + reason);
                // Clearing connected lets the next observer registration refetch the config and
                // reconnect.
                connected = false;
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LogUtils.e("Global ws failure: " + t.getMessage());
                connected = false;
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
            }
        });
    }

    /**
     * Dispatches on the "event" field and returns whether it was handled; onMessage ignores the
     * result. For {"event":"room_state_updated","room":{...}} only the nested "room" object
     * becomes a Room, while text broadcasts and member join/leave events deserialize the whole
     * message.
     */
    private boolean handleMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String event = jsonObject.getString("event");
            if ("auth.ok".equals(event)) {
                startHeartbeat();
                return true;
            } else if ("room_state_updated".equals(event)) {
                Room room = new Gson().fromJson(jsonObject.getJSONObject("room").toString(), Room.class);
                notifyRoomStateUpdated(room);
                return true;
            } else if ("room_broadcast.text".equals(event)) {
                Broadcast broadcast = new Gson().fromJson(jsonObject.toString(), Broadcast.class);
                notifyBroadcastReceived(broadcast);
                return true;
            } else if ("member.joined_room".equals(event) || "member.left_room".equals(event)) {
                Broadcast.Member member = new Gson().fromJson(jsonObject.toString(), Broadcast.Member.class);
                notifyRoomMemberUpdated(member);
                return true;
            }
        } catch (JSONException e) {
        }

        // Reached for unknown events and for malformed JSON or a missing "event" field, whose
        // JSONException is swallowed above.
        return false;
    }

    private void sendAuth() {
        if (webSocket == null) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("event", "auth");
        data.put("token", token);
        webSocket.send(new Gson().toJson(data));
    }

    private void startHeartbeat() {
        // Cancelling first keeps a repeated "auth.ok" from leaving two timers pinging.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }

        // The first ping goes out immediately, then every 5000 ms on the timer's own thread.
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendPing();
            }
        }, 0, 5000);
    }

    /**
     * Observers are called on the thread that delivered the message, so any UI work must be moved
     * to the main thread by the observer.
     */
    private void notifyRoomStateUpdated(Room room) {
        for (GameObserver observer : observers) {
            observer.onRoomStateUpdated(room);
        }
    }

    private void notifyRoomMemberUpdated(Broadcast.Member member) {
        for (GameObserver observer : observers) {
            observer.onRoomMemberUpdated(member);
        }
    }

    private void notifyBroadcastReceived(Broadcast broadcast) {
        for (GameObserver observer : observers) {
            observer.onBroadcastReceived(broadcast);
        }
    }

    private void sendPing() {
        if (webSocket != null) {
            Map<String, String> data = new HashMap<>();
            data.put("event", "ping");
            webSocket.send(new Gson().toJson(data));
        }
    }

    private void fetchGameConfig() {
        // Skipped while connected; HTTP errors are ignored, so a failed fetch leaves the manager
        // idle until the next registration.
        if (!connected) {
            HttpMethods.getInstance().getGameConfig(new Subscriber<ConfigResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(ConfigResult result) {
                    // result.app is a GameConfig, so this reconnects the socket and logs in to the
                    // live SDK again.
                    GameManager.this.start(result.app);
                }
            });
        }
    }
}
