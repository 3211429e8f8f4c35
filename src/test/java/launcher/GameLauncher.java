package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sdk.manager.SdkBootstrap;
import gameserver.LoopbackServer;
import app.sdk.manager.SdkManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: Robolectric is the Android host and creates the manifest's Application, then
 * GameActivity; the calls file (-Dcalls=FILE, one Unity call a line: method and arguments) is run on it as
 * Unity would, printing each call's result, its UnitySendMessage lines and what is on screen, with a
 * screenshot under target/screens/. Run with `mvn test -Dtest=GameLauncher -Dcalls=calls.txt`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
    private Activity top;
    private int toasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager sdk = SdkManager.sharedInstance();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("initialized: " + sdk.isInitialized() + ", config ready: " + sdk.isConfigReady()
                + ", config values: " + (sdk.getAdInfo() != null ? sdk.getAdInfo().values : null));
        for (Map.Entry<Class, List<Object>> e : SdkBootstrap.getAllServices().entrySet()) {
            for (Object module : e.getValue()) {
                System.out.println("module: " + e.getKey().getName() + " -> " + module.getClass().getName());
            }
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        top = game;
        screen("start");
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        // the game's own server: a loopback stand-in whose address the game gets as Unity gives it
        LoopbackServer server = LoopbackServer.start();
        System.out.println("> setGameSystemUrl " + server.url());
        game.setGameSystemUrl(server.url());
        try {
            runCalls(game, calls, server);
        } finally {
            server.stop();
        }
    }

    private void runCalls(GameActivity game, String calls, LoopbackServer server) throws Exception {
        int n = 0;
        for (String line : Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8)) {
            List<String> words = split(line);
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            int sent = UnityPlayer.messages.size();
            int asked = server.requests.size();
            try {
                Object result = call(game, words.get(0), words.subList(1, words.size()));
                System.out.println("= " + (result instanceof int[] ? Arrays.toString((int[]) result)
                        : result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            // a reply of the game's server comes back from a worker thread through the main looper
            long end = System.currentTimeMillis() + 3000;
            for (int i = 0; i < 10 || server.requests.size() > asked && UnityPlayer.messages.size() == sent
                    && System.currentTimeMillis() < end; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // and a second of the game's time passes, for what the call posted with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (String message : UnityPlayer.messages.subList(sent, UnityPlayer.messages.size())) {
                System.out.println("  " + message);
            }
            screen(String.format("%02d-%s", ++n, words.get(0)));
        }
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\{[^}]*\\}|\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }

    // Tries each public method of that name and count, those with the most specific parameters first
    // (numbers, then maps, then text), until the call's arguments convert to its parameter types
    private static Object call(Object target, String name, List<String> args) throws Exception {
        List<Method> methods = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                methods.add(method);
            }
        }
        methods.sort(Comparator.comparingInt(GameLauncher::generality));
        for (Method method : methods) {
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(types[i], args.get(i));
                }
            } catch (IllegalArgumentException | JSONException e) {
                continue;
            }
            return method.invoke(target, values);
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments of these types");
    }

    private static int generality(Method method) {
        int sum = 0;
        for (Class<?> type : method.getParameterTypes()) {
            sum += type.isPrimitive() ? 0 : type == HashMap.class ? 1 : 2;
        }
        return sum;
    }

    private static Object convert(Class<?> type, String value) throws JSONException {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == HashMap.class) {
            // Unity hands over a HashMap<String, String>; the calls file gives it as a JSON object
            JSONObject json = new JSONObject(value);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return value;
    }

    // Prints the top activity, a new toast, a showing dialog and the visible views, and saves a screenshot
    private void screen(String name) throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started: " + started);
            Class<?> cls = started.getComponent() == null ? null : Class.forName(started.getComponent().getClassName());
            if (cls != null && Activity.class.isAssignableFrom(cls)) {
                try {
                    top = Robolectric.buildActivity(cls.asSubclass(Activity.class), started).setup().get();
                } catch (RuntimeException e) {
                    System.out.println("  ! " + cls.getSimpleName() + " could not start: " + e);
                }
            }
        }
        System.out.println("  top activity: " + top.getClass().getName());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = top.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
        }
        views(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void views(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? resourceName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + "view: " + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), indent);
            }
        }
    }

    private static String resourceName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
