package app.cdkey.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyravia.SurveyWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.codec.StringDecryptor;
import app.download.executor.ThreadPoolManager;
import net.jalvovia.HttpFacade;
import net.jalvovia.HttpResponse;

/**
 * The game's own server as the app reaches it: the urls the game sets (by type, one chosen by the domain
 * type), each call a JSON post to URL/METHOD through HttpFacade with its reply handed back on the main
 * thread; and what the app keeps from the replies (the game config, the filtered words) and from the
 * server's survey pages.
 */
public class GameServer {
    public static final String TAG = "GameServer";
    private static final GameServer INSTANCE = new GameServer();

    public interface Reply {
        void onReply(int code, JSONObject json, String text);
    }

    public final Map<String, String> urls = new ConcurrentHashMap<>();
    public volatile String lastUrl = "";
    public volatile int domainType;
    /** The "data" of the last initGameConfig reply. */
    public volatile JSONObject config = new JSONObject();
    /** The words that wordFilter masks, from the last wordFilterUpdate reply. */
    public final List<String> words = new CopyOnWriteArrayList<>();
    /** 1 once the question / survey page reported that it was completed, else 0. */
    public volatile int questionState;
    public volatile int surveyState;

    public static GameServer getInstance() {
        return INSTANCE;
    }

    public void setUrl(String url, String type) {
        urls.put(type, url);
        lastUrl = url;
    }

    // The url set for the domain type, else the last one set
    public String host() {
        String url = urls.get(String.valueOf(domainType));
        return url != null ? url : lastUrl;
    }

    public String hostUrl(String url, String type) {
        String set = urls.get(type);
        return TextUtils.isEmpty(set) ? url : set;
    }

    public boolean isSet() {
        return !TextUtils.isEmpty(host());
    }

    public String page(String path) {
        return host() + "/" + path;
    }

    // Posts {name: value, ...} to HOST/METHOD; a reply that is not JSON comes back as {"code":-1,"msg":...}
    public void call(final String method, final Reply reply, Object... params) {
        final JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.put((String) params[i], params[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        ThreadPoolManager.getInstance().post(() -> {
            HttpResponse response;
            try {
                response = new HttpFacade().postString(host() + "/" + method, body.toString());
            } catch (Exception e) {
                AppLog2.e(TAG, method, e);
                response = new HttpResponse();
            }
            // HttpClientManager keeps the reply's body in the message
            String text = response.getMessage();
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = new JSONObject();
                try {
                    json.put("code", -1).put("msg", "HTTP " + response.getCode());
                } catch (JSONException ignored) {
                }
                text = json.toString();
            }
            AppLog2.logInfo(TAG, method + " " + body + " -> " + text);
            final JSONObject result = json;
            final String resultText = text;
            ThreadUtils2.runOnMainThread(() -> reply.onReply(result.optInt("code", -1), result, resultText));
        });
    }

    // Hands a reply to Unity: GameActivity.event(EventRecord2) sends it on by the event id
    public static void post(int eventId, Object... params) {
        EventBus.getDefault().post(new EventRecord2(eventId, params));
    }

    // A call whose reply Unity gets as (code, method, reply): net cash 7, invite 8, PvP 15
    public void callForUnity(final int eventId, final String method, Object... params) {
        call(method, (code, json, text) -> post(eventId, code, method, text), params);
    }

    // A CD-key call: Unity gets (code, message, reply) as event 14
    public void callForCdKey(String method, Object... params) {
        call(method, (code, json, text) -> post(14, String.valueOf(code), json.optString("msg"), text), params);
    }

    // The game config: its switches are read from the reply's "data"; Unity gets the reply as event 4
    public void loadConfig(final int productId) {
        call("initGameConfig", (code, json, text) -> {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                config = data;
            }
            post(4, text, productId);
        }, "prudid", productId);
    }

    // The words to mask: the reply's "data" array
    public void updateWords() {
        call("wordFilterUpdate", (code, json, text) -> {
            JSONArray list = json.optJSONArray("data");
            if (list != null) {
                words.clear();
                for (int i = 0; i < list.length(); i++) {
                    words.add(list.optString(i));
                }
            }
        });
    }

    // Each listed word in the text becomes as many '*'
    public String filter(String text) {
        for (String word : words) {
            if (!word.isEmpty()) {
                text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return text;
    }

    // Opens a survey page; the page tells the listener whether it was completed
    public void openSurvey(Activity activity, String url, ResponseDispatcher.ResponseListener listener) {
        ResponseDispatcher.getInstance().setListener(listener);
        Intent intent = new Intent(activity, SurveyWebActivity.class);
        intent.putExtra(StringDecryptor.decryptString(new byte[]{}, 126), url);
        activity.startActivity(intent);
    }
}
